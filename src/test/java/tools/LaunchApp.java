package tools;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command: starts the app as a launcher would (the manifest's application class, then
 * its MAIN/LAUNCHER activity) against the backend stand-in, follows the activities it opens,
 * prints the texts each screen shows and, with -Dscreenshot=PATH, saves the last one as a PNG.
 * With -Dtap=TEXT,TEXT... it then taps the views showing those texts, in order, as a user would.
 * Run: mvn -q test -Dtest=LaunchApp [-Dtap=同意] [-Dscreenshot=target/screen.png]
 */
@RunWith(AppRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        App.grantPermissions();
        Activity activity = follow(App.launch());
        Dialog dialog = printDialog();
        String taps = System.getProperty("tap", "");
        for (String text : taps.isEmpty() ? new String[0] : taps.split(",")) {
            System.out.println("== tap " + text);
            App.click(dialog != null ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView(), text);
            Activity next = App.next(activity);
            if (next != null) activity = follow(next);
            dialog = printDialog();
        }
        String screenshot = System.getProperty("screenshot");
        if (screenshot != null && !screenshot.isEmpty()) {
            View root = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            root.draw(canvas);
            if (dialog != null) {
                View top = dialog.getWindow().getDecorView();
                canvas.drawColor(0x99000000);
                canvas.translate((root.getWidth() - top.getWidth()) / 2f, (root.getHeight() - top.getHeight()) / 2f);
                top.draw(canvas);
            }
            try (FileOutputStream out = new FileOutputStream(screenshot)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== screenshot saved to " + screenshot);
        }
    }

    /** Prints the activity, then each one it goes on to; returns the last. */
    static Activity follow(Activity activity) {
        for (Activity next = activity; next != null; next = App.next(activity)) {
            activity = next;
            App.print(activity.getClass().getName(), activity.getWindow().getDecorView());
        }
        return activity;
    }

    static Dialog printDialog() {
        Dialog dialog = App.dialog();
        if (dialog != null) App.print("dialog", dialog.getWindow().getDecorView());
        return dialog;
    }
}
