package app.http;

import app.http.callback.ApiCall;

import i.d_2;
import i.e_2;
import i.s;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

public class HandCallAdapterFactory extends e_2.a_2 {

    @Override
    public e_2<ApiCall<?>, ?> a(Type type,
                                                          Annotation[] annotations,
                                                          s retrofit) {

        // Any return type other than ApiCall gets null from this factory.
        if (e_2.a_2.c(type) != ApiCall.class) {
            return null;
        }
        // A raw ApiCall with no type argument is rejected at once.
        if (!(type instanceof ParameterizedType)) {
            throw new IllegalStateException(
                    "HandCall must have generic type (e.g., HandCall<ResponseBody>)");
        }
        // For ApiCall<X>, X is the type that a() reports.
        final Type responseType = e_2.a_2.b(0, (ParameterizedType) type);

        final Executor callbackExecutor = retrofit.b();
        return new e_2<ApiCall<?>, Object>() {
            @Override
            public Type a() {
                return responseType;
            }

            @Override
            public Object b(d_2<ApiCall<?>> call) {
                // Each call is wrapped in a new HandCallDelegate.
                return new HandCallDelegate<>(call, callbackExecutor);
            }
        };
    }
}
