/*
 * Lists the parking vibration levels, one text row per string item, with the items and their count
 * held by MyBaseAdapter.
 */
package cn.brironia.ui.server;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brironia.R;
import cn.brironia.utils.MyBaseAdapter;

/**
 * 停车震动级别列表, one row per level.
 */

public class SecurityListAdapter extends MyBaseAdapter<String> {

    public SecurityListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused and only its text is replaced.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_security_list, parent, false);
        }
        // The row layout must contain tv_item_security, or findViewById returns null and setText
        // throws.
        TextView tv = (TextView) convertView.findViewById(R.id.tv_item_security);
        tv.setText(getItem(position));
        return convertView;
    }
}
