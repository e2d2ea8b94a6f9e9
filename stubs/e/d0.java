// okhttp3.OkHttpClient and OkHttpClient.Builder (final) under the shrunk names the app's code uses; wrap the real
// ones. When the system property backend.url is set (e.g. http://127.0.0.1:PORT), b() adds an interceptor that
// sends requests for api.service.example and api.example to that scheme, host and port (path and query kept).
package e;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

public class d0 {
    public final OkHttpClient client;

    public d0(OkHttpClient client) {
        this.client = client;
    }

    /** okhttp3.OkHttpClient.Builder */
    public static class b_2 {
        public final OkHttpClient.Builder builder = new OkHttpClient.Builder();

        /** addInterceptor */
        public b_2 a(Interceptor interceptor) {
            builder.addInterceptor(interceptor);
            return this;
        }

        /** sslSocketFactory */
        public b_2 h(SSLSocketFactory sslSocketFactory, X509TrustManager trustManager) {
            builder.sslSocketFactory(sslSocketFactory, trustManager);
            return this;
        }

        /** hostnameVerifier */
        public b_2 e(HostnameVerifier hostnameVerifier) {
            builder.hostnameVerifier(hostnameVerifier);
            return this;
        }

        /** readTimeout */
        public b_2 g(long timeout, TimeUnit unit) {
            builder.readTimeout(timeout, unit);
            return this;
        }

        /** connectTimeout */
        public b_2 c(long timeout, TimeUnit unit) {
            builder.connectTimeout(timeout, unit);
            return this;
        }

        /** build */
        public d0 b() {
            String backendUrl = System.getProperty("backend.url");
            if (backendUrl != null && !backendUrl.isEmpty()) {
                HttpUrl backend = HttpUrl.get(backendUrl);
                builder.addInterceptor(chain -> {
                    Request request = chain.request();
                    String host = request.url().host();
                    if (host.equals("api.service.example") || host.equals("api.example")) {
                        HttpUrl url = request.url().newBuilder()
                                .scheme(backend.scheme()).host(backend.host()).port(backend.port()).build();
                        request = request.newBuilder().url(url).build();
                    }
                    return chain.proceed(request);
                });
            }
            return new d0(builder.build());
        }
    }
}
