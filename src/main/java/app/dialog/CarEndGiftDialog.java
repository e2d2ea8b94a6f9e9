/*
 * Shows the end-of-ride gift choice for one room: a support gift, a forgive gift, a close item and
 * a one-row grid of user avatars. Tapping either gift posts a CarEndGiftLiveData with a code and
 * the voice users; closing clears the room's stored award and dismisses without posting anything.
 * response and avatars come in through the constructor; a copy the framework re-creates with nulls
 * closes itself in onCreate. onCreateView returns no view for such a copy, so onViewCreated, which
 * reads response and avatars, does not run.
 */
package app.dialog;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import app.room.RoomState;
import app.ui.adapter.CarEndGiftUserAdapter;
import app.ui.binding.DialogCarEndGiftBinding;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import com.bumptech.glide.Glide;
import com.garsalor.data.model.CarEndGiftLiveData;
import com.garsalor.data.model.CarEndGiftModel;
import com.garsalor.data.model.UserAvatar;
import com.garsalor.http.socket.response.SocketCarEndGiftsResponse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CarEndGiftDialog extends DialogFragment {
    /**
     * Null marks a framework-made copy; onCreate and onCreateView both test it.
     */
    public final SocketCarEndGiftsResponse response;
    /**
     * The full list is shown in the grid; filterVoiceAvatars derives the subset sent with a
     * result.
     */
    public final List<UserAvatar> avatars;
    public DialogCarEndGiftBinding binding;
    public CarEndGiftUserAdapter adapter;
    /**
     * Created per showing by showForResult; it carries code 100 for support and 200 for forgive.
     */
    public MutableLiveData<CarEndGiftLiveData> resultLiveData;

    /**
     * The framework re-creates a showing dialog through this constructor (rotation, process
     * restore). Such a copy has no gifts and no one waiting for its result: the room screen that
     * showed it is gone, and RoomState no longer holds the award. So it closes at once.
     */
    public CarEndGiftDialog() {
        this(null, null);
    }

    public CarEndGiftDialog(SocketCarEndGiftsResponse response, List<UserAvatar> avatars) {

        this.response = response;
        this.avatars = avatars;
    }

    public final List<UserAvatar> filterVoiceAvatars() {
        // Filters a copy so the list the adapter displays keeps every user; removing through the
        // iterator avoids ConcurrentModificationException. Example: [A voice, B not, C voice]
        // gives [A, C]; an empty list gives an empty list.
        List<UserAvatar> users = new ArrayList<>(avatars);
        Iterator<UserAvatar> iterator = users.iterator();
        while (iterator.hasNext()) {
            if (!iterator.next().isVoice) {
                iterator.remove();
            }
        }
        return users;
    }

    public MutableLiveData<CarEndGiftLiveData> showForResult(FragmentManager manager) {
        resultLiveData = new MutableLiveData<>();
        // Cancelable is left on, so the back key can still close it; onStart only blocks outside
        // taps.
        show(manager, "carEnd");
        return resultLiveData;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (response == null) {
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (response == null) {
            return null;
        }
        binding = DialogCarEndGiftBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        // super.onStart shows the dialog first, so its window exists before its attributes are
        // changed.
        super.onStart();
        getDialog().setCanceledOnTouchOutside(false);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;

        getDialog().getWindow().setAttributes(lp);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.title.setText(response.title);
        binding.subTitle.setText(response.subtitle);

        List<CarEndGiftModel> giftModels = response.gifts;
        // The first gift fills the support item and the second the forgive item; any further gifts
        // are ignored. With fewer than two, both items keep their layout defaults, but their tap
        // listeners are still attached below.
        if (giftModels != null && giftModels.size() >= 2) {
            CarEndGiftModel support = response.gifts.get(0);
            CarEndGiftModel forgive = response.gifts.get(1);
            //support
            binding.supportItem.giftNumberText.setText("x" + support.getNum());
            // TextUtils.isEmpty is true for null as well as "", so a missing badge hides the
            // label.
            if (TextUtils.isEmpty(support.getBadgeDot())) {
                binding.supportItem.badgeText.setVisibility(View.GONE);
            } else {
                binding.supportItem.badgeText.setText(support.getBadgeDot());
            }
            Glide.with(getContext()).load(support.getIcon()).transform(new CircleCrop()).into(binding.supportItem.giftImage);
            //forgive
            if (TextUtils.isEmpty(forgive.getBadgeDot())) {
                binding.forgiveItem.badgeText.setVisibility(View.GONE);
            } else {
                binding.forgiveItem.badgeText.setText(forgive.getBadgeDot());
            }
            binding.forgiveItem.giftNumberText.setText("x" + forgive.getNum());
            Glide.with(getContext()).load(forgive.getIcon()).transform(new CircleCrop()).into(binding.forgiveItem.giftImage);
        }
        //关闭礼物
        binding.closedItem.badText.setVisibility(View.GONE);
        binding.closedItem.giftImage.setVisibility(View.GONE);
        binding.closedItem.giftBgImage.setVisibility(View.GONE);
        binding.closedItem.giftRootView.setVisibility(View.VISIBLE);
        binding.closedItem.giftRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is posted, so observers get no value for a close; they only see the
                // dialog go.
                RoomState.getInstance().setUserAvatars(null);
                RoomState.getInstance().setCarEndGifts(null);
                dismiss();
            }
        });
        binding.supportItem.giftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open after posting, and nothing throttles taps here, so each
                // tap posts a new value.
                CarEndGiftLiveData liveData = new CarEndGiftLiveData(100, filterVoiceAvatars());
                resultLiveData.postValue(liveData);
            }
        });

        binding.forgiveItem.giftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CarEndGiftLiveData liveData = new CarEndGiftLiveData(200, filterVoiceAvatars());
                resultLiveData.postValue(liveData);
            }
        });

        adapter = new CarEndGiftUserAdapter(avatars);
        // One column per avatar puts every user in a single row, e.g. 4 avatars give 4 columns.
        // For an empty list it uses 1, because GridLayoutManager rejects a span count below 1.
        int spanCount = avatars.size() == 0 ? 1 : avatars.size();
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount);
        binding.userList.setHasFixedSize(true);
        binding.userList.setLayoutManager(layoutManager);
        binding.userList.setAdapter(adapter);
    }
}
