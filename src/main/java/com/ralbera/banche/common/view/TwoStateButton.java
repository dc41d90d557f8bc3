/*
 * Lays out two equal-width text sides in a row and keeps exactly one of them selected. The
 * selected side is painted red with white text and the other white with red text. The left side
 * starts selected. A tap on the side already selected is ignored; a tap on the other repaints both
 * and calls the listener set for the tapped side.
 */
package com.ralbera.banche.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Two-sided toggle: 往返 on the left (selected at first) and 单程 on the right. Tapping the side
 * that is not selected selects it and calls its listener.
 */
public class TwoStateButton extends LinearLayout {
    private static final int SELECTED_COLOR = Color.rgb(0xff, 0x34, 0x39);

    private final TextView mSoftFloor;
    private final TextView mHydropower;
    private OnStateListener mSoftFloorListener;
    private OnStateListener mHydropowerListener;

    public TwoStateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mSoftFloor = side(context, "往返");
        mHydropower = side(context, "单程");
        mSoftFloor.setOnClickListener(v -> select(true));
        mHydropower.setOnClickListener(v -> select(false));
        // Starts with the left side selected, without calling any listener.
        paint(true);
    }

    private TextView side(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        int padding = (int) (6 * getResources().getDisplayMetrics().density);
        // 6 dp at the top and bottom, 12 dp at the sides.
        view.setPadding(padding * 2, padding, padding * 2, padding);
        // Width 0 with weight 1 splits the row evenly between the two sides.
        addView(view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        return view;
    }

    private void select(boolean softFloor) {
        // The left side's flag alone tells which side is on, because paint always sets the two
        // flags opposite to each other.
        if (mSoftFloor.isSelected() == softFloor) {
            return;
        }
        paint(softFloor);
        // The listener is chosen after repainting, so it sees the new selection.
        OnStateListener listener = softFloor ? mSoftFloorListener : mHydropowerListener;
        if (listener != null) {
            listener.onSelected();
        }
    }

    private void paint(boolean softFloor) {
        mSoftFloor.setSelected(softFloor);
        mHydropower.setSelected(!softFloor);
        for (TextView view : new TextView[]{mSoftFloor, mHydropower}) {
            view.setBackgroundColor(view.isSelected() ? SELECTED_COLOR : Color.WHITE);
            view.setTextColor(view.isSelected() ? Color.WHITE : SELECTED_COLOR);
        }
    }

    public void setSoftFloorListener(OnStateListener listener) {
        mSoftFloorListener = listener;
    }

    public void setHydropowerListener(OnStateListener listener) {
        mHydropowerListener = listener;
    }

    public interface OnStateListener {
        void onSelected();
    }
}
