/*
 * Draws a CompoundButton as a pill-shaped track, red when checked and grey otherwise, with a white
 * thumb. The thumb's position mThumbPos runs from 0 at the left to 1 at the right. setChecked
 * moves the thumb at once, or animates it over mAnimationDuration ms when the state changes on a
 * laid-out view with a positive duration. onMeasure asks for 48 by 28 dp unless the parent's
 * measure specs say otherwise.
 */
package com.ralbera.banche.common.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * On/off switch: a rounded track, coloured when checked, with a round thumb that slides to the
 * right when checked. A tap toggles it; changes reach the OnCheckedChangeListener.
 */
public class SwitchButton extends CompoundButton {
    private static final int ON_COLOR = Color.rgb(0xff, 0x34, 0x39);
    private static final int OFF_COLOR = Color.rgb(0xdd, 0xdd, 0xdd);

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mTrack = new RectF();
    private int mAnimationDuration = 250;
    /**
     * 0 puts the thumb at the left end and 1 at the right end; the animator supplies the values
     * between.
     */
    private float mThumbPos;
    private ValueAnimator mAnimator;

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setAnimationDuration(int duration) {
        mAnimationDuration = duration;
    }

    @Override
    public void setChecked(boolean checked) {
        // Read before the superclass call, which changes isChecked.
        boolean changed = checked != isChecked();
        super.setChecked(checked);
        // Also called from the superclass constructor, before this class's fields are set.
        if (mAnimator != null) {
            // A running slide is cancelled, so a quick second toggle starts from wherever the
            // thumb is now.
            mAnimator.cancel();
        }
        float target = checked ? 1f : 0f;
        // An unchanged state, a duration of 0 or below, or a view not yet laid out jumps straight
        // to the end position.
        if (!changed || mAnimationDuration <= 0 || !isLaidOut()) {
            mThumbPos = target;
            invalidate();
            return;
        }
        mAnimator = ValueAnimator.ofFloat(mThumbPos, target).setDuration(mAnimationDuration);
        mAnimator.addUpdateListener(a -> {
            mThumbPos = (float) a.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        mTrack.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + w, getPaddingTop() + h);
        mPaint.setColor(isChecked() ? ON_COLOR : OFF_COLOR);
        canvas.drawRoundRect(mTrack, h / 2, h / 2, mPaint);
        // The thumb radius is 5/12 of the height: on a 28 px track it is 14 - 28/12, about 11.7
        // px, which leaves a margin inside the track.
        float radius = h / 2 - h / 12;
        // The thumb centre travels w - h. On a 96 by 56 area it goes from 28 to 68 px.
        float cx = mTrack.left + h / 2 + (w - h) * mThumbPos;
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(cx, mTrack.centerY(), radius, mPaint);
    }
}
