/*
 * Shows a swipeable full-screen gallery of images, starting at a chosen index, with an optional
 * caption underneath. Callers launch it through goToThisActivity, which packs the image list, the
 * start position, a local-or-remote flag and an optional note into intent extras. ensureUi reads
 * those extras back under the same keys. ImagePagerAdapter then creates one PhotoView per page and
 * loads it through ImageLoader. Tapping the container or any photo clears the pager adapter and
 * the current photo's bitmap, then closes the screen through AppManager.
 */
package com.ralbera.banche.ui;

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
import com.ralbera.banche.common.utils.UIHelper;
import com.ralbera.banche.common.view.phtoview.PhotoView;
import com.ralbera.banche.common.view.phtoview.PhotoViewAttacher;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PreviewActivity extends BaseActivity {

    private ViewPager mViewPager;
    private ImagePagerAdapter mImagePagerAdapter;
    /**
     * Holds the page view most recently created by instantiateItem, and is reset to null on close.
     */
    private PhotoView mPhotoView;
    private ArrayList<String> mImageUrls;
    private int mPosition;
    /**
     * When true, entries are file paths; when false, they are URLs passed to the loader unchanged.
     */
    private boolean isNativeImage;
    private TextView mTxtNote;// 图片下方文字
    private String note;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);

        // The listener reads mViewPager only when a click happens, so wiring it before ensureUi
        // has assigned the pager is fine.
        initClickListner();
        ensureUi();

    }

    private void ensureUi() {

        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mTxtNote = (TextView) findViewById(R.id.note_text);
        // The first goToThisActivity overload puts no title extra, so note is null and the caption
        // shows nothing.
        note = getIntent().getStringExtra("intent_extra_title");
        // The URL extra is required, because getCount reads its size as soon as the adapter is
        // attached.
        mImageUrls = getIntent().getStringArrayListExtra("intnet_extra_imageurls");

        mPosition = getIntent().getIntExtra("intnet_extra_position", 0);
        // A missing flag defaults to true, treating entries as local files; a missing position
        // defaults to the first page.
        isNativeImage = getIntent().getBooleanExtra("intent_extra_tag", true);
        mImagePagerAdapter = new ImagePagerAdapter(mImageUrls, isNativeImage);
        mViewPager.setAdapter(mImagePagerAdapter);
        mViewPager.setCurrentItem(mPosition);

        mTxtNote.setText(note);
    }

    /**
     * 初始化点击事件，点击关闭预览
     */
    private void initClickListner() {

        RelativeLayout container = (RelativeLayout) findViewById(R.id.activity_preview_container);
        if (container != null) {
            container.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Detaches the pages and drops the displayed bitmap before finishing; the
                    // photo tap listener repeats the same steps.
                    mImagePagerAdapter = null;
                    mViewPager.setAdapter(null);
                    if (mPhotoView != null) {
                        mPhotoView.setImageBitmap(null);
                    }

                    mPhotoView = null;
                    AppManager.getAppManager().finishActivity();
                }
            });
        }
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
     * Builds each page on demand and removes it when the pager discards it.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        private List<String> imageUrls;// 本地路径/网络路径

        private boolean isNativeImage;// 区别显示本地的还是网络的，true-- 本地，false-- 网络

        public ImagePagerAdapter(List<String> imageUrls, boolean isNativeImage) {

            this.imageUrls = imageUrls;
            this.isNativeImage = isNativeImage;
        }

        @Override
        public int getCount() {

            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {

            // instantiateItem returns the PhotoView itself as the page key, so identity comparison
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // Each call overwrites mPhotoView, so after the pager has built neighbouring pages it
            // may not refer to the visible one.
            mPhotoView = new PhotoView(PreviewActivity.this.mActivity);
            mPhotoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (isNativeImage) {
                ImageLoader.getInstance().displayImage("file:///" + imageUrls.get(position), mPhotoView,
                        UIHelper.buildDisplayImageOptions(R.drawable.default_120, false));
            } else {
                ImageLoader.getInstance().displayImage(imageUrls.get(position), mPhotoView, UIHelper.buildDisplayImageOptions(R.drawable.default_120, true));
            }
            // A tap anywhere on the photo closes the preview, the same way a tap on the container
            // does.
            mPhotoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

                @Override
                public void onPhotoTap(View view, float x, float y) {

                    mImagePagerAdapter = null;
                    mViewPager.setAdapter(null);
                    if (mPhotoView != null) {
                        mPhotoView.setImageBitmap(null);
                    }
                    mPhotoView = null;
                    AppManager.getAppManager().finishActivity();
                }
            });
            container.addView(mPhotoView);
            return mPhotoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            // The object is the PhotoView returned by instantiateItem.
            container.removeView((View) object);
        }

    }

    /**
     * Starts the preview without a caption.
     */
    public static void goToThisActivity(Context context, ArrayList<String> imageUrls, int position, boolean isNative) {

        Intent intent = new Intent();
        // Starting an activity from a non-Activity context, such as an application context, needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putStringArrayListExtra("intnet_extra_imageurls", imageUrls);
        intent.putExtra("intent_extra_tag", isNative);
        intent.putExtra("intnet_extra_position", position);
        intent.setClass(context, PreviewActivity.class);
        context.startActivity(intent);
    }

    /**
     * Same as the other overload, but also passes note as the caption shown below the images.
     */
    public static void goToThisActivity(Context context, ArrayList<String> imageUrls, int position, boolean isNative, String note) {

        Intent intent = new Intent();
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putStringArrayListExtra("intnet_extra_imageurls", imageUrls);
        intent.putExtra("intent_extra_tag", isNative);
        intent.putExtra("intnet_extra_position", position);
        intent.putExtra("intent_extra_title", note);

        intent.setClass(context, PreviewActivity.class);
        context.startActivity(intent);
    }

}
