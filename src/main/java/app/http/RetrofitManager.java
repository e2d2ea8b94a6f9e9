/*
 * Holds one lazily created Retrofit instance for the app and uses it to turn service interfaces
 * into proxies that can be called. getInstance uses double-checked locking on the volatile
 * instance field, so concurrent first calls build only one manager. The constructor builds the
 * HTTP client with the logging and auth interceptors and passes SslUtil's socket factory, trust
 * manager and hostname verifier to the builder. It then registers HandCallAdapterFactory and a
 * Gson converter on Retrofit.
 */
package app.http;

import app.http.interceptor.AuthInterceptor;
import app.http.ssl.SslUtil;

import com.garsalor.http.logging.HttpLoggingInterceptor;

import e.d0;

import retrofit2.Retrofit;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.X509TrustManager;

public class RetrofitManager {

    public static volatile RetrofitManager instance = null;
    /**
     * Read only inside initRetrofit, so changing it after construction does not affect the client
     * that was built.
     */
    public int timeoutSeconds = 10;
    public Retrofit retrofit;

    public RetrofitManager() {
        initRetrofit();
    }

    public static RetrofitManager getInstance() {

        // The first check skips the lock once the instance exists, and the second check inside the
        // lock stops two threads that both saw null from each building a manager.
        if (instance == null) {
            synchronized(RetrofitManager.class){
                if (instance == null) {
                    instance = new RetrofitManager();
                }
            }
        }
        return instance;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    public final void initRetrofit() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        d0.b_2 builder = new d0.b_2();
        // Interceptors are added in this order, logging before auth.
        builder.a(loggingInterceptor);
        builder.a(new AuthInterceptor());

        // ssl
        builder.h(SslUtil.getSslContext().getSocketFactory(),
                (X509TrustManager) SslUtil.getTrustManager());
        builder.e(SslUtil.hostnameVerifier);

        // With timeoutSeconds at 10, g receives 20 seconds and c receives 10.
        builder.g(2 * timeoutSeconds, TimeUnit.SECONDS);
        builder.c(timeoutSeconds, TimeUnit.SECONDS);

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl("https://api.service.example/");
        retrofitBuilder.client(builder.b().client);
        // This factory lets service methods declare ApiCall return types, while Gson converts
        // request and response bodies.
        retrofitBuilder.addCallAdapterFactory(new HandCallAdapterFactory());
        retrofitBuilder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create());
        retrofit = retrofitBuilder.build();
    }
}
