/*
 * Grid subclass that clears the item highlight and measures with a very large height limit, so the
 * parent measurement is asked for the content's full height.
 */
package com.ralbera.banche.common.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;

import com.custom.view.MyGridView;

public class NoScrollGridView extends MyGridView
{
	public NoScrollGridView(Context context)
	{
		super(context);
		// A fully transparent color drawable, so pressed or selected items show no highlight.
		setSelector(new ColorDrawable(0));
	}

	public NoScrollGridView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setSelector(new ColorDrawable(0));
	}

	public NoScrollGridView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		setSelector(new ColorDrawable(0));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// Integer.MAX_VALUE >> 2 is 536870911, which fits in the 30 size bits of a MeasureSpec
		// without touching the two mode bits; with AT_MOST the height is effectively unlimited.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
