/* Stand-in for the not-served library Banner 1.4 (package com.youth.banner.loader): how a Banner loads one
 * image (a URL, a resource id, ...) into its ImageView; the app supplies the implementation. */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
