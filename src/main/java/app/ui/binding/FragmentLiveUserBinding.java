/*
 * Wraps the inflated live-user fragment layout and finds its pull-to-refresh container and its
 * list by id once, so callers reach them through final fields instead of repeated lookups. The
 * inflate overloads build the view tree and pass its root to bind. bind checks each required child
 * in a fixed order and either builds the holder or throws, naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.chaofanhy.garsalor.R;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

public final class FragmentLiveUserBinding {
    public final ConstraintLayout rootView;

    public final RecyclerView liveUserList;

    public final PullToRefreshLayout refreshLayout;

    /**
     * The argument order, refresh layout first and list second, differs from the field order. bind
     * passes the views in this constructor order.
     */
    public FragmentLiveUserBinding(ConstraintLayout rootView, PullToRefreshLayout liveUserPr,
            RecyclerView liveUserRv) {
        this.rootView = rootView;
        this.liveUserList = liveUserRv;
        this.refreshLayout = liveUserPr;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentLiveUserBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentLiveUserBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent is handed to the inflater only so the root gets matching layout params.
        // Attaching happens on the next lines, so parent must be non-null whenever attachToParent
        // is true.
        View root = inflater.inflate(R.layout.fragment_live_user, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the layout's ConstraintLayout root, because the successful path casts it.
     */
    public static FragmentLiveUserBinding bind(View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.live_user_pr;
            PullToRefreshLayout liveUserPr = (PullToRefreshLayout) rootView.findViewById(id);
            if (liveUserPr == null) {
                break missingId;
            }

            id = R.id.live_user_rv;
            RecyclerView liveUserRv = (RecyclerView) rootView.findViewById(id);
            if (liveUserRv == null) {
                break missingId;
            }

            return new FragmentLiveUserBinding((ConstraintLayout) rootView, liveUserPr,
                    liveUserRv);
        }
        // getResourceName turns the int id into a "package:type/entry" string. For example, a
        // missing list gives a name ending in "id/live_user_rv".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
