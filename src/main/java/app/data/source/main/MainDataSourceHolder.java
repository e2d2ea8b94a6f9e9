/*
 * Lazily created singleton that wraps one MainDataSource and forwards the last-room and
 * RongCloud-token queries. Each forwarded call issues a new request and returns its own LiveData.
 */
package app.data.source.main;

import androidx.lifecycle.MutableLiveData;

import app.repository.BaseRepository;

import com.garsalor.data.model.RongCloudToken;
import com.garsalor.http.response.LastRoomResponse;

public class MainDataSourceHolder extends BaseRepository<MainDataSource> {

  public static volatile MainDataSourceHolder instance;

  public MainDataSourceHolder(MainDataSource dataSource) {
    super(dataSource);
  }

  /**
   * Uses double-checked locking, and once the instance exists it ignores any data source passed
   * later.
   */
  public static MainDataSourceHolder getInstance(MainDataSource dataSource) {
    if (instance == null) {
      synchronized (MainDataSourceHolder.class) {
        if (instance == null) {
          instance = new MainDataSourceHolder(dataSource);
        }
      }
    }
    return instance;
  }

  // 获取用户上次进入的房间
  public MutableLiveData<LastRoomResponse> getLastRoom() {
    return getRepository().getLastRoom();
  }

  // 获取融云 token
  public MutableLiveData<RongCloudToken> getRongCloudToken() {
    return getRepository().getRongCloudToken();
  }
}
