package app.http.gson;

import b.h.b.p;
import b.h.b.u.a_2;
import b.h.b.u.b_2;

import com.google.gson.stream.JsonToken;

import java.io.IOException;

public class NumberTypeAdapter extends p<Number> {

    @Override
    public Number b(a_2 in) throws IOException {
        // A null token is consumed and yields null rather than a number, so absent values stay
        // absent.
        if (in.F0() == JsonToken.NULL) {
            in.B0();
            return null;
        }
        try {
            return in.l0();
        } catch (NumberFormatException e) {
            // Unparseable numbers are skipped and read as 0
            in.D0();
            return 0;
        }
    }

    @Override
    public void d(b_2 out, Number value) throws IOException {
        out.H0(value);
    }
}
