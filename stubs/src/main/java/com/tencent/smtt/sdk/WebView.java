/* Stand-in for the Tencent X5 WebView: a FrameLayout holding a platform android.webkit.WebView that
 * does the real work. Navigation calls go to the platform view, getSettings() wraps its settings, and
 * the X5 WebViewClient / WebChromeClient set here are driven by platform clients that forward their
 * callbacks with this view and the X5 types. */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class WebView extends FrameLayout {

    private final android.webkit.WebView platformView;
    private final WebSettings settings;
    private WebViewClient webViewClient;
    private WebChromeClient webChromeClient;

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        platformView = new android.webkit.WebView(context);
        addView(platformView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        settings = new WebSettings(platformView.getSettings());
        platformView.setWebViewClient(new PlatformClient());
        platformView.setWebChromeClient(new PlatformChromeClient());
    }

    /** The platform WebView that renders the pages. */
    public android.webkit.WebView getView() {
        return platformView;
    }

    public WebSettings getSettings() {
        return settings;
    }

    public void loadUrl(String url) {
        platformView.loadUrl(url);
    }

    public boolean canGoBack() {
        return platformView.canGoBack();
    }

    public void goBack() {
        platformView.goBack();
    }

    public void stopLoading() {
        platformView.stopLoading();
    }

    public void clearHistory() {
        platformView.clearHistory();
    }

    public void clearCache(boolean includeDiskFiles) {
        platformView.clearCache(includeDiskFiles);
    }

    public void destroy() {
        platformView.destroy();
    }

    public WebViewClient getWebViewClient() {
        return webViewClient;
    }

    public void setWebViewClient(WebViewClient client) {
        webViewClient = client;
    }

    public WebChromeClient getWebChromeClient() {
        return webChromeClient;
    }

    public void setWebChromeClient(WebChromeClient client) {
        webChromeClient = client;
    }

    /** Forwards the platform page-load callbacks to the X5 client set on this view. */
    private final class PlatformClient extends android.webkit.WebViewClient {
        @Override
        public void onReceivedSslError(android.webkit.WebView view,
                android.webkit.SslErrorHandler handler, android.net.http.SslError error) {
            WebViewClient client = webViewClient;
            if (client == null) {
                super.onReceivedSslError(view, handler, error);
            } else {
                client.onReceivedSslError(WebView.this,
                        new com.tencent.smtt.export.external.interfaces.SslErrorHandler(handler),
                        new com.tencent.smtt.export.external.interfaces.SslError(error));
            }
        }
    }

    /** Forwards the platform chrome callbacks to the X5 chrome client set on this view. */
    private final class PlatformChromeClient extends android.webkit.WebChromeClient {
        @Override
        public void onProgressChanged(android.webkit.WebView view, int newProgress) {
            WebChromeClient client = webChromeClient;
            if (client != null) {
                client.onProgressChanged(WebView.this, newProgress);
            }
        }

        @Override
        public void onReceivedTitle(android.webkit.WebView view, String title) {
            WebChromeClient client = webChromeClient;
            if (client != null) {
                client.onReceivedTitle(WebView.this, title);
            }
        }
    }
}
