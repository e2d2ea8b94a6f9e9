package app.http.interceptor;

import android.os.Build;

import app.core.AppConfig;

import app.util.log.Logger;

import com.garsalor.data.model.LogOutModel;

import e.a0;
import e.f0;
import e.h0;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

/**
 * Adds the fixed client headers to each request and, when the response body's code is 1999, posts a
 * logout event before returning the response unchanged.
 */
public class AuthInterceptor implements a0 {
    @Override
    public h0 a(a0.a_2 chain) throws IOException {
        System.currentTimeMillis();
        f0.a_2 builder = chain.S().g();
        builder.a("os", "1");
        builder.a("osv", AppConfig.version);
        // Read on every call, so a new token is sent from the next request on.
        builder.a("Authorization", AppConfig.getAuthorization());
        builder.a("channel", "A-xm10001");

        String model = Build.BRAND + " " + Build.MODEL;
        builder.a("model", model);

        f0 requestWithUserAgent = builder.b();
        Logger.info("MyOkHttpInterceptor", "requestWithUserAgent Authorization = " + requestWithUserAgent.c("Authorization"));
        h0 response = chain.d(requestWithUserAgent);

        // 1999 in the body's code: the account has been logged in on another client
        if (response.Q(64 * 1024).Y().matches("(?s).*\"code\"\\s*:\\s*1999\\b.*")) {
            EventBus.getDefault().postSticky(LogOutModel.getInstance(1999, "该账户已在其他客户端登录，请您重新登录"));
            Logger.info("MyOkHttpInterceptor", "code === " + response.G());
        }
        return response;
    }
}
