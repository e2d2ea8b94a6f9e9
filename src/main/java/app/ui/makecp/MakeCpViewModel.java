/*
 * Passes each params map straight to the repository and returns its LiveData unchanged, so paging
 * and request handling stay in the repository.
 */
package app.ui.makecp;

import androidx.lifecycle.MutableLiveData;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;

import app.data.source.ad.AdMakeCpDataSourceHolder;

import com.garsalor.data.model.AdverisModel;
import com.garsalor.data.model.MakeCp;

import java.util.List;
import java.util.Map;

public class MakeCpViewModel extends ViewModel {

    public AdMakeCpDataSourceHolder repository;

    /**
     * There is no no-argument constructor, so instances must come from a factory such as
     * ViewModelFactory.
     */
    public MakeCpViewModel(@NonNull AdMakeCpDataSourceHolder repository) {
        this.repository = repository;
    }

    public MutableLiveData<List<MakeCp>> fetchMakeCps(Map<String, String> params) {
        return repository.getMakeCpList(params);
    }

    public MutableLiveData<List<AdverisModel>> fetchAdverts(Map<String, String> params) {
        return repository.getAdvertList(params);
    }
}
