/*
 * Holds no state; the public no-argument constructor lets the default ViewModelProvider factory
 * create it.
 */
package app.message.tabs;

import androidx.lifecycle.ViewModel;

public class MessageViewModel extends ViewModel {
    public MessageViewModel() {
    }
}
