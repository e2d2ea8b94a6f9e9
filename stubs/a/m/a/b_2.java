// androidx.fragment.app.DialogFragment under the shrunk name the app's code uses.
package a.m.a;

import androidx.fragment.app.DialogFragment;

public class b_2 extends DialogFragment {
}
