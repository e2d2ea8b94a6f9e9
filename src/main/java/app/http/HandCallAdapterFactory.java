/*
 * Lets Retrofit service methods return ApiCall instead of Call. For a return type whose raw class
 * is ApiCall, it takes the type argument as the body type for converters. It then wraps each
 * Retrofit Call in a HandCallDelegate together with Retrofit's callback executor. It returns null
 * for other return types, which leaves them to other registered factories.
 */
package app.http;

import app.http.callback.ApiCall;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

public class HandCallAdapterFactory extends CallAdapter.Factory {

    @Override
    public CallAdapter<ApiCall<?>, ?> get(Type type,
                                                          Annotation[] annotations,
                                                          Retrofit retrofit) {

        if (CallAdapter.Factory.getRawType(type) != ApiCall.class) {
            return null;
        }
        // A raw ApiCall with no type argument cannot say what body to convert to, so it fails with
        // a message instead of returning an adapter.
        if (!(type instanceof ParameterizedType)) {
            throw new IllegalStateException(
                    "HandCall must have generic type (e.g., HandCall<ResponseBody>)");
        }
        // For ApiCall<X>, X is the type that responseType() reports.
        final Type responseType = CallAdapter.Factory.getParameterUpperBound(0, (ParameterizedType) type);

        final Executor callbackExecutor = retrofit.callbackExecutor();
        return new CallAdapter<ApiCall<?>, Object>() {
            @Override
            public Type responseType() {
                return responseType;
            }

            @Override
            public Object adapt(Call<ApiCall<?>> call) {
                return new HandCallDelegate<>(call, callbackExecutor);
            }
        };
    }
}
