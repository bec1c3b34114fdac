/* Stand-in for the Tencent X5 SSL error type: wraps the platform android.net.http.SslError that the
 * platform WebView reported. */
package com.tencent.smtt.export.external.interfaces;

public class SslError {

    private final android.net.http.SslError platformError;

    public SslError(android.net.http.SslError platformError) {
        this.platformError = platformError;
    }

    /** The most severe platform error code (android.net.http.SslError.SSL_*), or -1 if unknown. */
    public int getPrimaryError() {
        return platformError == null ? -1 : platformError.getPrimaryError();
    }

    /** The address whose certificate failed, or null if unknown. */
    public String getUrl() {
        return platformError == null ? null : platformError.getUrl();
    }
}
