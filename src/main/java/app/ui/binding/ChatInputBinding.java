/*
 * Wraps an already inflated chat input view. It requires thirteen child views by ID and a
 * LinearLayout root, and keeps six of the buttons as fields. No inflate method exists, so the
 * caller must obtain the root view and pass it to bind. An absent child fails with
 * NullPointerException naming its ID, and a root of another type fails with ClassCastException.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.chaofanhy.garsalor.R;

public final class ChatInputBinding {
  @NonNull
  public final Button carTestBtn;

  @NonNull
  public final Button giftTestBtn;

  @NonNull
  public final Button hallTestBtn;

  @NonNull
  public final Button imageTestBtn;

  @NonNull
  public final Button textTestBtn;

  @NonNull
  public final Button welcomeTestBtn;

  /**
   * Parameter order matches the call at the end of bind. Only the six buttons whose names end in
   * TestBtn are stored; the other arguments are checked by bind to exist but are not kept.
   */
  public ChatInputBinding(@NonNull LinearLayout rootView, @NonNull Button carTestBtn,
      @NonNull EditText editChatContent, @NonNull ImageView emojiBtn,
      @NonNull LinearLayout faceIndexView, @NonNull ViewPager faceViewPager,
      @NonNull Button giftTestBtn, @NonNull Button hallTestBtn, @NonNull ImageView imageBtn,
      @NonNull Button imageTestBtn, @NonNull LinearLayout rootLayout,
      @NonNull LinearLayout layoutFace, @NonNull Button sendBtn, @NonNull Button textTestBtn,
      @NonNull Button welcomeTestBtn) {
    this.carTestBtn = carTestBtn;
    this.giftTestBtn = giftTestBtn;
    this.hallTestBtn = hallTestBtn;
    this.imageTestBtn = imageTestBtn;
    this.textTestBtn = textTestBtn;
    this.welcomeTestBtn = welcomeTestBtn;
  }

  @NonNull
  public static ChatInputBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    int id;
    // Lookups run in the order written, and the first null breaks out with id holding that view's
    // ID. For example, if emoji_btn is absent, the exception names emoji_btn even if later views
    // are also absent.
    missingId: {
      id = R.id.car_test_btn;
      Button carTestBtn = rootView.findViewById(id);
      if (carTestBtn == null) {
        break missingId;
      }

      id = R.id.edit_chat_content;
      EditText editChatContent = rootView.findViewById(id);
      if (editChatContent == null) {
        break missingId;
      }

      id = R.id.emoji_btn;
      ImageView emojiBtn = rootView.findViewById(id);
      if (emojiBtn == null) {
        break missingId;
      }

      id = R.id.faceIndexView;
      LinearLayout faceIndexView = rootView.findViewById(id);
      if (faceIndexView == null) {
        break missingId;
      }

      id = R.id.faceViewPager;
      ViewPager faceViewPager = rootView.findViewById(id);
      if (faceViewPager == null) {
        break missingId;
      }

      id = R.id.gift_test_btn;
      Button giftTestBtn = rootView.findViewById(id);
      if (giftTestBtn == null) {
        break missingId;
      }

      id = R.id.hall_test_btn;
      Button hallTestBtn = rootView.findViewById(id);
      if (hallTestBtn == null) {
        break missingId;
      }

      id = R.id.image_btn;
      ImageView imageBtn = rootView.findViewById(id);
      if (imageBtn == null) {
        break missingId;
      }

      id = R.id.image_test_btn;
      Button imageTestBtn = rootView.findViewById(id);
      if (imageTestBtn == null) {
        break missingId;
      }

      // This cast sits between lookups. A root that is not a LinearLayout throws
      // ClassCastException only after the first nine lookups succeed, so a missing earlier view is
      // reported before a wrong root type.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.layout_face;
      LinearLayout layoutFace = rootView.findViewById(id);
      if (layoutFace == null) {
        break missingId;
      }

      id = R.id.send_btn;
      Button sendBtn = rootView.findViewById(id);
      if (sendBtn == null) {
        break missingId;
      }

      id = R.id.text_test_btn;
      Button textTestBtn = rootView.findViewById(id);
      if (textTestBtn == null) {
        break missingId;
      }

      id = R.id.welcome_test_btn;
      Button welcomeTestBtn = rootView.findViewById(id);
      if (welcomeTestBtn == null) {
        break missingId;
      }

      // rootView is cast again here, and the same object is also passed as rootLayout.
      return new ChatInputBinding((LinearLayout) rootView, carTestBtn, editChatContent, emojiBtn,
          faceIndexView, faceViewPager, giftTestBtn, hallTestBtn, imageBtn, imageTestBtn,
          rootLayout, layoutFace, sendBtn, textTestBtn, welcomeTestBtn);
    }
    // Reached only through a break, so id always names the one view that findViewById returned
    // null for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
