/*
 * Wraps calls on a UserApi proxy in LiveData. Each method starts an asynchronous request with
 * enqueue and posts the callback's outcome into the holder it hands back. On failure each method
 * posts null. On success getAdverts, getBalance, getProducts, getUserBase and uploadImage post the
 * data field of the reply body, while getSettings and submitFeedback post the whole body.
 * postValue works from any thread, so which thread runs the callback does not matter, and
 * observers only see the latest posted value.
 */
package app.repository;

import androidx.lifecycle.MutableLiveData;

import app.http.RetrofitManager;
import app.http.api.UserApi;
import app.http.callback.BaseCallback;

import com.garsalor.data.model.AdverisModel;
import com.garsalor.data.model.BalanceModel;
import com.garsalor.data.model.ProductModel;
import com.garsalor.data.model.UploadImageModel;
import com.garsalor.data.model.UserBaseModel;
import com.garsalor.http.response.BaseResponse;
import com.garsalor.http.response.CommentResponse;
import com.garsalor.http.response.ProductResponse;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Every method here returns a new MutableLiveData at once and fills it later from the request callback.
 * Subclasses inherit api and all of these calls.
 */
public class HomeRepository {
    /**
     * Built once per instance by the initializer below. That initializer runs before any subclass
     * field initializers, so subclass code can already use this field.
     */
    public UserApi api;

    {
        // Creates the Retrofit proxy for UserApi from the shared RetrofitManager, so each new
        // repository object gets its own proxy.
        api = RetrofitManager.getInstance().create(UserApi.class);
    }

    /**
     * Passes the map unchanged to getAdList and posts the list from the reply's data field.
     */
    public MutableLiveData<List<AdverisModel>> getAdverts(Map<String, String> map) {
        MutableLiveData<List<AdverisModel>> result = new MutableLiveData<>();
        api.getAdList(map).enqueue(new BaseCallback<CommentResponse<List<AdverisModel>>>() {
            @Override
            public void onFail(Throwable t, int code) {
                result.postValue(null);
            }

            @Override
            public void onSuccess(Response<CommentResponse<List<AdverisModel>>> response, int code) {
                result.postValue(response.body().data);
            }
        });
        return result;
    }

    public MutableLiveData<BalanceModel> getBalance() {
        MutableLiveData<BalanceModel> result = new MutableLiveData<>();
        api.getBalance().enqueue(new BaseCallback<CommentResponse<BalanceModel>>() {
            @Override
            public void onFail(Throwable t, int code) {
                result.postValue(null);
            }

            @Override
            public void onSuccess(Response<CommentResponse<BalanceModel>> response, int code) {
                // Copies the callback's code into the balance model before posting, so observers
                // read it from the model itself. For example, a callback code of 200 leaves
                // data.code at 200.
                response.body().data.code = code;
                result.postValue(response.body().data);
            }
        });
        return result;
    }

    /**
     * This reply is wrapped in ProductResponse, not CommentResponse, but its data field is posted
     * the same way.
     */
    public MutableLiveData<List<ProductModel>> getProducts() {
        MutableLiveData<List<ProductModel>> result = new MutableLiveData<>();
        api.getRechargeProducts().enqueue(new BaseCallback<ProductResponse<ProductModel>>() {
            @Override
            public void onFail(Throwable t, int code) {
                result.postValue(null);
            }

            @Override
            public void onSuccess(Response<ProductResponse<ProductModel>> response, int code) {
                result.postValue(response.body().data);
            }
        });
        return result;
    }

    public MutableLiveData<UserBaseModel> getUserBase() {
        MutableLiveData<UserBaseModel> result = new MutableLiveData<>();
        api.getUserBase().enqueue(new BaseCallback<CommentResponse<UserBaseModel>>() {
            @Override
            public void onFail(Throwable t, int code) {
                result.postValue(null);
            }

            @Override
            public void onSuccess(Response<CommentResponse<UserBaseModel>> response, int code) {
                response.body().code = code;
                result.postValue(response.body().data);
            }
        });
        return result;
    }

    /**
     * Sends the logout request and posts the whole BaseResponse body rather than a data field.
     */
    public MutableLiveData<BaseResponse> getSettings() {
        MutableLiveData<BaseResponse> result = new MutableLiveData<>();
        api.logout().enqueue(new BaseCallback<BaseResponse>() {
            @Override
            public void onFail(Throwable t, int code) {
                result.postValue(null);
            }

            @Override
            public void onSuccess(Response<BaseResponse> response, int code) {
                result.postValue(response.body());
            }
        });
        return result;
    }

    /**
     * Sends params through bindGt and posts the whole body; a posted null means the request
     * failed.
     */
    public MutableLiveData<BaseResponse> submitFeedback(Map<String, String> params) {
        MutableLiveData<BaseResponse> result = new MutableLiveData<>();
        api.bindGt(params).enqueue(new BaseCallback<BaseResponse>() {
            @Override
            public void onFail(Throwable t, int code) {
                result.postValue(null);
            }

            @Override
            public void onSuccess(Response<BaseResponse> response, int code) {
                result.postValue(response.body());
            }
        });
        return result;
    }

    /**
     * The path is not checked here; OkHttp reads the file only when it writes the request body.
     */
    public MutableLiveData<UploadImageModel> uploadImage(String path) {
        MutableLiveData<UploadImageModel> result = new MutableLiveData<>();
        File file = new File(path);
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("image/*"), file);
        // Wraps the file as a multipart form field named img, with the file's own name as the
        // filename. For example, /sdcard/a.png is sent with the filename a.png.
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("img", file.getName(), requestFile);

        api.uploadImage(body).enqueue(new BaseCallback<CommentResponse<UploadImageModel>>() {
            @Override
            public void onFail(Throwable t, int code) {
                result.postValue(null);
            }

            @Override
            public void onSuccess(Response<CommentResponse<UploadImageModel>> response, int code) {
                // When body() returns null nothing is passed, so the result gets no value rather than
                // null.
                if (response.body() != null) {
                    result.postValue(response.body().data);
                }
            }
        });
        return result;
    }
}
