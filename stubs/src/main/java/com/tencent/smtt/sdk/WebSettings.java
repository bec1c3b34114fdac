/* Stand-in for the Tencent X5 web settings: every setting the app uses is read from and written to
 * the android.webkit.WebSettings of the platform WebView inside com.tencent.smtt.sdk.WebView. */
package com.tencent.smtt.sdk;

/**
 * Unlike X5, which uses its own core when loaded and the system WebView otherwise, this stub
 * always reads and writes the platform settings.
 */
public class WebSettings {

    /** Page layout modes; each maps by name to android.webkit.WebSettings.LayoutAlgorithm. */
    public enum LayoutAlgorithm {
        NORMAL,
        SINGLE_COLUMN,
        NARROW_COLUMNS,
        TEXT_AUTOSIZING
    }

    private final android.webkit.WebSettings platform;

    WebSettings(android.webkit.WebSettings platform) {
        this.platform = platform;
    }

    public boolean getJavaScriptEnabled() {
        return platform.getJavaScriptEnabled();
    }

    public void setJavaScriptEnabled(boolean enabled) {
        platform.setJavaScriptEnabled(enabled);
    }

    public boolean getUseWideViewPort() {
        return platform.getUseWideViewPort();
    }

    public void setUseWideViewPort(boolean use) {
        platform.setUseWideViewPort(use);
    }

    public LayoutAlgorithm getLayoutAlgorithm() {
        android.webkit.WebSettings.LayoutAlgorithm value = platform.getLayoutAlgorithm();
        return value == null ? LayoutAlgorithm.NORMAL : LayoutAlgorithm.valueOf(value.name());
    }

    public void setLayoutAlgorithm(LayoutAlgorithm algorithm) {
        platform.setLayoutAlgorithm(
                android.webkit.WebSettings.LayoutAlgorithm.valueOf(algorithm.name()));
    }

    public boolean getLoadWithOverviewMode() {
        return platform.getLoadWithOverviewMode();
    }

    public void setLoadWithOverviewMode(boolean overview) {
        platform.setLoadWithOverviewMode(overview);
    }

    public void setSupportZoom(boolean support) {
        platform.setSupportZoom(support);
    }

    public boolean getBuiltInZoomControls() {
        return platform.getBuiltInZoomControls();
    }

    public void setBuiltInZoomControls(boolean enabled) {
        platform.setBuiltInZoomControls(enabled);
    }

    public boolean getDisplayZoomControls() {
        return platform.getDisplayZoomControls();
    }

    public void setDisplayZoomControls(boolean enabled) {
        platform.setDisplayZoomControls(enabled);
    }

    public boolean getJavaScriptCanOpenWindowsAutomatically() {
        return platform.getJavaScriptCanOpenWindowsAutomatically();
    }

    public void setJavaScriptCanOpenWindowsAutomatically(boolean flag) {
        platform.setJavaScriptCanOpenWindowsAutomatically(flag);
    }
}
