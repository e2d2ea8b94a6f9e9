/*
 * Tests that H5 pages open in WebViewActivity and that the methods the app exposes to their
 * scripts under "mine" do what the pages expect. Each test logs in through the app's own screens,
 * reaches a page by tapping a shortcut in the Mine tab or a card in the CP tab, then calls bridge
 * methods through js, off the main thread as a WebView would. Results are checked against the
 * WebView shadow (last loaded URL, last evaluated JavaScript), started intents, toasts, and direct
 * HTTP calls to the backend at backend.url, which shares its store with the app. The helpers keep
 * no state; they rely on App.settle to let replies and posted main-thread work land before
 * asserting.
 */
package jobs;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.garsalor.im.message.GiftMessage;
import com.garsalor.ui.login.LoginActivity;
import com.garsalor.ui.main.MainActivity;
import com.garsalor.ui.regist.ForgetPsdActivity;
import com.garsalor.ui.splash.SplashActivity;
import com.garsalor.ui.userinfo.UserInfoActivity;
import com.garsalor.ui.webview.WebViewActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meiqia.meiqiasdk.activity.MQConversationActivity;
import com.wildma.pictureselector.PictureSelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import app.core.AppConfig;
import app.ui.makecp.MakeCpFragment;
import app.ui.mine.MineFragment;
import app.webview.bridge.WebAppInterface;
import backend.BackendServer;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import tools.App;
import tools.AppRunner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** J53-J72: H5 pages in WebViewActivity and the calls their scripts make on the "mine" bridge. */
@RunWith(AppRunner.class)
public class WebTest {

    /**
     * The number every test logs in with; BackendServer.uuid maps it to the user that the page
     * APIs return.
     */
    static final String TEL = "13800000001";

    /** J53, J54, J65, J72: Mine's gold and settings shortcuts load their pages from the config's H5 domain; the page's withdraw, back and finish calls. */
    @Test
    public void minePagesLoadFromH5Domain() throws Exception {
        MainActivity main = (MainActivity) App.login(TEL, "123456");
        // Tab index 3 holds MineFragment; tab throws an AssertionError if no fragment of that type
        // is attached after the switch.
        MineFragment mine = tab(main, 3, MineFragment.class);
        String h5 = AppConfig.WebUrls.h5Domain;
        assertEquals(System.getProperty("backend.url") + "/h5/", h5);

        WebViewActivity gold = open(main, mine.binding.gold);
        assertEquals(h5 + "gold", loaded(gold));
        assertEquals(View.GONE, gold.binding.webToolbar.getRoot().getVisibility());
        WebViewClient client = shadowOf(gold.binding.webView).getWebViewClient();
        // Robolectric's WebView fetches nothing, so the client's page callbacks are fired by hand
        // to see them show and hide loadingDialog.
        client.onPageStarted(gold.binding.webView, loaded(gold), null);
        assertTrue("loading shown while the page loads", gold.loadingDialog.isShowing());
        client.onPageFinished(gold.binding.webView, loaded(gold));
        assertFalse(gold.loadingDialog.isShowing());
        // can_withdraw is read from the server with the same token, so the bridge's answer is
        // compared with the backend and not with a value the app keeps.
        int canWithdraw = api("/api/v2/user/myInfo", AppConfig.getUser().token).getAsJsonObject("data").get("can_withdraw").getAsInt();
        // The cast unboxes js's result so that assertEquals compares numbers, not boxed objects.
        assertEquals(canWithdraw, (int) js(bridge(gold)::withdraw));
        js(() -> { bridge(gold).back(); return null; });
        // back was called from the bridge thread, so its effect shows only after the main looper
        // runs.
        App.settle(100);
        assertTrue("back with no history closes the page", gold.isFinishing());

        WebViewActivity report = open(main, mine.binding.setting);
        assertEquals(h5 + "user/report", loaded(report));
        // The shadow reports no history by default; setting it makes back take the goBack path,
        // which getGoBackInvocations counts, instead of finishing.
        shadowOf(report.binding.webView).setCanGoBack(true);
        js(() -> { bridge(report).back(); return null; });
        App.settle(100);
        assertEquals(1, shadowOf(report.binding.webView).getGoBackInvocations());
        assertFalse(report.isFinishing());
        js(() -> { bridge(report).finishActivity(); return null; });
        assertTrue(report.isFinishing());
    }

