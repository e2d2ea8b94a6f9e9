/*
 * Holds typed references to the views of the activity_room layout so callers can reach them
 * without repeated lookups. inflate builds the view tree from that layout and hands it to bind.
 * bind looks up each required id in a fixed order, binds the nested include layouts through their
 * own binding classes, and passes everything to the constructor. The first id that is not found
 * aborts binding with a NullPointerException naming it. getRoot returns the outermost
 * ConstraintLayout, the view a caller attaches or shows.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.chaofanhy.garsalor.R;
import com.garsalor.view.MarqueeTextView;
import com.garsalor.view.ShowUserRecycleView;

/**
 * The references never change after construction: every field is public and final and is assigned
 * once in the constructor. To follow a new view tree, call bind or inflate again rather than
 * reusing an old instance.
 */
public final class RoomBinding {
    /**
     * The view passed to bind, cast to ConstraintLayout. bind searches this view and its
     * descendants for every other id, and getRoot returns it.
     */
    public final ConstraintLayout rootLayout;
    /**
     * Child binding made by CarChairBinding.bind from the subtree found under include_car_chair.
     * Views inside that include are reached through this object.
     */
    public final CarChairBinding includeCarChair;
    /**
     * Child binding made by RecreationChairBinding.bind from the subtree found under
     * include_recreation_chair.
     */
    public final RecreationChairBinding includeRecreationChair;
    /**
     * LinearLayout found under ll_gift_parent.
     */
    public final LinearLayout llGiftParent;
    /**
     * ConstraintLayout found under new_message.
     */
    public final ConstraintLayout newMessage;
    /**
     * Bound from room_back_btn. The field name differs from the id, so search for the id when
     * tracing this view back to the layout.
     */
    public final ImageButton roomBackButton;
    /**
     * ImageView found under room_bg_img.
     */
    public final ImageView roomBgImg;
    /**
     * Bound from room_bg_img1, the second background ImageView next to roomBgImg.
     */
    public final ImageView roomBgImage1;
    /**
     * Bound from room_car_list_btn. It sits with roomCarListCloseBtn, roomCarListLayout and
     * roomCarListRv, which all come from the room_car_list_ ids.
     */
    public final ImageButton roomCarListBtn;
    public final ImageButton roomCarListCloseBtn;
    /**
     * A RelativeLayout, not a ConstraintLayout, so children added at runtime need
     * RelativeLayout.LayoutParams.
     */
    public final RelativeLayout roomCarListLayout;
    /**
     * Plain RecyclerView from room_car_list_rv.
     */
    public final RecyclerView roomCarListRv;
    /**
     * A ShowUserRecycleView found under room_chair_rv. bind relies on the type inferred by
     * findViewById, so a different view class at this id fails with ClassCastException instead of
     * the missing-view error.
     */
    public final ShowUserRecycleView roomChairRv;
    /**
     * RecyclerView from room_chat_list.
     */
    public final RecyclerView roomChatList;
    /**
     * Bound from room_create_btn.
     */
    public final ImageButton roomCreateButton;
    /**
     * TextView from room_first_car_area_tv, placed next to roomFirstCarRv.
     */
    public final TextView roomFirstCarAreaTv;
    /**
     * Second ShowUserRecycleView, from room_first_car_rv. It is typed the same as roomChairRv, so
     * the two are easy to swap by mistake in constructor calls.
     */
    public final ShowUserRecycleView roomFirstCarRv;
    /**
     * A Button rather than an ImageButton, unlike most of the room's controls. roomMoreBtn is also
     * a Button.
     */
    public final Button roomFollowBtn;
    /**
     * Bound from room_gift_btn.
     */
    public final ImageButton roomGiftButton;
    /**
     * TextView from room_id_text.
     */
    public final TextView roomIdText;
    /**
     * Bound from room_im_btn and typed TextView, not ImageButton, despite its name. Any click
     * handling uses TextView APIs.
     */
    public final TextView roomChatButton;
    /**
     * ImageButton from room_more2_btn. It is separate from roomMoreBtn, which is a Button bound
     * from room_more_btn.
     */
    public final ImageButton roomMore2Btn;
    public final Button roomMoreBtn;
    /**
     * Bound from room_msg_btn.
     */
    public final ImageButton roomMessageButton;
    /**
     * Bound from room_mute_btn.
     */
    public final ImageButton roomMuteButton;
    /**
     * MarqueeTextView from room_name_text. Code that needs its own methods can use the field
     * directly without a cast.
     */
    public final MarqueeTextView roomNameText;
    /**
     * Bound from room_open_mik_btn.
     */
    public final ImageButton roomOpenMikButton;
    /**
     * Bound from room_ping_tv.
     */
    public final TextView roomPingText;
    /**
     * Child binding made by RoomRankBinding.bind from the subtree under room_rank_layout.
     */
    public final RoomRankBinding roomRankLayout;
    /**
     * Bound from room_start_car_btn.
     */
    public final ImageButton roomStartCarButton;
    /**
     * An androidx appcompat Toolbar, not android.widget.Toolbar, so it fits APIs that take the
     * appcompat class.
     */
    public final Toolbar roomToolbar;
    /**
     * ImageButton from room_up_mik_btn.
     */
    public final ImageButton roomUpMikBtn;
    /**
     * Child binding made by ChatInputBinding.bind from the subtree under tuan_input.
     */
    public final ChatInputBinding tuanInput;
    /**
     * TextView from unread_text.
     */
    public final TextView unreadText;
    /**
     * hallInfoLayout, hallToolsLayout, hallActionView and carLayout are typed only as View.
     * Callers that need container or layout-specific methods must cast them, and bind accepts any
     * view class at those ids.
     */
    public final View hallInfoLayout;
    public final View hallToolsLayout;
    public final View hallActionView;
    public final View carLayout;
    /**
     * Bound from game_mode_btn, the last id bind checks.
     */
    public final ImageButton gameModeButton;

