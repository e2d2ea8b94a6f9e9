/*
 * Binds the copy-text popup layout, which shows a nickname and a content text between a header
 * image and a tailer image. bind requires all four children to exist under a ConstraintLayout root
 * and passes them to the constructor. Only the two texts are kept as fields. The inflate overloads
 * create the tree and delegate to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chaofanhy.garsalor.R;

public final class PopupCopyTextBinding {
    public final ConstraintLayout rootView;

    public final TextView contentText;

    public final TextView nicknameText;

    /**
     * The parameters follow bind's lookup order: content, copy_header, copy_tailer, nickname. Both
     * content and nickname are TextViews, so swapping them still compiles.
     */
    public PopupCopyTextBinding(ConstraintLayout rootView, TextView content,
            ImageView copyHeader, ImageView copyTailer, TextView nickname) {
        this.rootView = rootView;
        this.contentText = content;
        this.nicknameText = nickname;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static PopupCopyTextBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PopupCopyTextBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The fully qualified R here is the same class as the imported R.
        View root = inflater.inflate(com.chaofanhy.garsalor.R.layout.popup_copy_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a ConstraintLayout, because the success path casts it.
     */
    public static PopupCopyTextBinding bind(View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // Checked first, so a layout missing both content and nickname reports content.
            id = R.id.content;
            TextView content = (TextView) rootView.findViewById(id);
            if (content == null) {
                break missingId;
            }

            // The qualified R.id refers to the same ids as the plain R.id used for content.
            id = com.chaofanhy.garsalor.R.id.copy_header;
            ImageView copyHeader = (ImageView) rootView.findViewById(id);
            if (copyHeader == null) {
                break missingId;
            }

            id = com.chaofanhy.garsalor.R.id.copy_tailer;
            ImageView copyTailer = (ImageView) rootView.findViewById(id);
            if (copyTailer == null) {
                break missingId;
            }

            id = com.chaofanhy.garsalor.R.id.nickname;
            TextView nickname = (TextView) rootView.findViewById(id);
            if (nickname == null) {
                break missingId;
            }

            return new PopupCopyTextBinding((ConstraintLayout) rootView, content, copyHeader,
                    copyTailer, nickname);
        }
        // The message names the first missing id in lookup order.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
