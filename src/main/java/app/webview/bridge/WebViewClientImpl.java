/*
 * Handles page events for a WebViewActivity. Each callback logs through Logger and otherwise keeps
 * the default WebViewClient behaviour by calling super. Page start and finish drive the activity's
 * toggleGiftPanel, with VISIBLE when loading begins and GONE when it ends.
 */
package app.webview.bridge;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.util.log.Logger;

import com.garsalor.ui.webview.WebViewActivity;

public class WebViewClientImpl extends WebViewClient {

    public WebViewActivity activity;

    public WebViewClientImpl(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.debug("shouldOverrideUrlLoading", url);
        // The default result of false lets the WebView load the URL itself instead of the app
        // taking over.
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        Logger.debug("shouldInterceptRequest", request.getUrl().toString());
        // Runs on a WebView worker thread, and the default null response lets the resource load
        // normally.
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Logger.debug("WebResourceResponse", request.getUrl().toString());
        // The platform default forwards to the String overload above, so one navigation can be
        // logged under both tags.
        return super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
        Logger.debug("WebViewClient", "onReceivedSslError");
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        Logger.debug("WebViewClient", "onReceivedError");
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.toggleGiftPanel(View.VISIBLE);
        Logger.debug("WebViewClient", "onPageStarted");
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.toggleGiftPanel(View.GONE);
        Logger.debug("WebViewClient", "onPageFinished");
    }
}
