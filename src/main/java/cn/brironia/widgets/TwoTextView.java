/*
 * Inflates a layout holding two TextViews into this LinearLayout, keeps both, and fills them from
 * XML attributes at construction; setRightText replaces the right text later.
 */
package cn.brironia.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brironia.R;

public class TwoTextView extends LinearLayout {

	private TextView tvLeft;
	private TextView tvRight;
	private String rightText;
	private String leftText;
	private int leftColor;

	public TwoTextView(Context context) {
		super(context);
		init(context, null);
	}

	public TwoTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		// Inflating with this as root attaches the layout's views to this view, which lets
		// findViewById below find them.
		LayoutInflater.from(context).inflate(R.layout.twotextview, this);
		tvLeft = (TextView) findViewById(R.id.tv_ttv_a);
		tvRight = (TextView) findViewById(R.id.tv_ttv_b);

		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.TwoTextView);
		for (int i = 0; i < ta.length(); i++) {
			switch (i) {
			case R.styleable.TwoTextView_ttv_left_text:
				leftText = ta.getString(R.styleable.TwoTextView_ttv_left_text);
				break;
			case R.styleable.TwoTextView_ttv_left_text_color:
				leftColor = ta.getColor(R.styleable.TwoTextView_ttv_left_text_color, Color.BLACK);
				break;
			case R.styleable.TwoTextView_ttv_right_text:
				rightText = ta.getString(R.styleable.TwoTextView_ttv_right_text);
			}
		}
		ta.recycle();

		// The left colour is applied only together with the left text, so a colour attribute on
		// its own changes nothing.
		if (leftText != null) {
			tvLeft.setText(leftText);
			tvLeft.setTextColor(leftColor);
		}
		// Without a right text attribute, the right view keeps whatever text the layout file gives
		// it.
		if (rightText != null)
			tvRight.setText(rightText);
	}

	public void setRightText(String str) {
		tvRight.setText(str);
	}
}
