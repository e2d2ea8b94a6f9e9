package app.search.viewmodel;

import a.o.o;
import a.o.w;

import app.repository.search.SearchRepositoryHolder;

import com.garsalor.data.model.SearchModel;

import java.util.Map;

public class SearchViewModel extends w {

    public SearchRepositoryHolder repository;

    public SearchViewModel(SearchRepositoryHolder repository) {
        this.repository = repository;
    }

    public o<SearchModel> search(Map<String, String> params) {
        return repository.search(params);
    }
}
