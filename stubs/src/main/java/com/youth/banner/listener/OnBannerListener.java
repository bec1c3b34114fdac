/* Stand-in for Banner's OnBannerListener: single-method click callback (usable as a Kotlin
 * lambda) receiving the index of the tapped picture in the list given to setImages. */
package com.youth.banner.listener;

public interface OnBannerListener {

    void onBannerClick(int position);
}
