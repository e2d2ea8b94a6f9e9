// Stand-in for Aliyun Sophix hotfix (com.taobao.sophix.listener, not served): the patch-load outcome
// callback.
package com.taobao.sophix.listener;

public interface PatchLoadStatusListener {
    void onLoad(int mode, int code, String info, int handlerCode);
}
