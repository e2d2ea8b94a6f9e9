package app.ui.liveuser;

import a.o.o;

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
public class LiveUserViewModel extends a.o.w {
    /**
     * LiveUserFragment and RankFragment both obtain this through the activity, so selectedUserId,
     * totalCount and titleText are shared between the two pages.
     */
    public final LiveUserDataSourceHolder repository;
    /**
     * Written by LiveUserFragment, capped at 999 and lowered by one per title change.
     */
    public final o<Integer> totalCount = new o<>();
    public final o<String> selectedUserId = new o<>();
    public final o<String> titleText = new o<>();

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
    public o<String> getTitleText() {
        return titleText;
    }

    /**
     * 用户数量
     *
     * @return
     */
    public o<Integer> getTotalCount() {
        return totalCount;
    }


    /**
     * 获取直播间人员列表
     *
     * @param channelName 频道名称
     * @param page        页码
     * @return
     */
    public o<LiveUserModel> loadLiveUsers(String channelName, int page) {
        return repository.getLiveUser(channelName, page);
    }

    public o<String> getSelectedUserId() {
        return selectedUserId;
    }

    /**
     * 获取排行榜列表
     *
     * @param category 类型
     * @param roomId   直播间ID
     * @return
     */

    public o<List<RankUserModel>> loadRankList(int category, int roomId) {
        return repository.getRankUsers(category, roomId);
    }
}
