/*
 * Exposes SplashRepository's config and user loads to a screen as LiveData. Each fetch returns
 * whatever LiveData of CommentResponse the repository builds, with no caching or transformation
 * here.
 */
package app.config.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.data.splash.SplashRepository;

import com.garsalor.data.model.ConfigModel;
import com.garsalor.data.model.User;
import com.garsalor.http.response.CommentResponse;

public class ConfigViewModel extends ViewModel {
    /**
     * Public and non-final, so other code can read or replace the repository after construction.
     */
    public SplashRepository repository;

    public ConfigViewModel(SplashRepository repository) {
        this.repository = repository;
    }

    public MutableLiveData<CommentResponse<ConfigModel>> fetchConfig() {
        return repository.loadConfig();
    }

    public MutableLiveData<CommentResponse<User>> fetchUsers() {
        return repository.loadUser();
    }
}
