package app.http;

import com.garsalor.data.model.ConvertModel;
import com.garsalor.http.response.CommentResponse;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import app.http.api.RechargeApi;
import app.http.callback.BaseCallback;
import retrofit2.Response;

import static org.junit.Assert.*;

/**
 * The app's own HTTP path (RetrofitManager → HandCallAdapterFactory → HandCallDelegate →
 * BaseCallback) against a small local server standing where the backend would be.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpPathTest {

    HttpServer server;
    String savedUrl;
    volatile int status;
    volatile String reply, contentType, asked;

    // What reached the app's callback: "success <code> <data.diamond>" or "fail <code> <message>".
    volatile String result;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            asked = exchange.getRequestMethod() + " " + exchange.getRequestURI();
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", contentType);
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        savedUrl = System.getProperty("backend.url");
        System.setProperty("backend.url", "http://127.0.0.1:" + server.getAddress().getPort());
        RetrofitManager.instance = null;
    }

    @After
    public void stopServer() {
        server.stop(0);
        if (savedUrl == null) System.clearProperty("backend.url");
        else System.setProperty("backend.url", savedUrl);
        RetrofitManager.instance = null;
    }

    /** Sends the app's exchange call through RetrofitManager and waits for its callback (on OkHttp's thread). */
    String call(int status, String contentType, String reply) throws InterruptedException {
        this.status = status;
        this.contentType = contentType;
        this.reply = reply;
        result = null;
        RechargeApi api = RetrofitManager.getInstance().create(RechargeApi.class);
        api.exchangeMoney(Collections.singletonMap("num", "60")).enqueue(new BaseCallback<CommentResponse<ConvertModel>>() {
            @Override
            public void onSuccess(Response<CommentResponse<ConvertModel>> response, int code) {
                result = "success " + code + " " + response.body().data.getDiamond();
            }

            @Override
            public void onFail(Throwable error, int code) {
                result = "fail " + code + " " + error.getMessage();
            }
        });
        for (long end = System.currentTimeMillis() + 15000; result == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        return result;
    }

    /** A 200 reply is parsed into the app's response class and reaches onSuccess. */
    @Test
    public void okReply() throws Exception {
        assertEquals("success 200 560", call(200, "application/json",
                "{\"code\":200,\"msg\":\"ok\",\"data\":{\"balance\":400,\"diamond\":560,\"total_expense\":0,\"total_income\":0}}"));
        assertEquals("POST /api/v2/money/exchange?num=60", asked);
    }

    /** A code other than 200, in the body or in the HTTP status, reaches onFail with that code and the server's message, or the status one where the body is no JSON. */
    @Test
    public void notOkReplies() throws Exception {
        assertEquals("fail 1005 金币余额不足", call(200, "application/json", "{\"code\":1005,\"msg\":\"金币余额不足\"}"));
        assertEquals("fail 500 服务器错误", call(500, "application/json", "{\"code\":500,\"msg\":\"服务器错误\"}"));
        assertEquals("fail 404 unknown error code = 404", call(404, "text/html", "<html><body>Not Found</body></html>"));
        assertEquals("fail 502 unknown error code = 502", call(502, "text/plain", "Bad Gateway"));
        assertEquals("fail 500 unknown error code = 500", call(500, "application/json", ""));
    }

    /** A connection that fails reaches onFail as an I/O error (status 1). */
    @Test
    public void failedConnection() throws Exception {
        server.stop(0);
        String failed = call(200, "application/json", "{}");
        assertNotNull("no callback", failed);
        assertTrue(failed, failed.startsWith("fail 1 "));
        assertNull("nothing reached the server", asked);
    }
}
