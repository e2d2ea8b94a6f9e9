/*
 * Wrap-content menu of room actions that forwards each tap to an OptionListener as a fixed index:
 * the play item sends 0, report 1, follow 2, exit 3 and share 4. Which items appear depends on
 * ownerPos and on later setFirstVisible calls.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import app.ui.binding.PopMoreBinding;

public class OptionsPopup extends PopupWindow {

    public PopMoreBinding binding;
    public OptionListener listener;

    public OptionsPopup(Context context, int ownerPos) {
        this.binding = PopMoreBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        setOutsideTouchable(true);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // With ownerPos 1 the play and follow items and their divider lines are removed; report
        // and exit stay.
        if (ownerPos == 1) {
            binding.popMorePlayTv.setVisibility(View.GONE);
            binding.popMoreLine1.setVisibility(View.GONE);
            binding.popMoreFollowTv.setVisibility(View.GONE);
            binding.popMoreLine3.setVisibility(View.GONE);
        }
        // 试听
        binding.popMorePlayTv.setOnClickListener(v -> notifyListener(0));

        // 分享
        binding.popMoreShare.setVisibility(View.GONE);
        // The share item is hidden above, so index 4 is sent only if something shows it again.
        binding.popMoreShare.setOnClickListener(v -> notifyListener(4));

        // 举报
        binding.popMoreReportTv.setOnClickListener(v -> notifyListener(1));

        // 关注
        binding.popMoreFollowTv.setOnClickListener(v -> notifyListener(2));

        // 离开
        binding.popMoreExitTv.setOnClickListener(v -> notifyListener(3));
    }

    /**
     * Taps before setListener, or after setting a null listener, are dropped.
     */
    public final void notifyListener(int pos) {
        if (listener != null) {
            listener.onClick(pos);
        }
    }

    /**
     * Shows or hides only the follow item, not its divider, and can show it again after the
     * ownerPos rule hid it.
     */
    public void setFirstVisible(boolean following) {
        binding.popMoreFollowTv.setVisibility(following ? View.VISIBLE : View.GONE);
    }

    public void setListener(OptionListener listener) {
        this.listener = listener;
    }

    public interface OptionListener {
        /**
         * 点击选项
         * @param position 选中项索引
         */
        void onClick(int position);
    }

}
