/*
 * Full-screen page that shows the image whose path arrives in the EXTRA_LOCAL_MEDIA intent extra,
 * inside a ViewPager. initListeners puts that path into picUrls, makes the back bar finish the
 * page, and builds a PagerAdapter. The adapter inflates one ImageView per position, caches it in a
 * SparseArray and loads the picture with Glide. The static isActive flag is true from
 * initListeners until onDestroy.
 */
package com.rm.retail.me.view;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.rm.retail.R;
import com.rm.retail.app.base.BaseActivity;
import com.rm.retail.common.widget.CommonBackBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Show local media page
 */
public class BigPhotoActivity extends BaseActivity {

    /**
     * Intent extra key for the path of the image to show
     */
    public static final String EXTRA_LOCAL_MEDIA = "LocalMedia";
    public static final String EXTRA_PIC_INDEX = "picindex";
    @BindView(R.id.vp)
    ViewPager viewPager;
    @BindView(R.id.view_bar)
    CommonBackBar viewBar;
    private String currentPicUrl = "";
    private PagerAdapter pagerAdapter;
    /**
     * ImageViews keyed by page position; a cached view is reused, so Glide loads each position
     * only once.
     */
    private SparseArray<ImageView> imageViews = new SparseArray<>();
    public static boolean isActive = false;
    private List<String> picUrls = new ArrayList<>();
    private String currentMediaPath;
    @Override
    public void initVariables() {
        setContentView(R.layout.activity_big_photo);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initListeners() {
        isActive=true;
        currentMediaPath = getIntent().getStringExtra(EXTRA_LOCAL_MEDIA);
        // picUrls holds only this single path, so the pager has exactly one page.
        picUrls.add(currentMediaPath);
        viewBar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initViewPager();


    }

    /**
     * Sets up the pager that shows the images
     */
    private void initViewPager() {
        pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return picUrls.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = imageViews.get(position);
                // A new view is inflated and loaded only on a cache miss; a cache hit is added
                // back to the container as it is.
                if (imageView == null) {
                    imageView = (ImageView) LayoutInflater.from(BigPhotoActivity.this).inflate(R.layout.layout_image_view, container, false);
                    imageViews.append(position, imageView);
                    // currentPicUrl is overwritten each time a new page is built, so it holds the
                    // URL of the most recently built page.
                    currentPicUrl = picUrls.get(position);
                    Glide.with(BigPhotoActivity.this)
                            .asBitmap()
                            .load(currentPicUrl)
                            .apply(new RequestOptions().fitCenter().placeholder(R.drawable.ic_placeholder).dontAnimate())
                            .into(imageView);
                }
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The page view is removed from the container but stays in imageViews for later
                // reuse.
                if (object != null) {
                    container.removeView((View) object);
                }
            }

            @Override
            public int getItemPosition(Object object) {
                // Returning POSITION_NONE makes the pager treat every page as changed on
                // notifyDataSetChanged and rebuild it; the rebuilt pages come from the cache.
                return POSITION_NONE;
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                // instantiateItem returns the ImageView itself as the page key, so comparing by
                // identity is enough to match a view with its key.
                return view == o;
            }
        };
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    protected void onDestroy() {
        // The flag is cleared before super.onDestroy runs.
        isActive = false;
        super.onDestroy();
    }
}
