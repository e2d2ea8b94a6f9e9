// Stand-in for Tencent Bugly's upgrade settings (com.tencent.bugly.beta.Beta) under the shrunk
// names the app's code uses: flags, the init delay in ms and the download folder, read by nothing
// here since the upgrade service can't be reached from this host.
package b.u.a.f;

import java.io.File;

public class a_2 {
    public static boolean O;
    public static boolean D;
    public static long C;
    public static File K;
}
