/*
 * Inflates or binds the gift_recycler layout, a ConstraintLayout root holding one RecyclerView.
 * Both inflate overloads detach, optionally attach, then call bind. bind only checks that the
 * recycler exists before building the binding, which exposes just the root through its field and
 * getRoot.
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

public final class GiftRecyclerBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public GiftRecyclerBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView giftRecycler) {
    this.rootView = rootView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GiftRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GiftRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params. The view is added separately below so that bind
    // receives the layout root and not the parent.
    View root = inflater.inflate(R.layout.gift_recycler, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiftRecyclerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.gift_recycler;
      RecyclerView giftRecycler = rootView.findViewById(id);
      if (giftRecycler == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException, after the
      // recycler lookup has passed.
      return new GiftRecyclerBinding((ConstraintLayout) rootView, giftRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
