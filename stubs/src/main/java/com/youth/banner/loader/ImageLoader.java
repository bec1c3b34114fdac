/* Stand-in for Banner's ImageLoader: the app subclasses it to put each banner picture into the
 * ImageView that Banner creates for the page. */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    /** Shows the picture described by path (as passed to Banner.setImages) in imageView. */
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
