/*
 * Binds the chat input panel, whose root is a LinearLayout, to typed fields for its text field,
 * send and test buttons, emoji, gift, image and voice controls, and face pager. bind resolves
 * twenty-six child ids one after another and stops at the first miss. Partway through, it turns
 * the included gift view into its own PopuGiftsBinding. That nested binding is stored next to the
 * plain views, so callers reach the gift popup's children through includeGift.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.chaofanhy.garsalor.R;

public final class ChatInputBinding2 {
  /**
   * Declared as a plain View, so only View methods are available on it without a further cast.
   */
  @NonNull
  public final View bgVoice;

  @NonNull
  public final ConstraintLayout btnVoice;

  @NonNull
  public final ConstraintLayout buttonLayout;

  @NonNull
  public final Button carTestBtn;

  @NonNull
  public final EditText editChatContent;

  @NonNull
  public final LinearLayout emojiBtn;

  @NonNull
  public final ImageView emojiImg;

  @NonNull
  public final LinearLayout faceIndexView;

  @NonNull
  public final ViewPager faceViewPager;

  @NonNull
  public final LinearLayout giftBtn;

  @NonNull
  public final ImageView giftImg;

  @NonNull
  public final Button giftTestBtn;

  @NonNull
  public final LinearLayout imageBtn;

  @NonNull
  public final ImageView imageImg;

  /**
   * A nested binding for the included gift layout. It is built from the include_gift view, not
   * from this panel's root, so its lookups are scoped to that subtree.
   */
  @NonNull
  public final PopuGiftsBinding includeGift;

  /**
   * The panel's root LinearLayout. When the binding comes from bind, this is the same object as
   * the root passed in.
   */
  @NonNull
  public final LinearLayout chatInputRoot;

  @NonNull
  public final LinearLayout layoutFace;

  @NonNull
  public final ConstraintLayout layoutInput;

  @NonNull
  public final ConstraintLayout layoutVoice;

  @NonNull
  public final Button otherTestBtn;

  @NonNull
  public final Button sendBtn;

  @NonNull
  public final LinearLayout voiceBtn;

  @NonNull
  public final ImageView voiceImg;

  @NonNull
  public final TextView voiceTimer;

  @NonNull
  public final View voiceTimerIndicator;

  /**
   * Takes the root and every child in the order bind finds them. When called from bind, the
   * rootView and chatInputRoot arguments are the same LinearLayout.
   */
  public ChatInputBinding2(@NonNull LinearLayout rootView, @NonNull Button anotherTestBtn,
      @NonNull View bgVoice, @NonNull ConstraintLayout btnVoice,
      @NonNull ConstraintLayout buttonLayout, @NonNull Button carTestBtn,
      @NonNull EditText editChatContent, @NonNull LinearLayout emojiBtn,
      @NonNull ImageView emojiImg, @NonNull LinearLayout faceIndexView,
      @NonNull ViewPager faceViewPager, @NonNull LinearLayout giftBtn,
      @NonNull ImageView giftImg, @NonNull Button giftTestBtn, @NonNull LinearLayout imageBtn,
      @NonNull ImageView imageImg, @NonNull PopuGiftsBinding includeGift,
      @NonNull LinearLayout chatInputRoot,
      @NonNull LinearLayout layoutFace, @NonNull ConstraintLayout layoutInput,
      @NonNull ConstraintLayout layoutVoice, @NonNull Button otherTestBtn, @NonNull Button sendBtn,
      @NonNull LinearLayout voiceBtn, @NonNull ImageView voiceImg,
      @NonNull ImageView voiceIndicatorImg, @NonNull TextView voiceTimer,
      @NonNull View voiceTimerIndicator) {
    this.bgVoice = bgVoice;
    this.btnVoice = btnVoice;
    this.buttonLayout = buttonLayout;
    this.carTestBtn = carTestBtn;
    this.editChatContent = editChatContent;
    this.emojiBtn = emojiBtn;
    this.emojiImg = emojiImg;
    this.faceIndexView = faceIndexView;
    this.faceViewPager = faceViewPager;
    this.giftBtn = giftBtn;
    this.giftImg = giftImg;
    this.giftTestBtn = giftTestBtn;
    this.imageBtn = imageBtn;
    this.imageImg = imageImg;
    this.includeGift = includeGift;
    this.chatInputRoot = chatInputRoot;
    this.layoutFace = layoutFace;
    this.layoutInput = layoutInput;
    this.layoutVoice = layoutVoice;
    this.otherTestBtn = otherTestBtn;
    this.sendBtn = sendBtn;
    this.voiceBtn = voiceBtn;
    this.voiceImg = voiceImg;
    this.voiceTimer = voiceTimer;
    this.voiceTimerIndicator = voiceTimerIndicator;
  }

  /**
   * Requires the inflated chat input layout as its root. The lookups run in a fixed order, so the
   * exception names only the earliest missing id in that order. For example, if both bg_voice and
   * send_btn are absent, only bg_voice is reported. findViewById is generic, so a view found under
   * one of these ids with an incompatible type throws ClassCastException at its assignment instead
   * of counting as missing.
   */
  @NonNull
  public static ChatInputBinding2 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.another_test_btn;
      Button anotherTestBtn = rootView.findViewById(id);
      if (anotherTestBtn == null) {
        break missingId;
      }

      id = R.id.bg_voice;
      View bgVoice = rootView.findViewById(id);
      if (bgVoice == null) {
        break missingId;
      }

      id = R.id.btn_voice;
      ConstraintLayout btnVoice = rootView.findViewById(id);
      if (btnVoice == null) {
        break missingId;
      }

      id = R.id.button_layout;
      ConstraintLayout buttonLayout = rootView.findViewById(id);
      if (buttonLayout == null) {
        break missingId;
      }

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
      LinearLayout emojiBtn = rootView.findViewById(id);
      if (emojiBtn == null) {
        break missingId;
      }

      id = R.id.emoji_img;
      ImageView emojiImg = rootView.findViewById(id);
      if (emojiImg == null) {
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

      id = R.id.gift_btn;
      LinearLayout giftBtn = rootView.findViewById(id);
      if (giftBtn == null) {
        break missingId;
      }

      id = R.id.gift_img;
      ImageView giftImg = rootView.findViewById(id);
      if (giftImg == null) {
        break missingId;
      }

      id = R.id.gift_test_btn;
      Button giftTestBtn = rootView.findViewById(id);
      if (giftTestBtn == null) {
        break missingId;
      }

      id = R.id.image_btn;
      LinearLayout imageBtn = rootView.findViewById(id);
      if (imageBtn == null) {
        break missingId;
      }

      id = R.id.image_img;
      ImageView imageImg = rootView.findViewById(id);
      if (imageImg == null) {
        break missingId;
      }

      // The include is fetched as a plain View because its root type belongs to the included
      // layout. Only its presence is checked at this point.
      id = R.id.include_gift;
      View includeGift = rootView.findViewById(id);
      if (includeGift == null) {
        break missingId;
      }
      // The nested binding is built as soon as the include is found. Anything
      // PopuGiftsBinding.bind throws therefore propagates before the remaining ids of this layout
      // are checked.
      PopuGiftsBinding binding_includeGift = PopuGiftsBinding.bind(includeGift);

      // The root cast happens mid-sequence. A root that is not a LinearLayout throws
      // ClassCastException only after the first sixteen lookups succeed, and before layout_face is
      // checked.
      LinearLayout rootView1 = (LinearLayout) rootView;

      id = R.id.layout_face;
      LinearLayout layoutFace = rootView.findViewById(id);
      if (layoutFace == null) {
        break missingId;
      }

      id = R.id.layout_input;
      ConstraintLayout layoutInput = rootView.findViewById(id);
      if (layoutInput == null) {
        break missingId;
      }

      id = R.id.layout_voice;
      ConstraintLayout layoutVoice = rootView.findViewById(id);
      if (layoutVoice == null) {
        break missingId;
      }

      id = R.id.other_test_btn;
      Button otherTestBtn = rootView.findViewById(id);
      if (otherTestBtn == null) {
        break missingId;
      }

      id = R.id.send_btn;
      Button sendBtn = rootView.findViewById(id);
      if (sendBtn == null) {
        break missingId;
      }

      id = R.id.voice_btn;
      LinearLayout voiceBtn = rootView.findViewById(id);
      if (voiceBtn == null) {
        break missingId;
      }

      id = R.id.voice_img;
      ImageView voiceImg = rootView.findViewById(id);
      if (voiceImg == null) {
        break missingId;
      }

      id = R.id.voice_indicator_img;
      ImageView voiceIndicatorImg = rootView.findViewById(id);
      if (voiceIndicatorImg == null) {
        break missingId;
      }

      id = R.id.voice_timer;
      TextView voiceTimer = rootView.findViewById(id);
      if (voiceTimer == null) {
        break missingId;
      }

      id = R.id.voice_timer_indicator;
      View voiceTimerIndicator = rootView.findViewById(id);
      if (voiceTimerIndicator == null) {
        break missingId;
      }

      // The root is passed twice, as the root argument and again as chatInputRoot.
      return new ChatInputBinding2((LinearLayout) rootView, anotherTestBtn, bgVoice, btnVoice,
          buttonLayout, carTestBtn, editChatContent, emojiBtn, emojiImg, faceIndexView, faceViewPager,
          giftBtn, giftImg, giftTestBtn, imageBtn, imageImg, binding_includeGift, rootView1, layoutFace,
          layoutInput, layoutVoice, otherTestBtn, sendBtn, voiceBtn, voiceImg, voiceIndicatorImg,
          voiceTimer, voiceTimerIndicator);
    }
    // getResourceName turns the numeric id left in id into its package:type/entry name, so the
    // message shows the id as written in the layout resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
