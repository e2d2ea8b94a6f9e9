package app.ui.main.room;

import a.o.o;
import a.o.w;

import app.data.source.chat.RoomDataSourceHolder;

import com.garsalor.data.model.Room;

import java.util.List;

public class RoomListViewModel extends w {
    public RoomDataSourceHolder repository;

    public RoomListViewModel(RoomDataSourceHolder repository) {
        this.repository = repository;
    }

    /**
     * RoomListFragment passes its followed-room count (followOffset) as this argument.
     */
    public o<List<Room>> fetchRoomsByType(int type) {
        return repository.getRoomList(type);
    }

    /**
     * The second argument is passed through; RoomListFragment sends a running item count
     * (roomOffset), not a page number.
     */
    public o<List<Room>> fetchRoomsPage(int type, int page) {
        return repository.getRoomListByCategory(type, page);
    }

}
