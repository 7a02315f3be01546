/*
 * Binds the four MyCarActivity views by id, casting each one to its field type, and reset clears
 * them again. A view missing from the layout makes the finder fail.
 */
package cn.brironia.ui.mycar;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.brironia.R;

// Generated code from Butter Knife. Do not modify!
public class MyCarActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, MyCarActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title_mid, "field 'tvTitleMid'");
    target.tvTitleMid = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_title_left, "field 'tvTitleLeft'");
    target.tvTitleLeft = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_title_right, "field 'tvTitleRight'");
    target.tvTitleRight = (TextView) view;
    view = finder.findRequiredView(source, R.id.frame_mycar, "field 'frameMycar'");
    target.frameMycar = (FrameLayout) view;
  }

  /**
   * Nothing here set listeners, so reset only nulls the fields.
   */
  public static void reset(MyCarActivity target) {
    target.tvTitleMid = null;
    target.tvTitleLeft = null;
    target.tvTitleRight = null;
    target.frameMycar = null;
  }
}
