/*
 * Binds the activity_search layout: a search button, a word input, a default container, a
 * pull-to-refresh wrapper and a result list. inflate creates the tree and passes it to bind. bind
 * checks seven ids in order and throws a NullPointerException naming the first one missing. Only
 * then does bind cast the root and build the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.chaofanhy.garsalor.R;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

/**
 * The references are final and set once in the constructor, so a new view tree needs a new bind.
 */
public final class SearchBinding {
    public final ConstraintLayout rootView;
    /**
     * TextView from btn_search, used as the search button although it is not a Button.
     */
    public final TextView searchButton;
    /**
     * EditText from edit_word.
     */
    public final EditText wordEdit;
    /**
     * LinearLayout from linear_default.
     */
    public final LinearLayout defaultLinear;
    /**
     * PullToRefreshLayout from refresh_search, the pull-to-refresh library's layout.
     */
    public final PullToRefreshLayout refreshLayout;
    /**
     * RecyclerView from search_result.
     */
    public final RecyclerView searchResult;

    /**
     * The argument order follows bind's lookup order. btnSearch, editWord, linearDefault and
     * refreshSearch are stored under the renamed fields searchButton, wordEdit, defaultLinear and
     * refreshLayout.
     */
    public SearchBinding(ConstraintLayout rootView, TextView btnSearch, TextView defaultText, EditText editWord, LinearLayout linearDefault, PullToRefreshLayout refreshSearch, LinearLayout searchLinear, RecyclerView searchResult) {
        this.rootView = rootView;
        this.searchButton = btnSearch;
        this.wordEdit = editWord;
        this.defaultLinear = linearDefault;
        this.refreshLayout = refreshSearch;
        this.searchResult = searchResult;
    }

    /**
     * Each step records the id it is about to search before looking it up, so the error path names
     * the first view that returned null. Lookups after that one are skipped.
     */
    public static SearchBinding bind(View view) {
        int id = R.id.btn_search;
        TextView textView = view.findViewById(R.id.btn_search);
        if (textView != null) {
            id = R.id.default_text;
            TextView textView2 = view.findViewById(R.id.default_text);
            if (textView2 != null) {
                id = R.id.edit_word;
                EditText editText = view.findViewById(R.id.edit_word);
                if (editText != null) {
                    id = R.id.linear_default;
                    LinearLayout linearLayout = view.findViewById(R.id.linear_default);
                    if (linearLayout != null) {
                        id = R.id.refresh_search;
                        PullToRefreshLayout pullToRefreshLayout = view.findViewById(R.id.refresh_search);
                        if (pullToRefreshLayout != null) {
                            id = R.id.search_linear;
                            LinearLayout linearLayout2 = view.findViewById(R.id.search_linear);
                            if (linearLayout2 != null) {
                                id = R.id.search_result;
                                RecyclerView recyclerView = view.findViewById(R.id.search_result);
                                if (recyclerView != null) {
                                    // The root is cast only after all seven views are found. A
                                    // non-ConstraintLayout root with every id present throws
                                    // ClassCastException here.
                                    return new SearchBinding((ConstraintLayout) view, textView, textView2, editText, linearLayout, pullToRefreshLayout, linearLayout2, recyclerView);
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, a missing search_result produces a message ending in id/search_result.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Inflates with no parent and without attaching, so the root's layout_ attributes have nothing
     * to build params from.
     */
    public static SearchBinding inflate(LayoutInflater layoutInflater) {
        return SearchBinding.inflate(layoutInflater, null, false);
    }

    /**
     * attachToParent true requires a non-null viewGroup, and the view is added before bind runs.
     * Passing false to inflate keeps the returned view as the layout root for bind's cast.
     */
    public static SearchBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.activity_search, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return SearchBinding.bind(view);
    }

    /**
     * Returns the ConstraintLayout root given to bind.
     */
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