    /**
     * Arguments arrive in the same order in which bind looks the views up, with rootLayout first
     * and passed again as roomLayout. Several are stored under longer field names, such as
     * roomBackBtn as roomBackButton and roomPingTv as roomPingText. No argument is checked for
     * null, so non-null fields depend on going through bind.
     */
    public RoomBinding(ConstraintLayout rootLayout, TextView commitOtherNumber, EditText editOtherNumber, CarChairBinding includeCarChair, RecreationChairBinding includeRecreationChair, LinearLayout linearOtherNumber, LinearLayout llGiftParent, ImageView moreArrow, ConstraintLayout newMessage, TextView newMessageText, ImageButton roomBackBtn, ImageView roomBgImg, ImageView roomBgImg1, View roomBottomBg, ImageButton roomCarListBtn, ImageButton roomCarListCloseBtn, RelativeLayout roomCarListLayout, RecyclerView roomCarListRv, ShowUserRecycleView roomChairRv, RecyclerView roomChatList, ImageButton roomCreateBtn, TextView roomFirstCarAreaTv, ShowUserRecycleView roomFirstCarRv, Button roomFollowBtn, ImageButton roomGiftBtn, TextView roomIdText, TextView roomImBtn, ConstraintLayout roomLayout, ImageButton roomMore2Btn, Button roomMoreBtn, ImageButton roomMsgBtn, ImageButton roomMuteBtn, MarqueeTextView roomNameText, ImageButton roomOpenMikBtn, TextView roomPingTv, RoomRankBinding roomRankLayout, ImageButton roomStartCarBtn, Toolbar roomToolbar, ImageButton roomUpMikBtn, ChatInputBinding tuanInput, TextView unreadText, View hallInfoLayout, View hallToolsLayout, View hallActionView, View carLayout, ImageButton gameModeButton) {
        this.rootLayout = rootLayout;
        this.includeCarChair = includeCarChair;
        this.includeRecreationChair = includeRecreationChair;
        this.llGiftParent = llGiftParent;
        this.newMessage = newMessage;
        this.roomBackButton = roomBackBtn;
        this.roomBgImg = roomBgImg;
        this.roomBgImage1 = roomBgImg1;
        this.roomCarListBtn = roomCarListBtn;
        this.roomCarListCloseBtn = roomCarListCloseBtn;
        this.roomCarListLayout = roomCarListLayout;
        this.roomCarListRv = roomCarListRv;
        this.roomChairRv = roomChairRv;
        this.roomChatList = roomChatList;
        this.roomCreateButton = roomCreateBtn;
        this.roomFirstCarAreaTv = roomFirstCarAreaTv;
        this.roomFirstCarRv = roomFirstCarRv;
        this.roomFollowBtn = roomFollowBtn;
        this.roomGiftButton = roomGiftBtn;
        this.roomIdText = roomIdText;
        // roomImBtn is stored as roomChatButton. Many neighbouring parameters share a type such as
        // TextView or ImageButton, so swapping two arguments still compiles and silently binds the
        // wrong view.
        this.roomChatButton = roomImBtn;
        this.roomMore2Btn = roomMore2Btn;
        this.roomMoreBtn = roomMoreBtn;
        this.roomMessageButton = roomMsgBtn;
        this.roomMuteButton = roomMuteBtn;
        this.roomNameText = roomNameText;
        this.roomOpenMikButton = roomOpenMikBtn;
        this.roomPingText = roomPingTv;
        this.roomRankLayout = roomRankLayout;
        this.roomStartCarButton = roomStartCarBtn;
        this.roomToolbar = roomToolbar;
        this.roomUpMikBtn = roomUpMikBtn;
        this.tuanInput = tuanInput;
        this.unreadText = unreadText;
        this.hallInfoLayout = hallInfoLayout;
        this.hallToolsLayout = hallToolsLayout;
        this.hallActionView = hallActionView;
        this.carLayout = carLayout;
        this.gameModeButton = gameModeButton;
    }

