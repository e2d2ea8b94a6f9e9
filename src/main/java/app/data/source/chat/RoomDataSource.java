/*
 * Loads pages of rooms from the room API, either followed rooms or the rooms in one category. Both
 * methods share the RoomApi proxy built once in the constructor. Each returns a fresh LiveData
 * immediately and fills it from the Retrofit callback, posting null on failure.
 */
package app.data.source.chat;

import androidx.lifecycle.MutableLiveData;

import app.http.RequestParams;
import app.http.RetrofitManager;
import app.http.api.RoomApi;
import app.http.callback.BaseCallback;

import com.garsalor.data.model.Room;
import com.garsalor.http.response.RoomListResponse;

import retrofit2.Response;

import java.util.List;

public class RoomDataSource {

    public RoomApi roomApi;

    public RoomDataSource() {
        roomApi = RetrofitManager.getInstance().create(RoomApi.class);
    }

    /**
     * 获取房间列表（带分页）
     */
    public MutableLiveData<List<Room>> getRoomList(int page) {
        MutableLiveData<List<Room>> result = new MutableLiveData<>();
        // Page size is fixed at 10, and the page number is passed unchanged to
        // RequestParams.pageParams.
        roomApi.getFollowRooms(RequestParams.pageParams(page, 10))
                .enqueue(new BaseCallback<RoomListResponse>() {
                    @Override
                    public void onFail(Throwable t, int code) {
                        result.postValue(null);
                    }

                    @Override
                    public void onSuccess(Response<RoomListResponse> response, int code) {
                        // A null data list and a failed request both reach observers as null, so
                        // null alone cannot tell the two apart.
                        if (response.body().data != null) {
                            result.postValue(response.body().data);
                        } else {
                            result.postValue(null);
                        }
                    }
                });
        return result;
    }

    /**
     * 获取房间列表（带分页）
     */
    public MutableLiveData<List<Room>> getRoomListByCategory(int categoryId, int page) {
        MutableLiveData<List<Room>> result = new MutableLiveData<>();
        // Uses the same fixed page size of 10 as getRoomList, with the category id added to the
        // query by categoryPageParams.
        roomApi.getRooms(RequestParams.categoryPageParams(categoryId, page, 10))
                .enqueue(new BaseCallback<RoomListResponse>() {
                    @Override
                    public void onFail(Throwable t, int code) {
                        result.postValue(null);
                    }

                    @Override
                    public void onSuccess(Response<RoomListResponse> response, int code) {
                        result.postValue(response.body().data);
                    }
                });
        return result;
    }

}
