/*
 * Binds the item_searche_title row layout, whose root is a LinearLayout. bind checks
 * search_item_clear and then search_item_title, and throws a NullPointerException naming the first
 * one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chaofanhy.garsalor.R;

/**
 * The root is a LinearLayout, unlike the ConstraintLayout roots of the other search layouts.
 */
public final class SearchTitleItemBinding {
    public final LinearLayout rootView;

    public SearchTitleItemBinding(LinearLayout rootView, TextView searchItemClear, TextView searchItemTitle) {
        this.rootView = rootView;
    }

    /**
     * id names the lookup in progress. If search_item_title is missing, the message ends in
     * id/search_item_title.
     */
    public static SearchTitleItemBinding bind(View view) {
        int id = R.id.search_item_clear;
        TextView textView = view.findViewById(R.id.search_item_clear);
        if (textView != null) {
            id = R.id.search_item_title;
            TextView textView2 = view.findViewById(R.id.search_item_title);
            if (textView2 != null) {
                // A root that is not a LinearLayout throws ClassCastException here, after both
                // lookups succeed.
                return new SearchTitleItemBinding((LinearLayout) view, textView, textView2);
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static SearchTitleItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The layout name is item_searche_title, spelled as the resource is. attachToParent true
        // requires a non-null viewGroup.
        View view = layoutInflater.inflate(R.layout.item_searche_title, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return SearchTitleItemBinding.bind(view);
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }
}
