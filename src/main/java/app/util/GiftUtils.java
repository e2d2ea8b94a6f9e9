/*
 * Gift helpers. preloadSvgas requests every SVGA file named in the config from its CDN domain on a
 * background executor, and splitGiftPages cuts the gift list into pages of eight.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import app.util.log.Logger;
import app.util.thread.ThreadExecutor;

import com.opensource.svgaplayer.SVGAParser;
import com.garsalor.data.model.ConfigModel;
import com.garsalor.data.model.GiftModel;

import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 礼物工具类
 */
public class GiftUtils {


    /**
     * 预下载SVGA文件
     */
    public static void preloadSvgas(Context context, final ConfigModel config) {
        // The parser is built on the calling thread and shared by the background loop below.
        final SVGAParser parser = new SVGAParser(context);
        // Without a CDN domain nothing is requested, since each URL is that domain followed by a
        // file name.
        if (TextUtils.isEmpty(config.getDomains().getSvgacdn())) {
            return;
        }
        Runnable preloadSvgas = new Runnable() {
            @Override
            public void run() {
                //礼物
                for (String svga : config.getSvga()) {
                    if (TextUtils.isEmpty(svga)) {
                        continue;
                    }
                    Logger.debug("cacheSvga", "cache  :" + svga);
                    try {
                        // Both callbacks ignore their argument and return null, so neither the
                        // downloaded stream nor any error is reported back from this method.
                        parser.w().b(new URL(config.getDomains().getSvgacdn() + svga), new kotlin.jvm.functions.Function1<InputStream, kotlin.Unit>() {
                            @Override
                            public kotlin.Unit invoke(InputStream inputStream) {
                                return null;
                            }
                        }, new kotlin.jvm.functions.Function1<java.lang.Exception, kotlin.Unit>() {
                            @Override
                            public kotlin.Unit invoke(Exception throwable) {
                                return null;
                            }
                        });
                    } catch (MalformedURLException e) {
                        // A name that makes a malformed URL is skipped, and the loop goes on with
                        // the next one.
                        e.printStackTrace();
                    }
                }
            }
        };
        ThreadExecutor.getInstance().getExecutor().execute(preloadSvgas);
    }


    /**
     * 按每页8个切割成多页
     */
    static public List<List<GiftModel.GiftsBean>> splitGiftPages(GiftModel giftModel) {
        List<List<GiftModel.GiftsBean>> gifts = new ArrayList<>();
        // 19 gifts give two full pages, [0,8) and [8,16), and then the remainder 19 % 8 = 3 forms
        // a last page [16,19). An empty list gives no pages.
        for (int i = 0; i < giftModel.getGifts().size() / 8; i++) {
            List<GiftModel.GiftsBean> page = new ArrayList<>();
            // addAll copies the elements into a new ArrayList, so pages do not share the subList
            // view of the source list.
            page.addAll(giftModel.getGifts().subList(i * 8, 8 * (i + 1)));
            gifts.add(page);
        }
        if ((giftModel.getGifts().size() % 8) != 0) {
            List<GiftModel.GiftsBean> lastpage = new ArrayList<>();
            lastpage.addAll(giftModel.getGifts().subList(giftModel.getGifts().size() - giftModel.getGifts().size() % 8, (giftModel.getGifts().size())));
            gifts.add(lastpage);
        }
        return gifts;
    }
}
