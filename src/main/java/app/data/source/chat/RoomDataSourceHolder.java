/*
 * Lazily created singleton that fronts a RoomDataSource and forwards paged room queries, so
 * screens share one data source. Each call returns a new LiveData from the underlying source, and
 * nothing is cached here.
 */
package app.data.source.chat;

import androidx.lifecycle.MutableLiveData;

import app.repository.BaseRepository;

import com.garsalor.data.model.Room;

import java.util.List;

public class RoomDataSourceHolder extends BaseRepository<RoomDataSource> {

  public static volatile RoomDataSourceHolder instance;

  public RoomDataSourceHolder(RoomDataSource dataSource) {
    super(dataSource);
  }

  /**
   * Only the first call's argument is kept, and later arguments are ignored.
   */
  public static RoomDataSourceHolder getInstance(RoomDataSource dataSource) {
    if (instance == null) {
      synchronized (RoomDataSourceHolder.class) {
        if (instance == null) {
          instance = new RoomDataSourceHolder(dataSource);
        }
      }
    }
    return instance;
  }

  public MutableLiveData<List<Room>> getRoomList(int page) {
    return getRepository().getRoomList(page);
  }

  public MutableLiveData<List<Room>> getRoomListByCategory(int categoryId, int page) {
    return getRepository().getRoomListByCategory(categoryId, page);
  }

}
