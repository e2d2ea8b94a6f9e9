// retrofit2.Retrofit and Retrofit.Builder (final) under the shrunk names the app's code uses; wrap the real ones.
package i;

import e.d0;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

import java.util.concurrent.Executor;

public class s {
    public final Retrofit retrofit;

    public s(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    /** create */
    public <T> T c(Class<T> service) {
        return retrofit.create(service);
    }

    /** callbackExecutor */
    public Executor b() {
        return retrofit.callbackExecutor();
    }

    /** retrofit2.Retrofit.Builder */
    public static class b_2 {
        public final Retrofit.Builder builder = new Retrofit.Builder();

        /** baseUrl */
        public b_2 c(String baseUrl) {
            builder.baseUrl(baseUrl);
            return this;
        }

        /** client */
        public b_2 g(d0 client) {
            builder.client(client.client);
            return this;
        }

        /** addCallAdapterFactory */
        public b_2 a(CallAdapter.Factory factory) {
            builder.addCallAdapterFactory(factory);
            return this;
        }

        /** addConverterFactory */
        public b_2 b(Converter.Factory factory) {
            builder.addConverterFactory(factory);
            return this;
        }

        /** build */
        public s e() {
            return new s(builder.build());
        }
    }
}
