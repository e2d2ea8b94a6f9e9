/*
 * Finds the binding classes compiled next to ChargeBinding, inflates each through whichever static
 * inflate it offers, and checks that getRoot returns a view. Exceptions thrown inside the invoked
 * methods are collected rather than ending the loop, so a single run reports every layout that
 * breaks.
 */
package app.ui.binding;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.chaofanhy.garsalor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    /**
     * Inflates every layout through its binding class (whose bind checks each id and view class);
     * bindings that have only bind() are reached through the <include>s of the layouts that hold them.
     */
    @Test
    public void everyLayoutInflatesAndBinds() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        // Gets the package directory from a known class's resource URL; this works only while the
        // classes sit in a directory on disk, not in a jar.
        File dir = new File(LayoutsTest.class.getResource("/app/ui/binding/ChargeBinding.class").toURI()).getParentFile();
        List<String> failures = new ArrayList<>();
        int inflated = 0;
        for (String file : dir.list()) {
            if (!file.endsWith("Binding.class") && !file.endsWith("Binding2.class")) continue;
            Class<?> binding = Class.forName("app.ui.binding." + file.replace(".class", ""));
            try {
                Object result;
                try {
                    Method inflate = binding.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
                    // The FrameLayout gives inflate a parent for layout params; false keeps the
                    // view from being attached to it.
                    result = inflate.invoke(null, inflater, new FrameLayout(inflater.getContext()), false);
                } catch (NoSuchMethodException e) {
                    try {
                        result = binding.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
                    } catch (NoSuchMethodException bindOnly) {
                        // Bind-only classes are skipped here and are not counted toward the total.
                        continue;
                    }
                }
                assertNotNull(binding.getSimpleName(), binding.getMethod("getRoot").invoke(result));
                inflated++;
            } catch (InvocationTargetException e) {
                // The cause is what the binding or layout actually threw, not the reflection
                // wrapper.
                failures.add(binding.getSimpleName() + ": " + e.getCause());
            }
        }
        assertTrue(String.join("\n", failures), failures.isEmpty());
        // This floor catches a scan that quietly found almost no classes.
        assertTrue("bindings found: " + inflated, inflated > 40);
    }
}
