/*
 * Keeps the FavoriteRepositoryHolder passed in by its creator and forwards each favorites query to
 * it, handing back the repository's LiveData so that FansFragment can observe it.
 */
package app.message.tabs;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.repository.favorite.FavoriteRepositoryHolder;

import com.garsalor.data.model.FavoriteModel;

import java.util.List;
import java.util.Map;

public class FansViewModel extends ViewModel {

    public FavoriteRepositoryHolder repository;

    public FansViewModel(FavoriteRepositoryHolder repository) {
        this.repository = repository;
    }

    public MutableLiveData<List<FavoriteModel>> loadFavorites(Map<String, String> params) {
        return repository.getFavorites(params);
    }

}
