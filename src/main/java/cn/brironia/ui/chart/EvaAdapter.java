/*
 * Shows driving-behaviour strings, one TextView per item, with the items and their count kept by
 * MyBaseAdapter.
 */
package cn.brironia.ui.chart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brironia.R;
import cn.brironia.utils.MyBaseAdapter;

/**
 * 驾驶行为表格: each cell shows one multi-line string (label, value with unit).
 */

public class EvaAdapter extends MyBaseAdapter<String> {

    public EvaAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is and only its text is replaced, so a cell never keeps a
        // stale string.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_eva, parent, false);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.tv_item_eva);
        tv.setText(getItem(position));
        return convertView;
    }
}
