/*
 * Process-wide holder that forwards recommendation loads to one RecommendDataSource. The instance
 * is created lazily by getInstance, and each load returns the data source's LiveData unchanged.
 */
package app.recommend.data;

import androidx.lifecycle.MutableLiveData;

import app.repository.BaseRepository;

import com.garsalor.data.model.RecommendModel;

import java.util.List;
import java.util.Map;

public class RecommendRepository extends BaseRepository<RecommendDataSource> {
    public volatile static RecommendRepository instance;


    public RecommendRepository(RecommendDataSource source) {
        super(source);
    }

    /**
     * Double-checked locking on a volatile field builds the instance once; the source given on the
     * first call is kept and any source passed later is ignored.
     */
    public static RecommendRepository getInstance(RecommendDataSource source) {
        if (instance == null) {
            synchronized (RecommendRepository.class) {
                if (instance == null) {
                    instance = new RecommendRepository(source);
                }
            }
        }
        return instance;
    }

    public MutableLiveData<List<RecommendModel>> loadRecommends(Map<String, String> params) {
        return getRepository().loadRecommends(params);
    }

}
