/*
 * Binds the activity_splash layout, which wraps a ConstraintLayout root. bind checks linear_logo
 * and splash_wenzi under that root, in that order, and exposes the logo container. It throws a
 * NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chaofanhy.garsalor.R;

public final class SplashBinding {
    public final ConstraintLayout rootView;
    /**
     * LinearLayout from linear_logo.
     */
    public final LinearLayout linearLogo;

    /**
     * The same root view arrives as both rootView and rootLayout.
     */
    public SplashBinding(ConstraintLayout rootView, ConstraintLayout rootLayout, LinearLayout linearLogo, ImageView splashWenzi) {
        this.rootView = rootView;
        this.linearLogo = linearLogo;
    }

    public static SplashBinding bind(View view) {
        // Unlike the other bindings, the root is cast before any lookup. A wrong root type fails
        // with ClassCastException even when every child id exists.
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        int id = R.id.linear_logo;
        LinearLayout linearLayout = view.findViewById(R.id.linear_logo);
        if (linearLayout != null) {
            id = R.id.splash_wenzi;
            ImageView imageView = view.findViewById(R.id.splash_wenzi);
            if (imageView != null) {
                // Reached only when both lookups returned views.
                return new SplashBinding(constraintLayout, constraintLayout, linearLayout, imageView);
            }
        }
        // id names the lookup that failed, for example one ending in id/splash_wenzi.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Inflates with no parent and without attaching.
     */
    public static SplashBinding inflate(LayoutInflater layoutInflater) {
        return SplashBinding.inflate(layoutInflater, null, false);
    }

    /**
     * attachToParent true needs a non-null viewGroup, and the view is added before bind runs.
     */
    public static SplashBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.activity_splash, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return SplashBinding.bind(view);
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
