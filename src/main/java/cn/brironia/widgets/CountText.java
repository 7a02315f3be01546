/*
 * Counts down on a verification-code TextView. While it ticks, the view cannot be clicked, turns
 * grey and shows the seconds left. When it finishes, the view shows its prompt again, turns green
 * and becomes clickable.
 */
package cn.brironia.widgets;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

public class CountText extends CountDownTimer {

    TextView tv;

    /**
     *
     * @param tvtime：显示时间的控件
     * @param millisInFuture:总的时间
     * @param countDownInterval：间隔时间
     */
    public CountText(TextView tvtime, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.tv = tvtime;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        tv.setClickable(false);
        tv.setBackgroundColor(Color.parseColor("#CED0CE"));
        // Integer division truncates, so 59,500 ms left shows "59s".
        tv.setText(millisUntilFinished/1000+"s后,再获取");
    }

    @Override
    public void onFinish() {
        tv.setText("获取验证码");
        tv.setBackgroundColor(Color.parseColor("#9ADB56"));
        tv.setClickable(true);
    }
}
