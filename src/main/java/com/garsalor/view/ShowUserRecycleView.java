/*
 * Shows a fixed grid of seats, one UserAvatar each in a BaseQuickAdapter's data list, where uid ==
 * -1 marks an empty seat. Seats are filled or cleared with adapter.setData at an index, so the
 * list size never changes here. setAdapter must receive a BaseQuickAdapter before any other method
 * is called. Placement helpers return an index or a negative error code, and clicks reach an
 * AvatarActionListener.
 */
package com.garsalor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garsalor.data.model.UserAvatar;

import java.util.List;

public class ShowUserRecycleView extends RecyclerView {
    /**
     * This field is set only by setAdapter and is null until then; every seat method reads it.
     */
    public com.chad.library.adapter.base.BaseQuickAdapter adapter;
    /**
     * The flag is read at click time, so calling setSeatCount after setOnAvatarClickListener still
     * changes how clicks are handled.
     */
    public boolean reserveFirstSlot;//是否在第一个位置预留头像的位置

    public ShowUserRecycleView(Context context) {
        super(context);
    }

    public ShowUserRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShowUserRecycleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A cleared seat gets a default-constructed UserAvatar; the emptiness checks in this class
     * test uid == -1.
     */
    private UserAvatar getEmptyAvatar() {
        return new UserAvatar();
    }

    /**
     * 移除一个对应某个用户的麦位
     */
    public void removeAvatar(int userId) {
        int index = indexOfUid(userId);

        if (index != -1) {
            adapter.setData(index, getEmptyAvatar());
        }
    }

    /**
     * The loop scans the whole list without stopping, so the last match wins: uids [5, -1, 5]
     * searched for 5 give 2, and no match gives -1.
     */
    public final int indexOfUid(int userId) {
        List<UserAvatar> dataList = adapter.getData();
        int index = -1;

        for (int i = 0; i < dataList.size(); i++) {
            UserAvatar avatar = dataList.get(i);

            if (avatar.uid == userId) {
                index = i;
            }
        }

        return index;
    }

    /**
     * Returns the first index from start (1 when seat 0 is reserved) whose uid is -1, else -1:
     * uids [-1, 7, -1] give 2 with reserve true and 0 with reserve false.
     */
    public final int findEmptyIndex(UserAvatar avatar, boolean reserveFirstSlot) {
        List<UserAvatar> dataList = adapter.getData();
        int index = -1;
        int sloitIndex = reserveFirstSlot ? 1 : 0;

        for (int i = sloitIndex; i < dataList.size(); i++) {
            avatar = dataList.get(i);

            if (avatar.uid == -1) {
                return i;
            }
        }

        return index;
    }

    /**
     * 计算将一个新头像插入adapter的位置
     *
     * @return 插入位置，或一个需要处理的错误码
     */
    public int computeInsertPosition(UserAvatar avatar, boolean reserveFirstSlot) {
        // The duplicate test runs only when a seat is free, so a full grid reports -4 even for an
        // avatar already shown. With reserve true and uids [-1, 3, -1], a new uid 9 gives 2, while
        // an avatar equal to the one at index 1 gives -2.
        int index = 0;

        if (hasEmptySlotFrom(reserveFirstSlot)) {
            if (containsAvatar(avatar)) {
                // 重复用户
                index = -2;
            } else {
                index = findEmptyIndex(avatar, reserveFirstSlot);
            }
        } else {
            // 没有空位了
            index = -4;
        }

        return index;
    }

    /**
     * Checks every seat, seat 0 included whatever reserveFirstSlot is; an empty list counts as all
     * empty.
     */
    public boolean isAllEmpty() {
        List<UserAvatar> dataList = adapter.getData();
        boolean isAllEmpty = true;

        for (int i = 0; i < dataList.size(); i++) {
            UserAvatar avatar = dataList.get(i);

            if (avatar.uid != -1) {
                return false;
            }
        }

        return isAllEmpty;
    }

    /**
     * Only -1 and a null avatar are filtered out; any other position must already be a valid index
     * into the adapter data.
     */
    public void setAvatarAt(UserAvatar avatar, int removePos) {
        if (removePos == -1 || avatar == null) {
            return;
        }

        adapter.setData(removePos, avatar);
    }

