/*
 * Binds the ranking fragment layout: a podium of first, second and third places, each with a
 * diamond count, a name and an avatar, plus month and week buttons and a list of ranked users.
 * bind looks up every required child in a fixed order and stops at the first one missing. The
 * constructor then copies the views it keeps into final fields. The inflate overloads create the
 * tree from the layout and delegate to bind, so every path that builds this holder goes through
 * the same checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.chaofanhy.garsalor.R;

public final class FragmentRankBinding {
    public final ConstraintLayout rootView;

    /**
     * Each place has a diamond text, a name text and an avatar image, taken from ids with the
     * matching rank_first, rank_second or rank_third prefix.
     */
    public final TextView firstDiamondText;

    public final TextView firstNameText;

    public final ImageView firstAvatarImage;

    public final TextView secondDiamondText;

    public final TextView secondNameText;

    public final ImageView secondAvatarImage;

    public final TextView thirdDiamondText;

    public final TextView thirdNameText;

    public final ImageView thirdAvatarImage;

    /**
     * monthButton comes from rank_month_btn and weekButton from rank_week_btn.
     */
    public final Button monthButton;

    /**
     * Resolved from rank_user_rv.
     */
    public final RecyclerView rankUserList;

    public final Button weekButton;

    /**
     * The parameters follow the order in which bind looks up its ids, which is alphabetical by id
     * name. Many parameters share a type, so passing two ImageViews or TextViews in swapped
     * positions still compiles but wires the wrong view to a field. When adding a view, insert it
     * at the same position here and in the bind call.
     */
    public FragmentRankBinding(ConstraintLayout rootView, ImageView rankBtnBgImg,
            ImageView firstAvatarImg, ImageView rankFirstBgImg, TextView rankFirstDiamondTv,
            TextView rankFirstNameTv, Button rankMonthBtn, ConstraintLayout clFirst,
            ImageView secondAvatarImg, ImageView rankSecondBgImg, TextView rankSecondDiamondTv,
            TextView rankSecondNameTv, ImageView thirdAvatarImg, ImageView rankThirdBgImg,
            TextView rankThirdDiamondTv, TextView rankThirdNameTv, RecyclerView rankUserRv,
            Button rankWeekBtn) {
        this.rootView = rootView;
        this.firstDiamondText = rankFirstDiamondTv;
        this.firstNameText = rankFirstNameTv;
        this.firstAvatarImage = firstAvatarImg;
        this.secondDiamondText = rankSecondDiamondTv;
        this.secondNameText = rankSecondNameTv;
        this.secondAvatarImage = secondAvatarImg;
        this.thirdDiamondText = rankThirdDiamondTv;
        this.thirdNameText = rankThirdNameTv;
        this.thirdAvatarImage = thirdAvatarImg;
        this.monthButton = rankMonthBtn;
        this.rankUserList = rankUserRv;
        this.weekButton = rankWeekBtn;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentRankBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentRankBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout params during inflation. If attachToParent is true,
        // parent must be non-null, or addView throws.
        View root = inflater.inflate(R.layout.fragment_rank, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in the same order as the constructor parameters, and the first null skips all
     * later checks. For example, if both rank_month_btn and rank_week_btn are absent, id still
     * holds rank_month_btn when the block is left, so only that name appears in the exception.
     */
    public static FragmentRankBinding bind(View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // The first id checked. If the layout lacks it, no other view is looked up.
            id = R.id.rank_btn_bg_img;
            ImageView rankBtnBgImg = (ImageView) rootView.findViewById(id);
            if (rankBtnBgImg == null) {
                break missingId;
            }

            id = R.id.rank_first_avatar_img;
            ImageView rankFirstAvatarImg = (ImageView) rootView.findViewById(id);
            if (rankFirstAvatarImg == null) {
                break missingId;
            }

            id = R.id.rank_first_bg_img;
            ImageView rankFirstBgImg = (ImageView) rootView.findViewById(id);
            if (rankFirstBgImg == null) {
                break missingId;
            }

            id = R.id.rank_first_diamond_tv;
            TextView rankFirstDiamondTv = (TextView) rootView.findViewById(id);
            if (rankFirstDiamondTv == null) {
                break missingId;
            }

            id = R.id.rank_first_name_tv;
            TextView rankFirstNameTv = (TextView) rootView.findViewById(id);
            if (rankFirstNameTv == null) {
                break missingId;
            }

            id = R.id.rank_month_btn;
            Button rankMonthBtn = (Button) rootView.findViewById(id);
            if (rankMonthBtn == null) {
                break missingId;
            }

            // A view found at this id that is not a ConstraintLayout fails the cast with
            // ClassCastException, not with the missing-view exception below.
            id = R.id.rank_one_cl;
            ConstraintLayout rankOneCl = (ConstraintLayout) rootView.findViewById(id);
            if (rankOneCl == null) {
                break missingId;
            }

            id = R.id.rank_second_avatar_img;
            ImageView rankSecondAvatarImg = (ImageView) rootView.findViewById(id);
            if (rankSecondAvatarImg == null) {
                break missingId;
            }

            id = R.id.rank_second_bg_img;
            ImageView rankSecondBgImg = (ImageView) rootView.findViewById(id);
            if (rankSecondBgImg == null) {
                break missingId;
            }

            id = R.id.rank_second_diamond_tv;
            TextView rankSecondDiamondTv = (TextView) rootView.findViewById(id);
            if (rankSecondDiamondTv == null) {
                break missingId;
            }

            id = R.id.rank_second_name_tv;
            TextView rankSecondNameTv = (TextView) rootView.findViewById(id);
            if (rankSecondNameTv == null) {
                break missingId;
            }

            id = R.id.rank_third_avatar_img;
            ImageView rankThirdAvatarImg = (ImageView) rootView.findViewById(id);
            if (rankThirdAvatarImg == null) {
                break missingId;
            }

            id = R.id.rank_third_bg_img;
            ImageView rankThirdBgImg = (ImageView) rootView.findViewById(id);
            if (rankThirdBgImg == null) {
                break missingId;
            }

            id = R.id.rank_third_diamond_tv;
            TextView rankThirdDiamondTv = (TextView) rootView.findViewById(id);
            if (rankThirdDiamondTv == null) {
                break missingId;
            }

            id = R.id.rank_third_name_tv;
            TextView rankThirdNameTv = (TextView) rootView.findViewById(id);
            if (rankThirdNameTv == null) {
                break missingId;
            }

            id = R.id.rank_user_rv;
            RecyclerView rankUserRv = (RecyclerView) rootView.findViewById(id);
            if (rankUserRv == null) {
                break missingId;
            }

            id = R.id.rank_week_btn;
            Button rankWeekBtn = (Button) rootView.findViewById(id);
            if (rankWeekBtn == null) {
                break missingId;
            }

            // Casting the root to ConstraintLayout requires the layout's top element to be one.
            // Any other root type throws ClassCastException here, after all children were found.
            return new FragmentRankBinding((ConstraintLayout) rootView, rankBtnBgImg,
                    rankFirstAvatarImg, rankFirstBgImg, rankFirstDiamondTv, rankFirstNameTv,
                    rankMonthBtn, rankOneCl, rankSecondAvatarImg, rankSecondBgImg,
                    rankSecondDiamondTv, rankSecondNameTv, rankThirdAvatarImg, rankThirdBgImg,
                    rankThirdDiamondTv, rankThirdNameTv, rankUserRv, rankWeekBtn);
        }
        // The resource name is taken from the same Resources that own rootView, so the message
        // shows the entry name of the failing id, not its int value.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
