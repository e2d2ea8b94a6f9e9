package app.http.callback;

import app.util.log.Logger;

import com.google.gson.Gson;

import com.garsalor.http.response.BaseResponse;

import i.r;

import java.io.IOException;
import java.net.SocketTimeoutException;

/**
 * Folds every path into onSuccess or onFail with a status code: 501 for errors, 1 for I/O, 0 for
 * failures, 4004 for an empty body.
 */
public abstract class BaseCallback<T extends BaseResponse> implements ApiCallback<T> {
    public static String TAG = "SdkCallBack";

    @Override
    public void onResponse(r<T> response) {
        int code = response.b();
        Logger.debug(TAG, "code is " + code);
        if (response.a() != null) {
            // Success is judged by the body's own code, not by response.b(); any other value fails
            // with the body's msg.
            if (response.a().code == 200) {
                onSuccess(response, code);
            } else {
                onFail(new Throwable(response.a().msg), response.a().code);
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
        // Timeouts get a fixed message, other I/O errors pass theirs on; both use status 1.
        if (e instanceof SocketTimeoutException) {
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
    public void onHttpError(r<?> response) {
        int code = response.b();
        // Falls back to the status code, e.g. "unknown error code = 404", unless a non-HTML body
        // yields a msg.
        String errorMsg = "unknown error code = " + response.b();
        Logger.debug(TAG, "message is " + errorMsg);

        if (response.d() != null) {
            try {
                String htmlResult = response.d().Y();
                // Only non-HTML error bodies are parsed for a server message
                if (!htmlResult.contains("html")) {
                    Gson gson = new Gson();
                    BaseResponse parsed = gson.fromJson(htmlResult, BaseResponse.class);
                    if (parsed != null) {
                        errorMsg = parsed.msg;
                    }
                }
            } catch (IOException | RuntimeException e) {
                onFail(new Throwable(errorMsg), code);
                e.printStackTrace();
                return;
            }

        }
        onFail(new Throwable(errorMsg), code);
    }

    public abstract void onSuccess(r<T> response, int codeStatus);

    public abstract void onFail(Throwable error, int codeStatus);
}
