package app.config.viewmodel;

import a.o.o;
import a.o.w;

import app.data.splash.SplashRepository;

import com.garsalor.data.model.ConfigModel;
import com.garsalor.data.model.User;
import com.garsalor.http.response.CommentResponse;

public class ConfigViewModel extends w {
    public SplashRepository repository;

    public ConfigViewModel(SplashRepository repository) {
        this.repository = repository;
    }

    public o<CommentResponse<ConfigModel>> fetchConfig() {
        return repository.loadConfig();
    }

    public o<CommentResponse<User>> fetchUsers() {
        return repository.loadUser();
    }
}
