/*
 * Keeps one process-wide holder that forwards order, balance and product requests to the
 * OrderRepository given when it was first created. getBalance and getProducts reach methods that
 * OrderRepository inherits from HomeRepository, so this one holder covers both APIs.
 */
package app.repository.order;

import androidx.lifecycle.MutableLiveData;

import app.repository.BaseRepository;

import com.garsalor.data.model.BalanceModel;
import com.garsalor.data.model.ConvertModel;
import com.garsalor.data.model.CreatOrderModel;
import com.garsalor.data.model.ProductModel;

import java.util.List;
import java.util.Map;

public class OrderRepositoryHolder extends BaseRepository<OrderRepository> {
    /**
     * volatile lets readers outside the lock see the instance once it has been assigned.
     */
    public static volatile OrderRepositoryHolder instance;

    public OrderRepositoryHolder(OrderRepository repository) {
        super(repository);
    }

    /**
     * Only the first call's argument is stored. Later calls return the existing holder and drop
     * their argument.
     */
    public static OrderRepositoryHolder getInstance(OrderRepository userRepository) {
        if (instance == null) {
            synchronized (OrderRepositoryHolder.class) {
                if (instance == null) {
                    instance = new OrderRepositoryHolder(userRepository);
                }
            }
        }
        return instance;
    }

    public MutableLiveData<CreatOrderModel> createOrder(Map<String, String> map) {
        return getRepository().createOrder(map);
    }

    public MutableLiveData<String> payOrder(Map<String, String> map) {
        return getRepository().payOrder(map);
    }

    public MutableLiveData<ConvertModel> convertOrder(Map<String, String> map) {
        return getRepository().convertOrder(map);
    }

    /**
     * Resolves to HomeRepository.getBalance, which the wrapped OrderRepository inherits.
     */
    public MutableLiveData<BalanceModel> getBalance() {
        return getRepository().getBalance();
    }

    public MutableLiveData<List<ProductModel>> getProducts() {
        return getRepository().getProducts();
    }
}
