/*
 * Forwards recommendation queries to the RecommendRepository given at construction and returns the
 * repository's LiveData; having no no-argument constructor, it needs a custom factory to be
 * created.
 */
package app.message.tabs;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.recommend.data.RecommendRepository;

import com.garsalor.data.model.RecommendModel;

import java.util.List;
import java.util.Map;

public class RecommendViewModel extends ViewModel {
    public RecommendRepository repository;
    public RecommendViewModel(RecommendRepository repository) {
        this.repository = repository;
    }

    public MutableLiveData<List<RecommendModel>> loadRecommends(Map<String, String> params) {
        return repository.loadRecommends(params);
    }
}
