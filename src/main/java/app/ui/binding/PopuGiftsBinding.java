/*
 * Binds the gift popup layout: a banner, the who and number selectors, a list of people, charge
 * and send texts, and two included number-input sub-layouts. bind resolves each required child by
 * id in a fixed order and reuses the root as the content layout. For each include it passes the
 * included root view to the nested binding's own bind, storing a binding object rather than a bare
 * View. The first missing id ends the lookups and is reported in the exception. The inflate
 * overloads create the tree and delegate to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chaofanhy.garsalor.R;
import com.youth.banner.Banner;

public final class PopuGiftsBinding {
    public final ConstraintLayout rootView;

    public final Banner bannerView;

    public final ImageView arrowImage;

    public final TextView chargeText;

    /**
     * The same object as rootView. bind passes the root cast to ConstraintLayout for both.
     */
    public final ConstraintLayout contentLayout;

    /**
     * Held as a plain View because bind looks up gift_bottom without a cast. packageBottomView is
     * resolved the same way from package_bottom.
     */
    public final View giftBottomView;

    /**
     * A nested binding built from the view at popu_input_num_include. The views inside that
     * include are reached through this object, not through fields of this class.
     */
    public final PopupNumberBinding2 inputNumInclude;

    /**
     * Built with PopupNumberBinding from popu_input_num_white_include, unlike inputNumInclude,
     * which uses PopupNumberBinding2.
     */
    public final PopupNumberBinding inputNumWhiteInclude;

    public final LinearLayout personalLayout;

    public final ListView personalsList;

    public final View packageBottomView;

    public final ConstraintLayout numberLayout;

    /**
     * numberText comes from popu_number, while tvNumberText comes from the separate id tv_number.
     * The two are distinct views.
     */
    public final TextView numberText;

    /**
     * Resolved from img_number. whoImage is resolved likewise from img_who.
     */
    public final ImageView numberImage;

    public final TextView sendText;

    public final ImageView whoImage;

    public final ConstraintLayout whoLayout;

    public final TextView whoText;

    public final TextView tvGiftText;

    public final TextView wrapText;

    public final TextView tvNumberText;

    /**
     * The parameters follow bind's lookup order, with the reused root inserted where
     * layout_number's predecessor sits. Many parameters share types (ImageView, TextView,
     * ConstraintLayout), so a reordering still compiles but mixes up views.
     */
    public PopuGiftsBinding(ConstraintLayout rootView, Banner bannerView, FrameLayout frameGift,
            View giftBottomView, ImageView numberImage, ImageView whoImage,
            ConstraintLayout contentLayout, ConstraintLayout numberLayout,
            ConstraintLayout whoLayout, LinearLayout personalLayout, View packageBottomView,
            ListView personalsList, ImageView arrowImage, TextView chargeText,
            PopupNumberBinding2 inputNumInclude, PopupNumberBinding inputNumWhiteInclude,
            TextView numberText, ImageView rotateImage, TextView tvGiftText, TextView wrapText,
            TextView tvNumberText, TextView sendText, TextView whoText) {
        this.rootView = rootView;
        this.bannerView = bannerView;
        this.arrowImage = arrowImage;
        this.chargeText = chargeText;
        this.contentLayout = contentLayout;
        this.giftBottomView = giftBottomView;
        this.inputNumInclude = inputNumInclude;
        this.inputNumWhiteInclude = inputNumWhiteInclude;
        this.personalLayout = personalLayout;
        this.personalsList = personalsList;
        this.packageBottomView = packageBottomView;
        this.numberLayout = numberLayout;
        this.numberText = numberText;
        this.numberImage = numberImage;
        this.sendText = sendText;
        this.whoImage = whoImage;
        this.whoLayout = whoLayout;
        this.whoText = whoText;
        this.tvGiftText = tvGiftText;
        this.wrapText = wrapText;
        this.tvNumberText = tvNumberText;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static PopuGiftsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PopuGiftsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // As in the other bindings, parent only supplies layout params here, and it must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.popu_gifts, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the layout's ConstraintLayout root. It is cast twice, once for the content
     * layout and once for the root field.
     */
    public static PopuGiftsBinding bind(View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.banner;
            Banner banner = (Banner) rootView.findViewById(id);
            if (banner == null) {
                break missingId;
            }

            id = R.id.frame_gift;
            FrameLayout frameGift = (FrameLayout) rootView.findViewById(id);
            if (frameGift == null) {
                break missingId;
            }

            // No cast is applied, so any view type at gift_bottom is accepted. Only its absence
            // stops binding.
            id = R.id.gift_bottom;
            View giftBottom = rootView.findViewById(id);
            if (giftBottom == null) {
                break missingId;
            }

            id = R.id.img_number;
            ImageView imgNumber = (ImageView) rootView.findViewById(id);
            if (imgNumber == null) {
                break missingId;
            }

            id = R.id.img_who;
            ImageView imgWho = (ImageView) rootView.findViewById(id);
            if (imgWho == null) {
                break missingId;
            }

            // A cast of the root, not a lookup. It throws ClassCastException if the root is
            // another type, before layout_number is checked.
            ConstraintLayout parent = (ConstraintLayout) rootView;

            id = R.id.layout_number;
            ConstraintLayout layoutNumber = (ConstraintLayout) rootView.findViewById(id);
            if (layoutNumber == null) {
                break missingId;
            }

            id = R.id.layout_who;
            ConstraintLayout layoutWho = (ConstraintLayout) rootView.findViewById(id);
            if (layoutWho == null) {
                break missingId;
            }

            id = R.id.linear_personal;
            LinearLayout linearPersonal = (LinearLayout) rootView.findViewById(id);
            if (linearPersonal == null) {
                break missingId;
            }

            id = R.id.package_bottom;
            View packageBottom = rootView.findViewById(id);
            if (packageBottom == null) {
                break missingId;
            }

            id = R.id.pop_personals_list;
            ListView popPersonalsList = (ListView) rootView.findViewById(id);
            if (popPersonalsList == null) {
                break missingId;
            }

            id = R.id.popu_arrow;
            ImageView popuArrow = (ImageView) rootView.findViewById(id);
            if (popuArrow == null) {
                break missingId;
            }

            id = R.id.popu_charge;
            TextView popuCharge = (TextView) rootView.findViewById(id);
            if (popuCharge == null) {
                break missingId;
            }

            id = R.id.popu_input_num_include;
            // This null check covers only the include's root view. Its children are resolved by
            // PopupNumberBinding2.bind on the next line.
            View popuInputNumInclude = rootView.findViewById(id);
            if (popuInputNumInclude == null) {
                break missingId;
            }
            // Runs before the later lookups, so whatever PopupNumberBinding2.bind does with a bad
            // include happens before popu_input_num_white_include and the remaining ids are
            // checked.
            PopupNumberBinding2 binding_popuInputNumInclude = PopupNumberBinding2.bind(popuInputNumInclude);

            id = R.id.popu_input_num_white_include;
            View popuInputNumWhiteInclude = rootView.findViewById(id);
            if (popuInputNumWhiteInclude == null) {
                break missingId;
            }
            // Uses PopupNumberBinding, the other nested binding type, for the white include.
            PopupNumberBinding binding_popuInputNumWhiteInclude = PopupNumberBinding.bind(popuInputNumWhiteInclude);

            id = R.id.popu_number;
            TextView popuNumber = (TextView) rootView.findViewById(id);
            if (popuNumber == null) {
                break missingId;
            }

            id = R.id.popu_rotate;
            ImageView popuRotate = (ImageView) rootView.findViewById(id);
            if (popuRotate == null) {
                break missingId;
            }

            id = R.id.popu_tvgift;
            TextView popuTvgift = (TextView) rootView.findViewById(id);
            if (popuTvgift == null) {
                break missingId;
            }

            id = R.id.popu_wrap;
            TextView popuWrap = (TextView) rootView.findViewById(id);
            if (popuWrap == null) {
                break missingId;
            }

            id = R.id.tv_number;
            TextView tvNumber = (TextView) rootView.findViewById(id);
            if (tvNumber == null) {
                break missingId;
            }

            id = R.id.tv_send;
            TextView tvSend = (TextView) rootView.findViewById(id);
            if (tvSend == null) {
                break missingId;
            }

            id = R.id.tv_who;
            TextView tvWho = (TextView) rootView.findViewById(id);
            if (tvWho == null) {
                break missingId;
            }

            // The arguments match the constructor's parameter order exactly. Inserting a view
            // means changing both lists at the same position.
            return new PopuGiftsBinding((ConstraintLayout) rootView, banner, frameGift, giftBottom,
                    imgNumber, imgWho, parent, layoutNumber, layoutWho, linearPersonal,
                    packageBottom, popPersonalsList, popuArrow, popuCharge, binding_popuInputNumInclude,
                    binding_popuInputNumWhiteInclude, popuNumber, popuRotate, popuTvgift, popuWrap,
                    tvNumber, tvSend, tvWho);
        }
        // id still holds the value set just before the failing lookup. For example, a missing
        // tv_send gives a name ending in "id/tv_send".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
