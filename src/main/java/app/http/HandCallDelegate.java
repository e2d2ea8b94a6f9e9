package app.http;

import app.http.callback.ApiCall;
import app.http.callback.ApiCallback;

import i.d_2;
import i.f_2;
import i.r;

import java.io.IOException;
import java.util.concurrent.Executor;

public class HandCallDelegate<T> implements ApiCall<T> {
    public final Executor callbackExecutor;
    public final d_2<T> call;

    public HandCallDelegate(d_2<T> call, Executor callbackExecutor) {
        this.call = call;
        this.callbackExecutor = callbackExecutor;
    }

    @Override
    public void enqueue(ApiCallback<T> callback) {
        call.G(new f_2<T>() {
            @Override
            public void b(d_2<T> call, r<T> response) {
                handleResponse(response, callback);
            }

            @Override
            public void a(d_2<T> call, Throwable t) {
                handleError(t, callback);
            }
        });
    }

    @Override
    public ApiCall<T> clone() {
        // The clone wraps a copy of the call and shares the same executor.
        return new HandCallDelegate<>(call.clone(), callbackExecutor);
    }

    public final void handleResponse(r<T> response, ApiCallback<T> callback) {
        int httpCode = response.b();
        // Only exactly 200 counts as success; 201, 204 and every other code go to onHttpError.
        if (httpCode == 200) {
            callback.onResponse(response);
        }
       else {
            callback.onHttpError(response);
        }
    }

    public final void handleError(Throwable throwable, ApiCallback<T> callback) {
        if (throwable instanceof IOException) {
            callback.onIoError((IOException) throwable);

        } else if (throwable instanceof RuntimeException) {
            callback.onError(throwable);
        } else {
            callback.onFailure(throwable);
        }
    }
}
