/*
 * Forwards shop and order calls to the order holder. Conversion, payment code and order creation
 * take request parameter maps, while balance and product queries take none. Each call returns the
 * holder's LiveData directly, so callers observe results there; the view model keeps no state
 * besides the holder.
 */
package app.vm.shop;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.repository.order.OrderRepositoryHolder;

import com.garsalor.data.model.BalanceModel;
import com.garsalor.data.model.ConvertModel;
import com.garsalor.data.model.CreatOrderModel;
import com.garsalor.data.model.ProductModel;

import java.util.List;
import java.util.Map;

public class ShopViewModel extends ViewModel {

    public OrderRepositoryHolder repository;

    public ShopViewModel(OrderRepositoryHolder repository) {
        this.repository = repository;
    }

    public MutableLiveData<ConvertModel> convert(Map<String, String> params) {
        return repository.convertOrder(params);
    }


    /**
     * Backed by the holder's payOrder, and yields a String.
     */
    public MutableLiveData<String> requestCode(Map<String, String> params) {
        return repository.payOrder(params);
    }

    public MutableLiveData<CreatOrderModel> createOrder(Map<String, String> params) {
        return repository.createOrder(params);
    }

    public MutableLiveData<BalanceModel> getBalance() {
        return repository.getBalance();
    }

    public MutableLiveData<List<ProductModel>> getProducts() {
        return repository.getProducts();
    }
}
