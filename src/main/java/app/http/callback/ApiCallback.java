/*
 * Receives a call's outcome through five separate hooks, which BaseCallback reduces to onSuccess
 * and onFail.
 */
package app.http.callback;

import retrofit2.Response;

import java.io.IOException;

public interface ApiCallback<T> {
    void onResponse(Response<T> response);

    void onError(Throwable error);

    void onIoError(IOException e);

    void onFailure(Throwable t);

    void onHttpError(Response<?> response);
}
