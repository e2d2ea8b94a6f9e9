/*
 * Serves the user's own account data: every method forwards to the injected UserDataSourceHolder
 * and returns its MutableLiveData unchanged, so loading behavior belongs to that repository.
 */
package app.ui.mine;

import androidx.lifecycle.MutableLiveData;

import androidx.lifecycle.ViewModel;

import app.data.source.user.UserDataSourceHolder;

import com.garsalor.data.model.BalanceModel;
import com.garsalor.data.model.UploadImageModel;
import com.garsalor.data.model.UserBaseModel;

public class MineViewModel extends ViewModel {
    public final UserDataSourceHolder repository;
    public MineViewModel(UserDataSourceHolder repository){
        this.repository=repository;
    }
    // 获取用户余额
    public MutableLiveData<BalanceModel> loadBalance() {
        return repository.getBalance();
    }
    // 获取用户信息
    public MutableLiveData<UserBaseModel> loadUserInfo() {
        return repository.getUserInfo();
    }
    // 获取大厅信息
    public MutableLiveData<UserBaseModel> loadUserBaseInfo() {
        // Returns the repository's getUserProfile result, typed as UserBaseModel like
        // loadUserInfo.
        return repository.getUserProfile();
    }
    // 上传头像
    public MutableLiveData<UploadImageModel> uploadAvatar(String path){
        return repository.uploadImage(path);
    }
}
