// Stand-in for the Album image picker's AlbumConfig: the image loader the picker draws
// thumbnails with.
package com.yanzhenjie.album;

import java.util.Locale;

public class AlbumConfig {
    final AlbumLoader loader;

    private AlbumConfig(AlbumLoader loader) {
        this.loader = loader;
    }

    public static class Build {
        private AlbumLoader loader;

        public Build setImageLoader(AlbumLoader loader) {
            this.loader = loader;
            return this;
        }

        /** The stand-in picker's texts are fixed Chinese, so the locale is not used. */
        public Build setLocale(Locale locale) {
            return this;
        }

        public AlbumConfig build() {
            return new AlbumConfig(loader);
        }
    }
}
