/*
 * Puts a draggable overlay window over other apps, holding an avatar, a name and a close button,
 * using the application context. The constructor builds the window parameters and wires the click
 * and touch handlers. setContent fills in the image, the name and the Listener, and show() and
 * hide() add and remove the same view through WindowManager. The close button reports onClose and
 * a tap on the ball reports onClick2, both through notifyListener. The touch handler moves the
 * window while dragging and uses press time to decide whether a click may follow.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.util.DensityUtil;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import com.bumptech.glide.Glide;
import com.chaofanhy.garsalor.R;
import com.garsalor.SophixStubApplication;

public class FloatBall {

    public boolean moved = false;
    public float downX , downY;
    public long downTime = 0 , upTime = 0;

    public final Context context;

    public View view;
    public final WindowManager windowManager;
    public final WindowManager.LayoutParams layoutParams;

    public final AppCompatImageView avatarImage ;

    public final AppCompatImageButton closeButton ;

    public final AppCompatTextView nameText;

    public Listener listener;

    public FloatBall(){

        context = SophixStubApplication.getAppContext();

        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        layoutParams = new WindowManager.LayoutParams();

        // Android O and later need TYPE_APPLICATION_OVERLAY for windows over other apps; older
        // releases take TYPE_PHONE.
        layoutParams.type = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;

        layoutParams.format = PixelFormat.RGBA_8888;

        // Not focusable keeps key input with the app below, and not touch-modal lets touches
        // outside the ball pass to other windows.
        layoutParams.flags =  WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

        layoutParams.gravity = 8388693; //右下 8388659: 左上

        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        layoutParams.x = 0;

        // Places the ball 100 dp, converted to pixels for this screen, from the bottom edge set by
        // the gravity above.
        layoutParams.y = DensityUtil.dp2px(context , 100.0F);

        view = new View(context);
        view = View.inflate(context , R.layout.float_ball , null) ;

        avatarImage = view.findViewById(R.id.float_avatar_img);
        closeButton = view.findViewById(R.id.float_close_btn);
        nameText = view.findViewById(R.id.float_name_tv);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                notifyListener(0);

            }
        });

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                notifyListener(1);

            }
        });

        view.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent event) {

                switch (event.getAction()){

                    case MotionEvent.ACTION_DOWN :

                        moved = false;

                        downX = event.getRawX();
                        downY = event.getRawY();

                        downTime = System.currentTimeMillis();

                        break;

                    case MotionEvent.ACTION_MOVE:

                        moved = true;

                        float moveX = event.getRawX();
                        float moveY = event.getRawY();

                        float deltaX = moveX - downX;
                        float deltaY = moveY - downY;

                        // With the lower-right anchor above, x and y grow toward the left and up,
                        // so a drag right or down has to shrink them. The result is narrowed to
                        // int, so from x = 100 a 12.6 px step right gives 87.
                        layoutParams.x -= deltaX;
                        layoutParams.y -= deltaY;

                        windowManager.updateViewLayout(view , layoutParams);

                        // Moving the origin to the latest point makes each move apply only the
                        // step since the previous event.
                        downX = moveX;
                        downY = moveY;

                        break;

                    case MotionEvent.ACTION_UP:

                        upTime = System.currentTimeMillis();
                        // Only press length counts here, not distance: a 150 ms drag ends false,
                        // and a 250 ms hold without moving ends true.
                        moved = (upTime - downTime) > 200;

                        break;

                    case MotionEvent.ACTION_CANCEL:

                        upTime = System.currentTimeMillis();
                        moved = (upTime - downTime) > 200;

                        break;

                }
                // Returning true consumes the event, so a press longer than 200 ms never reaches
                // the view's click handling; a shorter one goes on to fire the click listener
                // above.
                return moved;
            }
        });
    }

    /**
     * 0 means close, and any other value calls onClick2; nothing happens while no listener is set.
     */
    public final void notifyListener(int value){

        if (listener != null) {

            if (value == 0)

                listener.onClose();

            else

                listener.onClick2();

        }
    }

    public void hide(){

        windowManager.removeViewImmediate(view);
    }

    public void setContent(String imageAvatar , String name, Listener listener){

        this.listener = listener;

        Glide.with(context).load(imageAvatar).transform(new CircleCrop()).into(avatarImage);

        nameText.setText(name);

    }

    /**
     * The same view object is added each time, so each show() needs a hide() before the next one.
     */
    public void show(){

        windowManager.addView(view , layoutParams);
    }


    public interface Listener {

        void onClose();

        void onClick2();
    }
}
