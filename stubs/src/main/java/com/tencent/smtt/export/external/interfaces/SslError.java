/* Stand-in for the Tencent X5 SSL error type: wraps the platform android.net.http.SslError that the
 * platform WebView reported. */
package com.tencent.smtt.export.external.interfaces;

public class SslError {

    private final android.net.http.SslError platformError;

    public SslError(android.net.http.SslError platformError) {
        this.platformError = platformError;
    }
}
