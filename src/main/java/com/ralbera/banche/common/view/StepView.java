/*
 * Draws a horizontal step indicator: one circle per title with a centered label below it, joined
 * by short 2px bars. setTitles sets the step count and setCurrentStep the highlighted step, and
 * each one asks for a redraw. onMeasure records the width and the padding that onDraw later uses
 * for layout. Steps at or before the current index get the selected colors, and the current step
 * also gets a larger circle and text.
 */
package com.ralbera.banche.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.ralbera.banche.common.utils.AppLog;
import com.ralbera.banche.common.utils.DisplayUtil;

public class StepView extends View {
    /**
     * The red selected colors mark done and current steps; the grey defaults mark later steps.
     */
    private int circleDefaultColor = Color.parseColor("#8c8c8c");
    private int circleSelecttColor = Color.parseColor("#ff3439");
    private int textSelectColor = Color.parseColor("#000000");
    private int textDefaultColor = Color.parseColor("#8c8c8c");
    private int lineDoneColor = Color.parseColor("#ff3439");
    private int lineDefaultColor = Color.parseColor("#8c8c8c");

    /**
     * 左右间距，不小于该值
     */
    private int minHorizontalSpace = 20;

    /**
     * 当前步骤圆形半径的放大倍数
     */
    private float circleMultiple = 1.3f;

    /**
     * 圆形半径
     */
    private int circleRadius = 12;

    /**
     * 当前有几个步骤
     */
    private int stepNum = 0;
    /**
     * 当前是在第几个步骤
     */
    private int currentStep = 0;
    /**
     * 左padding
     */
    private int paddingLeft;

    /**
     * 上padding
     */
    private int paddingTop;

    /**
     * 右padding
     */
    private int paddingRight;
    /**
     * 下padding
     */
    private int paddingBottom;

    /**
     * 控件的总宽度
     */
    private int mWidth;

    /**
     * 绘制步骤节点的画笔，填充
     */
    private Paint circlePaint;

    private Paint linePaint;
    private Paint textPaint;
    /**
     * Supplies both the labels and, through setTitles, stepNum, so the array length and stepNum
     * stay equal.
     */
    private String[] titles;
    private Context context;

    public StepView(Context context) {
        this(context, null);
    }

    public StepView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StepView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        circlePaint = new Paint();
        circlePaint.setColor(circleDefaultColor);
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint();
        textPaint.setColor(textDefaultColor);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);

        linePaint = new Paint();
        linePaint.setColor(lineDefaultColor);
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Horizontal padding is raised to at least minHorizontalSpace, so the first and last
        // circles never touch the edges.
        paddingLeft = getPaddingLeft() > minHorizontalSpace ? getPaddingLeft() : minHorizontalSpace;
        paddingRight = getPaddingRight() > minHorizontalSpace ? getPaddingRight() : minHorizontalSpace;
        paddingTop = getPaddingTop();
        paddingBottom = getPaddingBottom();
        mWidth = width;
        //高度不超过圆形加文字区域的高度，再加上下padding
        height = (int) (Math.min(height, circleMultiple * 2 * circleRadius + 66 + 12) + paddingBottom + paddingTop);
        // With no padding, the cap is 1.3*2*12 + 66 + 12 = 109.2, cast to 109, so the view is
        // forced to exactly min(given height, 109.2) plus the vertical padding.
        int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        AppLog.e("left===" + paddingLeft + "right===" + paddingRight + "top====" + paddingTop + "bottom===="
                + paddingBottom + "width====" + width + "height===" + height);
        super.onMeasure(widthMeasureSpec, heightSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no titles nothing is drawn; an empty array leaves stepNum at 0 and would make the
        // gap division below divide by -1.
        if (titles == null || titles.length == 0) {
            return;
        }
        //每个步骤之前间隔的距离
        int space = (int) ((mWidth - 2 * circleMultiple * circleRadius * stepNum - paddingLeft - paddingRight) / (stepNum - 1));
        // The gap is the width left after stepNum enlarged diameters and the padding, split evenly
        // between neighbours; for example, width 720, 4 steps and padding 20 each give (720 -
        // 124.8 - 40) / 3 = 185.
        AppLog.e("space====" + space);
        // Circle centers sit one enlarged radius below the top padding, so the bigger current
        // circle fits.
        float mY = paddingTop + circleMultiple * circleRadius;
        AppLog.e("mY====" + mY);
        for (int i = 0; i < stepNum; i++) {
            linePaint.setColor(i <= currentStep ? lineDoneColor : lineDefaultColor);
            // Bar i runs from the right edge of circle i-1 to the left edge of circle i, using
            // normal diameters; bar 0 has zero width, so only stepNum-1 bars show.
            canvas.drawRect(
                    new RectF(paddingLeft + 2 * circleRadius * Math.max(i, 1) + space * Math.max(i - 1, 0), mY - 1,
                            paddingLeft + 2 * circleRadius * Math.max(i, 1) + space * i, mY + 1), linePaint);

        }
        for (int i = 0; i < stepNum; i++) {
            //如果当前步骤已完成
            circlePaint.setColor(i <= currentStep ? circleSelecttColor : circleDefaultColor);
            // Center x is paddingLeft + 12 + (24 + space) * i, so each center is one normal
            // diameter plus one gap after the previous one.
            canvas.drawCircle(2 * circleRadius * i + 1 * circleRadius + space * i + paddingLeft, mY,
                    i == currentStep ? circleRadius * circleMultiple : circleRadius, circlePaint);

        }

        // Text baseline is 40px below the enlarged circle's bottom; because the paint is
        // center-aligned, labels center under their circles.
        float textY = mY + circleMultiple * circleRadius + 10 + 30;
        for (int i = 0; i < stepNum; i++) {
            textPaint.setColor(i <= currentStep ? textSelectColor : textDefaultColor);
            // The current step's label is drawn at 12dp and the others at 11dp.
            textPaint.setTextSize(DisplayUtil.dip2px(context, i == currentStep ? 12 : 11));
            canvas.drawText(titles[i], 2 * circleRadius * i + 1 * circleRadius + space * i + paddingLeft, textY,
                    textPaint);
        }
    }

    @Override
    public int getMinimumWidth() {
        AppLog.e("minwidth====" + super.getMinimumWidth());
        return super.getMinimumWidth();
    }

    /**
     * stepNum is taken from titles.length, so a null array throws here; postInvalidate allows
     * calls from a non-UI thread.
     */
    public void setTitles(String[] titles) {
        this.titles = titles;
        this.stepNum = titles.length;
        postInvalidate();
    }

    public int getStepNum() {
        return stepNum;
    }

    /**
     * The index is not checked against stepNum: values at or past the last step color every step
     * as done, and negative values color none.
     */
    public void setCurrentStep(int currentStep) {
        this.currentStep = currentStep;
        postInvalidate();
    }

    public int getCurrentStep() {
        return this.currentStep;
    }
}
