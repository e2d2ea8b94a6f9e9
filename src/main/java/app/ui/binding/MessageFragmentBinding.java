/*
 * Inflates the message_fragment layout and keeps typed references to three tab groups, each made
 * of a LinearLayout, a line View and a title TextView. It also keeps a ViewPager and two buttons.
 * Only the three-argument inflate exists, so the caller must always pass a parent, which may be
 * null, and an attach flag. bind requires thirteen child IDs plus a ConstraintLayout root, and
 * throws NullPointerException naming the first absent ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.chaofanhy.garsalor.R;

public final class MessageFragmentBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout attentionLayout;

  /**
   * Typed as plain View, so any widget carrying the attention_line ID satisfies the lookup. The
   * same holds for conversationLine and fansLine.
   */
  @NonNull
  public final View attentionLine;

  @NonNull
  public final TextView attentionTitle;

  @NonNull
  public final LinearLayout conversationLayout;

  @NonNull
  public final View conversationLine;

  @NonNull
  public final TextView conversationTitle;

  @NonNull
  public final LinearLayout fansLayout;

  @NonNull
  public final View fansLine;

  @NonNull
  public final TextView fansTitle;

  @NonNull
  public final ViewPager mainViewPager;

  @NonNull
  public final Button sendtoid1;

  @NonNull
  public final Button sendtoid2;

  /**
   * The arguments follow bind's lookup order. rootLayout is the same object as rootView, and
   * neither rootLayout nor titleLayout is assigned to a field.
   */
  public MessageFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout attentionLayout, @NonNull View attentionLine,
      @NonNull TextView attentionTitle, @NonNull LinearLayout conversationLayout,
      @NonNull View conversationLine, @NonNull TextView conversationTitle,
      @NonNull LinearLayout fansLayout, @NonNull View fansLine, @NonNull TextView fansTitle,
      @NonNull ConstraintLayout rootLayout, @NonNull ViewPager mainViewPager,
      @NonNull Button sendtoid1, @NonNull Button sendtoid2, @NonNull LinearLayout titleLayout) {
    this.rootView = rootView;
    this.attentionLayout = attentionLayout;
    this.attentionLine = attentionLine;
    this.attentionTitle = attentionTitle;
    this.conversationLayout = conversationLayout;
    this.conversationLine = conversationLine;
    this.conversationTitle = conversationTitle;
    this.fansLayout = fansLayout;
    this.fansLine = fansLine;
    this.fansTitle = fansTitle;
    this.mainViewPager = mainViewPager;
    this.sendtoid1 = sendtoid1;
    this.sendtoid2 = sendtoid2;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, because addView is called on it directly.
    View root = inflater.inflate(R.layout.message_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageFragmentBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    int id;
    // Lookups go in the order written. For example, if both fans_title and sendtoid1 are absent,
    // fans_title is reported, because the search stops at the first null.
    missingId: {
      id = R.id.attention_layout;
      LinearLayout attentionLayout = rootView.findViewById(id);
      if (attentionLayout == null) {
        break missingId;
      }

      id = R.id.attention_line;
      View attentionLine = rootView.findViewById(id);
      if (attentionLine == null) {
        break missingId;
      }

      id = R.id.attention_title;
      TextView attentionTitle = rootView.findViewById(id);
      if (attentionTitle == null) {
        break missingId;
      }

      id = R.id.conversation_layout;
      LinearLayout conversationLayout = rootView.findViewById(id);
      if (conversationLayout == null) {
        break missingId;
      }

      id = R.id.conversation_line;
      View conversationLine = rootView.findViewById(id);
      if (conversationLine == null) {
        break missingId;
      }

      id = R.id.conversation_title;
      TextView conversationTitle = rootView.findViewById(id);
      if (conversationTitle == null) {
        break missingId;
      }

      id = R.id.fans_layout;
      LinearLayout fansLayout = rootView.findViewById(id);
      if (fansLayout == null) {
        break missingId;
      }

      id = R.id.fans_line;
      View fansLine = rootView.findViewById(id);
      if (fansLine == null) {
        break missingId;
      }

      id = R.id.fans_title;
      TextView fansTitle = rootView.findViewById(id);
      if (fansTitle == null) {
        break missingId;
      }

      // The cast falls after the nine tab lookups, so a wrong root type surfaces only once those
      // views are found.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.mainViewPager;
      ViewPager mainViewPager = rootView.findViewById(id);
      if (mainViewPager == null) {
        break missingId;
      }

      id = R.id.sendtoid1;
      Button sendtoid1 = rootView.findViewById(id);
      if (sendtoid1 == null) {
        break missingId;
      }

      id = R.id.sendtoid2;
      Button sendtoid2 = rootView.findViewById(id);
      if (sendtoid2 == null) {
        break missingId;
      }

      // title_layout must exist for bind to succeed, even though the constructor does not keep it.
      id = R.id.title_layout;
      LinearLayout titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      // rootView is cast a second time here for the first argument, while rootLayout carries the
      // same reference.
      return new MessageFragmentBinding((ConstraintLayout) rootView, attentionLayout, attentionLine,
          attentionTitle, conversationLayout, conversationLine, conversationTitle, fansLayout,
          fansLine, fansTitle, rootLayout, mainViewPager, sendtoid1, sendtoid2, titleLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
