/*
 * Shows a dialog with a single button from dialog_wx_none and passes the button's clicks to an
 * optional listener. onCreate sets the layout first, then the window attributes, and only then
 * finds the button, so findViewById runs after the layout exists.
 */
package com.ralbera.banche.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.ralbera.banche.ui.R;

public class WXNoneDialog extends AlertDialog {
	private Button mBtn;
	private OnWxNoneClickListener mListener;

	/**
	 * Protected, so only subclasses or classes in this package can create the dialog.
	 */
	protected WXNoneDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_wx_none);
		windwowParams();
		ensureUi();
	}

	/**
	 * Can be set before or after the dialog is shown, since the listener field is read at click
	 * time.
	 */
	public void setOnWxNoneClickListener(OnWxNoneClickListener listener) {
		this.mListener = listener;
	}

	private void ensureUi() {
		mBtn = (Button) findViewById(R.id.wx_btn);
		mBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A click does not dismiss the dialog here; with no listener set it does nothing.
				if (mListener != null) {
					mListener.onClick();
				}
			}

		});
	}

	/**
	 * The window fills the screen width, wraps its height, dims what is behind it by half and is
	 * centred; a touch outside cancels it.
	 */
	private void windwowParams() {

		setCanceledOnTouchOutside(true);
		Window window = getWindow();
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams wlp = window.getAttributes();
		wlp.dimAmount = 0.5f;
		wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
		wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;

		window.setAttributes(wlp);
		window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		window.setGravity(Gravity.CENTER);
	}

	public interface OnWxNoneClickListener {
		public void onClick();
	}
}
