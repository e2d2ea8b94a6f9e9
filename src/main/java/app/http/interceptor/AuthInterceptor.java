package app.http.interceptor;

import android.os.Build;

import app.core.AppConfig;

import app.util.log.Logger;

import com.garsalor.data.model.LogOutModel;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

/**
 * Adds the fixed client headers to each request and, when the response body's code is 1999, posts a
 * logout event before returning the response unchanged.
 */
public class AuthInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        System.currentTimeMillis();
        Request.Builder builder = chain.request().newBuilder();
        builder.addHeader("os", "1");
        builder.addHeader("osv", AppConfig.version);
        // Read on every call, so a new token is sent from the next request on.
        builder.addHeader("Authorization", AppConfig.getAuthorization());
        builder.addHeader("channel", "A-xm10001");

        String model = Build.BRAND + " " + Build.MODEL;
        builder.addHeader("model", model);

        Request requestWithUserAgent = builder.build();
        Logger.info("MyOkHttpInterceptor", "requestWithUserAgent Authorization = " + requestWithUserAgent.header("Authorization"));
        Response response = chain.proceed(requestWithUserAgent);

        // 1999 in the body's code: the account has been logged in on another client
        if (response.peekBody(64 * 1024).string().matches("(?s).*\"code\"\\s*:\\s*1999\\b.*")) {
            EventBus.getDefault().postSticky(LogOutModel.getInstance(1999, "该账户已在其他客户端登录，请您重新登录"));
            Logger.info("MyOkHttpInterceptor", "code === " + response.code());
        }
        return response;
    }
}
