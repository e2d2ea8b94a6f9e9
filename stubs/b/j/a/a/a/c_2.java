// Stand-in for a runtime-permission helper (b.j.a.a.a, library not identified, not served): the
// outcome of one request, the permissions granted and those denied.
package b.j.a.a.a;

import java.util.List;

public class c_2 {
    public final List<String> granted;
    public final List<String> denied;

    c_2(List<String> granted, List<String> denied) {
        this.granted = granted;
        this.denied = denied;
    }
}
