package app.ui.main.room;

import a.o.o;
import a.o.w;

import app.data.source.chat.RoomTypeDataSourceHolder;

import com.garsalor.data.model.RoomType;

import java.util.List;

public class ChatViewModel extends w {
    public final RoomTypeDataSourceHolder repository;

    public ChatViewModel(RoomTypeDataSourceHolder repository) {
        new o<>();
        this.repository = repository;
    }

    /**
     * Returns the holder's room-type request as is.
     */
    public o<List<RoomType>> fetchRoomTypes() {
        return repository.getRoomTypes();
    }

}
