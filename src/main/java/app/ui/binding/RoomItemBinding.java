/*
 * Binds the item_room_list row layout. inflate creates the row under an optional parent and passes
 * it to bind. bind checks that eleven child ids exist, from img_mic through svga_voice, in a fixed
 * order, and only then wraps the root. The first missing id ends binding with a
 * NullPointerException naming it. Only the three-argument inflate exists, so callers always state
 * the parent and whether to attach.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chaofanhy.garsalor.R;

/**
 * Built by bind once all child lookups have succeeded, or directly through its public constructor.
 */
public final class RoomItemBinding {
    /**
     * The row's outermost view, returned by getRoot.
     */
    public final ConstraintLayout rootLayout;

    /**
     * The argument order follows bind's lookup order, with the root passed first and again in the
     * constraintLayout position.
     */
    public RoomItemBinding(ConstraintLayout rootLayout, ImageView imgMic, ImageView itemRoomFlow, TextView itemRoomHot, TextView itemRoomHotTypeText, ImageView itemRoomImgAvatar, ImageView itemRoomImgGameIcon, TextView itemRoomTag, TextView itemRoomTextChair, TextView itemRoomTextName, TextView itemRoomTextOnline, ConstraintLayout constraintLayout, ImageView svgaVoice) {
        this.rootLayout = rootLayout;
    }

    /**
     * Each step records the id it is about to search before the lookup, so the error path reports
     * the first missing view. For example, if item_room_tag is absent, the lookups after it never
     * run and the message ends in id/item_room_tag.
     */
    public static RoomItemBinding bind(View view) {
        int id = R.id.img_mic;
        ImageView imageView = view.findViewById(R.id.img_mic);
        if (imageView != null) {
            id = R.id.item_room_flow;
            ImageView imageView2 = view.findViewById(R.id.item_room_flow);
            if (imageView2 != null) {
                id = R.id.item_room_hot;
                TextView textView = view.findViewById(R.id.item_room_hot);
                if (textView != null) {
                    id = R.id.item_room_hot_type_text;
                    TextView textView2 = view.findViewById(R.id.item_room_hot_type_text);
                    if (textView2 != null) {
                        id = R.id.item_room_img_avatar;
                        ImageView imageView3 = view.findViewById(R.id.item_room_img_avatar);
                        if (imageView3 != null) {
                            id = R.id.item_room_img_game_icon;
                            ImageView imageView4 = view.findViewById(R.id.item_room_img_game_icon);
                            if (imageView4 != null) {
                                id = R.id.item_room_tag;
                                TextView textView3 = view.findViewById(R.id.item_room_tag);
                                if (textView3 != null) {
                                    id = R.id.item_room_text_chair;
                                    TextView textView4 = view.findViewById(R.id.item_room_text_chair);
                                    if (textView4 != null) {
                                        id = R.id.item_room_text_name;
                                        TextView textView5 = view.findViewById(R.id.item_room_text_name);
                                        if (textView5 != null) {
                                            id = R.id.item_room_text_online;
                                            TextView textView6 = view.findViewById(R.id.item_room_text_online);
                                            if (textView6 != null) {
                                                // The root is cast before svga_voice is looked up. A
                                                // root that is not a ConstraintLayout throws
                                                // ClassCastException here, even when only svga_voice
                                                // is missing.
                                                ConstraintLayout constraintLayout = (ConstraintLayout) view;
                                                id = R.id.svga_voice;
                                                ImageView imageView5 = view.findViewById(R.id.svga_voice);
                                                if (imageView5 != null) {
                                                    // Reached only when all eleven lookups returned
                                                    // views.
                                                    return new RoomItemBinding(constraintLayout, imageView, imageView2, textView, textView2, imageView3, imageView4, textView3, textView4, textView5, textView6, constraintLayout, imageView5);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id names the lookup that returned null, and getResourceName gives its package:type/entry
        // form.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * viewGroup supplies layout params during inflation; attaching happens afterwards by hand.
     * attachToParent true with a null viewGroup throws at addView, and bind runs after the add.
     */
    public static RoomItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // false makes inflate return the row root itself, which bind casts to ConstraintLayout.
        View view = layoutInflater.inflate(R.layout.item_room_list, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return RoomItemBinding.bind(view);
    }

    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }
}
