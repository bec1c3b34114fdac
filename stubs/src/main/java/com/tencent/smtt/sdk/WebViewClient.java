/* Stand-in for the Tencent X5 page-load client: com.tencent.smtt.sdk.WebView forwards the platform
 * WebViewClient's SSL error callback here, with the X5 types. */
package com.tencent.smtt.sdk;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;

public class WebViewClient {

    /** A certificate error stopped a load; by default the load is cancelled. */
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if (handler != null) {
            handler.cancel();
        }
    }
}
