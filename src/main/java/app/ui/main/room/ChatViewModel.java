/*
 * Hands the room type list from the injected holder to ChatFragment as LiveData; the final holder
 * is its only state.
 */
package app.ui.main.room;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.data.source.chat.RoomTypeDataSourceHolder;

import com.garsalor.data.model.RoomType;

import java.util.List;

public class ChatViewModel extends ViewModel {
    public final RoomTypeDataSourceHolder repository;

    public ChatViewModel(RoomTypeDataSourceHolder repository) {
        new MutableLiveData<>();
        this.repository = repository;
    }

    public MutableLiveData<List<RoomType>> fetchRoomTypes() {
        return repository.getRoomTypes();
    }

}
