/*
 * Shows a month calendar where the user picks a day from today up to six days later, and hands the
 * picked Date back to the caller. onCreate binds the views and runs ensureUi, which makes today
 * both the selection and the minimum date and adds the weekend and single-day decorators.
 * selectedDate is the state shared by the tap handler, onDateSelected and setToday. The tap
 * handler and onDateSelected move oneDayDecorator and then invalidate decorators, so the highlight
 * follows the selection. Confirm returns selectedDate with RESULT_OK.
 */
package com.ralbera.banche.ui.home.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralbera.banche.common.base.AppManager;
import com.ralbera.banche.common.base.BaseActivity;
import com.ralbera.banche.common.utils.ToastManager;
import com.ralbera.banche.common.widget.calendar.HighlightWeekendsDecorator;
import com.ralbera.banche.common.widget.calendar.OneDayDecorator;
import com.ralbera.banche.ui.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SelectCalendarActivity extends BaseActivity implements OnDateSelectedListener {

    @BindView(R.id.calendarView)
    MaterialCalendarView widget;
    @BindView(R.id.tv_current_day)
    TextView mTvCurrentDay;
    @BindView(R.id.tv_select_day)
    TextView mTvSelectDay;

    /**
     * Marks the single chosen day. Its date is changed in place, so the calendar redraws it only
     * after invalidateDecorators.
     */
    private final OneDayDecorator oneDayDecorator = new OneDayDecorator();

    /**
     * Default-style date format for the current locale, used for the selected-day label.
     */
    private static final DateFormat FORMATTER = SimpleDateFormat.getDateInstance();

    /**
     * Date returned on confirm. setToday fills it during onCreate, so it already holds a value
     * before any click can reach confirm.
     */
    private Date selectedDate;

    @OnClick({R.id.fl_current, R.id.img_back, R.id.confirm})
    public void setOnViewClick(View v) {
        // All three bound views share this handler, so the view id picks the action.
        switch (v.getId()) {
            case R.id.img_back:
                AppManager.getAppManager().finishActivity(mActivity);
                break;
            case R.id.fl_current:
                // Jumps back to today in this order: decorator, then selection, then scrolling the
                // visible month, then redraw. setToday runs last so the labels and selectedDate
                // agree with the widget.
                oneDayDecorator.setDate(CalendarDay.today().getDate());
                widget.setSelectedDate(CalendarDay.today());
                widget.setCurrentDate(CalendarDay.today(), true);
                widget.invalidateDecorators();
                setToday();
                break;
            case R.id.confirm:
                Intent intent = new Intent();
                // Date is Serializable, so the caller reads it back with getSerializableExtra
                // under the same key.
                intent.putExtra("intent_extra_object", selectedDate);
                setResult(RESULT_OK, intent);
                AppManager.getAppManager().finishActivity();
                break;

        }
    }

    private void setToday() {
        Calendar currentDate = Calendar.getInstance();
        // The top label shows only the day of the month, for example 9 on the ninth, while the
        // lower label shows the full formatted date.
        int currentDayOfMonth = currentDate.get(Calendar.DAY_OF_MONTH);
        mTvCurrentDay.setText(String.valueOf(currentDayOfMonth));
        // Resetting to today also overwrites any earlier pick.
        selectedDate = CalendarDay.today().getDate();
        mTvSelectDay.setText(FORMATTER.format(selectedDate));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_calendar);
        ButterKnife.bind(this);
        ensureUi();
    }

    private void ensureUi() {
        // Runs before the listener is attached, so selectedDate and both labels are set even if
        // the user never taps a day.
        setToday();
        widget.setOnDateChangedListener(this);
        // SHOW_ALL also draws the days of neighbouring months in the grid.
        widget.setShowOtherDates(MaterialCalendarView.SHOW_ALL);

        final Calendar instance = Calendar.getInstance();
        widget.setSelectedDate(instance.getTime());

        Calendar instance1 = Calendar.getInstance();
        // Rebuilds today's year, month and day. The result becomes the minimum date, so no earlier
        // day can be chosen; together with the six-day limit in onDateSelected, the pickable range
        // is today through today plus six.
        instance1.set(instance1.get(instance1.YEAR), instance1.get(instance1.MONTH),
                instance1.get(instance1.DAY_OF_MONTH));

        widget.state().edit()
                .setMinimumDate(instance1.getTime())
                .commit();

        // oneDayDecorator is the same instance that the tap handler and onDateSelected later move.
        widget.addDecorators(
                new HighlightWeekendsDecorator(),
                oneDayDecorator
        );
    }

    /**
     * 去那个页面
     *
     * @param activity    activity
     * @param requestCode requestCode
     */
    public static void goToThisActivityForResult(Activity activity, int requestCode) {
        Intent intent = new Intent();
        if (!(activity instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setClass(activity, SelectCalendarActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
        //If you change a decorate, you need to invalidate decorators
        selectedDate = date.getDate();
        // The last allowed day is six calendar days after today. A
        // pick beyond that is undone and the view jumps back to today. Today plus six days gives
        // the seven-day window named in the toast.
        Calendar lastDay = CalendarDay.today().getCalendar();
        lastDay.add(Calendar.DAY_OF_MONTH, 6);
        // If today is the 10th, lastDay is the 16th: picking the 16th passes, while the 17th is
        // after it and triggers the reset.
        if (date.isAfter(CalendarDay.from(lastDay))
                ) {
            // Repeats the today steps of the current-day button. setToday also replaces the
            // out-of-range date just stored in selectedDate.
            oneDayDecorator.setDate(CalendarDay.today().getDate());
            widget.setSelectedDate(CalendarDay.today());
            widget.setCurrentDate(CalendarDay.today(), true);
            widget.invalidateDecorators();
            setToday();
            ToastManager.showToast("平台只能预订7天以内的货源");
        } else {
            // An accepted pick moves the marker, and the label text is read back from the widget's
            // own selection.
            oneDayDecorator.setDate(selectedDate);
            widget.invalidateDecorators();
            mTvSelectDay.setText(getSelectedDatesString());
        }
    }

    //查看选择的日期
    public String getSelectedDatesString() {
        CalendarDay date = widget.getSelectedDate();
        // The widget may have no selection, and then a prompt is shown instead of a date.
        if (date == null) {
            return "请选择日期";
        }
        return FORMATTER.format(date.getDate());
    }
}
