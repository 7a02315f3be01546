/*
 * Compound view with a date label between an up control and a down control, inflated from
 * layout_date_chose. Clicks on the three are forwarded to one OnDateChangeClickListener. Callers
 * set the label text and read it back.
 */
package cn.brironia.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brironia.R;

public class DateChangeLayout extends RelativeLayout{
    private TextView tv_date_down,tv_date,tv_date_up;
    /**
     * Must be set through setOnDateChageClickListener before the user can tap, because the click
     * handlers call it without a null check.
     */
    OnDateChangeClickListener listener;
    public interface OnDateChangeClickListener{
        void onDateUpClick();
        void onDateDownClick();
        void onDateClick();
    }

    public DateChangeLayout(Context context) {
        super(context);
       init(context);
    }

    public DateChangeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    private void init(Context context) {
        // Attaching to this layout makes the inflated children its own, so the findViewById calls
        // below find them.
        LayoutInflater.from(context).inflate(R.layout.layout_date_chose, this);
        tv_date_down=(TextView)findViewById(R.id.tv_date_down);
        tv_date=(TextView)findViewById(R.id.tv_date_chose);
        tv_date_up=(TextView)findViewById(R.id.tv_date_up);

        tv_date_up.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDateUpClick();
            }
        });
        tv_date_down.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDateDownClick();
            }
        });
        tv_date.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDateClick();
            }
        });

    }

    public void setDateText(String date){
        tv_date.setText(date);
    }
    /**
     * Replaces any earlier listener; the click handlers read this field at click time.
     */
    public void setOnDateChageClickListener(OnDateChangeClickListener onDateChageClickListener){
        this.listener=onDateChageClickListener;
    }


    public  String getDate(){
        // A null text becomes "null", and empty text becomes "".
        return tv_date.getText() +"";
    }

}
