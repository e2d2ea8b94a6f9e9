/*
 * A lazily created, process-wide single instance around a HomeRepository; fetchResult returns that
 * repository's settings LiveData.
 */
package app.vm.exchange;

import androidx.lifecycle.MutableLiveData;

import app.repository.BaseRepository;
import app.repository.HomeRepository;

import com.garsalor.http.response.BaseResponse;

public class ExchangeRepository extends BaseRepository<HomeRepository> {
    public static volatile ExchangeRepository instance;

    public ExchangeRepository(HomeRepository repository) {
        super(repository);
    }

    /**
     * Double-checked locking on the volatile field creates one instance. The repository argument
     * is used only on the first call and is ignored afterwards.
     */
    public static ExchangeRepository getInstance(HomeRepository repository) {
        if (instance == null) {
            synchronized (ExchangeRepository.class) {
                if (instance == null) {
                    instance = new ExchangeRepository(repository);
                }
            }
        }

        return instance;
    }

    public MutableLiveData<BaseResponse> fetchResult() {
        return getRepository().getSettings();
    }
}
