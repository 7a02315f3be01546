/*
 * Draws a ring gauge: a white full ring, and inside its band a green arc that starts at the top
 * and sweeps clockwise in proportion to the progress. onMeasure stores the measured width. onDraw
 * derives every radius and stroke width from that width, so the drawing scales with the view.
 * setProgress turns a value where 100 means a full circle into degrees and redraws.
 */
package cn.brironia.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import me.dawndew.utils.ScreenUtil;

public class CircleView extends View {
    private Context context;
    private int color_1 = Color.parseColor("#FFFFFF");
    private int color_2 = Color.parseColor("#01C15C");
    private Paint mPaint;
    private float r_1_n;
    private float w1;
    private float r_2_n;
    private float w2;
    private double progress;
    private double socre;
    private int totleWidth;
    private int radius_1;
    private int radius_2;
    private float r_1_w;
    private int huanWidth;


    public CircleView(Context context) {
        this(context, null);
        initPaint();
    }

    public CircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initPaint();
    }

    @SuppressWarnings("unused")
    public CircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    /**
     * 指定View大小
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the width drives the drawing; in a non-square view the ring is sized and centred by
        // width alone.
        setMeasuredDimension(measure(widthMeasureSpec), measure(heightMeasureSpec));
        totleWidth = measure(widthMeasureSpec);
    }

    /**
     * 按MeasureSpec 的Mode(父View对其的约束)设置View大小
     */
    private int measure(int measureSpec) {
        // EXACTLY takes the given size, AT_MOST takes the smaller of 100dp and the limit, and
        // UNSPECIFIED takes 100dp; for example, wrap_content in a 300px parent at density 2 gives
        // min(200, 300) = 200px.
        final int min_size = ScreenUtil.dp2px(getContext(), 100);
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        int result;
        switch (mode) {
            case MeasureSpec.EXACTLY:
                result = size;
                break;
            case MeasureSpec.AT_MOST:
                result = Math.min(min_size, size);
                break;
            //UNSPECIFIED
            default:
                result = min_size;
                break;
        }
        return result;
    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        mPaint = new Paint();
        // This colour is replaced in onDraw before either arc is drawn.
        mPaint.setColor(0x9d00ff00);
        mPaint.setAntiAlias(true);// 抗锯齿
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // For a width of 200: the centre is at 100, the white oval radius is 78+11 = 89 and its
        // 22px stroke spans radii 78–100. The green oval radius is 84+6 = 90 and its 12px stroke
        // spans 84–96, inside the white band.
        r_1_w = 0.5f * totleWidth;
        r_1_n = 0.39f * totleWidth;
        w1 = 0.11f * totleWidth;
        r_2_n= 0.42f*totleWidth;
        w2=0.06f*totleWidth;
//        白色圆弧
        mPaint.setColor(color_1);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(w1);
        RectF rf1 = new RectF(r_1_w - r_1_n - (w1 / 2), (r_1_w - r_1_n - (w1 / 2)), r_1_w + r_1_n + (w1 / 2), (r_1_w + r_1_n + (w1 / 2)));
        canvas.drawArc(rf1, 0, 360, false, mPaint);

//        绿色进度圆弧
        RectF rf2 = new RectF(r_1_w - r_2_n - (w2 / 2), (r_1_w - r_2_n - (w2 / 2)), r_1_w + r_2_n + (w2 / 2), (r_1_w + r_2_n + (w2 / 2)));
        mPaint.setColor(color_2);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(w2);
        // A start angle of 270 is twelve o'clock, and a positive sweep runs clockwise.
        canvas.drawArc(rf2, 270, (float) progress, false, mPaint);
    }


    public void setProgress(int pro) {
        socre = pro;
        // Converts to degrees: 50 gives 180, a half ring; values over 100 are not capped here.
        progress = pro * 3.6;
        invalidate();
    }
}
