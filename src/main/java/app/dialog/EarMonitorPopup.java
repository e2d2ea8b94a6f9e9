/*
 * Shows a full-width popup with an ear-monitor toggle and a volume seek bar. The toggle flips
 * monitoring and passes the new state to setMonitoringState. That method swaps the button image,
 * starts or stops AgoraManager's echo test and sets blockTouch, which the seek bar's touch
 * listener reads. Moving the bar sets the recording volume live, and releasing it stores the level
 * through MusicManager. show() loads the stored level into the bar and resets monitoring to off,
 * and dismissing the popup also turns it off.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import app.room.AgoraManager;
import app.room.MusicManager;
import app.ui.binding.PopEarMonitoringBinding;
import app.util.log.Logger;

import com.chaofanhy.garsalor.R;

public class EarMonitorPopup extends PopupWindow {

    public final PopEarMonitoringBinding binding;

    /**
     * setMonitoringState writes this flag again, so flipping it in the click handler and passing
     * it on leaves the same value.
     */
    public boolean monitoring = false;

    public EarMonitorPopup(Context context) {

        LayoutInflater inflater = LayoutInflater.from(context);

        binding = PopEarMonitoringBinding.inflate(inflater);

        setOutsideTouchable(true);

        setContentView(binding.getRoot());

        binding.earBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                monitoring = !monitoring;

                setMonitoringState(monitoring);

            }
        });

        // Every progress step sets the recording volume. On release, the final value is also stored
        // as the mic volume.
        binding.earSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int value, boolean b) {

                // The fromUser flag is ignored, so the setProgress call in show() also lands here
                // whenever it changes the bar's value.
                AgoraManager.getInstance().setRecordingVolume(value);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                MusicManager.getInstance().setMicVolume(seekBar.getProgress());

                // Only a release at exactly 0 picks the first icon; any level from 1 up gets the
                // second.
                if (seekBar.getProgress() == 0)

                    binding.imgEar.setImageResource(R.drawable.yinyue_icon_erfan_guanbi);


                else

                    binding.imgEar.setImageResource(R.drawable.yinyue_icon_erfan);

            }
        });

        binding.earSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {

                // The seek bar only takes touches while monitoring is on
                return !blockTouch;
            }
        });

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {

                Logger.debug("EarMonitoringPopupWindow","setOnDismissListener !");

                setMonitoringState(false);
            }
        });
    }

    /**
     * Despite the name, true lets touches reach the seek bar: onTouch returns its negation, and
     * returning false leaves the event unconsumed.
     */
    public boolean blockTouch = true;
    public final void setMonitoringState(boolean isMonitoring){

        if (isMonitoring){

            binding.earBtn.setImageResource(R.drawable.yinyue_icon_yinfanshimai_kai);

            AgoraManager.getInstance().startEchoTest();

            blockTouch = true;

        }else {

            binding.earBtn.setImageResource(R.drawable.yinyue_icon_yinfanshimai_guanbi);

            blockTouch = false;

            AgoraManager.getInstance().stopEchoTest();

        }

        monitoring = isMonitoring;
    }

    public void show(View view , int y , int x , int grav){

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        showAtLocation(view , grav , y , x);

        binding.earSeekBar.setProgress(MusicManager.getInstance().getMicVolume());

        // Every show starts with monitoring off and touches on the bar consumed, whatever state
        // the last dismissal left.
        setMonitoringState(false);

    }
}