    public boolean hasEmptySlotFrom(boolean ignoreFirst) {
        List<UserAvatar> dataList = adapter.getData();
        int start = ignoreFirst ? 1 : 0;

        for (int i = start; i < dataList.size(); i++) {
            UserAvatar avatar = dataList.get(i);

            if (avatar.uid == -1) {
                return true;
            }
        }

        return false;
    }

    public boolean containsAvatar(UserAvatar avatar) {
        List<UserAvatar> dataList = adapter.getData();

        // Uses List.contains, so a match is decided by UserAvatar.equals.
        return dataList.contains(avatar);
    }

    public void setOnAvatarClickListener(int viewId, AvatarActionListener listener) {
        // Only clicks on viewId are handled, and the listener is asked for the new avatar and the
        // mode on each click, not at registration.
        adapter.addChildClickViewIds(viewId);
        adapter.setOnItemChildClickListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == viewId) {
                    UserAvatar newAvatar = listener.getAvatar();
                    boolean isRemoveMode = listener.isRemoveMode();
                    UserAvatar _avatar = (UserAvatar) ShowUserRecycleView.this.adapter.getData().get(position);

                    if (reserveFirstSlot) {
                        if (_avatar.uid == -1) {
                            // With seat 0 reserved, a click on empty seat 0 does no placement: it
                            // becomes onRemoveAt(0) in remove mode and error -3 otherwise.
                            if (position == 0) {
                                // 这个麦位是留给自己用的
                                if (isRemoveMode) {
                                    listener.onRemoveAt(0);
                                } else {
                                    listener.onAvatarError(newAvatar, -3);
                                }
                                // 直接终止
                                return;
                            }
                            // 计算这个新头像在这个view里面的实际位置
                            int insertPosition = computeInsertPosition(newAvatar, true);

                            // 有可用位置
                            if (insertPosition >= 0) {
                                // The index passed is the first free seat from 1, not necessarily
                                // the clicked one. Only -2 can reach the else branch, because the
                                // clicked seat is itself free.
                                listener.onRemoveAt(insertPosition);
                            } else {
                                listener.onAvatarError(_avatar, insertPosition);
                            }

                            return;
                        }
                    } else {
                        if (_avatar.uid == -1) {
                            // 计算这个新头像在这个view里面的实际位置
                            int insertPosition = computeInsertPosition(newAvatar, false);

                            // 有可用位置
                            if (insertPosition >= 0) {
                                // The same rule applies here counting from seat 0: the result is
                                // the first free seat, and only -2 can fail.
                                listener.onRemoveAt(insertPosition);
                            } else {
                                listener.onAvatarError(_avatar, insertPosition);
                            }
                            return;
                        }
                    }

                    // This is reached for a click on an occupied seat in either mode; isRemoveMode
                    // matters only for reserved seat 0.
                    listener.onAvatarError(_avatar, -1);
                }
            }
        });

    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);

        this.adapter = (com.chad.library.adapter.base.BaseQuickAdapter) adapter;
    }

    /**
     * 参数提供，用于内部逻辑判断
     *
     * @param reserveFirstSlot 第一个插槽是自己拿来用的吗?
     */
    public void setSeatCount(int spanCount, boolean reserveFirstSlot) {
        this.setHasFixedSize(true);

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount);

        this.reserveFirstSlot = reserveFirstSlot;
        setLayoutManager(layoutManager);
    }

    public void addAvatar(UserAvatar avatar) {
        // Writes into the seat chosen by computeInsertPosition; negative codes (-2 duplicate, -4
        // full) and null avatars are dropped with no callback.
        int insertPosition = computeInsertPosition(avatar, reserveFirstSlot);

        if (avatar != null && insertPosition >= 0) {
            adapter.setData(insertPosition, avatar);
        }
    }

    /**
     * Error codes passed to onAvatarError are: -1 occupied seat clicked, -2 avatar already seated,
     * -3 reserved seat 0 clicked outside remove mode, -4 no free seat.
     */
    public static interface AvatarActionListener {
        void onRemoveAt(int itemIndex);

        void onAvatarError(UserAvatar modelInAdapter, int error);

        UserAvatar getAvatar();

        boolean isRemoveMode();
    }
}
