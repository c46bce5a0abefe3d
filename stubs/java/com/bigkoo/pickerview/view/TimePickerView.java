// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview): a year/month/day picker starting
// at today; 确定 reports the chosen day (at 00:00).
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Only year, month and day columns are shown; the library can also show hour, minute and second
 * columns when its type is set.
 */
public class TimePickerView extends BasePickerView {
    private final OnTimeSelectListener listener;
    private final NumberPicker year;
    private final NumberPicker month;
    private final NumberPicker day;

    public TimePickerView(Context context, PickerOptions options, OnTimeSelectListener listener) {
        super(context, options);
        this.listener = listener;
        Calendar today = Calendar.getInstance();
        year = column(1900, 2100, today.get(Calendar.YEAR), "年");
        month = column(1, 12, today.get(Calendar.MONTH) + 1, "月");
        day = column(1, today.getActualMaximum(Calendar.DAY_OF_MONTH), today.get(Calendar.DAY_OF_MONTH), "日");
        NumberPicker.OnValueChangeListener monthLength = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // setMaxValue moves a day past the month's end back to its last day.
                day.setMaxValue(new GregorianCalendar(year.getValue(), month.getValue() - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH));
            }
        };
        year.setOnValueChangedListener(monthLength);
        month.setOnValueChangedListener(monthLength);
    }

    private NumberPicker column(int min, int max, int value, final String unit) {
        NumberPicker picker = addColumn(min, max);
        picker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return value + unit;
            }
        });
        picker.setValue(value);
        return picker;
    }

    @Override
    protected void onSubmit(View v) {
        listener.onTimeSelect(new GregorianCalendar(year.getValue(), month.getValue() - 1, day.getValue()).getTime(), v);
    }
}
