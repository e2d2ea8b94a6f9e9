// okhttp3.Request (final) and Request.Builder under the shrunk names the app's code uses; wrap the real ones.
package e;

import okhttp3.Request;

public class f0 {
    public final Request request;

    public f0(Request request) {
        this.request = request;
    }

    /** newBuilder */
    public a_2 g() {
        return new a_2(request.newBuilder());
    }

    /** header */
    public String c(String name) {
        return request.header(name);
    }

    /** okhttp3.Request.Builder */
    public static class a_2 {
        public final Request.Builder builder;

        public a_2(Request.Builder builder) {
            this.builder = builder;
        }

        /** addHeader */
        public a_2 a(String name, String value) {
            builder.addHeader(name, value);
            return this;
        }

        /** build */
        public f0 b() {
            return new f0(builder.build());
        }
    }
}
