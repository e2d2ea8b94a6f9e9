/*
 * Reduces ApiCallback's five hooks to two abstract methods, onSuccess and onFail, for bodies
 * extending BaseResponse. Each hook picks a message and an int status: the body's code for decoded
 * replies, the HTTP status for error responses, and fixed values 4004, 501, 1 or 0 on the other
 * paths.
 */
package app.http.callback;

import app.util.log.Logger;

import com.google.gson.Gson;

import com.garsalor.http.response.BaseResponse;

import retrofit2.Response;

import java.io.IOException;
import java.net.SocketTimeoutException;

public abstract class BaseCallback<T extends BaseResponse> implements ApiCallback<T> {
    public static String TAG = "SdkCallBack";

    @Override
    public void onResponse(Response<T> response) {
        int code = response.code();
        Logger.debug(TAG, "code is " + code);
        if (response.body() != null) {
            // Success is judged by the body's own code, not by response.code(); any other value fails
            // with the body's msg.
            if (response.body().code == 200) {
                // onSuccess gets the HTTP status, whereas onFail below gets the body's code. For
                // example, HTTP 200 with body code 403 calls onFail(msg, 403).
                onSuccess(response, code);
            } else {
                onFail(new Throwable(response.body().msg), response.body().code);
            }
        } else {
            onFail(new Throwable("response body is null"), 4004);
        }
    }

    @Override
    public void onError(Throwable error) {
        Logger.debug(TAG, error.toString());
        onFail(error, 501);
    }

    @Override
    public void onIoError(IOException e) {
        if (e instanceof SocketTimeoutException) {
            // Timeouts get a fixed message. Other I/O errors pass their own message, which may be
            // null.
            onFail(new Throwable("SocketTimeoutException"), 1);
        } else {
            onFail(new Throwable(e.getMessage()), 1);
        }
    }

    @Override
    public void onFailure(Throwable t) {
        onFail(t, 0);
    }

    @Override
    public void onHttpError(Response<?> response) {
        int code = response.code();
        String errorMsg = "unknown error code = " + response.code();
        Logger.debug(TAG, "message is " + errorMsg);

        if (response.errorBody() != null) {
            try {
                // string() consumes the error body, so it is read once here.
                String htmlResult = response.errorBody().string();
                // Only non-HTML error bodies are parsed for a server message
                if (!htmlResult.contains("html")) {
                    Gson gson = new Gson();
                    BaseResponse parsed = gson.fromJson(htmlResult, BaseResponse.class);
                    // Gson yields null for an empty body, hence the check. A 404 with
                    // {"code":404,"msg":"not found"} reaches onFail("not found", 404).
                    if (parsed != null) {
                        errorMsg = parsed.msg;
                    }
                }
            } catch (IOException | RuntimeException e) {
                // An unreadable body or malformed JSON keeps the default message, and the return
                // stops onFail from running a second time.
                onFail(new Throwable(errorMsg), code);
                e.printStackTrace();
                return;
            }

        }
        onFail(new Throwable(errorMsg), code);
    }

    public abstract void onSuccess(Response<T> response, int codeStatus);

    public abstract void onFail(Throwable error, int codeStatus);
}