    /**
     * Returns a fully populated binding only if every required id is found under view, checked one
     * at a time in a fixed order. Each step writes the id it is about to search into id before the
     * lookup. If that lookup returns null, the nested ifs fall through to the error code with id
     * naming exactly that view. Lookups after the first miss never run.
     */
    public static RoomBinding bind(View view) {
        // id starts at the first id checked, so a failure of the very first lookup is reported as
        // commit_other_number.
        int id = R.id.commit_other_number;
        // findViewById searches the view itself and all its descendants and returns the first
        // match. If the layout repeats an id, only one of those views is bound.
        TextView textView = view.findViewById(R.id.commit_other_number);
        if (textView != null) {
            id = R.id.edit_other_number;
            EditText editText = view.findViewById(R.id.edit_other_number);
            if (editText != null) {
                id = R.id.include_car_chair;
                View carChairView = view.findViewById(R.id.include_car_chair);
                if (carChairView != null) {
                    // The include is bound by CarChairBinding.bind before any later id is looked
                    // up. A failure inside that call surfaces before the remaining checks.
                    CarChairBinding carChairBinding = CarChairBinding.bind(carChairView);
                    id = R.id.include_recreation_chair;
                    View recreationChairView = view.findViewById(R.id.include_recreation_chair);
                    if (recreationChairView != null) {
                        RecreationChairBinding recreationChairBinding = RecreationChairBinding.bind(recreationChairView);
                        id = R.id.linear_other_number;
                        LinearLayout linearLayout = view.findViewById(R.id.linear_other_number);
                        if (linearLayout != null) {
                            id = R.id.ll_gift_parent;
                            LinearLayout linearLayout2 = view.findViewById(R.id.ll_gift_parent);
                            if (linearLayout2 != null) {
                                id = R.id.more_arrow;
                                // more_arrow is required like every other id here: if the layout
                                // drops it, bind throws.
                                ImageView imageView = view.findViewById(R.id.more_arrow);
                                if (imageView != null) {
                                    id = R.id.new_message;
                                    ConstraintLayout constraintLayout = view.findViewById(R.id.new_message);
                                    if (constraintLayout != null) {
                                        id = R.id.new_message_text;
                                        TextView textView2 = view.findViewById(R.id.new_message_text);
                                        if (textView2 != null) {
                                            id = R.id.room_back_btn;
                                            ImageButton imageButton = view.findViewById(R.id.room_back_btn);
                                            if (imageButton != null) {
                                                id = R.id.room_bg_img;
                                                ImageView imageView2 = view.findViewById(R.id.room_bg_img);
                                                if (imageView2 != null) {
                                                    id = R.id.room_bg_img1;
                                                    ImageView imageView3 = view.findViewById(R.id.room_bg_img1);
                                                    if (imageView3 != null) {
                                                        id = R.id.room_bottom_bg;
                                                        // Looked up as a plain View, so any view class at
                                                        // room_bottom_bg satisfies the check.
                                                        View bottomBgView = view.findViewById(R.id.room_bottom_bg);
                                                        if (bottomBgView != null) {
                                                            id = R.id.room_car_list_btn;
                                                            ImageButton imageButton2 = view.findViewById(R.id.room_car_list_btn);
                                                            if (imageButton2 != null) {
                                                                id = R.id.room_car_list_close_btn;
                                                                ImageButton imageButton3 = view.findViewById(R.id.room_car_list_close_btn);
                                                                if (imageButton3 != null) {
                                                                    id = R.id.room_car_list_layout;
                                                                    RelativeLayout relativeLayout = view.findViewById(R.id.room_car_list_layout);
                                                                    if (relativeLayout != null) {
                                                                        id = R.id.room_car_list_rv;
                                                                        RecyclerView recyclerView = view.findViewById(R.id.room_car_list_rv);
                                                                        if (recyclerView != null) {
                                                                            id = R.id.room_chair_rv;
                                                                            ShowUserRecycleView showUserRecycleView = view.findViewById(R.id.room_chair_rv);
                                                                            if (showUserRecycleView != null) {
                                                                                id = R.id.room_chat_list;
                                                                                RecyclerView recyclerView2 = view.findViewById(R.id.room_chat_list);
                                                                                if (recyclerView2 != null) {
                                                                                    id = R.id.room_create_btn;
                                                                                    ImageButton imageButton4 = view.findViewById(R.id.room_create_btn);
                                                                                    if (imageButton4 != null) {
                                                                                        id = R.id.room_first_car_area_tv;
                                                                                        TextView textView3 = view.findViewById(R.id.room_first_car_area_tv);
                                                                                        if (textView3 != null) {
                                                                                            id = R.id.room_first_car_rv;
                                                                                            ShowUserRecycleView showUserRecycleView2 = view.findViewById(R.id.room_first_car_rv);
                                                                                            if (showUserRecycleView2 != null) {
                                                                                                id = R.id.room_follow_btn;
                                                                                                Button button = view.findViewById(R.id.room_follow_btn);
                                                                                                if (button != null) {
                                                                                                    id = R.id.room_gift_btn;
                                                                                                    ImageButton imageButton5 = view.findViewById(R.id.room_gift_btn);
                                                                                                    if (imageButton5 != null) {
                                                                                                        id = R.id.room_id_text;
                                                                                                        TextView textView4 = view.findViewById(R.id.room_id_text);
                                                                                                        if (textView4 != null) {
                                                                                                            id = R.id.room_im_btn;
                                                                                                            TextView textView5 = view.findViewById(R.id.room_im_btn);
                                                                                                            if (textView5 != null) {
                                                                                                                // The root is cast only here, after room_im_btn has
                                                                                                                // been found. A root that is not a ConstraintLayout
                                                                                                                // throws ClassCastException rather than the
                                                                                                                // missing-view error, and only once all earlier
                                                                                                                // lookups have succeeded.
                                                                                                                ConstraintLayout rootLayout = (ConstraintLayout) view;
                                                                                                                id = R.id.room_more2_btn;
                                                                                                                ImageButton imageButton6 = view.findViewById(R.id.room_more2_btn);
                                                                                                                if (imageButton6 != null) {
                                                                                                                    id = R.id.room_more_btn;
                                                                                                                    Button button2 = view.findViewById(R.id.room_more_btn);
                                                                                                                    if (button2 != null) {
                                                                                                                        id = R.id.room_msg_btn;
                                                                                                                        ImageButton imageButton7 = view.findViewById(R.id.room_msg_btn);
                                                                                                                        if (imageButton7 != null) {
                                                                                                                            id = R.id.room_mute_btn;
                                                                                                                            ImageButton imageButton8 = view.findViewById(R.id.room_mute_btn);
                                                                                                                            if (imageButton8 != null) {
                                                                                                                                id = R.id.room_name_text;
                                                                                                                                MarqueeTextView marqueeTextView = view.findViewById(R.id.room_name_text);
                                                                                                                                if (marqueeTextView != null) {
                                                                                                                                    id = R.id.room_open_mik_btn;
                                                                                                                                    ImageButton imageButton9 = view.findViewById(R.id.room_open_mik_btn);
                                                                                                                                    if (imageButton9 != null) {
                                                                                                                                        id = R.id.room_ping_tv;
                                                                                                                                        TextView textView6 = view.findViewById(R.id.room_ping_tv);
                                                                                                                                        if (textView6 != null) {
                                                                                                                                            id = R.id.room_rank_layout;
                                                                                                                                            View rankLayoutView = view.findViewById(R.id.room_rank_layout);
                                                                                                                                            if (rankLayoutView != null) {
                                                                                                                                                // The rank include is bound as soon as it is found,
                                                                                                                                                // before room_start_car_btn is checked.
                                                                                                                                                RoomRankBinding roomRankBinding = RoomRankBinding.bind(rankLayoutView);
                                                                                                                                                id = R.id.room_start_car_btn;
                                                                                                                                                ImageButton imageButton10 = view.findViewById(R.id.room_start_car_btn);
                                                                                                                                                if (imageButton10 != null) {
                                                                                                                                                    id = R.id.room_toolbar;
                                                                                                                                                    Toolbar toolbar = view.findViewById(R.id.room_toolbar);
                                                                                                                                                    if (toolbar != null) {
                                                                                                                                                        id = R.id.room_up_mik_btn;
                                                                                                                                                        ImageButton imageButton11 = view.findViewById(R.id.room_up_mik_btn);
                                                                                                                                                        if (imageButton11 != null) {
                                                                                                                                                            id = R.id.tuan_input;
                                                                                                                                                            View inputView = view.findViewById(R.id.tuan_input);
                                                                                                                                                            if (inputView != null) {
                                                                                                                                                                // The chat input include is bound before the unread
                                                                                                                                                                // text and hall views are checked.
                                                                                                                                                                ChatInputBinding chatInputBinding = ChatInputBinding.bind(inputView);
                                                                                                                                                                id = R.id.unread_text;
                                                                                                                                                                TextView textView7 = view.findViewById(R.id.unread_text);
                                                                                                                                                                if (textView7 != null) {
                                                                                                                                                                    id = R.id.hall_info_layout;
                                                                                                                                                                    // The hall views and carLayout are required too, but
                                                                                                                                                                    // only as plain Views.
                                                                                                                                                                    View hallInfoLayout = view.findViewById(R.id.hall_info_layout);
                                                                                                                                                                    if (hallInfoLayout != null) {
                                                                                                                                                                        id = R.id.hall_tools_layout;
                                                                                                                                                                        View hallToolsLayout = view.findViewById(R.id.hall_tools_layout);
                                                                                                                                                                        if (hallToolsLayout != null) {
                                                                                                                                                                            id = R.id.hall_action_view;
                                                                                                                                                                            View hallActionView = view.findViewById(R.id.hall_action_view);
                                                                                                                                                                            if (hallActionView != null) {
                                                                                                                                                                                id = R.id.car_layout;
                                                                                                                                                                                View carLayout = view.findViewById(R.id.car_layout);
                                                                                                                                                                                if (carLayout != null) {
                                                                                                                                                                                    id = R.id.game_mode_btn;
                                                                                                                                                                                    ImageButton imageButton12 = view.findViewById(R.id.game_mode_btn);
                                                                                                                                                                                    if (imageButton12 != null) {
                                                                                                                                                                                        // Every lookup succeeded. rootLayout is passed
                                                                                                                                                                                        // twice, in the first position and in the roomLayout
                                                                                                                                                                                        // position. The order must match the constructor
                                                                                                                                                                                        // exactly, because many neighbouring arguments share
                                                                                                                                                                                        // a type.
                                                                                                                                                                                        return new RoomBinding(rootLayout, textView, editText, carChairBinding, recreationChairBinding, linearLayout, linearLayout2, imageView, constraintLayout, textView2, imageButton, imageView2, imageView3, bottomBgView, imageButton2, imageButton3, relativeLayout, recyclerView, showUserRecycleView, recyclerView2, imageButton4, textView3, showUserRecycleView2, button, imageButton5, textView4, textView5, rootLayout, imageButton6, button2, imageButton7, imageButton8, marqueeTextView, imageButton9, textView6, roomRankBinding, imageButton10, toolbar, imageButton11, chatInputBinding, textView7, hallInfoLayout, hallToolsLayout, hallActionView, carLayout, imageButton12);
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
        // Reached only when a lookup returned null; id still holds that lookup's id.
        // getResourceName returns the full package:type/entry form. For example, a missing back
        // button produces a name ending in id/room_back_btn.
        String resourceName = view.getResources().getResourceName(id);
        // Throwing here makes a layout mismatch fail when binding, not later when a field turns
        // out to be null.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Inflates with no parent and without attaching. With no parent, the layout_ attributes on the
     * root have nothing to build layout params from, so they are dropped.
     */
    public static RoomBinding inflate(LayoutInflater layoutInflater) {
        return RoomBinding.inflate(layoutInflater, null, false);
    }

    /**
     * viewGroup only supplies layout params during inflation, and the view is added to it by hand
     * when attachToParent is true. Passing true with a null viewGroup throws NullPointerException
     * at addView. Binding runs after attaching, so a missing-view error leaves the view already
     * added to viewGroup.
     */
    public static RoomBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Passing false keeps inflate returning the layout root itself rather than viewGroup,
        // which bind needs in order to cast the root to ConstraintLayout.
        View view = layoutInflater.inflate(R.layout.activity_room, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return RoomBinding.bind(view);
    }

    /**
     * Returns the same ConstraintLayout that bind received.
     */
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }
}
