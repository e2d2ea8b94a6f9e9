/*
 * Passes fetchResult straight through to the ExchangeRepository given at construction, returning
 * its LiveData of BaseResponse unchanged.
 */
package app.vm.exchange;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.garsalor.http.response.BaseResponse;

public class ExchangeViewModel extends ViewModel {

    public ExchangeRepository repository;

    public ExchangeViewModel(ExchangeRepository repository) {
        this.repository = repository;
    }

    public MutableLiveData<BaseResponse> fetchResult() {
        return repository.fetchResult();
    }
}
