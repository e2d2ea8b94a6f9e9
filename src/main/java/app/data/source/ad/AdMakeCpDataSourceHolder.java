/*
 * Process-wide entry point for advert and CP-list requests: a lazily created singleton wraps one
 * MakeCpDataSource and forwards each query to it. Each method returns the LiveData that the data
 * source fills when its network call finishes.
 */
package app.data.source.ad;

import androidx.lifecycle.MutableLiveData;

import app.repository.BaseRepository;

import com.garsalor.data.model.AdverisModel;
import com.garsalor.data.model.MakeCp;

import java.util.List;
import java.util.Map;

public class AdMakeCpDataSourceHolder extends BaseRepository<MakeCpDataSource> {

  public static volatile AdMakeCpDataSourceHolder instance;

  public AdMakeCpDataSourceHolder(MakeCpDataSource dataSource) {
    super(dataSource);
  }

  /**
   * Uses double-checked locking on the class. Only the first call's dataSource is stored, and
   * later arguments are ignored.
   */
  public static AdMakeCpDataSourceHolder getInstance(MakeCpDataSource dataSource) {
    if (instance == null) {
      synchronized (AdMakeCpDataSourceHolder.class) {
        if (instance == null) {
          instance = new AdMakeCpDataSourceHolder(dataSource);
        }
      }
    }
    return instance;
  }

  public MutableLiveData<List<AdverisModel>> getAdvertList(Map<String, String> params) {
    return getRepository().getAdverts(params);
  }

  public MutableLiveData<List<MakeCp>> getMakeCpList(Map<String, String> params) {
    return getRepository().getMakeCpList(params);
  }
}
