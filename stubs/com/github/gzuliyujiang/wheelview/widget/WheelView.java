// Stand-in for the WheelView library's widget (no registry serves that library): a scrolling list
// of the given items; tapping one selects it, shows it highlighted and reports its position to the
// OnWheelChangedListener. Only the members the app calls.
package com.github.gzuliyujiang.wheelview.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.github.gzuliyujiang.wheelview.contract.OnWheelChangedListener;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends ScrollView {
    private final LinearLayout rows;
    private List<?> data = new ArrayList<>();
    private OnWheelChangedListener listener;

    public WheelView(Context context) {
        super(context);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows);
    }

    public List<?> getData() {
        return data;
    }

    public void setData(List<?> data) {
        this.data = data;
        rows.removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            TextView row = new TextView(getContext());
            row.setText(String.valueOf(data.get(i)));
            row.setGravity(Gravity.CENTER);
            row.setTextSize(18);
            row.setPadding(0, 24, 0, 24);
            final int position = i;
            row.setOnClickListener(v -> select(position));
            rows.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        highlight(0);
    }

    public void setOnWheelChangedListener(OnWheelChangedListener listener) {
        this.listener = listener;
    }

    private void select(int position) {
        highlight(position);
        if (listener != null) listener.onWheelSelected(this, position);
    }

    private void highlight(int position) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView row = (TextView) rows.getChildAt(i);
            row.setTextColor(i == position ? Color.RED : Color.DKGRAY);
            row.setBackgroundColor(i == position ? 0xFFEEEEEE : Color.TRANSPARENT);
        }
    }
}
