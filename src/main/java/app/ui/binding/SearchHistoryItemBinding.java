/*
 * Binds the item_search_history row layout. inflate creates the row under an optional parent, and
 * bind checks delete_history, item_search and search_item_text in that order before wrapping the
 * root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chaofanhy.garsalor.R;

/**
 * getRoot returns the row's ConstraintLayout root.
 */
public final class SearchHistoryItemBinding {
    public final ConstraintLayout rootView;

    public SearchHistoryItemBinding(ConstraintLayout rootView, ImageView deleteHistory, ImageView itemSearch, TextView searchItemText) {
        this.rootView = rootView;
    }

    /**
     * id tracks the lookup in progress, so a missing view is reported by its own id. For example,
     * a missing item_search throws with a name ending in id/item_search.
     */
    public static SearchHistoryItemBinding bind(View view) {
        int id = R.id.delete_history;
        ImageView imageView = view.findViewById(R.id.delete_history);
        if (imageView != null) {
            id = R.id.item_search;
            ImageView imageView2 = view.findViewById(R.id.item_search);
            if (imageView2 != null) {
                id = R.id.search_item_text;
                TextView textView = view.findViewById(R.id.search_item_text);
                if (textView != null) {
                    // The root is cast only after all three lookups succeed.
                    return new SearchHistoryItemBinding((ConstraintLayout) view, imageView, imageView2, textView);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * attachToParent true needs a non-null viewGroup, and the row is added before bind runs.
     */
    public static SearchHistoryItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.item_search_history, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return SearchHistoryItemBinding.bind(view);
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
