/*
 * Holds live-room user state for fragments that fetch this ViewModel from their hosting activity,
 * and forwards every data request to the injected repository. The load methods return the
 * repository's LiveData unchanged, so callers observe results instead of receiving them directly.
 * The three MutableLiveData fields are in-memory channels that the fragments write and observe.
 */
package app.ui.liveuser;

import androidx.lifecycle.MutableLiveData;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import app.data.source.live.LiveUserDataSourceHolder;

import com.garsalor.data.model.LiveUserModel;
import com.garsalor.data.model.RankUserModel;
import com.garsalor.data.model.UserBaseInfo;

import java.util.List;

/**
 * @description 直播间用户
 */
public class LiveUserViewModel extends ViewModel {
    /**
     * Set once in the constructor and never reassigned; every loader below delegates to it.
     */
    public final LiveUserDataSourceHolder repository;
    public final MutableLiveData<Integer> totalCount = new MutableLiveData<>();
    /**
     * Written with setValue from list and avatar taps in both fragments, so writes must happen on
     * the main thread.
     */
    public final MutableLiveData<String> selectedUserId = new MutableLiveData<>();
    /**
     * LiveUserFragment treats each value posted here as a user to remove from its list.
     */
    public final MutableLiveData<String> titleText = new MutableLiveData<>();

    public LiveUserViewModel(LiveUserDataSourceHolder repository) {
        this.repository = repository;
    }

    /**
     * 获取用户信息
     *
     * @param userId 用户id
     * @param roomId 直播间ID
     * @return 用户信息
     */
    public LiveData<UserBaseInfo> getUserInfo(int roomId, String userId) {
        return repository.getUserBaseInfoLiveData(roomId, userId);
    }

    /**
     * 标题
     *
     * @return 标题
     */
    public MutableLiveData<String> getTitleText() {
        return titleText;
    }

    /**
     * 用户数量
     *
     * @return
     */
    public MutableLiveData<Integer> getTotalCount() {
        return totalCount;
    }


    /**
     * 获取直播间人员列表
     *
     * @param channelName 频道名称
     * @param page        页码
     * @return
     */
    public MutableLiveData<LiveUserModel> loadLiveUsers(String channelName, int page) {
        return repository.getLiveUser(channelName, page);
    }

    public MutableLiveData<String> getSelectedUserId() {
        return selectedUserId;
    }

    /**
     * 获取排行榜列表
     *
     * @param category 类型
     * @param roomId   直播间ID
     * @return
     */

    public MutableLiveData<List<RankUserModel>> loadRankList(int category, int roomId) {
        return repository.getRankUsers(category, roomId);
    }
}
