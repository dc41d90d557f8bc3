// Stand-in for the Album image picker's image-loader interface: the app's loader draws a
// picture file into an ImageView of the given size (the picker's thumbnails).
package com.yanzhenjie.album;

import android.widget.ImageView;

public interface AlbumLoader {
    void load(ImageView imageView, String path, int width, int height);
}
