/*
 * A title bar built by inflating a layout into this relative layout, holding a left image button,
 * a title text, a middle image and a right text button. The constructor reads the XML attributes
 * into fields, inflates the layout, finds the child views, applies the title and left image, and
 * finally calls setTitleStyle to set which buttons show. The public setters change texts, images,
 * colors, listeners and visibility of those children after construction.
 */
package com.ralbera.banche.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.custom.view.MyRelativeLayout;
import com.ralbera.banche.ui.R;

public class TitleView extends MyRelativeLayout {

	/**
	 * Style codes for setTitleStyle; 0x03 equals 0x01 | 0x02, but the switch matches each value
	 * exactly rather than testing bits.
	 */
	public static final int TITLE_NONE = 0x00;
	public static final int TITLE_WITH_LEFT_BUTTON = 0x01;
	public static final int TITLE_WITH_RIGHT_BUTTON = 0x02;
	public static final int TITLE_WITH_BOTH_BUTTONS = 0x03;

	/**
	 * Resource id of the title string from XML; 0 means none was given and the layout's own text
	 * stays.
	 */
	private int mTitleRes;

	private int mStyle = TITLE_NONE;

	private TextView mTitleText;
	private ImageView mLeftButton;
	private TextView mRightName;

	private float mTitleLeftPadding;

	private int mLeftButtonBG = 0;
	private int mRightButtonBG = 0;

	private ImageView ivMiddle;

	public TitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// In a layout editor preview the constructor returns before reading attributes or
		// inflating, so no children appear there.
		if (isInEditMode()) {
			return;
		}

		try {
			TypedArray a = context.obtainStyledAttributes(attrs,
					R.styleable.TitleView);
			int n = a.getIndexCount();
			// Attribute indices within R.styleable.TitleView
			for (int i = 0; i < n; i++) {
				// getIndex yields only attributes actually set in XML, so absent ones keep the
				// field defaults.
				int attr = a.getIndex(i);
				if (attr == 2) {
					mTitleRes = a.getResourceId(2, 0);
				} else if (attr == 4) {
					mStyle = a.getInt(4, TITLE_NONE);
				} else if (attr == 3) {
					mTitleLeftPadding = a.getDimension(3, 0);
				} else if (attr == 0) {
					mLeftButtonBG = a.getResourceId(0, 0);
				} else if (attr == 1) {
					mRightButtonBG = a.getResourceId(1, 0);
				}
			}

			// recycle hands the TypedArray back for reuse, so it must come after every read.
			a.recycle();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Passing true attaches the inflated children to this layout, so the findViewById calls
		// below can find them.
		LayoutInflater.from(context).inflate(R.layout.titleview, this, true);

		ivMiddle = (ImageView) findViewById(R.id.iv_middle);
		
		
		mLeftButton = (ImageView) findViewById(R.id.left_button);
		// A zero id means no image attribute was given, so the layout's default image is kept.
		if (mLeftButton != null && mLeftButtonBG != 0) {
			mLeftButton.setImageResource(mLeftButtonBG);
		}
		mTitleText = (TextView) findViewById(R.id.title_name);
		mTitleText.setSelected(true);
		if (mTitleText != null && mTitleRes != 0) {
			mTitleText.setText(mTitleRes);
		}

		mRightName = (TextView) findViewById(R.id.right_name);

		// Runs last because setTitleStyle reads mLeftButton and mRightName, which are only set
		// just above.
		setTitleStyle(mStyle);
	}

	public void setTitleStyle(int style) {
		// Example: style 1 shows the left button and hides the right text; an unknown value such
		// as 5 falls to default and changes nothing.
		switch (style) {
		case TITLE_WITH_BOTH_BUTTONS:
			if (mLeftButton != null) {
				mLeftButton.setVisibility(View.VISIBLE);
			}
			if (mRightName != null) {
				mRightName.setVisibility(View.VISIBLE);
			}
			break;
		case TITLE_WITH_LEFT_BUTTON:
			if (mLeftButton != null) {
				mLeftButton.setVisibility(View.VISIBLE);
			}
			if (mRightName != null) {
				mRightName.setVisibility(View.GONE);
			}
			break;
		case TITLE_WITH_RIGHT_BUTTON:
			if (mLeftButton != null) {
				mLeftButton.setVisibility(View.GONE);
			}
			if (mRightName != null) {
				mRightName.setVisibility(View.VISIBLE);
			}
			break;
		case TITLE_NONE:
			if (mLeftButton != null) {
				mLeftButton.setVisibility(View.GONE);
			}
			if (mRightName != null) {
				mRightName.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
	}

	public void setTitle(String title) {
		if (mTitleText != null) {
			mTitleText.setText(title);
		}
	}

	public void setLButtonText(String text) {
	}

	/**
	 * True colors the text with title_color, false with color_hint; a disabled view does not pass
	 * clicks to its listener.
	 */
	public void setRTextEnable(boolean is) {
		if (mRightName != null) {
			mRightName.setTextColor(is == true ? getResources().getColor(
					R.color.title_color) : getResources().getColor(
					R.color.color_hint));
			mRightName.setEnabled(is);
		}
	}

	public void setRTitleText(String text) {
		if (mRightName != null) {
			mRightName.setText(text);
		}
	}

	/**
	 * The argument is applied as a packed color value, not resolved as a resource id.
	 */
	public void setRTitleColor(int id) {
		if (mRightName != null) {
			mRightName.setTextColor(id);
		}
	}

	public void setRBackground(int id) {
		if (mRightName != null) {
			mRightName.setBackgroundResource(id);
		}

	}

	/**
	 * Replaces the left image, overriding any image applied from XML in the constructor.
	 */
	public void setLButtonBackground(int id) {
		if (mLeftButton != null) {
			mLeftButton.setImageResource(id);
		}

	}
	
	public void setMiddleBackground(int id) {
		if (ivMiddle != null) {
			ivMiddle.setImageResource(id);
		}

	}

	public void setLButtonOnClickListener(OnClickListener l) {
		if (mLeftButton != null) {
			mLeftButton.setOnClickListener(l);
		}
	}

	public void setRButtonOnClickListener(OnClickListener l) {
		if (mRightName != null) {
			mRightName.setOnClickListener(l);
		}
	}
	
	/**
	 * GONE rather than INVISIBLE, so the hidden right text takes no layout space.
	 */
	public void setRButtonVisible(boolean visible){
		if(visible){
			mRightName.setVisibility(View.VISIBLE);
		}else{
			mRightName.setVisibility(View.GONE);
		}
	}
}
