/* Stand-in for the Tencent X5 browser-chrome client: com.tencent.smtt.sdk.WebView forwards the
 * platform WebChromeClient's progress and title callbacks here, with the X5 WebView. */
package com.tencent.smtt.sdk;

public class WebChromeClient {

    /** Load progress of the current page, from 0 to 100. */
    public void onProgressChanged(WebView view, int newProgress) {
    }

    /** The current page's document title became known. */
    public void onReceivedTitle(WebView view, String title) {
    }
}
