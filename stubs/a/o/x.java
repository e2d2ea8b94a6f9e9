// androidx.lifecycle.ViewModelProvider (and its Factory) under the shrunk names the app's code uses.
package a.o;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

public class x extends ViewModelProvider {

    public x(ViewModelStoreOwner owner) {
        super(owner);
    }

    public x(ViewModelStoreOwner owner, ViewModelProvider.Factory factory) {
        super(owner, factory);
    }

    public x(ViewModelStore store, ViewModelProvider.Factory factory) {
        super(store, factory);
    }

    /** get */
    public <T extends ViewModel> T a(Class<T> modelClass) {
        return get(modelClass);
    }

    /** ViewModelProvider.Factory; its create hands on to a. */
    public interface b_2 extends ViewModelProvider.Factory {

        /** create */
        <T extends w> T a(Class<T> modelClass);

        @SuppressWarnings({"unchecked", "rawtypes"})
        @NonNull
        @Override
        default <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            return (T) a((Class) modelClass);
        }
    }
}
