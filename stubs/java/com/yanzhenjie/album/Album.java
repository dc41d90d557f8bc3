// Stand-in for the Album image picker's entry point: album() opens the stand-in picker screen
// (AlbumActivity) over the pictures folder, gallery() opens it as a view-only list of given
// paths, and parseResult() reads the chosen paths from the result Intent.
package com.yanzhenjie.album;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

public class Album {
    static final String KEY_PATHS = "album_paths";
    static final String KEY_GALLERY = "album_gallery";
    static final String KEY_SELECT_COUNT = "album_select_count";
    static final String KEY_COLUMNS = "album_columns";
    static final String KEY_POSITION = "album_position";
    static final String KEY_TOOLBAR = "album_toolbar_color";
    static final String KEY_STATUSBAR = "album_statusbar_color";
    static final String KEY_NAVBAR = "album_navbar_color";

    static AlbumConfig config;

    public static void initialize(AlbumConfig albumConfig) {
        config = albumConfig;
    }

    public static AlbumWrapper album(Activity activity) {
        return new AlbumWrapper(activity);
    }

    public static GalleryWrapper gallery(Activity activity) {
        return new GalleryWrapper(activity);
    }

    public static ArrayList<String> parseResult(Intent intent) {
        ArrayList<String> paths = intent == null ? null : intent.getStringArrayListExtra(KEY_PATHS);
        return paths != null ? paths : new ArrayList<>();
    }

    @SuppressWarnings("unchecked")
    public abstract static class Wrapper<W extends Wrapper<W>> {
        final Activity activity;
        final Intent intent;
        int requestCode;

        Wrapper(Activity activity, boolean gallery) {
            this.activity = activity;
            this.intent = new Intent(activity, AlbumActivity.class).putExtra(KEY_GALLERY, gallery);
        }

        public W requestCode(int requestCode) {
            this.requestCode = requestCode;
            return (W) this;
        }

        public W toolBarColor(int color) {
            intent.putExtra(KEY_TOOLBAR, color);
            return (W) this;
        }

        public W statusBarColor(int color) {
            intent.putExtra(KEY_STATUSBAR, color);
            return (W) this;
        }

        public W navigationBarColor(int color) {
            intent.putExtra(KEY_NAVBAR, color);
            return (W) this;
        }

        public W checkedList(ArrayList<String> paths) {
            intent.putStringArrayListExtra(KEY_PATHS, paths);
            return (W) this;
        }

        public void start() {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public static class AlbumWrapper extends Wrapper<AlbumWrapper> {
        AlbumWrapper(Activity activity) {
            super(activity, false);
        }

        public AlbumWrapper selectCount(int count) {
            intent.putExtra(KEY_SELECT_COUNT, count);
            return this;
        }

        public AlbumWrapper columnCount(int count) {
            intent.putExtra(KEY_COLUMNS, count);
            return this;
        }

        /** The stand-in picker offers no camera entry; the flag is accepted and not used. */
        public AlbumWrapper camera(boolean camera) {
            return this;
        }
    }

    public static class GalleryWrapper extends Wrapper<GalleryWrapper> {
        GalleryWrapper(Activity activity) {
            super(activity, true);
        }

        public GalleryWrapper currentPosition(int position) {
            intent.putExtra(KEY_POSITION, position);
            return this;
        }

        /** The stand-in gallery only shows the pictures; unchecking is not offered. */
        public GalleryWrapper checkFunction(boolean check) {
            return this;
        }
    }
}
