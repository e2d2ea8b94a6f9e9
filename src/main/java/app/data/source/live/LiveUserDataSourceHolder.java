/*
 * Lazily created singleton that fronts one LiveUserDataSource and forwards profile, online-user
 * and rank queries. The profile result is exposed as read-only LiveData, while the other two stay
 * MutableLiveData.
 */
package app.data.source.live;

import androidx.lifecycle.MutableLiveData;

import androidx.lifecycle.LiveData;

import app.repository.BaseRepository;

import com.garsalor.data.model.LiveUserModel;
import com.garsalor.data.model.RankUserModel;
import com.garsalor.data.model.UserBaseInfo;

import java.util.List;

public class LiveUserDataSourceHolder extends BaseRepository<LiveUserDataSource> {

  public static volatile LiveUserDataSourceHolder instance;

  public LiveUserDataSourceHolder(LiveUserDataSource dataSource) {
    super(dataSource);
  }

  /**
   * The first caller's data source is kept for the life of the process, and later arguments are
   * ignored.
   */
  public static LiveUserDataSourceHolder getInstance(LiveUserDataSource dataSource) {
    if (instance == null) {
      synchronized (LiveUserDataSourceHolder.class) {
        if (instance == null) {
          instance = new LiveUserDataSourceHolder(dataSource);
        }
      }
    }
    return instance;
  }

  public LiveData<UserBaseInfo> getUserBaseInfoLiveData(int userId, String hallId) {
    return getRepository().getUserBaseInfo(userId, hallId);
  }

  public MutableLiveData<LiveUserModel> getLiveUser(String hallId, int page) {
    return getRepository().getLiveUser(hallId, page);
  }

  /**
   * The second argument is forwarded as the hallId parameter of LiveUserDataSource.getRankUsers.
   */
  public MutableLiveData<List<RankUserModel>> getRankUsers(int type, int page) {
    return getRepository().getRankUsers(type, page);
  }
}
