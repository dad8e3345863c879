// Stand-in for the WheelView library's widget (no registry serves that library): a scrolling
// wheel of the given items, built on the platform NumberPicker, that reports the selected position
// and scroll state to its OnWheelChangedListener. Only the members the app calls.
package com.github.gzuliyujiang.wheelview.widget;

import android.content.Context;
import android.widget.NumberPicker;

import com.github.gzuliyujiang.wheelview.contract.OnWheelChangedListener;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends NumberPicker {
    private List<?> data = new ArrayList<>();
    private OnWheelChangedListener listener;

    public WheelView(Context context) {
        super(context);
        setWrapSelectorWheel(false);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (listener != null) listener.onWheelSelected(this, newVal);
        });
        setOnScrollListener((view, scrollState) -> {
            if (listener != null) listener.onWheelScrollStateChanged(this, scrollState);
        });
    }

    public List<?> getData() {
        return data;
    }

    public void setData(List<?> data) {
        this.data = data;
        String[] items = new String[Math.max(1, data.size())];
        for (int i = 0; i < data.size(); i++) items[i] = String.valueOf(data.get(i));
        if (data.isEmpty()) items[0] = "";
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(items.length - 1);
        setDisplayedValues(items);
        setValue(0);
    }

    public void setOnWheelChangedListener(OnWheelChangedListener listener) {
        this.listener = listener;
    }
}
