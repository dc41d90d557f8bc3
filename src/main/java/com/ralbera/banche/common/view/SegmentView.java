/*
 * A RadioGroup that setTabs fills with one RadioButton per string. Each button has no radio circle
 * and is red with white text when checked, white with red text otherwise. The group's check-change
 * listener finds the checked button by id and reports it with its child index and text.
 * setDefaultTab checks a segment by index, and clearListener makes chosen segments ignore taps.
 */
package com.ralbera.banche.common.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * Row (or column) of segments, one per tab text; exactly one can be checked. Each check is
 * reported with the segment's position and text.
 */
public class SegmentView extends RadioGroup {
    private static final int CHECKED_COLOR = Color.rgb(0xff, 0x34, 0x39);

    private OnItemCheckedListener mListener;

    public SegmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The null and isChecked tests skip any call whose id finds no checked button, such as
        // when the check is cleared.
        setOnCheckedChangeListener((group, checkedId) -> {
            RadioButton button = (RadioButton) findViewById(checkedId);
            if (mListener != null && button != null && button.isChecked()) {
                mListener.onCheck(button, indexOfChild(button), button.getText().toString());
            }
        });
    }

    public void setTabs(String[] tabs) {
        // Old segments are dropped, so calling this again replaces the tabs rather than adding to
        // them.
        removeAllViews();
        // The first matching state wins, so the empty set after state_checked acts as the default
        // for unchecked buttons.
        int[][] states = {{android.R.attr.state_checked}, {}};
        for (String tab : tabs) {
            RadioButton button = new RadioButton(getContext());
            // Each button needs a unique id, because RadioGroup tracks and reports the checked
            // button by id.
            button.setId(generateViewId());
            button.setText(tab);
            button.setGravity(Gravity.CENTER);
            // Removes the radio circle so that only the coloured background marks the checked
            // segment.
            button.setButtonDrawable(null);
            StateListDrawable background = new StateListDrawable();
            background.addState(states[0], new ColorDrawable(CHECKED_COLOR));
            background.addState(states[1], new ColorDrawable(Color.WHITE));
            button.setBackground(background);
            button.setTextColor(new ColorStateList(states, new int[]{Color.WHITE, CHECKED_COLOR}));
            // 8 dp at the sides and 4 dp at the top and bottom.
            int padding = (int) (8 * getResources().getDisplayMetrics().density);
            button.setPadding(padding, padding / 2, padding, padding / 2);
            // In a horizontal group, width 0 with weight 1 gives every segment an equal share of
            // the row.
            addView(button, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    /**
     * Checks the segment at index; an index past the last segment leaves all unchecked.
     */
    public void setDefaultTab(int index) {
        if (index >= 0 && index < getChildCount()) {
            check(getChildAt(index).getId());
        }
    }

    public void setOnItemCheckedListener(OnItemCheckedListener listener) {
        mListener = listener;
    }

    /**
     * The segments at these positions no longer react to taps.
     */
    public void clearListener(int... indexes) {
        for (int index : indexes) {
            if (index >= 0 && index < getChildCount()) {
                // Only taps are stopped; setDefaultTab or check can still check these segments.
                getChildAt(index).setClickable(false);
            }
        }
    }

    public interface OnItemCheckedListener {
        void onCheck(RadioButton radioButton, int position, String text);
    }
}
