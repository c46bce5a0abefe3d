// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview): a picker of up to three columns of
// items (their toString() is shown); 确定 reports the index chosen in each column.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private final NumberPicker[] pickers = new NumberPicker[3];
    private final int[] selected = new int[3];

    public OptionsPickerView(Context context, PickerOptions options, OnOptionsSelectListener listener) {
        super(context, options);
        this.listener = listener;
    }

    public void setPicker(List<T> options1Items) {
        setNPicker(options1Items, null, null);
    }

    /** Three columns that do not depend on each other; a null list leaves its column out. */
    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        clearColumns();
        List<?>[] lists = {options1Items, options2Items, options3Items};
        for (int i = 0; i < 3; i++) {
            pickers[i] = null;
            if (lists[i] != null && !lists[i].isEmpty()) {
                String[] labels = new String[lists[i].size()];
                for (int j = 0; j < labels.length; j++) {
                    // Labels come from String.valueOf here, while the library uses
                    // getPickerViewText() for items that implement its IPickerViewData.
                    labels[j] = String.valueOf(lists[i].get(j));
                }
                pickers[i] = addColumn(0, labels.length - 1);
                pickers[i].setDisplayedValues(labels);
                pickers[i].setValue(selected[i]);
            }
        }
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        int[] values = {option1, option2, option3};
        for (int i = 0; i < 3; i++) {
            selected[i] = values[i];
            if (pickers[i] != null) {
                pickers[i].setValue(values[i]);
            }
        }
    }

    @Override
    protected void onSubmit(View v) {
        int[] picked = new int[3];
        for (int i = 0; i < 3; i++) {
            picked[i] = pickers[i] != null ? pickers[i].getValue() : 0;
        }
        listener.onOptionsSelect(picked[0], picked[1], picked[2], v);
    }
}