    /** J55, J56, J57, J58, J60, J62: what the page asks of the app: token, avatar, version, cache size and clearing, a fresh profile. */
    @Test
    public void pageReadsUserAndCache() throws Exception {
        MainActivity main = (MainActivity) App.login(TEL, "123456");
        // The header shortcut loads userDataUrl with no userId query, the signed-in user's page;
        // profileOfFirstCard adds "?userId=".
        WebViewActivity page = open(main, tab(main, 3, MineFragment.class).binding.header);
        assertEquals(AppConfig.WebUrls.userDataUrl, loaded(page));
        WebAppInterface mine = bridge(page);

        // The token the bridge hands the page is used for a real API call, and the uuid it returns
        // must be the logged-in number's.
        JsonObject me = api("/api/v2/user/myInfo", js(mine::getToken)).getAsJsonObject("data");
        assertEquals("the page's API calls act as the logged-in user", BackendServer.uuid(TEL), me.get("uuid").getAsString());
        assertEquals(me.get("avatar").getAsString(), js(mine::getHeader));
        assertEquals("1.0.1101", js(mine::getAppVersion));

        File junk = new File(page.getCacheDir(), "page-cache.bin");
        // 3 << 19 is 1,572,864 bytes, exactly 1.5 × 1024 × 1024, so a size reported in megabytes
        // as "1.50M" or more passes; the raw string is the failure message.
        Files.write(junk.toPath(), new byte[3 << 19]);
        assertTrue(js(mine::getChacheSize), Double.parseDouble(js(mine::getChacheSize).replace("M", "")) >= 1.5);
        // clearCache answers with the new size in the same "M" format, and the deleted file shows
        // that it emptied the cache directory.
        assertEquals("0.00M", js(mine::clearCache));
        assertFalse(junk.exists());

        // Local values are made stale first, so after refreshMyInfo and a settle they can only
        // match the backend's if the refresh fetched them.
        AppConfig.getUser().nickName = "旧昵称";
        AppConfig.getUser().avatar = "";
        js(() -> { mine.refreshMyInfo(); return null; });
        App.settle();
        assertEquals(me.get("nick_name").getAsString(), AppConfig.getUser().nickName);
        assertEquals(me.get("avatar").getAsString(), AppConfig.getUser().avatar);
    }

    /** J53, J59, J61, J64, J68, J69, J70, J71: a CP card opens the user's profile page; the page opens other screens, then logs out. */
    @Test
    public void profilePageOpensScreensThenLogsOut() throws Exception {
        MainActivity main = (MainActivity) App.login(TEL, "123456");
        // The card at adapter position 1 must belong to the user with number 13800000002, or the
        // URL check fails.
        WebViewActivity page = profileOfFirstCard(main);
        String peer = BackendServer.uuid("13800000002");
        assertEquals(AppConfig.WebUrls.userDataUrl + "?userId=" + peer, loaded(page));
        WebAppInterface mine = bridge(page);

        String manage = AppConfig.WebUrls.manageUrl;
        js(() -> { mine.startWebView(manage); return null; });
        // App.next follows the newest activity the page started and builds it, so the new page's
        // bridge can be checked.
        WebViewActivity other = (WebViewActivity) App.next(page);
        assertEquals(manage, loaded(other));
        assertNotNull(bridge(other));

        // started consumes one queued intent per call, so each check sees just the activity the
        // bridge call before it started.
        js(() -> { mine.login(); return null; });
        assertEquals(LoginActivity.class.getName(), started(page).getComponent().getClassName());
        js(() -> { mine.updatePsd(); return null; });
        assertEquals(ForgetPsdActivity.class.getName(), started(page).getComponent().getClassName());
        js(() -> { mine.startMQchat(); return null; });
        Intent service = started(page);
        assertEquals(MQConversationActivity.class.getName(), service.getComponent().getClassName());
        // The customer-service chat is opened with the signed-in user's uuid as its customized id.
        assertEquals(AppConfig.getUser().uuid, service.getStringExtra(MQConversationActivity.CUSTOMIZED_ID));
        js(() -> { mine.goUserInfo(); return null; });
        // This intent is shown for real, so the user-info screen's name and ID fields can be read.
        UserInfoActivity info = (UserInfoActivity) App.show(started(page));
        assertEquals(AppConfig.getUser().nickName, info.binding.name.getText().toString());
        assertEquals("ID:" + AppConfig.getUser().uid, info.binding.id.getText().toString());

        js(() -> { mine.goChat("阿杰", peer); return null; });
        // goChat starts its activity through the application, not the page, so the intent is read
        // from the application's shadow.
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(peer, chat.getData().getQueryParameter("targetId"));
        // The intent is implicit, a data URI carrying targetId; resolving it through the package
        // manager checks that the manifest routes it to the conversation screen.
        assertEquals("com.garsalor.ui.conversation.ConversationActivity",
                chat.resolveActivity(page.getPackageManager()).getClassName());

        // The token is saved first: after logout the bridge answers "", and the old token must now
        // be refused with 401.
        String token = AppConfig.getUser().token;
        js(() -> { mine.logout(); return null; });
        App.settle();
        assertEquals(401, api("/api/v2/user/myInfo", token).get("code").getAsInt());
        assertEquals("signed out: the page gets no token", "", js(mine::getToken));
        assertTrue(page.isFinishing());
        assertEquals(SplashActivity.class.getName(), started(page).getComponent().getClassName());
    }

