/*
 * Search screen that loads a JSON-saved set of past queries from preferences, shows it through the
 * adapter and runs paged searches through the view model when the keyboard search action fires or
 * a history entry is tapped. The fields page and refreshing are shared between the refresh
 * listener, the editor listener and the history click, and loadResults reads refreshing to decide
 * whether new results replace or extend what is shown. hallList and userList mirror the results
 * given to the adapter, so onItemClick can turn a row position into the item to open.
 */
package com.garsalor.ui.search;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.ui.binding.SearchBinding;
import app.ui.adapter.SearchAdapter;
import app.search.viewmodel.SearchViewModel;
import app.util.PreferenceUtils;
import app.util.AnalyticsUtils;
import app.navigation.Navigator;
import app.navigation.ViewModelFactory;
import app.core.AppConfig;

import com.garsalor.data.model.SearchModel;
import com.garsalor.ui.base.BaseActivity;
import com.garsalor.ui.webview.WebViewActivity;
import com.garsalor.view.FooterLoading;
import com.garsalor.view.HeaderLoading;

import app.refresh.layout.listener.RefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SearchActivity extends BaseActivity implements SearchAdapter.OnSearchActionListener {

    public SearchViewModel viewModel;
    public SearchAdapter adapter;
    public SearchBinding binding;
    /**
     * Duplicate queries collapse into one entry; after each change the set is written back as JSON
     * under the "searchword" key.
     */
    public final Set<String> searchHistory = new HashSet<>();
    /**
     * One-based page number: reset to 1 for a new query and incremented by load-more, so after two
     * load-more calls the request asks for page 3.
     */
    public int page =1;
    /**
     * When true, the next response replaces the shown results; when false, it is appended to them.
     */
    public boolean refreshing = true;

    /**
     * Row positions from onItemClick type 3 index this list and type 4 positions index userList,
     * so both must stay in step with what the adapter shows.
     */
    public final List<SearchModel.Halllist> hallList = new ArrayList<>();
    public final List<SearchModel.Userlist> userList = new ArrayList<>();


    @Override
    public void initViewModel() {
        // The factory builds the view model, which is kept in this activity's store.
        viewModel = new ViewModelProvider(getViewModelStore(), new ViewModelFactory()).get(SearchViewModel.class);
    }

    @Override
    public ViewGroup inflateContentView() {
        AnalyticsUtils.onEventWithParam("A_tuan_018","搜索按钮PV");
        binding = SearchBinding.inflate(LayoutInflater.from(this));
        return binding.getRoot();
    }

    @Override
    public void initViews() {
        adapter = new SearchAdapter(this, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.searchResult.setLayoutManager(layoutManager);
        binding.searchResult.setAdapter(adapter);
        // An empty default means no history was saved, and the JSON parse below is skipped.
        String searchString = (String) PreferenceUtils.getValue(this, "searchword", "");
        if (!TextUtils.isEmpty(searchString)) {
            Set<String> historySet = new Gson().fromJson(searchString, new TypeToken<Set<String>>() {
            }.getType());
            searchHistory.addAll(historySet);
        }
        adapter.showHistory(new ArrayList<>(searchHistory));

        // The empty-state view is hidden once any history exists.
        if (searchHistory.size()!=0){
            binding.defaultLinear.setVisibility(View.GONE);

        }

        // Pull-to-refresh and load-more stay off until a query has been submitted, because both
        // reread the edit text to search again.
        binding.refreshLayout.setCanLoadMore(false);
        binding.refreshLayout.setCanRefresh(false);
        binding.refreshLayout.setHeaderView(new HeaderLoading(this));
        binding.refreshLayout.setFooterView(new FooterLoading(this));
        binding.refreshLayout.setRefreshListener(new RefreshListener() {

            @Override
            public void onRefresh() {
                // A refresh goes back to page 1 with refreshing set, so the accumulated lists are
                // cleared before the new results are added.
                page = 1;
                refreshing = true;
                loadResults(binding.wordEdit.getText().toString(), page);
            }

            @Override
            public void onLoadMore() {
                page++;
                refreshing = false;
                loadResults(binding.wordEdit.getText().toString(), page);
            }
        });
        binding.wordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // A hardware Enter key reports IME_NULL, which has the same value as
                        // IME_ACTION_UNSPECIFIED, so both it and the soft-keyboard search action
                        // start a search.
                        if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEARCH) {
                            // Empty text is not stored in history, but the search below still runs
                            // with it.
                            if (!TextUtils.isEmpty(binding.wordEdit.getText().toString())) {
                                searchHistory.add(binding.wordEdit.getText().toString());
                            }
                            binding.refreshLayout.setCanLoadMore(true);
                            binding.refreshLayout.setCanRefresh(true);

                            PreferenceUtils.putValue(SearchActivity.this, "searchword", new Gson().toJson(searchHistory));
                            page = 1;
                            refreshing = true;
                            loadResults(binding.wordEdit.getText().toString(), page);
                            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            //隐藏键盘
                            if (imm != null)
                                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                            // Returning true consumes the action so the editor does no default
                            // handling.
                            return true;
                        }
                        return false;
                    }
                }
        );
        binding.searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button only closes the screen.
                finish();
            }
        });
    }

    /**
     * Sends a request with a page size of 10, the page number and the query under "wd", and
     * handles the result through an observer tied to this activity's lifecycle.
     */
    public final void loadResults(String result, int page) {

        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("limit", "10");
        params.put("page", String.valueOf(page));
        params.put("wd", result);
        viewModel.search(params).observe(this, new Observer<SearchModel>() {
            @Override
            public void onChanged(SearchModel searchModel) {
                loadingDialog.dismiss();
                // Both finish calls run so that whichever refresh indicator started is stopped.
                binding.refreshLayout.finishRefresh();
                binding.refreshLayout.finishLoadMore();
                // A response counts as a hit when either list is non-null and non-empty; a null
                // model or two empty lists fall through to the empty state.
                if (searchModel != null && (searchModel.getHalllist() != null && searchModel.getHalllist().size() > 0 || (searchModel.getUserlist() != null && searchModel.getUserlist().size() > 0))) {
                    binding.defaultLinear.setVisibility(View.GONE);
                    adapter.showResults(searchModel.getHalllist(), searchModel.getUserlist(), refreshing);
                    // Clearing before adding keeps the lists aligned with the adapter, which also
                    // replaces its rows when refreshing is true.
                    if (refreshing) {
                        hallList.clear();
                        userList.clear();
                    }
                    if (searchModel.getUserlist() != null) {
                        userList.addAll(searchModel.getUserlist());
                    }
                    if (searchModel.getHalllist() != null) {
                        hallList.addAll(searchModel.getHalllist());
                    }

                } else {
                    // The empty state also applies when a load-more page returns nothing, and in
                    // that case the shown results and both lists are reset.
                    binding.defaultLinear.setVisibility(View.VISIBLE);
                    adapter.showResults(new ArrayList<>(), new ArrayList<>(), true);
                    hallList.clear();
                    userList.clear();

                }
            }
        });
    }


    @Override
    public void onHistoryDelete(String text) {
        searchHistory.remove(text);
        PreferenceUtils.putValue(SearchActivity.this, "searchword", new Gson().toJson(searchHistory));
    }

    @Override
    public void onHistoryClear() {
        searchHistory.clear();
        // Clearing removes the key entirely, and initViews then finds an empty string and loads
        // nothing.
        PreferenceUtils.removeValue(this, "searchword");
        binding.defaultLinear.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClick(int position, int type) {
        if (type == 0) {
            // When the position equals the history count, the whole set is emptied and the empty
            // set is saved.
            if (position == searchHistory.size()) {
                searchHistory.clear();
                PreferenceUtils.putValue(SearchActivity.this, "searchword", new Gson().toJson(searchHistory));
            }
        } else if (type == 2) {

            // Tapping a history entry (type 2) turns the refresh gestures on, just like a typed
            // search does.
            binding.refreshLayout.setCanLoadMore(true);
            binding.refreshLayout.setCanRefresh(true);
            // The set has no index, so it is copied into a list before the tapped position is
            // read.
            List<String> keys = new ArrayList<>(searchHistory);
            page = 1;
            refreshing = true;
            loadResults(keys.get(position), page);
            binding.wordEdit.setText(keys.get(position));
            InputMethodManager imm = (InputMethodManager) binding.wordEdit.getContext().getSystemService(INPUT_METHOD_SERVICE);
            //隐藏键盘
            imm.hideSoftInputFromWindow(binding.wordEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            // The cursor is moved to the end of the inserted query.
            binding.wordEdit.setSelection(keys.get(position).length());

        } else if (type == 3) {
            // Type 3 opens a hall, using the entry at this position in the accumulated hall
            // results.
            Navigator.startRoomActivity(SearchActivity.this, hallList.get(position).getId(), hallList.get(position).getName(), hallList.get(position).getType(), hallList.get(position).getChannelName());


        } else if (type == 4) {
            Intent intent = new Intent();
            intent.setClass(SearchActivity.this, WebViewActivity.class);
            // The user page URL carries the uuid as its userId query value, while the numeric uid
            // is passed separately as a string extra.
            intent.putExtra("url", AppConfig.WebUrls.userDataUrl + "?userId=" + userList.get(position).getUuid());
            intent.putExtra("userId", String.valueOf(userList.get(position).getUid()));
            intent.putExtra("userName", userList.get(position).getNickName());
            intent.putExtra("UUid", userList.get(position).getUuid());
            startActivity(intent);
        }
    }
}
