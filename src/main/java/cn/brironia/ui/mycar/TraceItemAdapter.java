/*
 * Shows a list of trips in a RecyclerView, one row per TraceInfo.ListBean. The adapter keeps the
 * trips in a list that only grows through addItem, plus one click listener set through
 * setOnItemClickListener. On each bind it hands the row's trip and that listener to the
 * ViewHolder. The holder writes the trip's figures into its views, wires the row click, and asks
 * MyCarSource to turn the start and end coordinates into addresses. Those addresses arrive later
 * through callbacks and are kept only if the holder still shows the same trip.
 */
package cn.brironia.ui.mycar;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.brironia.ContentCallback;
import cn.brironia.R;
import cn.brironia.model.TraceInfo;
import cn.brironia.ui.mycar.data.MyCarSource;
import cn.brironia.widgets.TwoTextView;

import java.util.ArrayList;
import java.util.List;

public class TraceItemAdapter extends RecyclerView.Adapter<TraceItemAdapter.ViewHolder> {
    private Context context;
    private List<TraceInfo.ListBean> items;
    ViewHolder.OnItemClickListener listener;
    public TraceItemAdapter(Context context){
        this.context=context;
        items=new ArrayList<>();
    }

    /**
     * Appends rather than replaces, so calling it twice with the same list shows each trip twice.
     * A null list is ignored and causes no refresh. notifyDataSetChanged redraws every row because
     * the inserted range is not reported.
     */
    public void addItem(List<TraceInfo.ListBean> data){
        if(data!=null){
            items.addAll(data);
            notifyDataSetChanged();
        }
    }

    @Override
    public TraceItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself; passing
        // parent still lets the layout params of item_trace_rv apply.
        View view = LayoutInflater.from(context).inflate(R.layout.item_trace_rv, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    /**
     * Only stores the listener. A listener reaches a holder in onBindViewHolder, so rows bound
     * before this call keep the old one until they are bound again.
     */
    public void setOnItemClickListener(ViewHolder.OnItemClickListener listener){
        this.listener=listener;
    }
    @Override
    public void onBindViewHolder(TraceItemAdapter.ViewHolder holder, int position) {
        TraceInfo.ListBean bean=items.get(position);
        holder.initView(context,bean);
        // Set on every bind because holders are reused across positions, and the adapter's
        // listener may have changed since the last bind.
        holder.setItemClickListener(listener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.tv_item_trace_time)
        TextView tvItemTraceTime;
        @InjectView(R.id.ttv_trace_from)
        TwoTextView ttvTraceFrom;
        @InjectView(R.id.ttv_trace_to)
        TwoTextView ttvTraceTo;
        @InjectView(R.id.ttv_trace_length)
        TwoTextView ttvTraceLength;
        @InjectView(R.id.ttv_trace_speed)
        TwoTextView ttvTraceSpeed;
        @InjectView(R.id.ttv_trace_speed_up)
        TwoTextView ttvTraceSpeedUp;
        @InjectView(R.id.ttv_trace_turn)
        TwoTextView ttvTraceTurn;
        @InjectView(R.id.ttv_trace_oil)
        TwoTextView ttvTraceOil;
        @InjectView(R.id.ttv_trace_time)
        TwoTextView ttvTraceTime;
        @InjectView(R.id.ttv_trace_speed_down)
        TwoTextView ttvTraceSpeedDown;
        @InjectView(R.id.ttv_trace_jude)
        TwoTextView ttvTraceJude;
        @InjectView(R.id.ll_item_trace)
        LinearLayout llItemTrace;

        /**
         * ButterKnife.inject fills the annotated fields from view, so they are non-null from here
         * on.
         */
        ViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);

        }

        /**
         * Called on each bind with the row's trip. A null bean leaves the row showing whatever the
         * previous trip wrote. Each call also starts two new address lookups, so scrolling a row
         * back into view repeats them.
         */
        public void initView(Context context, final TraceInfo.ListBean bean) {

            if (bean != null) {
                bound = bean;
                tvItemTraceTime.setText(bean.getStartTime() + "~" + bean.getEndTime());
                ttvTraceJude.setRightText(bean.getJudge());
                ttvTraceLength.setRightText(bean.getTravel() + "km");
                ttvTraceSpeed.setRightText(bean.getAvg_speed() + "km/h");
                ttvTraceTime.setRightText(bean.getDatetime());
                ttvTraceSpeedDown.setRightText("" + bean.getDeceleration());
                ttvTraceSpeedUp.setRightText("" + bean.getAcceleration());
                ttvTraceOil.setRightText(bean.getOil_wear() + "L");
                ttvTraceTurn.setRightText(""+bean.getTurn());
                // The handler reads the holder's listener field when the click happens, not when
                // it is wired, so a listener set by a later bind still applies. A click with no
                // listener set throws NullPointerException.
                llItemTrace.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.d("--itemclick--",bean.getCar_id());
                        listener.onItemClick(bean);
                    }
                });

                MyCarSource source=new MyCarSource(context);
                // Throws if start_lnglat is null or lacks a comma, because initDoubleFromString
                // parses without checks.
                double[] longlat=initDoubleFromString(bean.getStart_lnglat());
                // onStart and onFail stay empty. getAddr reports every outcome through onSuccess,
                // so on failure the error text lands in the field. An answer that comes after the
                // row was bound to another trip is dropped.
                source.getAddr(longlat, new ContentCallback<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String s) {
                        // Compared by reference, so a later bind with a different ListBean object,
                        // even one with equal values, drops this answer. Example: the row binds
                        // trip A and starts a lookup, then is recycled to trip B; when A's address
                        // arrives, bound is B and the text is skipped.
                        if (bound == bean) ttvTraceFrom.setRightText(s);
                    }

                    @Override
                    public void onFail() {

                    }
                });
                longlat=initDoubleFromString(bean.getEnd_lnglat());
                source.getAddr(longlat, new ContentCallback<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String s) {
                        if (bound == bean) ttvTraceTo.setRightText(s);
                    }

                    @Override
                    public void onFail() {

                    }
                });
            }
        }

        /**
         * Splits the text at commas and parses the first two parts in order: "116.40,39.90" gives
         * [116.40, 39.90]. Extra parts are ignored. Fewer than two parts throw
         * ArrayIndexOutOfBoundsException, and a part that is not a number throws
         * NumberFormatException.
         */
        private double[] initDoubleFromString(String lngLat){
            double[] data=new double[2];
            String[] strs=lngLat.split(",");
            data[0]= Double.parseDouble(strs[0]);
            data[1]=Double.parseDouble(strs[1]);
            return data;
        }

        public void setItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
        }
        interface OnItemClickListener {
            void onItemClick(TraceInfo.ListBean bean);
        }

        /**
         * Set by the adapter on each bind and read by the row's click handler.
         */
        OnItemClickListener listener;
        /** The trip this row shows now. */
        private TraceInfo.ListBean bound;
    }
}
