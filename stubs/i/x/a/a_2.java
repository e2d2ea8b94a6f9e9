// retrofit2.converter.gson.GsonConverterFactory (final) under the shrunk name the app's code uses; a
// Converter.Factory that hands on to a real GsonConverterFactory.
package i.x.a;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public class a_2 extends Converter.Factory {
    public final GsonConverterFactory factory;

    public a_2(GsonConverterFactory factory) {
        this.factory = factory;
    }

    /** create */
    public static a_2 f() {
        return new a_2(GsonConverterFactory.create());
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit) {
        return factory.responseBodyConverter(type, annotations, retrofit);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return factory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
