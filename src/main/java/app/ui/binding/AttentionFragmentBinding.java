/*
 * Inflates or wraps the attention_fragment layout and keeps typed references to its root
 * ConstraintLayout, its PullToRefreshLayout and its RecyclerView. Both inflate overloads end in
 * bind. bind looks up each child by ID and throws NullPointerException naming the first ID it
 * cannot find, so a caller gets either a fully populated object or an exception.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.chaofanhy.garsalor.R;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

public final class AttentionFragmentBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final PullToRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  public AttentionFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull PullToRefreshLayout itemFragmentRf, @NonNull RecyclerView itemFragmentRv) {
    this.rootView = rootView;
    this.refreshLayout = itemFragmentRf;
    this.recyclerView = itemFragmentRv;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttentionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttentionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so a non-null parent only supplies layout params;
    // attaching happens through addView below, and only when the caller asks for it.
    View root = inflater.inflate(R.layout.attention_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttentionFragmentBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    int id;
    // A break leaves this block with id still set to the ID that failed. For example, if
    // item_fragment_rf is found but item_fragment_rv is not, id is R.id.item_fragment_rv and that
    // name goes into the message.
    missingId: {
      id = R.id.item_fragment_rf;
      PullToRefreshLayout itemFragmentRf = rootView.findViewById(id);
      if (itemFragmentRf == null) {
        break missingId;
      }

      id = R.id.item_fragment_rv;
      RecyclerView itemFragmentRv = rootView.findViewById(id);
      if (itemFragmentRv == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout. Any other root type gives
      // ClassCastException here, after both lookups have passed, instead of the missing-view
      // exception.
      return new AttentionFragmentBinding((ConstraintLayout) rootView, itemFragmentRf,
          itemFragmentRv);
    }
    // getResourceName gives the "package:type/entry" form, e.g.
    // "com.chaofanhy.garsalor:id/item_fragment_rv".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
