package app.vm.exchange;

import a.o.o;
import a.o.w;

import com.garsalor.http.response.BaseResponse;

public class ExchangeViewModel extends w {

    public ExchangeRepository repository;

    public ExchangeViewModel(ExchangeRepository repository) {
        this.repository = repository;
    }

    /**
     * Returns the repository's settings request as is; this class keeps no other state.
     */
    public o<BaseResponse> fetchResult() {
        return repository.fetchResult();
    }
}
