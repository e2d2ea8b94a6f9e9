// retrofit2.CallAdapter (and CallAdapter.Factory) under the shrunk names the app's code uses; the real members
// hand on to the shrunk ones.
package i;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public interface e_2<R, T> extends CallAdapter<R, T> {

    /** responseType */
    Type a();

    /** adapt */
    T b(d_2<R> call);

    @Override
    default Type responseType() {
        return a();
    }

    @Override
    default T adapt(Call<R> call) {
        return b(new d_2<>(call));
    }

    /** retrofit2.CallAdapter.Factory */
    abstract class a_2 extends CallAdapter.Factory {

        /** get */
        public abstract e_2<?, ?> a(Type returnType, Annotation[] annotations, s retrofit);

        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            return a(returnType, annotations, new s(retrofit));
        }

        /** getParameterUpperBound */
        public static Type b(int index, ParameterizedType type) {
            return getParameterUpperBound(index, type);
        }

        /** getRawType */
        public static Class<?> c(Type type) {
            return getRawType(type);
        }
    }
}
