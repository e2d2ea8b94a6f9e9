// Stand-in for QQ Connect SDK (com.tencent.tauth, not served): the outcome callback of a QQ login.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
