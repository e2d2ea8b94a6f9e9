package app.util;

import com.chaofanhy.garsalor.R;

/**
 * 圆形头像图片加载配置
 */
public class GlideOptions {

    /**
     * Each call returns a new options object with the same transform. The two drawables differ
     * only in defaultShangmaiOptions.
     */
    public static b.d.a.n.g_2 defaultAvatarOptions() {
        return new b.d.a.n.g_2()
                .k0(new b.d.a.j.l.d.k())
                .j(R.drawable.moren_image_touxiang)
                .i(R.drawable.moren_image_touxiang);
    }

    public static b.d.a.n.g_2 baseOptions() {
        return new b.d.a.n.g_2().k0(new b.d.a.j.l.d.k());

    }

    public static b.d.a.n.g_2 defaultShangmaiOptions() {
        return new b.d.a.n.g_2()
                .k0(new b.d.a.j.l.d.k())
                .j(R.drawable.dating_icon_shangmai_moren)
                .i(R.drawable.moren_image_touxiang);
    }
}
