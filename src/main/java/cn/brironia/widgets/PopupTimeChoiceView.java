/*
 * Shows a dropdown list under the anchor text view, with either four quarter labels or twelve
 * month labels. It reports the tapped row's 0-based index to the caller's listener and then
 * closes. Each changeTime call inflates a fresh list and builds a new popup. It stores that popup
 * in popupWindow so the row click can dismiss it.
 */
package cn.brironia.widgets;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.brironia.R;

/**
 * Popup list under a text for picking a quarter (type 111) or a month (any other type). The
 * listener gets the 0-based position, e.g. 0 for 第一季度 or 1月.
 */
public class PopupTimeChoiceView {

    /**
     * Only this exact value selects quarters; every other type shows months.
     */
    private static final int TYPE_QUARTER = 111;

    private static final String[] QUARTERS = {"第一季度", "第二季度", "第三季度", "第四季度"};
    private static final String[] MONTHS = {"1月", "2月", "3月", "4月", "5月", "6月",
            "7月", "8月", "9月", "10月", "11月", "12月"};

    private Activity activity;
    private TextView anchor;
    private PopupWindow popupWindow;

    public PopupTimeChoiceView(Activity activity, TextView anchor) {
        this.activity = activity;
        this.anchor = anchor;
    }

    public void changeTime(int type, final OnPopupTimeSelectListener listener) {
        String[] items = type == TYPE_QUARTER ? QUARTERS : MONTHS;
        // Inflated without a parent, so the list root's own layout params are not applied.
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_time_choice, null);
        ListView lv = (ListView) view.findViewById(R.id.lv_time_choice);
        lv.setAdapter(new ArrayAdapter<>(activity, R.layout.item_spinner_adapter_layout,
                R.id.spinner_adapter_textview, items));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onTimeSelect(position);
                // Reads the field at click time, which holds the popup created by the latest call.
                popupWindow.dismiss();
            }
        });

        // An anchor that is not yet laid out reports width 0, so the popup then wraps its content.
        int width = anchor.getWidth() > 0 ? anchor.getWidth() : ViewGroup.LayoutParams.WRAP_CONTENT;
        popupWindow = new PopupWindow(view, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background lets a touch outside close the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(anchor);
    }

    public interface OnPopupTimeSelectListener {
        void onTimeSelect(int position);
    }
}