    /** J63: the profile page's gift panel sends a gift through the backend; a count above the balance is refused. */
    @Test
    public void profilePageSendsGift() throws Exception {
        MainActivity main = (MainActivity) App.login(TEL, "123456");
        WebViewActivity page = profileOfFirstCard(main);
        String token = AppConfig.getUser().token;
        // The diamond balance is read from the backend before the gift, so the later checks can
        // compare against it.
        long before = diamonds(token);

        js(() -> { bridge(page).showGift(); return null; });
        App.settle();
        assertTrue(page.giftPopup.isShowing());
        assertEquals(String.valueOf(before), page.giftPopup.binding.numberText.getText().toString());
        // Sending the default count lowers the balance by one, in the backend and in the popup's
        // number.
        App.click(page.giftPopup.binding.sendText);
        assertEquals("赠送成功", ShadowToast.getTextOfLatestToast());
        assertEquals(before - 1, diamonds(token));
        assertEquals(String.valueOf(before - 1), page.giftPopup.binding.numberText.getText().toString());
        // After a gift the page is told to refresh its user info with an empty argument.
        assertEquals("javascript:getUserInfo('')", shadowOf(page.binding.webView).getLastEvaluatedJavascript());
        List<Message> chat = new ArrayList<>();
        // The IM history with the page's peer is read through a callback; the settle below lets it
        // arrive.
        RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, page.uuid,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> result) { chat.addAll(result); }

