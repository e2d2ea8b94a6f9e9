/*
 * Forwards account calls to the UserRepository it keeps in a public field, along with
 * submitFeedback, which that repository inherits from HomeRepository. One process-wide instance is
 * built lazily from the first repository passed to getInstance.
 */
package app.repository.user;

import androidx.lifecycle.MutableLiveData;

import com.garsalor.data.model.User;
import com.garsalor.http.response.BaseResponse;
import com.garsalor.http.response.NoDataResponse;

import java.util.Map;

public class UserRepositoryHolder {
    public static volatile UserRepositoryHolder instance;

    /**
     * This holder does not extend BaseRepository, so it keeps the wrapped repository in its own
     * field.
     */
    public UserRepository repository;

    public UserRepositoryHolder(UserRepository userRepository) {
        repository = userRepository;
    }

    /**
     * The first call that finds instance null stores its argument, and later arguments are
     * ignored.
     */
    public static UserRepositoryHolder getInstance(UserRepository userRepository) {
        if (instance == null) {
            instance = new UserRepositoryHolder(userRepository);
        }
        return instance;
    }

    public MutableLiveData<User> login(String username, String password) {
        return repository.login(username, password);
    }

    /**
     * username and password are passed on unchanged as the tel and code arguments of
     * UserRepository.register.
     */
    public MutableLiveData<User> register(String username, String password) {
        return repository.register(username, password);
    }

    public MutableLiveData<User> loginByMap(Map<String, String> params) {
        return repository.loginByMap(params);
    }

    public MutableLiveData<User> bindAccount(String tel, String password, String validCode) {
        return repository.bindAccount(tel, password, validCode);
    }

    public MutableLiveData<NoDataResponse> verifyAccount(String tel, String password,
                                           String validCode) {
        return repository.verifyAccount(tel, password, validCode);
    }

    public MutableLiveData<Boolean> isRegistered(String tel) {
        return repository.isRegistered(tel);
    }

    /**
     * Reaches HomeRepository.submitFeedback through the method the wrapped repository inherits.
     */
    public MutableLiveData<BaseResponse> submitFeedback(Map<String, String> params) {
        return repository.submitFeedback(params);
    }

    public MutableLiveData<User> refreshUser(Map<String, String> params) {
        return repository.refreshUser(params);
    }
}
