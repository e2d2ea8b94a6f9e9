/*
 * Checks form input locally through isValidName, isValidCode and isValidPhone, and forwards each
 * account request to a user repository holder method, returning its LiveData unchanged. saveUser
 * is the one method with side effects: it writes the user and its authorization into AppConfig.
 */
package app.vm.user;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.core.AppConfig;
import app.repository.user.UserRepositoryHolder;

import com.garsalor.data.model.User;
import com.garsalor.http.response.BaseResponse;
import com.garsalor.http.response.NoDataResponse;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserViewModel extends ViewModel {

    public UserRepositoryHolder repository;

    public UserViewModel(UserRepositoryHolder repository) {
        new MutableLiveData<>();
        this.repository = repository;
    }

    public boolean isValidName(String name) {
        // Both bounds apply to the trimmed text: "  abc  " counts as 3 and passes, a blank string
        // counts as 0 and fails, and null fails.
        return name != null && name.trim().length() <= 12 && name.trim().length() > 0;
    }

    // 长度要等于6才才有效
    public boolean isValidCode(String code) {
        // Only the trimmed length is checked, so " 123456 " passes and letters are not rejected.
        return code != null && code.trim().length() == 6;
    }

    /**
     * 判断手机号格式是否正确
     *
     * @return 手机号码正确返回true，错误返回false
     */
    public boolean isValidPhone(String phone) {

        // Accepts only digits, starting with 1 and at least 11 long. A 1 followed by ten digits
        // matches, while a 1 followed by nine digits fails, as does anything containing a plus
        // sign or a space.
        final String REGEX_MOBILE = "^((1[0-9]*))\\d{10}$";

        // 把正则表达式编译成模式对象
        Pattern p = Pattern.compile(REGEX_MOBILE);
        // 获得匹配器对象
        Matcher m = p.matcher(phone);
        // 通过模式匹配栏目字符串
        if (!m.matches()) {
            return false;
        }
        return true;
    }

    public MutableLiveData<User> login(String phone, String password) {
        return repository.login(phone, password);
    }

    public MutableLiveData<User> register(String phone, String code) {
        return repository.register(phone, code);
    }

    public MutableLiveData<User> loginByThird(Map<String, String> params) {
        return repository.loginByMap(params);
    }

    public MutableLiveData<User> bindAccount(String phone, String auth, String session) {
        return repository.bindAccount(phone, auth, session);
    }

    public MutableLiveData<NoDataResponse> resetPassword(String phone, String code, String password) {
        return repository.verifyAccount(phone, code, password);
    }

    public MutableLiveData<Boolean> sendSmsCode(String phone) {
        return repository.isRegistered(phone);
    }

    public MutableLiveData<BaseResponse> modifyInfo(Map<String, String> params) {
        return repository.submitFeedback(params);
    }

    public void saveUser(User user) {
        AppConfig.setUser(user);
        // user must be non-null, since its token type and token are read to set the authorization.
        AppConfig.setAuthorization(user.tokenType, user.token);
    }

    public MutableLiveData<User> updateProfile(Map<String, String> params) {
        return repository.refreshUser(params);
    }

}
