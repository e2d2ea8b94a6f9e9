/*
 * A bottom-anchored card showing one user's avatar, name, sex icon and asset logo. Its buttons
 * report the chosen action as integer codes through a LiveData. showUserInfo stores the user, the
 * mode and the isCar flag read by onCreateView and bindUserInfo, gives the caller a fresh LiveData
 * to observe, and sets pending. mode picks the kick buttons: 1 shows separate mic and room kicks,
 * 2 a single mic or car kick, 3 a single room kick. pending stays true until the dialog is
 * dismissed or cancelled.
 */
package app.dialog;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import app.ui.binding.UserInfoDialogBinding;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import com.bumptech.glide.Glide;
import com.chaofanhy.garsalor.R;
import com.garsalor.data.model.UserBaseInfo;

public class UserInfoDialog extends DialogFragment {
    public UserInfoDialogBinding binding;
    public UserBaseInfo userInfo;
    /**
     * Set by showUserInfo and cleared by dismiss or cancel; exposed through isPending.
     */
    public boolean pending;
    /**
     * Replaced on each showUserInfo call, so observers of an earlier call stop receiving codes.
     */
    public MutableLiveData<Integer> resultLiveData = new MutableLiveData<>();
    /**
     * Any value other than 1, 2 or 3 leaves the kick buttons at their layout visibility.
     */
    public int mode = 0;
    public boolean isCar = false;

    @Override
    public void onCancel(DialogInterface dialog) {
        pending = false;
        super.onCancel(dialog);
    }

    @Override
    public void dismiss() {
        pending = false;
        super.dismiss();
    }

    /**
     * Cancel listener installed in onViewCreated; clears pending when the dialog is cancelled.
     */
    private void onDialogCancelled(final DialogInterface dialogInterface) {
        pending = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = UserInfoDialogBinding.inflate(getLayoutInflater());
        if (mode == 1) {
            binding.kickMicButton.setVisibility(View.VISIBLE);
            binding.kickRoomButton.setVisibility(View.VISIBLE);
        } else if (mode == 2) {
            binding.bigKickButton.setVisibility(View.VISIBLE);
            if (isCar) {
                binding.bigKickButton.setText(R.string.kick_out_car);
            } else {
                binding.bigKickButton.setText(R.string.kick_out_mic);
            }
        } else if (mode == 3) {
            binding.bigKickButton.setVisibility(View.VISIBLE);
            binding.bigKickButton.setText(R.string.kick_out_room);
        }
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        getDialog().getWindow().setAttributes(layoutParams);
    }

    public boolean isPending() {
        return pending;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindUserInfo();

        binding.reportText.setOnClickListener((v) -> {
            // Codes: 20 report, 30 home, 40 message, 50 gift, 60 mic kick, 70 room kick. postValue
            // delivers on the main thread, and if several values are posted before delivery, only
            // the last one arrives.
            resultLiveData.postValue(20);
        });
        binding.homeText.setOnClickListener((v) -> {
            resultLiveData.postValue(30);
        });
        binding.messageText.setOnClickListener((v) -> {
            resultLiveData.postValue(40);
        });
        binding.giftText.setOnClickListener((v) -> {
            resultLiveData.postValue(50);
        });

        binding.kickMicButton.setOnClickListener((v) -> {
            resultLiveData.postValue(60);
        });

        binding.kickRoomButton.setOnClickListener((v) -> {
            resultLiveData.postValue(70);
        });

        binding.bigKickButton.setOnClickListener((v) -> {
            // The single kick button sends the same code as the matching separate button: 60 in
            // mode 2 (mic or car) and 70 in mode 3. In any other mode it posts nothing.
            if (mode == 2) {
                resultLiveData.postValue(60);
            } else if (mode == 3) {
                resultLiveData.postValue(70);
            }
        });

        getDialog().setOnCancelListener((dialog) -> onDialogCancelled(dialog));
    }

    public final void bindUserInfo() {
        if (userInfo != null) {
            // Nothing is loaded when userInfo is null, leaving the layout's own images and text.
            com.bumptech.glide.RequestBuilder<?> options = Glide.with(requireContext()).load(userInfo.avatar).transform(new CircleCrop());
            options.into(binding.avatarImage);
            binding.nameText.setText(userInfo.nickName);
            // Any sex value other than 1 gets the icon_nv drawable.
            int sexRes = userInfo.sex == 1 ? R.drawable.icon_nan : R.drawable.icon_nv;
            Glide.with(requireContext()).load(sexRes).into(binding.sexImage);
            Glide.with(requireContext()).load(userInfo.assetLogo).into(binding.vipImage);
        }
    }

    /**
     * show commits a transaction that runs later, so onCreateView sees the mode and isCar set
     * here. Example: mode 2 with isCar true shows only the big button, labelled kick_out_car, and
     * tapping it posts 60.
     */
    public MutableLiveData<Integer> showUserInfo(FragmentManager fragmentManager, UserBaseInfo userInfo, int mode, boolean isCar) {
        resultLiveData = new MutableLiveData<>();
        this.mode = mode;
        this.userInfo = userInfo;
        this.isCar = isCar;
        show(fragmentManager, "userInfo");
        pending = true;
        return resultLiveData;
    }
}
