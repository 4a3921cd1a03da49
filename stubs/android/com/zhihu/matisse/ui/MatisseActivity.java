// Stand-in for Matisse, written for local runs under Robolectric: instead of the library's album
// browser it shows one grid of the MediaStore images of the chosen types and returns the tapped
// one's Uri under "extra_result_selection".
package com.zhihu.matisse.ui;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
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
    private SelectionSpec spec;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        spec = SelectionSpec.getInstance();
        setTheme(spec.themeId);
        super.onCreate(savedInstanceState);
        setRequestedOrientation(spec.orientation);
        queryImages();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        GridView grid = new GridView(this);
        grid.setNumColumns(spec.spanCount);
        int cell = getResources().getDisplayMetrics().widthPixels / spec.spanCount;
        grid.setAdapter(new Adapter(cell));
        // One tap returns one Uri, whatever maxSelectable is. Matisse lets the user confirm up to
        // that many, and it also returns their paths under "extra_result_selection_path".
        grid.setOnItemClickListener((parent, view, position, id) -> {
            ArrayList<Uri> picked = new ArrayList<>();
            picked.add(images.get(position));
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(EXTRA_RESULT_SELECTION, picked));
            finish();
        });
        TextView empty = new TextView(this);
        empty.setText("没有图片");
        grid.setEmptyView(empty);
        root.addView(empty);
        root.addView(grid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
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
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, cell));
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            spec.imageEngine.loadThumbnail(MatisseActivity.this, (int) (cell * spec.thumbnailScale),
                    new ColorDrawable(0xFFDDDDDD), view, images.get(position));
            return view;
        }
    }
}
