/*
 * Builds the main screen's fixed per-tab chrome once, in the constructor: a map from title string
 * resources to tab icons, a list of selected-state icons, and one toolbar model per row of
 * toolbarData, all indexed by tab position 0 to 3. The two fetch methods hand back the data source
 * holder's LiveData unchanged.
 */
package app.ui.main;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import android.util.SparseIntArray;

import app.data.source.main.MainDataSourceHolder;

import com.chaofanhy.garsalor.R;
import com.garsalor.data.model.RongCloudToken;
import com.garsalor.data.model.ToolbarModel;
import com.garsalor.http.response.LastRoomResponse;

import java.util.ArrayList;
import java.util.List;

public class MainViewModel extends ViewModel {

    public MainDataSourceHolder repository;

    /**
     * Keys are title string resource ids and values are drawable ids; the initial capacity of 4
     * matches the four puts in the constructor.
     */
    public SparseIntArray titleIcons = new SparseIntArray(4);
    public List<Integer> navIcons;
    public List<ToolbarModel> toolbars;
    /**
     * Each row holds, in order, left image, left text, title text, right image and right text. The
     * constructor casts them by column, so image columns must stay Integer and text columns
     * String, or a ClassCastException follows.
     */
    public Object[][] toolbarData = {
            {-1, "开黑", "", R.drawable.nav_icon_sousuo, ""},
            {-1, "处CP", "", R.drawable.nav_icon_shaixuan, ""},
            {-1, "消息", "", -1, ""},
            {-1, "我的", "", R.drawable.wode_icon_bianjiziliao, ""},
    };

    public MainViewModel(MainDataSourceHolder repository) {
        toolbars = new ArrayList<>();


        this.repository = repository;

        titleIcons.put(R.string.main_chat, R.drawable.nav_icon_home);
        titleIcons.put(R.string.main_make_cp, R.drawable.nav_icon_cp);
        titleIcons.put(R.string.main_message, R.drawable.nav_icon_liaotian);
        titleIcons.put(R.string.main_my, R.drawable.nav_icon_wode);

        navIcons = new ArrayList<>();

        navIcons.add(R.drawable.nav_icon_home_p);
        navIcons.add(R.drawable.nav_cp_selected);
        navIcons.add(R.drawable.nav_icon_liaotian_p);
        navIcons.add(R.drawable.nav_mine_selected);

        for (int i = 0; i < toolbarData.length; i++) {
            ToolbarModel model = new ToolbarModel();

            model.leftImg = ((int) toolbarData[i][0]);
            model.leftText = (String) toolbarData[i][1];
            model.titleText = (String) toolbarData[i][2];
            model.rightImg = (int) toolbarData[i][3];
            model.rightText = (String) toolbarData[i][4];

            toolbars.add(model);
        }
    }

    public MutableLiveData<LastRoomResponse> fetchLastRoom() {
        return repository.getLastRoom();
    }

    public MutableLiveData<RongCloudToken> fetchCloudToken() {
        return repository.getRongCloudToken();
    }

    /**
     * position must lie in 0 to 3, the size of navIcons.
     */
    public int getNavIcon(int position) {
        return navIcons.get(position);
    }

    public ToolbarModel getToolbar(int position) {
        return toolbars.get(position);
    }

    public SparseIntArray getTitleIcons() {
        return titleIcons;
    }
}
