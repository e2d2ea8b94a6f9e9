/*
 * Lazily created singleton that wraps one RoomTypeDataSource and forwards the room-tag query,
 * which yields a fresh LiveData per call.
 */
package app.data.source.chat;

import androidx.lifecycle.MutableLiveData;

import app.repository.BaseRepository;

import com.garsalor.data.model.RoomType;

import java.util.List;

public class RoomTypeDataSourceHolder extends BaseRepository<RoomTypeDataSource> {
  public static volatile RoomTypeDataSourceHolder instance;

  public RoomTypeDataSourceHolder(RoomTypeDataSource dataSource) {
    super(dataSource);
  }

  /**
   * Uses double-checked locking under the class lock, and the volatile field makes the finished
   * instance visible to other threads. Arguments passed after the first call are ignored.
   */
  public static RoomTypeDataSourceHolder getInstance(RoomTypeDataSource dataSource) {
    if (instance == null) {
      synchronized (RoomTypeDataSourceHolder.class) {
        if (instance == null) {
          instance = new RoomTypeDataSourceHolder(dataSource);
        }
      }
    }
    return instance;
  }

  public MutableLiveData<List<RoomType>> getRoomTypes() {
    return getRepository().getRoomTypes();
  }
}
