/*
 * Binds the network-error popup layout. bind confirms that an image, a check text, a retry button
 * and an error text exist under a ConstraintLayout root. The constructor accepts all of these
 * views, but only the root and the retry button are exposed as fields. The inflate overloads
 * create the tree and delegate to bind.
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

public final class PopuNetErrorBinding {
    public final ConstraintLayout rootView;

    /**
     * Resolved from tv_error_retry and typed as Button.
     */
    public final Button retryButton;

    /**
     * bind passes the root object both as rootView and as clError.
     */
    public PopuNetErrorBinding(ConstraintLayout rootView, ImageView errorImg,
            ConstraintLayout clError, TextView tvErrorCheck, Button tvErrorRetry,
            TextView tvNetError) {
        this.rootView = rootView;
        this.retryButton = tvErrorRetry;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static PopuNetErrorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PopuNetErrorBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // parent must be non-null when attachToParent is true, since addView is called on it
        // directly.
        View root = inflater.inflate(R.layout.popu_net_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PopuNetErrorBinding bind(View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.error_img;
            ImageView errorImg = (ImageView) rootView.findViewById(id);
            if (errorImg == null) {
                break missingId;
            }

            // The root itself, cast without a lookup. This cast throws ClassCastException if the
            // layout root is not a ConstraintLayout.
            ConstraintLayout clError = (ConstraintLayout) rootView;

            id = R.id.tv_error_check;
            TextView tvErrorCheck = (TextView) rootView.findViewById(id);
            if (tvErrorCheck == null) {
                break missingId;
            }

            id = R.id.tv_error_retry;
            // The cast requires a Button at tv_error_retry. A plain TextView there throws
            // ClassCastException instead of reporting a missing view.
            Button tvErrorRetry = (Button) rootView.findViewById(id);
            if (tvErrorRetry == null) {
                break missingId;
            }

            id = R.id.tv_net_error;
            TextView tvNetError = (TextView) rootView.findViewById(id);
            if (tvNetError == null) {
                break missingId;
            }

            // The first and third arguments are the same root.
            return new PopuNetErrorBinding(clError, errorImg, clError,
                    tvErrorCheck, tvErrorRetry, tvNetError);
        }
        // Reached only by a break, with id naming the first missing child in the order error_img,
        // tv_error_check, tv_error_retry, tv_net_error.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
