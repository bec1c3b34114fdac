/* Stand-in for the Tencent X5 SSL error handler: hands the decision on to the platform
 * android.webkit.SslErrorHandler of the failed load. */
package com.tencent.smtt.export.external.interfaces;

public class SslErrorHandler {

    private final android.webkit.SslErrorHandler platformHandler;

    public SslErrorHandler(android.webkit.SslErrorHandler platformHandler) {
        this.platformHandler = platformHandler;
    }

    /** Abandons the load that hit the certificate error. */
    public void cancel() {
        if (platformHandler != null) {
            platformHandler.cancel();
        }
    }
}
