/*
 * Bottom popup, full width and 140 dp high, with three buttons that each post their own code (100,
 * 101 or 102) to the result LiveData; callers observe the LiveData that showAt returns.
 */
package app.dialog;

import androidx.lifecycle.MutableLiveData;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import app.ui.binding.PopMore2Binding;
import app.util.DensityUtil;

public class ActionPopup extends PopupWindow {
    public PopMore2Binding binding;

    public final MutableLiveData<Integer> result = new MutableLiveData<>();

    public ActionPopup(Context context) {
        binding =  PopMore2Binding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        setOutsideTouchable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(DensityUtil.dpToPx(context, 140.0F));
        binding.playBtn.setOnClickListener(v-> postResult(100));
        binding.earBtn.setOnClickListener(v-> postResult(101));
        binding.roomAdminBtn.setOnClickListener(v-> postResult(102));
    }

    public final void postResult(int value) {
        if (result != null) {
            result.setValue(value);
        }
    }

    /**
     * The admin button is hidden after showing when rolePos is 1, and nothing here shows it again.
     * The same LiveData is returned on every call, so an observer attached after an earlier tap
     * receives that earlier code at once.
     */
    public MutableLiveData<Integer> showAt(View parent, int rolePos) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        if (rolePos == 1) {
            binding.roomAdminBtn.setVisibility(View.GONE);
        }
        return result;
    }
}
