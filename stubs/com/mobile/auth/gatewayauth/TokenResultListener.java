// Stand-in for Aliyun one-tap phone login (com.mobile.auth.gatewayauth, not served): receives the
// outcome of the environment check and of the token request as a JSON text {code, msg, token}.
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String result);

    void onTokenFailed(String result);
}
