// Stand-in for RongCloud IMKit (not served): IHistoryDataResultCallback, the answer to a list request.
package io.rong.imkit.fragment;

public interface IHistoryDataResultCallback<T> {
    void onResult(T data);

    void onError();
}
