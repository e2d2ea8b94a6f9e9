/*
 * Binds the user-info dialog layout: avatar and background images, name text, sex and vip images,
 * gift, home, message and report texts, and three kick buttons. bind looks up all thirteen
 * children by id in alphabetical order and stops at the first missing one, which the exception
 * names. The constructor keeps eleven of the views as final fields. The inflate overloads create
 * the tree from dialog_user_info and delegate to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chaofanhy.garsalor.R;

public final class UserInfoDialogBinding {
    public final ConstraintLayout rootView;

    /**
     * Resolved from user_info_avatar_img, not from user_info_avatar_bg, which bind also looks up.
     */
    public final ImageView avatarImage;

    /**
     * Three Buttons come from user_info_big_kick_btn, user_info_kick_mic_btn and
     * user_info_kick_room_btn. A non-Button view at any of these ids throws ClassCastException in
     * bind.
     */
    public final Button bigKickButton;

    /**
     * The gift, home, message, name and report texts come from the user_info_*_tv ids of the same
     * names.
     */
    public final TextView giftText;

    public final TextView homeText;

    public final Button kickMicButton;

    public final Button kickRoomButton;

    public final TextView messageText;

    public final TextView nameText;

    public final TextView reportText;

    /**
     * sexImage comes from user_info_sex_img and vipImage from user_info_vip_img.
     */
    public final ImageView sexImage;

    public final ImageView vipImage;

    /**
     * The parameter order matches bind's lookup order. Many parameters share a type (five
     * TextViews, three Buttons, five ImageViews), so a swap compiles silently but assigns the
     * wrong view to a field.
     */
    public UserInfoDialogBinding(ConstraintLayout rootView, ImageView userInfoAvatarBg,
            ImageView avatarImage, ImageView userInfoBgImg, Button bigKickButton,
            TextView giftText, TextView homeText, Button kickMicButton, Button kickRoomButton,
            TextView messageText, TextView nameText, TextView reportText, ImageView sexImage,
            ImageView vipImage) {
        this.rootView = rootView;
        this.avatarImage = avatarImage;
        this.bigKickButton = bigKickButton;
        this.giftText = giftText;
        this.homeText = homeText;
        this.kickMicButton = kickMicButton;
        this.kickRoomButton = kickRoomButton;
        this.messageText = messageText;
        this.nameText = nameText;
        this.reportText = reportText;
        this.sexImage = sexImage;
        this.vipImage = vipImage;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static UserInfoDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static UserInfoDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The layout resource is dialog_user_info. parent must be non-null whenever attachToParent
        // is true.
        View root = inflater.inflate(R.layout.dialog_user_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a ConstraintLayout root. All thirteen lookups must succeed before the cast
     * on the success path runs.
     */
    public static UserInfoDialogBinding bind(View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // The first lookup. If this background is missing, the exception names it even when
            // other views are missing too.
            id = R.id.user_info_avatar_bg;
            ImageView userInfoAvatarBg = (ImageView) rootView.findViewById(id);
            if (userInfoAvatarBg == null) {
                break missingId;
            }

            id = R.id.user_info_avatar_img;
            ImageView avatarImage = (ImageView) rootView.findViewById(id);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.user_info_bg_img;
            ImageView userInfoBgImg = (ImageView) rootView.findViewById(id);
            if (userInfoBgImg == null) {
                break missingId;
            }

            id = R.id.user_info_big_kick_btn;
            Button bigKickButton = (Button) rootView.findViewById(id);
            if (bigKickButton == null) {
                break missingId;
            }

            id = R.id.user_info_gift_tv;
            TextView giftText = (TextView) rootView.findViewById(id);
            if (giftText == null) {
                break missingId;
            }

            id = R.id.user_info_home_tv;
            TextView homeText = (TextView) rootView.findViewById(id);
            if (homeText == null) {
                break missingId;
            }

            // The kick-mic button is checked before the kick-room button. With both absent, the
            // message names user_info_kick_mic_btn.
            id = R.id.user_info_kick_mic_btn;
            Button kickMicButton = (Button) rootView.findViewById(id);
            if (kickMicButton == null) {
                break missingId;
            }

            id = R.id.user_info_kick_room_btn;
            Button kickRoomButton = (Button) rootView.findViewById(id);
            if (kickRoomButton == null) {
                break missingId;
            }

            id = R.id.user_info_msg_tv;
            TextView messageText = (TextView) rootView.findViewById(id);
            if (messageText == null) {
                break missingId;
            }

            id = R.id.user_info_name_tv;
            TextView nameText = (TextView) rootView.findViewById(id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.user_info_report_tv;
            TextView reportText = (TextView) rootView.findViewById(id);
            if (reportText == null) {
                break missingId;
            }

            id = R.id.user_info_sex_img;
            ImageView sexImage = (ImageView) rootView.findViewById(id);
            if (sexImage == null) {
                break missingId;
            }

            // The last check. Passing it means every required child exists.
            id = R.id.user_info_vip_img;
            ImageView vipImage = (ImageView) rootView.findViewById(id);
            if (vipImage == null) {
                break missingId;
            }

            // The arguments follow the constructor's parameter order. Adding a view means
            // inserting it at the same position in both places.
            return new UserInfoDialogBinding((ConstraintLayout) rootView, userInfoAvatarBg,
                    avatarImage, userInfoBgImg, bigKickButton, giftText, homeText, kickMicButton,
                    kickRoomButton, messageText, nameText, reportText, sexImage, vipImage);
        }
        // id holds the failing lookup's id, so for example a missing vip image gives a name ending
        // in "id/user_info_vip_img".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
