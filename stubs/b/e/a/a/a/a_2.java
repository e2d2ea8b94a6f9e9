// com.chad.library.adapter.base.BaseQuickAdapter (BRVAH 3) under the shrunk name the app's code uses.
package b.e.a.a.a;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import java.util.Collection;
import java.util.List;

/** Each shrunk name hands on to the real member; convert and onItemViewHolderCreated reach m and R. */
public abstract class a_2<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {

    public a_2(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(VH holder, T item) {
        m(holder, item);
    }

    /** convert */
    public void m(VH holder, T item) {
    }

    @Override
    protected void onItemViewHolderCreated(VH holder, int viewType) {
        R(holder, viewType);
    }

    /** onItemViewHolderCreated */
    public void R(VH holder, int viewType) {
        super.onItemViewHolderCreated(holder, viewType);
    }

    /** getHeaderLayout */
    public LinearLayout A() {
        return getHeaderLayout();
    }

    /** addChildClickViewIds */
    public void c(int... viewIds) {
        addChildClickViewIds(viewIds);
    }

    /** addData */
    public void d(int position, T item) {
        addData(position, item);
    }

    /** addData */
    public void e(Collection<? extends T> items) {
        addData(items);
    }

    /** addHeaderView */
    public int f(View view) {
        return addHeaderView(view, -1, LinearLayout.VERTICAL);
    }

    /** getItemPosition */
    public int G(T item) {
        return getItemPosition(item);
    }

    /** remove */
    public void T(T item) {
        remove(item);
    }

    /** removeAt */
    public void U(int position) {
        removeAt(position);
    }

    /** removeHeaderView */
    public void V(View header) {
        removeHeaderView(header);
    }

    /** setData */
    public void W(int index, T item) {
        setData(index, item);
    }

    /** setEmptyView */
    public void X(View emptyView) {
        setEmptyView(emptyView);
    }

    /** setNewData */
    public void Z(List<T> data) {
        setNewInstance(data);
    }

    /** setNewInstance */
    public void a0(List<T> data) {
        setNewInstance(data);
    }

    /** getContext */
    public Context u() {
        return getContext();
    }

    /** getData */
    public List<T> v() {
        return getData();
    }
}
