/*
 * Looks up the four child views of activity_user_info by id and holds them together with the
 * layout root, which must be a LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chaofanhy.garsalor.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binding for activity_user_info: the avatar, nickname, sex icon and id of the signed-in user.
 */
public final class UserInfoBinding {
    public final LinearLayout rootView;
    public final CircleImageView avatar;
    public final TextView name;
    public final ImageView sex;
    public final TextView id;

    public UserInfoBinding(LinearLayout rootView, CircleImageView avatar, TextView name, ImageView sex, TextView id) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.name = name;
        this.sex = sex;
        this.id = id;
    }

    public static UserInfoBinding inflate(LayoutInflater layoutInflater) {
        // Inflated with no parent, so the root gets no layout params from a container.
        return UserInfoBinding.bind(layoutInflater.inflate(R.layout.activity_user_info, null, false));
    }

    public static UserInfoBinding bind(View view) {
        // id always holds the last id looked up, so when a lookup fails the message names the
        // first missing view; with no user_info_sex it ends in id/user_info_sex.
        int id = R.id.user_info_avatar;
        CircleImageView avatar = view.findViewById(id);
        if (avatar != null) {
            id = R.id.user_info_name;
            TextView name = view.findViewById(id);
            if (name != null) {
                id = R.id.user_info_sex;
                ImageView sex = view.findViewById(id);
                if (sex != null) {
                    id = R.id.user_info_id;
                    TextView idText = view.findViewById(id);
                    if (idText != null) {
                        // The cast throws ClassCastException if the layout root is not a
                        // LinearLayout.
                        return new UserInfoBinding((LinearLayout) view, avatar, name, sex, idText);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }
}