                    @Override
                    public void onError(RongIMClient.ErrorCode code) { }
                });
        App.settle(100);
        // If no message arrived, the list is empty and get(-1) throws, failing the test.
        GiftMessage told = (GiftMessage) chat.get(chat.size() - 1).getContent();
        assertEquals("the chat tells the receiver of the gift", page.userName, told.getReceiveNikName());
        assertEquals(page.uuid, told.getReceiveId());

        js(() -> { bridge(page).showGift(); return null; });
        App.settle();
        App.click(page.giftPopup.binding.inputNumWhiteInclude.otherNumber);
        // The custom-count input row belongs to the activity's layout, not to the popup.
        assertEquals(View.VISIBLE, page.binding.linearOtherNumber.getVisibility());
        App.click(page.binding.commitOtherNumber);
        assertEquals("请输入对应的数量", ShadowToast.getTextOfLatestToast());
        // The balance is now before - 1, so a count of before exceeds it by one; the send is
        // refused and the balance stays put.
        page.binding.editOtherNumber.setText(String.valueOf(before));
        App.click(page.binding.commitOtherNumber);
        assertEquals(String.valueOf(before), page.giftPopup.binding.tvNumberText.getText().toString());
        App.click(page.giftPopup.binding.sendText);
        assertEquals("钻石余额不足，请充值", ShadowToast.getTextOfLatestToast());
        assertEquals(before - 1, diamonds(token));
    }

    /** J66, J67: the page has the user pick an image: uploaded and its address handed back, or handed back as base64; a cancelled pick hands back nothing. */
    @Test
    public void pickedImageReachesPage() throws Exception {
        MainActivity main = (MainActivity) App.login(TEL, "123456");
        WebViewActivity page = open(main, tab(main, 3, MineFragment.class).binding.header);
        // An 8×8 PNG with one red pixel gives a file with known bytes to compare after the round
        // trip.
        BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        img.setRGB(3, 3, 0xff0000);
        File png = new File(page.getFilesDir(), "avatar.png");
        ImageIO.write(img, "png", png);
        byte[] bytes = Files.readAllBytes(png.toPath());

        js(() -> { bridge(page).selectImage(true, "onAvatar"); return null; });
        pick(page, png);
        String call = shadowOf(page.binding.webView).getLastEvaluatedJavascript();
        assertTrue(call, call.startsWith("javascript:onAvatar('" + System.getProperty("backend.url") + "/upload/"));
        // The URL is cut out between "('" and the closing "')", then fetched and compared byte for
        // byte with the file.
        assertArrayEquals("the server keeps the picked image", bytes, fetch(call.substring(call.indexOf("('") + 2, call.length() - 2)));

        js(() -> { bridge(page).selectPhotoToBase64(false, "onPhoto"); return null; });
        pick(page, png);
        // The expected string uses NO_WRAP, so the whole image must reach the page as one unbroken
        // literal.
        assertEquals("javascript:onPhoto('" + Base64.encodeToString(bytes, Base64.NO_WRAP) + "')",
                shadowOf(page.binding.webView).getLastEvaluatedJavascript());

        js(() -> { bridge(page).selectImage(false, "onCancelled"); return null; });
        pick(page, null);
        // The last evaluated JavaScript is still the onPhoto call, so the check is that no
        // onCancelled call came after it.
        assertFalse(shadowOf(page.binding.webView).getLastEvaluatedJavascript().contains("onCancelled"));
    }

    // ---- helpers ----

    /** Runs a bridge call as a page's script would: on a thread of the WebView's, not the main thread. */
    static <T> T js(Callable<T> call) throws Exception {
        // Failures inside the call come back as an ExecutionException; a call that is still
        // running after 10 s fails with TimeoutException.
        FutureTask<T> task = new FutureTask<>(call);
        new Thread(task, "JavaBridge").start();
        return task.get(10, TimeUnit.SECONDS);
    }

    /** The object the activity registered for its pages' scripts under "mine". */
    static WebAppInterface bridge(WebViewActivity web) {
        // If nothing was registered under "mine" this returns null, and the first bridge call
        // throws.
        return (WebAppInterface) shadowOf(web.binding.webView).getJavascriptInterface("mine");
    }

    static String loaded(WebViewActivity web) {
        return shadowOf(web.binding.webView).getLastLoadedUrl();
    }

    static Intent started(Activity from) {
        // getNextStartedActivity removes the intent from the queue, so a second call sees the next
        // one or null.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        return next;
    }

    static <F extends Fragment> F tab(MainActivity main, int index, Class<F> type) {
        main.binding.typeTab.getTabAt(index).select();
        // Settling lets the fragment transaction from the tab switch commit before the fragments
        // are searched.
        App.settle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no " + type.getSimpleName());
    }

    static WebViewActivity open(MainActivity main, View shortcut) {
        App.click(shortcut);
        return (WebViewActivity) App.next(main);
    }

    static WebViewActivity profileOfFirstCard(MainActivity main) {
        MakeCpFragment cp = tab(main, 1, MakeCpFragment.class);
        // findViewHolderForAdapterPosition returns null if position 1 is not laid out, which ends
        // in a NullPointerException.
        return open(main, cp.binding.recycler.findViewHolderForAdapterPosition(1).itemView);
    }

    /** Answers the picture selector the page opened with this image (null: the user backs out), and lets the result reach the page. */
    static void pick(WebViewActivity page, File image) {
        ShadowActivity.IntentForResult request = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(21, request.requestCode);
        // The picker is really built from the page's request, so its own result handling runs.
        Activity picker = Robolectric.buildActivity(PictureSelectActivity.class, request.intent).setup().get();
        // The picker in turn asks for content; RESULT_CANCELED with no data models backing out,
        // RESULT_OK with the file's URI a choice.
        Intent getContent = shadowOf(picker).getNextStartedActivityForResult().intent;
        shadowOf(picker).receiveResult(getContent, image == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                image == null ? null : new Intent().setData(Uri.fromFile(image)));
        assertTrue(picker.isFinishing());
        // The picker's result goes back to the page under the original request, as the system
        // would deliver it.
        shadowOf(page).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        App.settle();
    }

    static long diamonds(String token) throws Exception {
        // The balance is read from data.diamond of the backend's answer.
        return api("/api/v2/money/balance", token).getAsJsonObject("data").get("diamond").getAsLong();
    }

    /** What the backend answers a page that calls its API with this token. */
    static JsonObject api(String path, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("backend.url") + path).openConnection();
        c.setRequestProperty("Authorization", "Bearer " + token);
        // getInputStream throws for status 400 and up, so the error stream is read instead; either
        // way the body must be a JSON object.
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    static byte[] fetch(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // Anything but 200 fails the test before the body is read.
        assertEquals(200, c.getResponseCode());
        return c.getInputStream().readAllBytes();
    }
}
