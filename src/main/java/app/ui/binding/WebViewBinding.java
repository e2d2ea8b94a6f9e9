/*
 * Binds the activity_web_view layout, whose root is a FrameLayout holding a WebView, a number
 * input row and an included toolbar. inflate creates the tree and bind checks five ids in order.
 * The toolbar include is bound through ToolbarBinding. The first missing id ends binding with a
 * NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chaofanhy.garsalor.R;

public final class WebViewBinding {
    public final FrameLayout rootLayout;
    /**
     * WebView from activity_webview.
     */
    public final WebView webView;
    /**
     * The commit_other_number, edit_other_number and linear_other_number ids are also checked by
     * RoomBinding, so both layouts must define them.
     */
    public final TextView commitOtherNumber;
    public final EditText editOtherNumber;
    public final LinearLayout linearOtherNumber;
    /**
     * Child binding made by ToolbarBinding.bind from the subtree under web_toolbar.
     */
    public final ToolbarBinding webToolbar;

    /**
     * activityWebview is stored as webView; the other arguments keep their names.
     */
    public WebViewBinding(FrameLayout rootLayout, WebView activityWebview, TextView commitOtherNumber, EditText editOtherNumber, LinearLayout linearOtherNumber, ToolbarBinding webToolbar) {
        this.rootLayout = rootLayout;
        this.webView = activityWebview;
        this.commitOtherNumber = commitOtherNumber;
        this.editOtherNumber = editOtherNumber;
        this.linearOtherNumber = linearOtherNumber;
        this.webToolbar = webToolbar;
    }

    /**
     * Each step records the id it is about to search before looking it up, so the error path names
     * the first view that returned null. For example, a missing web_toolbar produces a name ending
     * in id/web_toolbar.
     */
    public static WebViewBinding bind(View view) {
        int id = R.id.activity_webview;
        WebView webView = view.findViewById(R.id.activity_webview);
        if (webView != null) {
            id = R.id.commit_other_number;
            TextView textView = view.findViewById(R.id.commit_other_number);
            if (textView != null) {
                id = R.id.edit_other_number;
                EditText editText = view.findViewById(R.id.edit_other_number);
                if (editText != null) {
                    id = R.id.linear_other_number;
                    LinearLayout linearLayout = view.findViewById(R.id.linear_other_number);
                    if (linearLayout != null) {
                        id = R.id.web_toolbar;
                        View toolbarView = view.findViewById(R.id.web_toolbar);
                        if (toolbarView != null) {
                            // The toolbar include is bound before the root cast.
                            ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbarView);
                            // A root that is not a FrameLayout throws ClassCastException here,
                            // after all lookups have succeeded.
                            return new WebViewBinding((FrameLayout) view, webView, textView, editText, linearLayout, toolbarBinding);
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Inflates with no parent and without attaching.
     */
    public static WebViewBinding inflate(LayoutInflater layoutInflater) {
        return WebViewBinding.inflate(layoutInflater, null, false);
    }

    /**
     * attachToParent true requires a non-null viewGroup, and the view is added before bind runs.
     * Passing false to inflate makes it return the layout's own root, which bind casts to
     * FrameLayout.
     */
    public static WebViewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.activity_web_view, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return WebViewBinding.bind(view);
    }

    public FrameLayout getRoot() {
        return this.rootLayout;
    }
}
