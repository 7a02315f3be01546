/*
 * Settings-style row inflated from item_layout, with a left label, a right label and an optional
 * right image. The XML attributes il_left_text, il_right_text and il_show_image set its first
 * state. When the image is not shown, it is GONE and the resource and URI setters ignore their
 * calls. A tap anywhere on the row goes to an optional OnItemLayoutClickListener.
 */
package cn.brironia.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brironia.R;

import com.squareup.picasso.Picasso;

public class ItemLayout extends RelativeLayout {
  TextView tvItemLayoutLeft;
  TextView tvItemLayoutRight;
  public ImageView ivItemLayoutRight;
  private String textLeft = null;
  private String textRight = null;
  private boolean isShowDrawable;
  private Context mContext;
  OnItemLayoutClickListener itemLayoutClickListener;

  public ItemLayout(Context context) {
    super(context);
    init(context, null);
  }

  public ItemLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
  }

  @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
  private void init(Context context, AttributeSet attrs) {
    mContext = context;
    LayoutInflater.from(context).inflate(R.layout.item_layout, this);
    tvItemLayoutLeft = (TextView) findViewById(R.id.tv_item_layout_left);
    tvItemLayoutRight = (TextView) findViewById(R.id.tv_item_layout_right);
    ivItemLayoutRight = (ImageView) findViewById(R.id.iv_item_layout_right);
    this.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // With no listener set, the click is ignored.
        if (itemLayoutClickListener != null) {
          itemLayoutClickListener.onItemLayoutClick(v);
        }
      }
    });
    TypedArray ta = context.obtainStyledAttributes(attrs,
            R.styleable.ItemLayout);
    // Tries each index of the ItemLayout styleable array and reads the attribute at that index; a
    // missing text reads as null and a missing flag as false.
    for (int i = 0; i < ta.length(); i++) {
      switch (i) {
        case R.styleable.ItemLayout_il_left_text:
          textLeft = ta.getString(R.styleable.ItemLayout_il_left_text);
          break;
        case R.styleable.ItemLayout_il_right_text:
          textRight = ta.getString(R.styleable.ItemLayout_il_right_text);
          break;
        case R.styleable.ItemLayout_il_show_image:
          isShowDrawable = ta.getBoolean(R.styleable.ItemLayout_il_show_image,false);
          break;
      }
    }
    // Returns the array to the system; it must not be read after this.
    ta.recycle();

    // A missing or empty attribute keeps the text defined in item_layout.
    if (!TextUtils.isEmpty(textLeft)) {
      tvItemLayoutLeft.setText(textLeft);
    }
    if (!TextUtils.isEmpty(textRight)) {
      tvItemLayoutRight.setText(textRight);
    }
    if (!isShowDrawable) {
      // Without il_show_image set to true the image stays hidden, and isShowDrawable gates the
      // setters below.
      ivItemLayoutRight.setVisibility(GONE);
    }
  }

  public void setRightImageView(int res) {
    // Sets the background, not the image source, and only when the image is enabled.
    if (isShowDrawable)
      ivItemLayoutRight.setBackgroundResource(res);
  }

  public void setRightImageView(Bitmap bmp) {
    // Unlike the other two overloads, this one does not check isShowDrawable; on a hidden row the
    // bitmap is set but stays unseen.
    ivItemLayoutRight.setImageBitmap(bmp);
  }

  public void setRightImageView(Uri uri) {
    if (isShowDrawable)
      Picasso.with(mContext).load(uri).into(ivItemLayoutRight);
  }

  public void setRightText(String text) {
    tvItemLayoutRight.setText(text);
  }

  /**
   * Package-private, so only classes in this package can implement it.
   */
  interface OnItemLayoutClickListener {
    void onItemLayoutClick(View view);
  }

  public void setOnItemLayoutClickListener(OnItemLayoutClickListener listener) {
    itemLayoutClickListener = listener;
  }
}
