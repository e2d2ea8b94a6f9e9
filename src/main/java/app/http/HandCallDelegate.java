/*
 * Adapts a Retrofit Call to ApiCall by enqueueing it and routing each outcome to one of the
 * callback's methods. A response is routed by its status code and a failure by its exception type.
 * Both routing methods are final so the mapping stays fixed.
 */
package app.http;

import app.http.callback.ApiCall;
import app.http.callback.ApiCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;
import java.util.concurrent.Executor;

public class HandCallDelegate<T> implements ApiCall<T> {
    public final Executor callbackExecutor;
    public final Call<T> call;

    public HandCallDelegate(Call<T> call, Executor callbackExecutor) {
        this.call = call;
        this.callbackExecutor = callbackExecutor;
    }

    @Override
    public void enqueue(ApiCallback<T> callback) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                handleResponse(response, callback);
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                handleError(t, callback);
            }
        });
    }

    @Override
    public ApiCall<T> clone() {
        // A Retrofit Call can run only once, so clone wraps a fresh copy of the same request that
        // can be sent again.
        return new HandCallDelegate<>(call.clone(), callbackExecutor);
    }

    public final void handleResponse(Response<T> response, ApiCallback<T> callback) {
        int httpCode = response.code();
        // Only exactly 200 counts as success; any other code, including 201 or 204, goes to
        // onHttpError with the whole response.
        if (httpCode == 200) {
            callback.onResponse(response);
        }
       else {
            callback.onHttpError(response);
        }
    }

    public final void handleError(Throwable throwable, ApiCallback<T> callback) {
        // The order of checks matters: IOException is tested first, then RuntimeException, and
        // everything else, such as other checked exceptions or Errors, goes to onFailure.
        if (throwable instanceof IOException) {
            callback.onIoError((IOException) throwable);

        } else if (throwable instanceof RuntimeException) {
            callback.onError(throwable);
        } else {
            callback.onFailure(throwable);
        }
    }
}
