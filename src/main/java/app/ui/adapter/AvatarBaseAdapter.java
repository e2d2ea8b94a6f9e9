/*
 * Base adapter for lists of UserAvatar rows that can play an SVGA effect on a row's image view. It
 * shares one lazily created SVGAParser across all rows. playAvatarSvga loads the asset
 * "avatar.svga" and plays it once, and it also installs a callback that clears the row's isVoice
 * flag. setVoiceByUid raises that flag for one user and refreshes only that row. initParser must
 * have run before playAvatarSvga, because svgaParser stays null until then.
 */
package app.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import b.r.a.b_2;
import b.r.a.d_2;

import app.util.log.Logger;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.garsalor.data.model.UserAvatar;

import java.util.List;

public abstract class AvatarBaseAdapter extends BaseQuickAdapter<UserAvatar, BaseViewHolder> {

    public SVGAParser svgaParser;

    public AvatarBaseAdapter(int layoutResId, List<UserAvatar> data) {
        super(layoutResId, data);
    }

    /**
     * The parser is created only on the first call and reused afterwards, so subclasses can call
     * this once per view holder.
     */
    public void initParser(SVGAImageView img) {
        if (svgaParser == null) {
            svgaParser = new SVGAParser(getContext());
        }
    }

    public void playEntity(SVGAImageView img, SVGAVideoEntity videoItem) {
        img.setImageDrawable(new d_2(videoItem));
        // A loop count of 1 plays the effect a single time for each trigger.
        img.setLoops(1);
        img.s();
    }

    public void playAvatarSvga(SVGAImageView img, UserAvatar avatar) {
        svgaParser.r("avatar.svga", new SVGAParser.c_2() {
            @Override
            public void a(SVGAVideoEntity videoItem) {
                playEntity(img, videoItem);
            }

            @Override
            public void onError() {
                Logger.error("AgoraManager", "SVGA IS error");
            }
        });
        // When the view calls this callback's a(), isVoice is cleared, so ShowAvatarAdapter does
        // not replay the effect on the next bind of that row.
        img.setCallback(new b_2() {
            @Override
            public void a() {
                avatar.isVoice = false;
            }

            @Override
            public void b(int i, double v) {

            }

            @Override
            public void c() {

            }
        });
    }

    /**
     * Only the first row with a matching uid is touched. A row that already has isVoice set is not
     * redrawn, and an unknown uid changes nothing.
     */
    public void setVoiceByUid(int uid) {
        List<UserAvatar> data = getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).uid == uid) {
                if (!data.get(i).isVoice) {
                    data.get(i).isVoice = true;
                    notifyItemChanged(i);
                }
                return;
            }
        }
    }
}
