// kotlin.jvm.functions.Function1 under the shrunk name the app's code uses.
package d.m.a;

import kotlin.jvm.functions.Function1;

public interface b_2<P1, R> extends Function1<P1, R> {
}
