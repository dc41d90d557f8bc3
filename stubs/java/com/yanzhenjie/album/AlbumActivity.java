// Stand-in for the Album image picker's screens. Picker mode lists the image files under the
// device's pictures folder (newest first) in a grid; tapping marks or unmarks one (up to the
// select count) and the confirm button returns the marked paths (Album.parseResult reads them).
// Gallery mode shows the given paths one per row from the given position, view-only.
package com.yanzhenjie.album;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

/**
 * Builds its whole screen in code from the launching intent: paths holds the images shown and
 * checked holds the marked ones. The grid's adapter rereads checked on every redraw, so toggle
 * only edits the list, refreshes the adapter and relabels the confirm button. Preselected paths
 * are kept only if the scan found them, in the given order, until the select count is reached. In
 * gallery mode checked starts as every path, so confirm returns them all. In picker mode confirm
 * is disabled while nothing is marked. Thumbnails are drawn only when Album.config carries a
 * loader; otherwise cells show just file names.
 */
public class AlbumActivity extends Activity {
    private final ArrayList<String> paths = new ArrayList<>();
    private final ArrayList<String> checked = new ArrayList<>();
    private boolean gallery;
    private int maxCount;
    private int cellSize;
    private Button confirm;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        gallery = in.getBooleanExtra(Album.KEY_GALLERY, false);
        maxCount = in.getIntExtra(Album.KEY_SELECT_COUNT, 1);
        ArrayList<String> given = in.getStringArrayListExtra(Album.KEY_PATHS);
        if (gallery) {
            if (given != null) paths.addAll(given);
            checked.addAll(paths);
        } else {
            collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
            Collections.sort(paths, (a, b) -> Long.compare(new File(b).lastModified(), new File(a).lastModified()));
            if (given != null) {
                for (String p : given) {
                    if (paths.contains(p) && checked.size() < maxCount) checked.add(p);
                }
            }
        }
        int toolbarColor = in.getIntExtra(Album.KEY_TOOLBAR, Color.DKGRAY);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(in.getIntExtra(Album.KEY_STATUSBAR, toolbarColor));
            getWindow().setNavigationBarColor(in.getIntExtra(Album.KEY_NAVBAR, Color.BLACK));
        }
        int columns = gallery ? 1 : Math.max(1, in.getIntExtra(Album.KEY_COLUMNS, 3));
        cellSize = getResources().getDisplayMetrics().widthPixels / columns;
        int pad = (int) (12 * getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(gallery ? "预览" : "选择图片");
        title.setTextSize(18);
        title.setTextColor(Color.WHITE);
        title.setBackgroundColor(toolbarColor);
        title.setPadding(pad, pad, pad, pad);
        root.addView(title);

        GridView grid = new GridView(this);
        grid.setNumColumns(columns);
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        TextView empty = new TextView(this);
        empty.setText("没有图片");
        empty.setPadding(pad, pad, pad, pad);
        root.addView(empty);
        grid.setEmptyView(empty);

        confirm = new Button(this);
        confirm.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(Album.KEY_PATHS, new ArrayList<>(checked)));
            finish();
        });
        root.addView(confirm);

        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return paths.size();
            }

            @Override
            public Object getItem(int position) {
                return paths.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return cell(paths.get(position), (LinearLayout) convertView);
            }
        };
        grid.setAdapter(adapter);
        if (gallery) {
            grid.setSelection(in.getIntExtra(Album.KEY_POSITION, 0));
        } else {
            grid.setOnItemClickListener((parent, view, position, id) -> toggle(paths.get(position)));
        }
        updateConfirm();
        setContentView(root);
    }

    private void collect(File dir) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            String name = f.getName().toLowerCase(Locale.ROOT);
            if (f.isDirectory()) {
                collect(f);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                    || name.endsWith(".webp") || name.endsWith(".gif") || name.endsWith(".bmp")) {
                paths.add(f.getAbsolutePath());
            }
        }
    }

    private View cell(String path, LinearLayout cell) {
        if (cell == null) {
            cell = new LinearLayout(this);
            cell.setOrientation(LinearLayout.VERTICAL);
            ImageView image = new ImageView(this);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new LinearLayout.LayoutParams(cellSize, cellSize));
            TextView name = new TextView(this);
            name.setSingleLine();
            name.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            cell.addView(name);
        }
        ImageView image = (ImageView) cell.getChildAt(0);
        TextView name = (TextView) cell.getChildAt(1);
        if (Album.config != null && Album.config.loader != null) {
            Album.config.loader.load(image, path, cellSize, cellSize);
        }
        boolean on = !gallery && checked.contains(path);
        name.setText((on ? "✔ " : "") + new File(path).getName());
        cell.setBackgroundColor(on ? Color.parseColor("#FFB74D") : Color.TRANSPARENT);
        return cell;
    }

    private void toggle(String path) {
        if (checked.contains(path)) {
            checked.remove(path);
        } else if (checked.size() >= maxCount) {
            Toast.makeText(this, "最多选择" + maxCount + "张图片", Toast.LENGTH_SHORT).show();
            return;
        } else {
            checked.add(path);
        }
        adapter.notifyDataSetChanged();
        updateConfirm();
    }

    private void updateConfirm() {
        confirm.setText(gallery ? "完成" : "确定(" + checked.size() + "/" + maxCount + ")");
        confirm.setEnabled(gallery || !checked.isEmpty());
    }
}
