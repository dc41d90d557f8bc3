/*
 * Full-screen swipeable viewer for a list of images, opened at a given index with an optional
 * caption. goToThisActivity puts the URL list, start position, a local-file flag and the caption
 * into the intent. ensureUi reads them back and hands the list and flag to ImagePagerAdapter,
 * which builds one PhotoView per page and loads it through GlideImageLoader. Tapping a photo or
 * the container detaches the adapter and clears the bitmap of the last created PhotoView before
 * finishing.
 */
package com.ralbera.banche.ui.common.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralbera.banche.common.base.AppManager;
import com.ralbera.banche.common.base.BaseActivity;
import com.ralbera.banche.common.view.phtoview.PhotoView;
import com.ralbera.banche.ui.R;
import com.netease.nim.uikit.common.media.imagepicker.loader.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PreviewActivity extends BaseActivity {

    private TextView mTxtNote;

    private ViewPager mViewPager;

    private ArrayList<String> mImageUrls;

    private ImagePagerAdapter mImagePagerAdapter;

    /**
     * Overwritten by every instantiateItem call, so it holds the most recently created page, which
     * with ViewPager's neighbour preloading can be an adjacent page rather than the one on screen.
     */
    private PhotoView mPhotoView;

    private int mPosition;

    private String note;

    private boolean isNativeImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        initClickListner();
        ensureUi();
    }

    private void ensureUi() {
        mViewPager = findViewById(R.id.viewPager);
        mTxtNote = findViewById(R.id.note_text);
        note = getIntent().getStringExtra("intent_extra_title");
        // The list and position keys are spelled "intnet_" both here and in goToThisActivity;
        // changing one side alone would leave the list null and the position 0.
        mImageUrls = getIntent().getStringArrayListExtra("intnet_extra_imageurls");
        mPosition = getIntent().getIntExtra("intnet_extra_position", 0);
        // The boolean travels under "intent_extra_tag"; when the extra is absent the images are
        // treated as local files.
        isNativeImage = getIntent().getBooleanExtra("intent_extra_tag", true);
        mImagePagerAdapter = new ImagePagerAdapter(mImageUrls, isNativeImage);
        mViewPager.setAdapter(mImagePagerAdapter);
        mViewPager.setCurrentItem(mPosition);
        mTxtNote.setText(note);
    }

    private class ImagePagerAdapter extends PagerAdapter {

        private List<String> imageUrls;

        private boolean isNativeImage;

        public ImagePagerAdapter(List<String> fileList, boolean isNativeImage) {
            this.imageUrls = fileList;
            this.isNativeImage = isNativeImage;
        }

        @Override
        public int getCount() {

            // A null list, for example when the intent lacked the extra, gives an empty pager
            // instead of failing.
            return imageUrls == null ? 0 : imageUrls.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            mPhotoView = new PhotoView(mActivity);
            mPhotoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (isNativeImage) {
                GlideImageLoader.displayImg(mPhotoView, "file:///" + imageUrls.get(position), R.drawable.default_120);
            } else {
                GlideImageLoader.displayImg(mPhotoView, imageUrls.get(position), R.drawable.default_120);
            }

            // Tapping any photo closes the viewer: the adapter is detached, the last created
            // PhotoView's bitmap is cleared and the field nulled, then AppManager.finishActivity
            // is called.
            mPhotoView.setOnPhotoTapListener((view, x, y) -> {
                mImagePagerAdapter = null;
                mViewPager.setAdapter(null);
                if (mPhotoView != null) {
                    mPhotoView.setImageBitmap(null);
                }
                mPhotoView = null;
                AppManager.getAppManager().finishActivity();
            });
            container.addView(mPhotoView);
            return mPhotoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Each page object is the PhotoView itself, so destroyItem removes the object directly
            // and isViewFromObject compares by identity.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    private void initClickListner() {

        RelativeLayout view = findViewById(R.id.activity_preview_container);

        // If the layout has no view with this id, no close-on-tap handler is installed.
        if (view == null) {
            return;
        }

        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mImagePagerAdapter = null;
                mViewPager.setAdapter(null);
                if (mPhotoView != null) {
                    mPhotoView.setImageBitmap(null);
                }
                mPhotoView = null;
                AppManager.getAppManager().finishActivity();
                // Called after finishActivity so the popup exit animation replaces the default
                // transition.
                overridePendingTransition(R.anim.popup_show, R.anim.popup_hide);
            }
        });
    }

    private void exit() {
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        mImagePagerAdapter = null;
        mViewPager.setAdapter(null);
        if (mPhotoView != null) {
            mPhotoView.setImageBitmap(null);
        }
        mPhotoView = null;
        finish();
    }

    /**
     * This overload omits the title, so the caption view is given null and shows no text.
     */
    public static void goToThisActivity(Context context, ArrayList<String> imageUrls, int position, boolean isNativeImage) {
        Intent localIntent = new Intent();
        if (!(context instanceof Activity)) {
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        localIntent.putStringArrayListExtra("intnet_extra_imageurls", imageUrls);
        localIntent.putExtra("intent_extra_tag", isNativeImage);
        localIntent.putExtra("intnet_extra_position", position);
        localIntent.setClass(context, PreviewActivity.class);
        context.startActivity(localIntent);
    }

    /**
     * Same as the four-argument overload, plus the caption that ensureUi puts into note_text.
     */
    public static void goToThisActivity(Context context, ArrayList<String> imageUrls, int position, boolean isNativeImage, String title) {
        Intent localIntent = new Intent();
        if (!(context instanceof Activity)) {
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        localIntent.putStringArrayListExtra("intnet_extra_imageurls", imageUrls);
        localIntent.putExtra("intent_extra_tag", isNativeImage);
        localIntent.putExtra("intnet_extra_position", position);
        localIntent.putExtra("intent_extra_title", title);
        localIntent.setClass(context, PreviewActivity.class);
        context.startActivity(localIntent);
    }
}
