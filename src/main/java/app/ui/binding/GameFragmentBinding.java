/*
 * Binds the game fragment layout, whose ConstraintLayout root holds a list wrapped in a
 * pull-to-refresh layout. bind finds the list and the refresh layout by id and reuses the root
 * itself, with no lookup, as a further constructor argument. Only a three-argument inflate is
 * offered here, so callers must always state the parent and whether to attach.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.chaofanhy.garsalor.R;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

public final class GameFragmentBinding {
    public final ConstraintLayout rootView;

    public final RecyclerView recycler;

    public final PullToRefreshLayout refreshLayout;

    /**
     * bind passes the same root object both as rootView and as frameLayout5.
     */
    public GameFragmentBinding(ConstraintLayout rootView, RecyclerView cpRecycler,
            ConstraintLayout frameLayout5, PullToRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.recycler = cpRecycler;
        this.refreshLayout = refreshLayout;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static GameFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // parent must be non-null when attachToParent is true. Attaching is done by hand below,
        // not by the inflater.
        View root = inflater.inflate(R.layout.game_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static GameFragmentBinding bind(View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.cp_recycler;
            RecyclerView cpRecycler = (RecyclerView) rootView.findViewById(id);
            if (cpRecycler == null) {
                break missingId;
            }

            // The root itself stands in for this view, so it has no id check. The cast throws
            // ClassCastException if the layout root is not a ConstraintLayout.
            ConstraintLayout frameLayout5 = (ConstraintLayout) rootView;

            // The refresh layout is checked after the list. With both missing, the exception names
            // cp_recycler.
            id = R.id.refresh_layout;
            PullToRefreshLayout refreshLayout = (PullToRefreshLayout) rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }

            return new GameFragmentBinding(frameLayout5, cpRecycler, frameLayout5,
                    refreshLayout);
        }
        // Reached only by a break above, with id holding the first missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
