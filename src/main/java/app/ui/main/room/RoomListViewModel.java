/*
 * Passes RoomListFragment's two paging requests to the holder: its followed-room offset to
 * fetchRoomsByType, and a type id plus room offset to fetchRoomsPage, each returning the holder's
 * LiveData.
 */
package app.ui.main.room;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.data.source.chat.RoomDataSourceHolder;

import com.garsalor.data.model.Room;

import java.util.List;

public class RoomListViewModel extends ViewModel {
    public RoomDataSourceHolder repository;

    public RoomListViewModel(RoomDataSourceHolder repository) {
        this.repository = repository;
    }

    public MutableLiveData<List<Room>> fetchRoomsByType(int type) {
        return repository.getRoomList(type);
    }

    public MutableLiveData<List<Room>> fetchRoomsPage(int type, int page) {
        return repository.getRoomListByCategory(type, page);
    }

}
