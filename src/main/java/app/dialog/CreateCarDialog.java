/*
 * A full-screen form for creating a car: up to three tag sections picked from the given tag groups
 * plus a required demand text. Each section's LiveData writes the chosen TagColor into the current
 * Car through setCarField, routed by the group's key. OK checks the demand, stores it in the Car,
 * posts the Car to the LiveData returned by showForResult and dismisses; Back dismisses without
 * posting. A copy re-created with no tag groups dismisses itself in onCreate and creates no view.
 */
package app.dialog;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.binding.DialogCreateCarBinding;
import app.util.log.Logger;

import com.chaofanhy.garsalor.R;
import com.garsalor.data.model.Car;
import com.garsalor.data.model.GameTags;
import com.garsalor.data.model.TagColor;

import java.util.List;

public class CreateCarDialog extends DialogFragment {

    public DialogCreateCarBinding binding;
    /**
     * The initializer keeps this non-null, but only the instance returned by showForResult has an
     * observer, and showForResult replaces it per showing.
     */
    public MutableLiveData<Car> resultLiveData = new MutableLiveData<>();
    /**
     * Read by position: index 0 fills the area section, 1 the level section, 2 the tag section;
     * null marks a framework-made copy.
     */
    public final List<GameTags> tagGroups;

    /**
     * One Car per showing of the form: it is made anew with the views, takes this form's picks
     * and demand, and is what OK hands on.
     */
    public Car car;

    /**
     * The framework re-creates a showing dialog through this constructor (rotation, process
     * restore). Such a copy has no tag groups and no one waiting for its car, so it closes at
     * once.
     */
    public CreateCarDialog() {
        this(null);
    }

    public CreateCarDialog(List<GameTags> tagGroups) {
        // Style 0 is STYLE_NORMAL with a full-screen theme; setStyle must run before the dialog is
        // created, which the constructor guarantees.
        setStyle(0, R.style.dialogFullScreen);
        this.tagGroups = tagGroups;
    }

    public MutableLiveData<Car> showForResult(FragmentManager fragmentManager) {
        resultLiveData = new MutableLiveData<>();
        show(fragmentManager, "create");
        return resultLiveData;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (tagGroups == null) {
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (tagGroups == null) {
            return null;
        }
        // The container is not used; the dialog window attaches the root.
        binding = DialogCreateCarBinding.inflate(LayoutInflater.from(getContext()));
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new Car per view creation drops picks from any earlier view; the demand field starts
        // empty too.
        car = new Car();
        binding.dialogCreateDemandEt.setText("");

        binding.dialogCreateBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        binding.dialogCreateOkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The demand is written before posting so the observer receives a complete Car.
                if (isDemandValid()) {
                    car.demand = binding.dialogCreateDemandEt.getText().toString();
                    resultLiveData.postValue(car);
                    dismiss();
                }
            }
        });


        GameTags areaGameTags = null;
        GameTags levelGameTags = null;
        GameTags tagGameTags = null;

        // Entries past index 2 are ignored; with fewer groups the later ones stay null, e.g. two
        // groups leave the tag section hidden.
        for (int i = 0; i < tagGroups.size(); i++) {
            if (i == 0) {
                areaGameTags = tagGroups.get(i);
            } else if (i == 1) {
                levelGameTags = tagGroups.get(i);
            } else if (i == 2) {
                tagGameTags = tagGroups.get(i);
            }
        }

        //初始化 地区/段位/标签
        if (areaGameTags != null && areaGameTags.content.size() > 0) {
            binding.dialogCreateCarTypeTv.setText(areaGameTags.name);
            binding.dialogCreateAreaRv.setTags(areaGameTags.content, 3);
            // The key, not the position, decides the Car field: a first group with key "level_id"
            // fills car.level.
            String keyName = areaGameTags.key;
            // Tied to the view lifecycle, so the observer is removed when the view is destroyed.
            binding.dialogCreateAreaRv.getLiveData().observe(getViewLifecycleOwner(), new Observer<TagColor>() {
                @Override
                public void onChanged(TagColor tagColor) {
                    setCarField(keyName, tagColor);
                    Logger.debug("CreateCarDialog", "dialogCreateAreaRv = " + car.toString());
                }
            });
        } else {
            binding.dialogCreateCarTypeTv.setVisibility(View.GONE);
            binding.dialogCreateAreaRv.setVisibility(View.GONE);
        }

        if (levelGameTags != null && levelGameTags.content.size() > 0) {
            binding.dialogCreateCarLevelTv.setText(levelGameTags.name);
            binding.dialogCreateLevelRv.setTags(levelGameTags.content, 3);
            String keyName = levelGameTags.key;
            binding.dialogCreateLevelRv.getLiveData().observe(getViewLifecycleOwner(), new Observer<TagColor>() {
                @Override
                public void onChanged(TagColor tagColor) {
                    setCarField(keyName, tagColor);
                    Logger.debug("CreateCarDialog", "dialogCreateLevelRv = " + car.toString());
                }
            });
        } else {
            binding.dialogCreateCarLevelTv.setVisibility(View.GONE);
            binding.dialogCreateLevelRv.setVisibility(View.GONE);
        }

        if (tagGameTags != null && tagGameTags.content.size() > 0) {
            binding.dialogCreateTagTv.setText(tagGameTags.name);
            binding.dialogCreateTagRv.setTags(tagGameTags.content, 3);
            String keyName = tagGameTags.key;
            binding.dialogCreateTagRv.getLiveData().observe(getViewLifecycleOwner(), new Observer<TagColor>() {
                @Override
                public void onChanged(TagColor tagColor) {
                    setCarField(keyName, tagColor);
                    Logger.debug("CreateCarDialog", "dialogCreateTagRv = " + car.toString());
                }
            });

        } else {
            binding.dialogCreateTagTv.setVisibility(View.GONE);
            binding.dialogCreateTagRv.setVisibility(View.GONE);

        }

    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();

        WindowManager.LayoutParams lp = window.getAttributes();
        // Fills the screen and anchors at the bottom, matching the full-screen style set in the
        // constructor.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;

        getDialog().getWindow().setAttributes(lp);
    }

    public final boolean isDemandValid() {
        boolean valid = true;

        // Only empty text fails; whitespace such as "  " has length 2 and passes.
        if (TextUtils.isEmpty(binding.dialogCreateDemandEt.getText().toString())) {
            Toast.makeText(getContext(), getResources().getString(R.string.please_input_car_demand), Toast.LENGTH_LONG).show();
            valid = false;
        }

        return valid;
    }

    public final void setCarField(String keyName, TagColor tagColor) {
        // Any other key leaves the Car unchanged; a null key would throw NullPointerException in a
        // switch on a String.
        switch (keyName) {
            case "area_id": {
                car.area = tagColor;
                break;
            }
            case "level_id": {
                car.level = tagColor;
                break;
            }
            case "tag_id": {
                car.tag = tagColor;
                break;
            }
            default: {
                break;
            }
        }


    }
}
