/*
 * Lazily created single repository that passes splash-screen loads straight through to its
 * SplashRemoteSource.
 */
package app.data.splash;

import androidx.lifecycle.MutableLiveData;

import app.repository.BaseRepository;

import com.garsalor.data.model.ConfigModel;
import com.garsalor.data.model.User;
import com.garsalor.http.response.CommentResponse;

public class SplashRepository extends BaseRepository<SplashRemoteSource> {

    public static volatile SplashRepository instance;

    public SplashRepository(SplashRemoteSource remoteSource) {
        super(remoteSource);
    }

    /**
     * Double-checked locking on the volatile field creates one instance; remoteSource is used only
     * on the first call, and later calls return the existing instance whatever they pass.
     */
    public static SplashRepository getInstance(SplashRemoteSource remoteSource) {
        if (instance == null) {
            synchronized (SplashRepository.class) {
                if (instance == null) {
                    instance = new SplashRepository(remoteSource);
                }
            }
        }
        return instance;
    }

    /**
     * Each call starts a new network request and returns a new holder.
     */
    public MutableLiveData<CommentResponse<ConfigModel>> loadConfig() {
        return getRepository().fetchConfig();
    }

    public MutableLiveData<CommentResponse<User>> loadUser() {
        return getRepository().fetchUser();
    }
}
