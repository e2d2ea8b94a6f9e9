/*
 * Passes search parameters straight to SearchRepositoryHolder.search and returns its LiveData of
 * SearchModel. Apart from the repository reference, the view model holds no state.
 */
package app.search.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.repository.search.SearchRepositoryHolder;

import com.garsalor.data.model.SearchModel;

import java.util.Map;

public class SearchViewModel extends ViewModel {

    public SearchRepositoryHolder repository;

    public SearchViewModel(SearchRepositoryHolder repository) {
        this.repository = repository;
    }

    public MutableLiveData<SearchModel> search(Map<String, String> params) {
        return repository.search(params);
    }
}
