/*
 * Keeps one process-wide holder that forwards favorites requests to the FavoriteRepository it was
 * first created with.
 */
package app.repository.favorite;

import androidx.lifecycle.MutableLiveData;

import app.repository.BaseRepository;

import com.garsalor.data.model.FavoriteModel;

import java.util.List;
import java.util.Map;

public class FavoriteRepositoryHolder extends BaseRepository<FavoriteRepository> {
    /**
     * volatile makes the instance written inside the lock visible to threads that read it without
     * locking.
     */
    public static volatile FavoriteRepositoryHolder instance;


    public FavoriteRepositoryHolder(FavoriteRepository repository) {
        super(repository);
    }

    /**
     * Double-checked locking creates the holder once. Only the first call uses its argument; later
     * calls ignore theirs.
     */
    public static FavoriteRepositoryHolder getInstance(FavoriteRepository searchRepository) {
        if (instance == null) {
            synchronized (FavoriteRepositoryHolder.class) {
                if (instance == null) {
                    instance = new FavoriteRepositoryHolder(searchRepository);
                }
            }
        }
        return instance;
    }


    public MutableLiveData<List<FavoriteModel>> getFavorites(Map<String, String> params) {
        return getRepository().getFavorites(params);
    }
}
