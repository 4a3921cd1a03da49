// Stand-in for Matisse, written for local runs under Robolectric: instead of the library's album
// browser it shows one grid of the MediaStore images of the chosen types and returns the picked
// Uris under "extra_result_selection" (at once when one may be picked, else on the button).
package com.zhihu.matisse.ui;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.SelectionSpec;

import java.util.ArrayList;
import java.util.List;

public class MatisseActivity extends Activity {
    private static final String EXTRA_RESULT_SELECTION = "extra_result_selection";

    private final List<Uri> images = new ArrayList<>();
    private final ArrayList<Uri> picked = new ArrayList<>();
    private SelectionSpec spec;
    private Button apply;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        spec = SelectionSpec.getInstance();
        if (spec.themeId != 0) {
            try {
                getResources().getResourceName(spec.themeId);
                setTheme(spec.themeId);
            } catch (Resources.NotFoundException ignored) {
                // the app did not define the theme: keep the default one
            }
        }
        super.onCreate(savedInstanceState);
        if (spec.orientation != -1) {
            setRequestedOrientation(spec.orientation);
        }
        queryImages();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        GridView grid = new GridView(this);
        grid.setNumColumns(spec.spanCount);
        int cell = getResources().getDisplayMetrics().widthPixels / spec.spanCount;
        grid.setAdapter(new Adapter(cell));
        grid.setOnItemClickListener((parent, view, position, id) -> pick(images.get(position), view));
        TextView empty = new TextView(this);
        empty.setText("没有图片");
        grid.setEmptyView(empty);
        root.addView(empty);
        root.addView(grid, new LinearLayout.LayoutParams(-1, 0, 1f));
        apply = new Button(this);
        apply.setEnabled(false);
        apply.setText("使用 (0/" + spec.maxSelectable + ")");
        apply.setOnClickListener(v -> finishWith(picked));
        apply.setVisibility(spec.maxSelectable > 1 ? View.VISIBLE : View.GONE);
        root.addView(apply);
        setContentView(root);
    }

    private void queryImages() {
        List<String> types = new ArrayList<>();
        StringBuilder selection = new StringBuilder();
        for (MimeType type : spec.mimeTypeSet) {
            selection.append(types.isEmpty() ? "" : ",").append('?');
            types.add(type.toString());
        }
        Uri collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        try (Cursor cursor = getContentResolver().query(collection, new String[] {MediaStore.MediaColumns._ID},
                MediaStore.MediaColumns.MIME_TYPE + " IN (" + selection + ")", types.toArray(new String[0]),
                MediaStore.MediaColumns.DATE_MODIFIED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                images.add(ContentUris.withAppendedId(collection, cursor.getLong(0)));
            }
        }
    }

    private void pick(Uri uri, View cell) {
        if (spec.maxSelectable == 1) {
            picked.add(uri);
            finishWith(picked);
            return;
        }
        if (!picked.remove(uri)) {
            if (picked.size() >= spec.maxSelectable) {
                return;
            }
            picked.add(uri);
        }
        cell.setAlpha(picked.contains(uri) ? 0.5f : 1f);
        apply.setEnabled(!picked.isEmpty());
        apply.setText("使用 (" + picked.size() + "/" + spec.maxSelectable + ")");
    }

    private void finishWith(ArrayList<Uri> uris) {
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(EXTRA_RESULT_SELECTION, uris));
        finish();
    }

    private final class Adapter extends BaseAdapter {
        private final int cell;

        Adapter(int cell) {
            this.cell = cell;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView view = convertView != null ? (ImageView) convertView : new ImageView(MatisseActivity.this);
            view.setLayoutParams(new AbsListView.LayoutParams(-1, cell));
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Uri uri = images.get(position);
            view.setAlpha(picked.contains(uri) ? 0.5f : 1f);
            if (spec.imageEngine != null) {
                spec.imageEngine.loadThumbnail(MatisseActivity.this, (int) (cell * spec.thumbnailScale),
                        new ColorDrawable(0xFFDDDDDD), view, uri);
            } else {
                view.setImageURI(uri);
            }
            return view;
        }
    }
}
