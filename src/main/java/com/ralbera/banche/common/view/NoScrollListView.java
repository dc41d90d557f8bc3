/*
 * List subclass with no item highlight and no dividers that measures with a very large height
 * limit, so the parent measurement can ask for the height of every row at once.
 */
package com.ralbera.banche.common.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;

import com.custom.view.MyListView;

public class NoScrollListView extends MyListView
{
	public NoScrollListView(Context context)
	{
		super(context);
		setSelector(new ColorDrawable(0));
		// A null divider removes the line between rows.
		setDivider(null);
	}

	public NoScrollListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setSelector(new ColorDrawable(0));
		setDivider(null);
	}

	public NoScrollListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		setSelector(new ColorDrawable(0));
		setDivider(null);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// 536870911 is the largest value this shift gives that fits the 30 size bits of a
		// MeasureSpec, so AT_MOST here imposes effectively no height limit.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
