/*
 * Backs a ViewPager whose pages are views the caller supplies; each page holds an image view that
 * gets one guide drawable per position. The page count comes from the view list, while the
 * drawable array is chosen per build product, so the two must line up by index.
 */
package com.pelvatix.dingduoduo.module.login;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.pelvatix.dingduoduo.BuildConfig;
import com.pelvatix.dingduoduo.R;

import java.util.List;

/**
 * 首次启动的引导页：每页一张图，页数与图片数组对应
 */
public class GuidePicVpAdapter extends PagerAdapter {

    public static final int[] pics = {R.drawable.ic_guide_1, R.drawable.ic_guide_2, R.drawable.ic_guide_3};

    public static final int[] picsTian = {R.drawable.ic_guide_tian_1, R.drawable.ic_guide_tian_2,
            R.drawable.ic_guide_tian_3, R.drawable.ic_guide_tian_4};

    private final List<View> mViews;

    public GuidePicVpAdapter(List<View> views) {
        mViews = views;
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as the key, so an identity check is enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = mViews.get(position);
        // The four-image array is used only when BuildConfig.PRODUCT equals the compared string;
        // every other build uses three images, so position must stay below the chosen array's
        // length.
        int[] images = BuildConfig.PRODUCT.equals("TIANCAI") ? picsTian : pics;
        ImageView ivGuidePic = view.findViewById(R.id.iv_guide_pic);
        ivGuidePic.setImageResource(images[position]);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
