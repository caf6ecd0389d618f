/*
 * Shows a list of photo URLs full screen, one page each, in a ViewPager that opens at a chosen
 * index. start() packs the list and index into the Intent under "urls" and "position", and
 * onContentAdded() reads them back under the same keys. The adapter builds a fresh ImageView for
 * each page the pager asks for and removes it again when the pager drops that page.
 */
package com.cytaren.jiaoyou.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.core.helper.ImageLoader;
import com.cytaren.jiaoyou.R;
import com.cytaren.jiaoyou.base.BaseActivity;

import java.util.ArrayList;

/** Pages through the given photo urls, starting at the given position. */
public class SlidePhotoActivity extends BaseActivity {

    /**
     * Callers must open the screen through this method. The extra keys must match the ones
     * onContentAdded() reads, or the pager comes up empty at page 0.
     */
    public static void start(Activity activity, ArrayList<String> urls, int position) {
        Intent intent = new Intent(activity, SlidePhotoActivity.class);
        intent.putStringArrayListExtra("urls", urls);
        intent.putExtra("position", position);
        activity.startActivity(intent);
    }

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_slide_photo_layout);
    }

    @Override
    protected void onContentAdded() {
        // The photos fill the screen with no back or title bar from BaseActivity.
        needHeader(false);
        final ArrayList<String> urls = getIntent().getStringArrayListExtra("urls");
        ViewPager viewPager = findViewById(R.id.content_vp);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // A missing "urls" extra yields zero pages. instantiateItem is then never called,
                // so its unguarded urls.get(position) is never reached.
                return urls == null ? 0 : urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so a view matches
                // its key only by identity.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(SlidePhotoActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // The position comes from the pager and stays below getCount(). With 3 URLs,
                // positions are 0 to 2.
                ImageLoader.load(SlidePhotoActivity.this, urls.get(position), imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The key is the view that instantiateItem added, so removing it undoes exactly
                // that add.
                container.removeView((View) object);
            }
        });
        // Runs after setAdapter so the pages exist. A missing extra starts at 0, and ViewPager
        // clamps an index past the end to the last page.
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }
}
