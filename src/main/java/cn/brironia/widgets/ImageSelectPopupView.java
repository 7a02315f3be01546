/*
 * Bottom-anchored selection popup with three items. Its content is inflated into a PopupWindow in
 * the constructor, not added to this LinearLayout. show places the popup full-width at the bottom
 * of the activity's decor view. The first two items report to an OnItemSelectedListener, and the
 * third closes the popup.
 */
package cn.brironia.widgets;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import cn.brironia.R;

public class ImageSelectPopupView extends LinearLayout {

  private Activity activity;
  private PopupWindow popupWindow;
  private View itemA;
  private View itemB;
  private View itemC;
  private OnItemSelectedListener onItemSelectedListener;

  public ImageSelectPopupView(Activity context) {
    super(context);
    activity = context;
    // Inflated without a parent, because it becomes the PopupWindow's content view.
    View view = LayoutInflater.from(context).inflate(R.layout.pop_select, null);
    itemA = view.findViewById(R.id.item_pop_select_a);
    itemB = view.findViewById(R.id.item_pop_select_b);
    itemC = view.findViewById(R.id.item_pop_select_c);

    popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT);
    // With a background set and outside touches enabled, a touch outside the popup dismisses it;
    // focusable lets the Back key close it too.
    popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    popupWindow.setAnimationStyle(android.R.style.Animation);
    popupWindow.setOutsideTouchable(true);
    popupWindow.setFocusable(true);
    popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    itemC.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
      }
    });
  }

  public void show() {
    popupWindow.showAtLocation(activity.getWindow().getDecorView(),
            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
  }

  public void dismiss() {
    // Calling this while the popup is hidden does nothing.
    if (popupWindow.isShowing()){
      popupWindow.dismiss();
    }
  }

  /**
   * Items A and B get click handlers only here, so before this call tapping them does nothing.
   * Their handlers do not close the popup; the caller must call dismiss.
   */
  public void setOnItemSelectedListener(OnItemSelectedListener listener) {
    onItemSelectedListener = listener;
    itemA.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        onItemSelectedListener.onItemASelected();
      }
    });
    itemB.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        onItemSelectedListener.onItemBSelected();
      }
    });

  }

  public interface OnItemSelectedListener {
      void onItemASelected();

      void onItemBSelected();
  }
}
