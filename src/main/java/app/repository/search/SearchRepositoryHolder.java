/*
 * Keeps one process-wide holder that forwards search requests to the SearchRepository it was first
 * created with.
 */
package app.repository.search;

import androidx.lifecycle.MutableLiveData;

import app.repository.BaseRepository;

import com.garsalor.data.model.SearchModel;

import java.util.Map;

public class SearchRepositoryHolder extends BaseRepository<SearchRepository> {
    public static volatile SearchRepositoryHolder instance;


    public SearchRepositoryHolder(SearchRepository repository) {
        super(repository);
    }

    /**
     * Double-checked locking on the class builds the holder once; arguments from later calls are
     * ignored.
     */
    public static SearchRepositoryHolder getInstance(SearchRepository searchRepository) {
        if (instance == null) {
            synchronized (SearchRepositoryHolder.class) {
                if (instance == null) {
                    instance = new SearchRepositoryHolder(searchRepository);
                }
            }
        }
        return instance;
    }

    public MutableLiveData<SearchModel> search(Map<String, String> params) {
        return getRepository().search(params);
    }
}
