// androidx.lifecycle.ViewModel under the shrunk name the app's code uses.
package a.o;

import androidx.lifecycle.ViewModel;

public abstract class w extends ViewModel {
}
