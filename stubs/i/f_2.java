// retrofit2.Callback under the shrunk name the app's code uses; the real callbacks hand on to b/a.
package i;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public interface f_2<T> extends Callback<T> {

    /** onResponse */
    void b(d_2<T> call, r<T> response);

    /** onFailure */
    void a(d_2<T> call, Throwable t);

    @Override
    default void onResponse(Call<T> call, Response<T> response) {
        b(new d_2<>(call), new r<>(response));
    }

    @Override
    default void onFailure(Call<T> call, Throwable t) {
        a(new d_2<>(call), t);
    }
}
