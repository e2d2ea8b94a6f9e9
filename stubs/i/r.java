// retrofit2.Response (final) under the shrunk name the app's code uses; wraps a real Response.
package i;

import e.i0;

import retrofit2.Response;

public class r<T> {
    public final Response<T> response;

    public r(Response<T> response) {
        this.response = response;
    }

    /** body */
    public T a() {
        return response.body();
    }

    /** code */
    public int b() {
        return response.code();
    }

    /** errorBody */
    public i0 d() {
        return response.errorBody() == null ? null : new i0(response.errorBody());
    }

    @Override
    public String toString() {
        return response.toString();
    }
}
