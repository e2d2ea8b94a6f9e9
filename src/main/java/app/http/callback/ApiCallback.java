package app.http.callback;

import i.r;

import java.io.IOException;

/**
 * Five separate paths: response, general error, I/O error, failure and HTTP error response.
 */
public interface ApiCallback<T> {
    void onResponse(r<T> response);

    void onError(Throwable error);

    void onIoError(IOException e);

    void onFailure(Throwable t);

    void onHttpError(r<?> response);
}
