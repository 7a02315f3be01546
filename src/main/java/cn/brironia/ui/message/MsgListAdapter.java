/*
 * Supplies message entries to a list view and tracks which ones the user has selected for
 * deletion. items holds every loaded entry and items_select the checked subset. isMutil puts the
 * rows into edit mode, where each row shows a checkbox whose state follows items_select. Callers
 * switch on edit mode with setEdit and select entries through the checkboxes or addAllSelected.
 * They then call removeDel to drop the selected entries, or cancelSelect to clear the selection
 * and leave edit mode.
 */
package cn.brironia.ui.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.brironia.R;
import cn.brironia.model.MsgListInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * list 的adapter
 */

public class MsgListAdapter extends BaseAdapter {

    private Context context;
    // 数据源, 用来存放总数据.
    List<MsgListInfo.MsgBean> items;
    // 选中成员
    List<MsgListInfo.MsgBean> items_select = new ArrayList<>();

    private  boolean isMutil=false;
    public MsgListAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    // 添加全部item
    public void addItems(List<MsgListInfo.MsgBean> dl) {
        // A null list is ignored; new entries are appended after the existing ones.
        if (dl != null) {
            items.addAll(dl);
            notifyDataSetChanged();
        }
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public MsgListInfo.MsgBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift after removeDel.
        return position;
    }

    /**
     * Turning edit mode off here keeps the current selection, while cancelSelect also clears it.
     */
    public void setEdit(boolean isedit){
        this.isMutil=isedit;
        notifyDataSetChanged();
    }
    public boolean getEdit(){
        return isMutil;
    }

    //添加选中成员
    public void addSelected(MsgListInfo.MsgBean msgBean){
        if(!items_select.contains(msgBean)){
            items_select.add(msgBean);
        }
    }

    //增加全选
    public void addAllSelected(){
        items_select.clear();
        items_select.addAll(items);
        notifyDataSetChanged();
    }

    //取消选择
    public void cancelSelect(){
        isMutil=false;
        items_select.clear();
        notifyDataSetChanged();
    }

    //删除选定的item
    public void removeDel(){
        // Removes every entry equal to a selected one, then leaves edit mode; e.g. with 5 items
        // and 2 selected, 3 remain and items_select ends empty.
        items.removeAll(items_select);
        items_select.clear();
        isMutil=false;
        notifyDataSetChanged();
    }

    //返回选定成员
    public List<MsgListInfo.MsgBean> getItems_select() {
        // Returns the list itself, so changes made by the caller change the adapter's selection.
        return items_select;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A ViewHolder is created only for a newly inflated row and kept in its tag; recycled
            // rows reuse it.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_lv_msg, null, false);
            ViewHolder vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        }
        final ViewHolder vh = (ViewHolder) convertView.getTag();
        final MsgListInfo.MsgBean bean = items.get(position);
        vh.tvMsgTime.setText(bean.getTime());
        vh.tvMsgTitle.setText(bean.getTitle());
        if (isMutil) {
            vh.cbMsgDel.setVisibility(View.VISIBLE);
            // 复用的view上旧的监听不能响应这里的setChecked
            vh.cbMsgDel.setOnCheckedChangeListener(null);
            // The checked state comes from items_select rather than from the recycled view, so a
            // row reused for another bean does not keep the old tick.
            vh.cbMsgDel.setChecked(items_select.contains(bean));
            vh.cbMsgDel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked){
                        MsgListAdapter.this.addSelected(bean);
                    }else{
                        items_select.remove(bean);
                    }
                }
            });
        } else {
            // INVISIBLE rather than GONE keeps the checkbox's space, so the row layout is the same
            // in and out of edit mode.
            vh.cbMsgDel.setVisibility(View.INVISIBLE);
        }
        // Status "1" shows the new-message marker; any other value, including null, hides it.
        if("1".equals(bean.getStatus())){
            vh.ivMsgNew.setVisibility(View.VISIBLE);
        }else{
            vh.ivMsgNew.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.tv_msg_title)
        TextView tvMsgTitle;
        @InjectView(R.id.cb_msg_del)
        CheckBox cbMsgDel;
        @InjectView(R.id.tv_msg_time)
        TextView tvMsgTime;
        @InjectView(R.id.iv_msg_item_new)
        View ivMsgNew;
        @InjectView(R.id.ll_msg_item)
        View llMsgItem;

        ViewHolder(View v) {
            ButterKnife.inject(this, v);
        }
    }
}
