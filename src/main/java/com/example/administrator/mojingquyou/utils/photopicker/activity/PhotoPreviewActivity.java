/*
 * Keeps only the existing files from the given list, shows them in a ViewPager and keeps the "n of
 * m" title in step with the current page. Each page's ImageView is tagged with its path. After a
 * delete removes a path, notifyDataSetChanged makes the pager call getItemPosition, which finds
 * each page by that tag and drops or moves it. Every way out goes through onBackPressed, which
 * returns a copy of paths.
 */
package com.example.administrator.mojingquyou.utils.photopicker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.administrator.mojingquyou.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片预览: the chosen photos full screen, one page each, starting at the given one. "Delete"
 * drops the photo shown. Leaving (back key or button, or deleting the last photo) returns the
 * remaining paths as a String ArrayList in {@link #EXTRA_RESULT}.
 */
public class PhotoPreviewActivity extends AppCompatActivity implements View.OnClickListener {

    public static final String EXTRA_PHOTOS = "extra_photos";
    public static final String EXTRA_CURRENT_ITEM = "extra_current_item";
    public static final String EXTRA_RESULT = "preview_result";

    private final ArrayList<String> paths = new ArrayList<>();
    private ViewPager viewPager;
    private TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_preview);
        // the screen draws its own title bar
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // callers pass their grid's list, which may hold an "add" placeholder: keep real files only
        List<String> extra = getIntent().getStringArrayListExtra(EXTRA_PHOTOS);
        if (extra != null) {
            for (String path : extra) {
                if (path != null && new File(path).isFile()) {
                    paths.add(path);
                }
            }
        }
        viewPager = findViewById(R.id.photo_preview_pager);
        tvTitle = findViewById(R.id.photo_preview_title);
        findViewById(R.id.photo_preview_back).setOnClickListener(this);
        findViewById(R.id.photo_preview_delete).setOnClickListener(this);
        viewPager.setAdapter(new PreviewAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTitle();
            }
        });
        int current = getIntent().getIntExtra(EXTRA_CURRENT_ITEM, 0);
        // Clamps the start page: 5 with 3 photos gives 2, a negative value gives 0, and an empty
        // list gives max(0, -1) = 0.
        viewPager.setCurrentItem(Math.max(0, Math.min(current, paths.size() - 1)), false);
        updateTitle();
    }

    private void updateTitle() {
        tvTitle.setText(getString(R.string.picker_preview_title,
                paths.isEmpty() ? 0 : viewPager.getCurrentItem() + 1, paths.size()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.photo_preview_back:
                onBackPressed();
                break;
            case R.id.photo_preview_delete:
                if (!paths.isEmpty()) {
                    // The path is removed before the adapter is told, so getItemPosition already
                    // sees the new list.
                    paths.remove(viewPager.getCurrentItem());
                    viewPager.getAdapter().notifyDataSetChanged();
                }
                if (paths.isEmpty()) {
                    // Deleting the last photo leaves at once and returns an empty list.
                    onBackPressed();
                } else {
                    updateTitle();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        data.putStringArrayListExtra(EXTRA_RESULT, new ArrayList<>(paths));
        setResult(RESULT_OK, data);
        finish();
    }

    private class PreviewAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // getItemPosition uses this path tag to find the page after deletions.
            image.setTag(R.id.picker_preview_path, paths.get(position));
            Glide.with(PhotoPreviewActivity.this).load(new File(paths.get(position))).into(image);
            container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // a page whose photo was deleted goes; the others move to their new place
            int index = paths.indexOf(((View) object).getTag(R.id.picker_preview_path));
            // POSITION_NONE makes the pager destroy the page; any other value is the page's new
            // index.
            return index < 0 ? POSITION_NONE : index;
        }
    }
}
