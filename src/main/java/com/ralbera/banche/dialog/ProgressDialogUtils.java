/*
 * Loading dialog whose layout shows a frame animation beside a tip text. The constructor stores
 * the tip and the animation resource, and onCreate lays out the views before it starts the
 * animation.
 */
package com.ralbera.banche.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralbera.banche.ui.R;

/**
 * Loading dialog: a frame animation over a tip text. Top-level copy of the dialog nested in
 * ui.OrderingFragment, without that screen's navigation clean-up.
 */
public class ProgressDialogUtils extends ProgressDialog {
    private AnimationDrawable mAnimation;
    private ImageView mImageView;
    private TextView mLoadingTv;
    private final String mLoadingTip;
    private final int mResid;

    public ProgressDialogUtils(Context context, String content, int id) {
        super(context, R.style.CustomProgressDialog);
        this.mLoadingTip = content;
        this.mResid = id;

        // 点击屏幕外部时Dialog消失
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must come first, since initData uses mImageView and mLoadingTv, which stay null
        // until they are found there.
        this.initView();
        this.initData();
    }

    private void initData() {
        // 用AnimationDrawable通过读取XML文件添加帧动画
        mImageView.setBackgroundResource(mResid);
        // The cast needs mResid to name an animation-list drawable; any other drawable throws
        // ClassCastException.
        mAnimation = (AnimationDrawable) mImageView.getBackground();
        // Starting is posted to the view's queue, so it runs after the view is attached rather
        // than during onCreate.
        mImageView.post(new Runnable() {
            @Override
            public void run() {
                mAnimation.start();
            }
        });
        mLoadingTv.setText(mLoadingTip);
    }

    private void initView() {
        this.setContentView(R.layout.progress_dialog1);// 加载布局
        mLoadingTv = (TextView) findViewById(R.id.loadingTv);
        mImageView = (ImageView) findViewById(R.id.loadingIv);
    }
}
