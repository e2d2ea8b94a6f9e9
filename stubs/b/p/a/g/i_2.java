// Stand-in for Meiqia customer-service SDK's OnInitCallback (com.meiqia.core.callback, not served)
// under the shrunk name b.p.a.g.i_2 the app's code uses.
package b.p.a.g;

public interface i_2 {
    /** onFailure(code, message) */
    void b(int code, String message);

    void onSuccess(String clientId);
}
