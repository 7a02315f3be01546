/*
 * Shows a list of strings in a popup anchored under a given view and reports the index of the
 * tapped row. The constructor only stores the context, items and anchor. showPopView builds a
 * fresh window and adapter on each call, measures the list and the anchor to size the window, then
 * opens it. The click listener must be set before any row is tapped.
 */
package cn.brironia.utils;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.brironia.R;

import java.util.List;

import me.dawndew.utils.Loger;

public class PopViewListSelect {
    private PopupWindow popupWindow;
    private Context context;
    private View rootview;
    private ListView lv;
    private List<String> items;
    private OnItemClickListener onItemClickListener;

    public PopViewListSelect(Context context, List<String> items, View v) {
        this.context = context;
        this.items = items;
        rootview = v;
        Loger.d("poplist...");
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void showPopView() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_poplistview, null);
        lv = (ListView) view.findViewById(R.id.lv_poplistview);

        // The final true makes the window focusable, so it takes key and touch input while it is
        // shown.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ItemAdapter adapter = new ItemAdapter(context);
        lv.setAdapter(adapter);
        adapter.addAllItems(items);

        //Item项
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener is called directly, so it must already be set. The popup closes
                // after each tap, once the position has been reported.
                onItemClickListener.onItemClick(position);
                popupWindow.dismiss();
            }
        });

        // An UNSPECIFIED height would make the ListView measure its first row only; AT_MOST makes it
        // add up every row. The rest gets UNSPECIFIED specs (0), so it reports its natural size.
        lv.measure(0, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
        rootview.measure(0, 0);
        popupWindow.setWidth(rootview.getMeasuredWidth());      //计算控件宽高
        // Example: a measured list height of 300 with 3 items gives 300 + 30 + 1 = 331 pixels.
        popupWindow.setHeight(lv.getMeasuredHeight() + items.size() * 10 + 1);//取出List的内容将PopupWindow的高度进行包装，items.size()*10保证所有的选项都完全显示出来
        popupWindow.setBackgroundDrawable(new BitmapDrawable());//使得点击其他位置会自动关闭窗口
        popupWindow.showAsDropDown(rootview);//显示在rootview的正下方

    }

    class ItemAdapter extends MyBaseAdapter<String> {

        public ItemAdapter(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_spinner_adapter_layout, null);
            }

            TextView tv = (TextView) convertView.findViewById(R.id.spinner_adapter_textview);
            // Rows are reused through convertView, so the text is reset on every call from the
            // adapter's item at this position.
            tv.setText(getItems().get(position));

            return convertView;
        }
    }


    public interface OnItemClickListener {
        /**
         * posion is the zero-based row index in the items list.
         */
        void onItemClick(int posion);
    }
}
