// retrofit2.Call under the shrunk name the app's code uses; wraps the real Call that Retrofit hands to the adapter.
package i;

import retrofit2.Call;

public class d_2<T> {
    public final Call<T> call;

    public d_2(Call<T> call) {
        this.call = call;
    }

    /** enqueue */
    public void G(f_2<T> callback) {
        call.enqueue(callback);
    }

    @Override
    public d_2<T> clone() {
        return new d_2<>(call.clone());
    }
}
