/*
 * Call handle that only offers enqueue, delivering its outcome to an ApiCallback.
 */
package app.http.callback;

public interface ApiCall<T> extends Cloneable {

    void enqueue(ApiCallback<T> callback);
}
