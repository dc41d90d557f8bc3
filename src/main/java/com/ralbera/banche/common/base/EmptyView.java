/*
 * Builds one empty-state panel from empty_view_layout and switches its text, image and button row
 * among no-data, no-network, error and create modes. The constructor inflates the panel once, and
 * getView returns that same instance, so every reset method changes the view already handed out.
 * Each mode sets only the visibilities it names, and no method here makes the text or the whole
 * panel visible again once hidden.
 */
package com.ralbera.banche.common.base;

import android.content.Context;
import android.graphics.Color;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralbera.banche.ui.R;

public class EmptyView {
	private Context mContext;
	private TextView mNAText;
	private ImageView mNAImage;
	private ImageButton mBtnCreate;
	private LinearLayout mNAButtons;
	private TextView mNATransparent;
	private ImageView mNoNetWork;
	private LinearLayout mNoNetWorkLayout;
	private ImageView mNoNetworkRefresh;
	private ViewGroup mNetworkAbnormalLayout;
	private LayoutInflater inflater;
	private View.OnClickListener mRetryListener;
	public EmptyView(Context context, LayoutInflater inflater, View.OnClickListener mRetryListener){
		this.mContext = context;
		this.inflater = inflater;
		this.mRetryListener = mRetryListener;
		initNetworkAbnormalLayouts();
	}
	
	/**
	 * Stores the listener even when no refresh view exists, and applies it to the refresh view
	 * only if one is present.
	 */
	public void setDoRetryListener(View.OnClickListener listener) {
		this.mRetryListener = listener;
		if( mNoNetworkRefresh != null ){
		    mNoNetworkRefresh.setOnClickListener(mRetryListener);
		}
	}

	public ViewGroup getView() {
		return mNetworkAbnormalLayout;
	}
	
	private void initNetworkAbnormalLayouts() {
		mNetworkAbnormalLayout = (ScrollView) inflater.inflate(R.layout.empty_view_layout, null);
		// MATCH_PARENT in both directions makes the panel fill its container.
		mNetworkAbnormalLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		mNATransparent = (TextView) mNetworkAbnormalLayout.findViewById(R.id.network_abnormal_transparent);
		mNAImage = (ImageView) mNetworkAbnormalLayout.findViewById(R.id.network_abnormal_image_view);
		mNAText = (TextView) mNetworkAbnormalLayout.findViewById(R.id.network_abnormal_text);
		mBtnCreate = (ImageButton) mNetworkAbnormalLayout.findViewById(R.id.btn_create);
		mNAButtons = (LinearLayout) mNetworkAbnormalLayout.findViewById(R.id.network_abnormal_buttons);
		if( mNoNetworkRefresh != null ){
		    mNoNetworkRefresh.setOnClickListener(mRetryListener);
		}
	}
	
	public void resetNA2NoData() {
		// The list activity's getEmptyView calls this before every empty display, so the panel
		// always returns to this state there.
		mNAText.setText(getString(R.string.network_abnormal_text_no_data));
		mNAButtons.setVisibility(View.GONE);
		mNAImage.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Shows a message supplied by the caller with no image, as setErrorResult does for a resource
	 * id.
	 */
	public void resetNA2NODataByRecord(String str) {
		mNAText.setText(str);
		mNAButtons.setVisibility(View.GONE);
		mNAImage.setVisibility(View.GONE);
	}
	
	/**
	 * Has the same effect as resetNA2NoData.
	 */
	public void resetNA2NoDataAndTerriblySorry() {
		mNAText.setText(getString(R.string.network_abnormal_text_no_data));
		mNAButtons.setVisibility(View.GONE);
		mNAImage.setVisibility(View.VISIBLE);
	}
	
	/**
	 * The no-network and error modes show the button row so the user has an action, and hide the
	 * image.
	 */
	public void resetNA2NoNetwork() {
		mNAText.setText(getString(R.string.network_abnormal_text_no_network));
		mNAButtons.setVisibility(View.VISIBLE);
		mNAImage.setVisibility(View.GONE);
	}
	
	private CharSequence getString(int stringRid) {
		return mContext.getString(stringRid);
	}

	public void resetNA2ErrorData() {
		mNAText.setText(getString(R.string.network_abnormal_text_error_data));
		mNAButtons.setVisibility(View.VISIBLE);
		mNAImage.setVisibility(View.GONE);
	}
	
	public void setTransparentOpaque() {
		mNATransparent.setVisibility(View.VISIBLE);
	}
	
	public void setErrorResult(int str) {
		mNAText.setText(str);
		mNAButtons.setVisibility(View.GONE);
		mNAImage.setVisibility(View.GONE);
	}
	
	public void setErrorText(int strId) {
		mNAText.setText(strId);
	}
	public void setErrorText(Spanned text) {
        mNAText.setText(text);
    }
	/**
	 * Hides the text and the create button but doesn't make the image visible, so an image hidden
	 * by an earlier mode stays hidden.
	 */
	public void setImageResource(int resId) {
		mNAImage.setImageResource(resId);
		if( mNoNetWorkLayout != null ){
		    mNoNetWorkLayout.setVisibility(View.GONE);
		}
		mNAText.setVisibility(View.GONE);
		mBtnCreate.setVisibility(View.GONE);
		
		
	}
	
	/**
	 * 联系人不存在
	 * @param resId
	 */
	public void setContactEmpty(int resId) {
		setImageResource(resId);
		if( mNoNetWorkLayout != null ){
		    mNoNetWorkLayout.setVisibility(View.GONE);
		}
		// A fully transparent ARGB colour, so whatever lies behind the panel shows through.
		mNetworkAbnormalLayout.setBackgroundColor(Color.parseColor("#00000000"));
	}
	
	/**
	 * resId1 becomes the image and resId2 the create button's background, and the click listener
	 * goes on that button.
	 */
	public void setEmptyOrCreate(int resId1,int resId2,View.OnClickListener listener) {
		mNAImage.setImageResource(resId1);
		mNAText.setVisibility(View.GONE);
		mBtnCreate.setVisibility(View.VISIBLE);
		if( mNoNetWorkLayout != null ){
		    mNoNetWorkLayout.setVisibility(View.GONE);
		}
		mBtnCreate.setBackgroundResource(resId2);
		mBtnCreate.setOnClickListener(listener);
	}
	public void setEmptyComment() {
		if( mNoNetWorkLayout != null ){
		    mNoNetWorkLayout.setVisibility(View.GONE);
		}
		// Hides the whole panel, and no method here shows it again.
		mNetworkAbnormalLayout.setVisibility(View.GONE);
		mNAImage.setVisibility(View.GONE);
		mNAText.setVisibility(View.GONE);
	}
	public void setNoNetWork() {
		mNAImage.setVisibility(View.GONE);
		mNAText.setVisibility(View.GONE);
		mBtnCreate.setVisibility(View.GONE);
		if( mNoNetWorkLayout != null ){
		    mNoNetWorkLayout.setVisibility(View.VISIBLE);
		}
	}
	//通讯录点链接的
	public void setContactNetWork() {
		mNAImage.setVisibility(View.GONE);
		mNAText.setVisibility(View.GONE);
		mBtnCreate.setVisibility(View.GONE);
		mNetworkAbnormalLayout.setBackgroundColor(Color.parseColor("#00000000"));
		if( mNoNetWorkLayout != null ){
		    mNoNetWorkLayout.setVisibility(View.VISIBLE);
		}
	}

}
