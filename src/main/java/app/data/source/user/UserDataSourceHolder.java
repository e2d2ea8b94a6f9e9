/*
 * Lazily created singleton that wraps one UserDataSource and forwards user queries: info, profile,
 * balance and image upload. Each forwarded method returns the LiveData produced by the data source
 * call, so results arrive asynchronously.
 */
package app.data.source.user;

import androidx.lifecycle.MutableLiveData;

import app.repository.BaseRepository;

import com.garsalor.data.model.BalanceModel;
import com.garsalor.data.model.UploadImageModel;
import com.garsalor.data.model.UserBaseModel;

public class UserDataSourceHolder extends BaseRepository<UserDataSource> {

  public static volatile UserDataSourceHolder instance;

  public UserDataSourceHolder(UserDataSource dataSource) {
    super(dataSource);
  }

  public static UserDataSourceHolder getInstance(UserDataSource dataSource) {
    if (instance == null) {
      synchronized (UserDataSourceHolder.class) {
        if (instance == null) {
          instance = new UserDataSourceHolder(dataSource);
        }
      }
    }
    return instance;
  }

  public MutableLiveData<UserBaseModel> getUserInfo() {
    return getRepository().getUserInfo();
  }

  /**
   * Named getUserProfile here but forwards to the data source's getUserBase.
   */
  public MutableLiveData<UserBaseModel> getUserProfile() {
    return getRepository().getUserBase();
  }

  public MutableLiveData<BalanceModel> getBalance() {
    return getRepository().getBalance();
  }

  /**
   * The file path is passed unchanged to the data source's uploadImage.
   */
  public MutableLiveData<UploadImageModel> uploadImage(String filepath) {
    return getRepository().uploadImage(filepath);
  }
}
