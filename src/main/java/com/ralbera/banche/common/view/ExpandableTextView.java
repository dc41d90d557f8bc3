/*
 * Stacks a TextView and a tappable toggle text vertically, and decides in onMeasure whether the
 * toggle appears. The text is first measured at full length. Only if it needs more than
 * COLLAPSED_LINES lines is the toggle shown and, while collapsed, the text capped. Tapping the
 * toggle flips mCollapsed, remeasures and passes the new state to the listener.
 */
package com.ralbera.banche.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Text that shows COLLAPSED_LINES lines while collapsed. When the text is longer, a toggle under it
 * expands or collapses it and reports the new state.
 */
public class ExpandableTextView extends LinearLayout {
    private static final int COLLAPSED_LINES = 3;

    private final TextView mText;
    private final TextView mToggle;
    private boolean mCollapsed = true;
    private OnExpandListener mListener;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mText = new TextView(context);
        mToggle = new TextView(context);
        mToggle.setTextColor(Color.rgb(0x33, 0x66, 0xcc));
        mToggle.setOnClickListener(v -> {
            mCollapsed = !mCollapsed;
            // The toggle's label and the line cap are set in onMeasure, so a new layout pass is
            // all that is needed here.
            requestLayout();
            if (mListener != null) {
                mListener.onExpand(mCollapsed);
            }
        });
        addView(mText);
        addView(mToggle);
    }

    public void setText(String text, boolean collapsed) {
        mCollapsed = collapsed;
        mText.setText(text);
        requestLayout();
    }

    public void setListener(OnExpandListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each pass starts uncapped, so the line count reflects the whole text rather than an
        // earlier cap.
        mText.setMaxLines(Integer.MAX_VALUE);
        mToggle.setVisibility(View.GONE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Text of three lines or fewer shows in full, and the toggle stays gone whatever
        // mCollapsed holds.
        if (mText.getLineCount() <= COLLAPSED_LINES) {
            return;
        }
        mToggle.setVisibility(View.VISIBLE);
        mToggle.setText(mCollapsed ? "展开" : "收起");
        if (mCollapsed) {
            mText.setMaxLines(COLLAPSED_LINES);
        }
        // A second pass so the measured size includes the now-visible toggle and the capped text.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public interface OnExpandListener {
        void onExpand(boolean isCollapsed);
    }
}
