/*
 * Binds the security screen's views by id into SecurityActivity's fields. Three of them get click
 * listeners that forward to the activity's onClick: the back title, the main switch and the
 * parking-level text. reset nulls all eight fields.
 */
package cn.brironia.ui.server;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.brironia.R;
import cn.brironia.widgets.SwitchButton;

public class SecurityActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.brironia.ui.server.SecurityActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title_left, "field 'viewLeftBackTitle' and method 'onClick'");
    target.viewLeftBackTitle = view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.tvCenterBackTitle = (TextView) finder.findRequiredView(source, R.id.tv_title_mid, "field 'tvCenterBackTitle'");
    // The main switch gets a click listener here besides the check-change listener the activity
    // adds itself. The click only marks that the user has touched the switch, while the check
    // change drives the server calls.
    view = finder.findRequiredView(source, R.id.sb_security_main, "field 'sbSecurityMain' and method 'onClick'");
    target.sbSecurityMain = (SwitchButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The remaining switches get no click listener; their changes reach the activity only through
    // onCheckedChanged.
    target.sbSecurityFiring = (SwitchButton) finder.findRequiredView(source, R.id.sb_security_firing, "field 'sbSecurityFiring'");
    view = finder.findRequiredView(source, R.id.tv_parking_change, "field 'tvParkingChange' and method 'onClick'");
    target.tvParkingChange = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.sbSecurityDrag = (SwitchButton) finder.findRequiredView(source, R.id.sb_security_drag, "field 'sbSecurityDrag'");
    view = finder.findRequiredView(source, R.id.sb_security_out, "field 'sbSecurityOut'");
    target.sbSecurityOut = (SwitchButton) view;
    view = finder.findRequiredView(source, R.id.sb_security_low_voltage, "field 'sbSecurityLowVoltage'");
    target.sbSecurityLowVoltage = (SwitchButton) view;
  }

  /**
   * Clears the fields so the activity stops holding its views.
   */
  public static void reset(cn.brironia.ui.server.SecurityActivity target) {
    target.viewLeftBackTitle = null;
    target.tvCenterBackTitle = null;
    target.sbSecurityMain = null;
    target.sbSecurityFiring = null;
    target.tvParkingChange = null;
    target.sbSecurityDrag = null;
    target.sbSecurityOut = null;
    target.sbSecurityLowVoltage = null;
  }
}
