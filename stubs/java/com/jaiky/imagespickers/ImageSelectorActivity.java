// Stands in for Android-ImagesPickers' com.jaiky.imagespickers.ImageSelectorActivity: a grid of the
// device's images (and a camera cell if configured). A tap selects an image, up to the maximum; the
// submit button returns the chosen paths and shows them in the configured container.
package com.jaiky.imagespickers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageSelectorActivity extends Activity {
    public static final String EXTRA_RESULT = "select_result";
    private static final int REQUEST_CAMERA = 100;
    private static final int COLUMNS = 3;

    /** Set by ImageSelector.open before this screen starts. */
    static ImageConfig config;

    private final List<String> mImages = new ArrayList<>();
    private final ArrayList<String> mSelected = new ArrayList<>();
    private GridAdapter mAdapter;
    private TextView mSubmit;
    private Uri mCameraUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (config == null) {
            finish();
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(config.getSteepToolBarColor());
        }
        mSelected.addAll(config.getPathList());
        mImages.addAll(config.getPathList());
        for (String path : queryImages()) {
            if (!mImages.contains(path)) {
                mImages.add(path);
            }
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(buildTitleBar(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(48)));
        GridView grid = new GridView(this);
        grid.setNumColumns(COLUMNS);
        grid.setHorizontalSpacing(dp(2));
        grid.setVerticalSpacing(dp(2));
        mAdapter = new GridAdapter();
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (config.isShowCamera() && position == 0) {
                    openCamera();
                } else {
                    onImageClick((String) mAdapter.getItem(position));
                }
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        updateSubmit();
    }

    private View buildTitleBar() {
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(config.getTitleBgColor());
        TextView back = titleText("返回", config.getTitleTextColor());
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bar.addView(back);
        TextView title = titleText("选择图片", config.getTitleTextColor());
        title.setGravity(Gravity.CENTER);
        bar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        mSubmit = titleText("", config.getTitleSubmitTextColor());
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        bar.addView(mSubmit);
        return bar;
    }

    private TextView titleText(String text, int color) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(16);
        view.setPadding(dp(16), 0, dp(16), 0);
        return view;
    }

    /** File paths of the device's images, newest first. */
    private List<String> queryImages() {
        List<String> paths = new ArrayList<>();
        Cursor cursor;
        try {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
        } catch (SecurityException e) {
            // No storage permission: only the images passed in are offered.
            return paths;
        }
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).exists()) {
                    paths.add(path);
                }
            }
            cursor.close();
        }
        return paths;
    }

    private void onImageClick(String path) {
        if (!config.isMutiSelect()) {
            mSelected.clear();
            mSelected.add(path);
            submit();
            return;
        }
        if (mSelected.contains(path)) {
            mSelected.remove(path);
        } else if (mSelected.size() >= config.getMaxSize()) {
            Toast.makeText(this, "最多选择" + config.getMaxSize() + "张图片", Toast.LENGTH_SHORT).show();
            return;
        } else {
            mSelected.add(path);
        }
        mAdapter.notifyDataSetChanged();
        updateSubmit();
    }

    private void updateSubmit() {
        mSubmit.setText(config.isMutiSelect() ? "完成(" + mSelected.size() + "/" + config.getMaxSize() + ")" : "");
    }

    private void submit() {
        showInContainer(config, new ArrayList<>(mSelected));
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT, new ArrayList<>(mSelected)));
        finish();
    }

    /** The camera writes its photo into a new MediaStore entry in the pictures folder + filePath. */
    private void openCamera() {
        if (config.isMutiSelect() && mSelected.size() >= config.getMaxSize()) {
            Toast.makeText(this, "最多选择" + config.getMaxSize() + "张图片", Toast.LENGTH_SHORT).show();
            return;
        }
        String name = "IMG_" + System.currentTimeMillis() + ".jpg";
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + config.getFilePath());
        } else {
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), config.getFilePath());
            dir.mkdirs();
            values.put(MediaStore.Images.Media.DATA, new File(dir, name).getAbsolutePath());
        }
        mCameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (mCameraUri == null) {
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, mCameraUri), REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            getContentResolver().delete(mCameraUri, null, null);
            mCameraUri = null;
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA || mCameraUri == null) {
            return;
        }
        String path = null;
        if (resultCode == RESULT_OK) {
            Cursor cursor = getContentResolver().query(mCameraUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    path = cursor.getString(0);
                }
                cursor.close();
            }
        }
        if (path == null) {
            getContentResolver().delete(mCameraUri, null, null);
        } else {
            mImages.add(0, path);
            onImageClick(path);
        }
        mCameraUri = null;
    }

    /** Fills the config's container with the paths, rowImageCount per row; a delete mark drops one. */
    private static void showInContainer(final ImageConfig config, final List<String> paths) {
        final ViewGroup container = config.getContainer();
        if (container == null) {
            return;
        }
        container.removeAllViews();
        int columns = Math.max(1, config.getRowImageCount());
        int width = container.getWidth() - container.getPaddingLeft() - container.getPaddingRight();
        if (width <= 0) {
            width = container.getResources().getDisplayMetrics().widthPixels;
        }
        int size = width / columns;
        LinearLayout rows = new LinearLayout(container.getContext());
        rows.setOrientation(LinearLayout.VERTICAL);
        LinearLayout row = null;
        for (int i = 0; i < paths.size(); i++) {
            final String path = paths.get(i);
            if (i % columns == 0) {
                row = new LinearLayout(container.getContext());
                rows.addView(row);
            }
            FrameLayout cell = new FrameLayout(container.getContext());
            int margin = Math.round(2 * container.getResources().getDisplayMetrics().density);
            cell.setPadding(margin, margin, margin, margin);
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            config.getImageLoader().displayImage(container.getContext(), path, image);
            if (config.isDelete()) {
                TextView delete = new TextView(container.getContext());
                delete.setText("×");
                delete.setTextColor(Color.WHITE);
                delete.setBackgroundColor(0x99000000);
                delete.setGravity(Gravity.CENTER);
                int deleteSize = size / 4;
                cell.addView(delete, new FrameLayout.LayoutParams(deleteSize, deleteSize, Gravity.TOP | Gravity.END));
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        config.getPathList().remove(path);
                        List<String> rest = new ArrayList<>(paths);
                        rest.remove(path);
                        showInContainer(config, rest);
                    }
                });
            }
            row.addView(cell, new LinearLayout.LayoutParams(size, size));
        }
        container.addView(rows);
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private class GridAdapter extends BaseAdapter {
        private final int offset = config.isShowCamera() ? 1 : 0;

        @Override
        public int getCount() {
            return mImages.size() + offset;
        }

        @Override
        public Object getItem(int position) {
            return position < offset ? null : mImages.get(position - offset);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int size = parent.getWidth() > 0 ? parent.getWidth() / COLUMNS
                    : getResources().getDisplayMetrics().widthPixels / COLUMNS;
            FrameLayout cell = new FrameLayout(ImageSelectorActivity.this);
            cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
            if (position < offset) {
                cell.setBackgroundColor(Color.DKGRAY);
                TextView camera = new TextView(ImageSelectorActivity.this);
                camera.setText("拍照");
                camera.setTextColor(Color.WHITE);
                camera.setGravity(Gravity.CENTER);
                cell.addView(camera);
                return cell;
            }
            String path = mImages.get(position - offset);
            ImageView image = new ImageView(ImageSelectorActivity.this);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image);
            config.getImageLoader().displayImage(ImageSelectorActivity.this, path, image);
            if (mSelected.contains(path)) {
                TextView mark = new TextView(ImageSelectorActivity.this);
                mark.setText("✓");
                mark.setTextColor(Color.WHITE);
                mark.setTextSize(24);
                mark.setGravity(Gravity.CENTER);
                mark.setBackgroundColor(0x66000000);
                cell.addView(mark);
            }
            return cell;
        }
    }
}
