/*
 * Shows a list of HomeADResponse ads as ImageView pages in a ViewPager, with a FlowIndicator of
 * dots laid over its bottom edge. build replaces the list and resets the adapter and the dots.
 * When there are at least two ads, it posts mTurn, which moves to the next page and reposts itself
 * every mDelaySeconds seconds. Attaching to a window restarts that timer if scrolling is on, while
 * detaching or stopScroll removes it. Tapping a page whose ad has a non-empty link sends
 * submitClickNum for that link on an io thread and ignores the result. It then starts
 * MyWebViewActivity with the link in the url extra.
 */
package com.ralbera.banche.common.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ralbera.banche.common.http.RetrofitManager;
import com.ralbera.banche.common.http.Service;
import com.ralbera.banche.common.request.Settings;
import com.ralbera.banche.model.HomeADResponse;
import com.ralbera.banche.ui.webView.MyWebViewActivity;

import java.util.ArrayList;
import java.util.List;

import rx.schedulers.Schedulers;

/**
 * Ad banner: one page per ad picture, with page dots, turning to the next page every delay
 * seconds. A tap on an ad with a link counts the click at the server and opens the link in
 * MyWebViewActivity.
 */
public class BannerView extends FrameLayout {
    private final ViewPager mPager;
    private final FlowIndicator mIndicator;
    private final List<HomeADResponse> mAds = new ArrayList<>();
    /**
     * Seconds between automatic page turns. It is read each time mTurn is posted, so a change
     * takes effect from the next post.
     */
    private int mDelaySeconds = 5;
    /**
     * True only while automatic turning is wanted; onAttachedToWindow uses it to restart the
     * timer.
     */
    private boolean mScrolling;
    private final Runnable mTurn = new Runnable() {
        @Override
        public void run() {
            // Wraps from the last page back to the first: with 3 ads, page 2 goes to (2 + 1) % 3 =
            // 0.
            mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mAds.size(), true);
            postDelayed(this, mDelaySeconds * 1000L);
        }
    };

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new FlowIndicator(context, null);
        // A 12 dp strip for the dots; at density 2.0 that is 24 px.
        int height = (int) (12 * getResources().getDisplayMetrics().density);
        addView(mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM));
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the dots in step with both swipes and timed turns.
                mIndicator.setSeletion(position);
            }
        });
    }

    public BannerView setDelayTime(int seconds) {
        mDelaySeconds = seconds;
        return this;
    }

    public void build(List<HomeADResponse> ads) {
        // Removes any pending turn first, so rebuilding never leaves two timers running.
        stopScroll();
        mAds.clear();
        mAds.addAll(ads);
        // A new adapter makes the pager rebuild all of its pages from the new list.
        mPager.setAdapter(new AdAdapter());
        mIndicator.setCount(mAds.size());
        mIndicator.setSeletion(0);
        // A single ad or an empty list is shown with no timer, which also keeps mTurn from
        // computing a modulo by zero.
        mScrolling = mAds.size() > 1;
        if (mScrolling) {
            postDelayed(mTurn, mDelaySeconds * 1000L);
        }
    }

    public void stopScroll() {
        mScrolling = false;
        removeCallbacks(mTurn);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mScrolling) {
            // Removed before posting so that a turn still pending is not doubled.
            removeCallbacks(mTurn);
            postDelayed(mTurn, mDelaySeconds * 1000L);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops turning while off screen, but leaves mScrolling as it is so that reattaching
        // resumes turning.
        removeCallbacks(mTurn);
        super.onDetachedFromWindow();
    }

    private void open(String link) {
        if (TextUtils.isEmpty(link)) {
            return;
        }
        // The click count is sent and left to finish on its own. Errors are swallowed, and the
        // page opens whether or not the call succeeds.
        RetrofitManager.getInstance().create(Service.class).submitClickNum(link)
                .subscribeOn(Schedulers.io())
                .subscribe(result -> { }, error -> { });
        Context context = getContext();
        Intent intent = new Intent(context, MyWebViewActivity.class);
        intent.putExtra("url", link);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private class AdAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mAds.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its own ImageView, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            HomeADResponse ad = mAds.get(position);
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The picture URL is IMAGE_REQUEST_HOST with the ad's photo path appended.
            Glide.with(container.getContext()).load(Settings.IMAGE_REQUEST_HOST + ad.getPhoto()).into(image);
            // Each page's listener captures its own ad, so a tap opens that ad's link.
            image.setOnClickListener(v -> open(ad.getAdLinks()));
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
