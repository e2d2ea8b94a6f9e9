/*
 * A ViewModelProvider.Factory that builds each supported ViewModel with the repository or data
 * source it needs. create tests the requested class against the supported ViewModels in a fixed
 * order and returns the first one that matches. Each dependency comes from a holder's or
 * repository's getInstance, which is handed a newly built source object on every call; whether
 * that object is kept or ignored depends on the holder. A request that matches none of the
 * branches throws IllegalArgumentException.
 */
package app.navigation;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.repository.HomeRepository;
import app.repository.user.UserRepository;
import app.repository.user.UserRepositoryHolder;
import app.repository.favorite.FavoriteRepository;
import app.repository.favorite.FavoriteRepositoryHolder;
import app.data.source.live.LiveUserDataSource;
import app.data.source.live.LiveUserDataSourceHolder;
import app.data.source.main.MainDataSource;
import app.data.source.main.MainDataSourceHolder;
import app.data.source.ad.AdMakeCpDataSourceHolder;
import app.data.source.ad.GenericDataSource;
import app.data.source.ad.GenericDataSourceHolder;
import app.data.source.ad.MakeCpDataSource;
import app.data.source.chat.RoomDataSource;
import app.data.source.chat.RoomDataSourceHolder;
import app.data.source.chat.RoomTypeDataSource;
import app.data.source.chat.RoomTypeDataSourceHolder;
import app.data.source.user.UserDataSource;
import app.data.source.user.UserDataSourceHolder;
import app.repository.order.OrderRepository;
import app.repository.order.OrderRepositoryHolder;
import app.recommend.data.RecommendDataSource;
import app.recommend.data.RecommendRepository;
import app.repository.search.SearchRepository;
import app.repository.search.SearchRepositoryHolder;
import app.data.splash.SplashRemoteSource;
import app.data.splash.SplashRepository;
import app.base.viewmodel.CommonViewModel;
import app.config.viewmodel.ConfigViewModel;
import app.vm.exchange.ExchangeRepository;
import app.vm.exchange.ExchangeViewModel;
import app.ui.liveuser.LiveUserViewModel;
import app.ui.main.MainViewModel;
import app.ui.makecp.MakeCpViewModel;
import app.message.tabs.FansViewModel;
import app.message.tabs.RecommendViewModel;
import app.ui.mine.MineViewModel;
import app.ui.main.room.ChatViewModel;
import app.ui.main.room.RoomListViewModel;
import app.room.viewmodel.RoomViewModel;
import app.search.viewmodel.SearchViewModel;
import app.vm.shop.ShopViewModel;
import app.vm.user.UserViewModel;

/**
 * This simple Factory class will be used by the platform to instantiate {@link ViewModel}
 * instances.
 */
public class ViewModelFactory implements ViewModelProvider.Factory {

    /**
     * Each unchecked cast to T is correct because a branch is taken only when modelClass is
     * assignable from the class it builds.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // isAssignableFrom is also true when modelClass is a supertype of the listed class, so
        // with a shared supertype the earlier branch wins.
        if (modelClass.isAssignableFrom(ConfigViewModel.class)) {
            return (T) new ConfigViewModel(
                    SplashRepository.getInstance(new SplashRemoteSource()));
        } else if (modelClass.isAssignableFrom(UserViewModel.class)) {
            return (T) new UserViewModel(
                    UserRepositoryHolder.getInstance(new UserRepository()));
        } else if (modelClass.isAssignableFrom(MainViewModel.class)) {
            return (T) new MainViewModel(
                    MainDataSourceHolder.getInstance(new MainDataSource()));
        }else if (modelClass.isAssignableFrom(ChatViewModel.class)) {
            return (T) new ChatViewModel(
                    RoomTypeDataSourceHolder.getInstance(new RoomTypeDataSource()));
        }else if (modelClass.isAssignableFrom(RoomListViewModel.class)) {
            return (T) new RoomListViewModel(
                    RoomDataSourceHolder.getInstance(new RoomDataSource()));
        }else if (modelClass.isAssignableFrom(RoomViewModel.class)) {
            // Fully qualified names are needed here because UserRepository and UserDataSource from
            // app.repository.user and app.data.source.user are already imported under the same
            // simple names.
            return (T) new RoomViewModel(
                    app.user.data.UserRepository.getInstance(new app.user.data.UserDataSource()));
        }else if (modelClass.isAssignableFrom(MakeCpViewModel.class)) {
            // The MakeCp view model gets its source from the ad-package holder,
            // AdMakeCpDataSourceHolder.
            return (T) new MakeCpViewModel(
                    AdMakeCpDataSourceHolder.getInstance(new MakeCpDataSource()));
        }else if (modelClass.isAssignableFrom(CommonViewModel.class)) {
            return (T) new CommonViewModel(GenericDataSourceHolder.getInstance(new GenericDataSource()));
        }else if (modelClass.isAssignableFrom((ShopViewModel.class))) {
            return (T) new ShopViewModel(
                    OrderRepositoryHolder.getInstance(new OrderRepository()));
        }else if (modelClass.isAssignableFrom((MineViewModel.class))) {
            return (T) new MineViewModel(
                    UserDataSourceHolder.getInstance(new UserDataSource()));
        }
        else if (modelClass.isAssignableFrom((SearchViewModel.class))) {
            return (T) new SearchViewModel(
                    SearchRepositoryHolder.getInstance(new SearchRepository()));
        }
        else if (modelClass.isAssignableFrom((FansViewModel.class))) {
            return (T) new FansViewModel(
                    FavoriteRepositoryHolder.getInstance(new FavoriteRepository()));
        }
        else if (modelClass.isAssignableFrom((RecommendViewModel.class))) {
            return (T) new RecommendViewModel(
                    RecommendRepository.getInstance(new RecommendDataSource()));
        }

        else if (modelClass.isAssignableFrom((ExchangeViewModel.class))) {
            // The exchange view model's repository is built on a new HomeRepository rather than on
            // its own data source.
            return (T) new ExchangeViewModel(
                    ExchangeRepository.getInstance(new HomeRepository()));
        }else if (modelClass.isAssignableFrom(LiveUserViewModel.class)) {
            return (T) new LiveUserViewModel(
                    LiveUserDataSourceHolder.getInstance(new LiveUserDataSource()));
        }
        // Reached only when no branch above matches the requested class.
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
