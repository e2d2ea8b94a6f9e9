// com.chad.library.adapter.base.listener.OnItemChildClickListener under the shrunk name the app's code uses.
package b.e.a.a.a.d;

import android.view.View;
import androidx.annotation.NonNull;
import b.e.a.a.a.a_2;
import com.chad.library.adapter.base.BaseQuickAdapter;

public interface b_2 extends com.chad.library.adapter.base.listener.OnItemChildClickListener {

    /** onItemChildClick; the adapter is null when it is not an a_2. */
    @SuppressWarnings("rawtypes")
    void a(a_2 adapter, View view, int position);

    @Override
    default void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        a(adapter instanceof a_2 ? (a_2<?, ?>) adapter : null, view, position);
    }
}
