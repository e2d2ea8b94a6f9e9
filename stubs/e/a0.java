// okhttp3.Interceptor (and its Chain) under the shrunk names the app's code uses; intercept hands on to a.
package e;

import okhttp3.Interceptor;
import okhttp3.Response;

import java.io.IOException;

public interface a0 extends Interceptor {

    /** intercept */
    h0 a(a_2 chain) throws IOException;

    @Override
    default Response intercept(Interceptor.Chain chain) throws IOException {
        return a(new a_2(chain)).response;
    }

    /** okhttp3.Interceptor.Chain; wraps the chain OkHttp hands in. */
    class a_2 {
        public final Interceptor.Chain chain;

        public a_2(Interceptor.Chain chain) {
            this.chain = chain;
        }

        /** request */
        public f0 S() {
            return new f0(chain.request());
        }

        /** proceed */
        public h0 d(f0 request) throws IOException {
            return new h0(chain.proceed(request.request));
        }
    }
}
