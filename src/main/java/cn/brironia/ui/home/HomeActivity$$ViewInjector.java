/*
 * Binds HomeActivity's views. inject looks up twelve views by id in source and casts each to its
 * field's type; for nine of them it also adds a click listener that forwards to
 * HomeActivity.onClick. reset clears all twelve fields so the activity no longer holds the views.
 * inject must run after the layout is set, because every lookup is required.
 */
package cn.brironia.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.brironia.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class HomeActivity$$ViewInjector {
 public static void inject(ButterKnife.Finder finder, final HomeActivity target, Object source) {
   View view;
   // findRequiredView fails with this description text if the id is not in source, so a layout
   // missing any of these ids stops inject at that lookup.
   view = finder.findRequiredView(source, R.id.iv_title_home_morepoint, "field 'ivTitleHomeMorepoint'");
   target.ivTitleHomeMorepoint = (ImageView) view;
   view = finder.findRequiredView(source, R.id.iv_title_home, "field 'ivTitleHome' and method 'onClick'");
   // The cast must match the widget type in the layout, otherwise inject throws ClassCastException
   // here.
   target.ivTitleHome = (CircleImageView) view;
   // Each listener passes the clicked view itself, so HomeActivity.onClick tells the buttons apart
   // by view.getId().
   view.setOnClickListener(new View.OnClickListener() {
     @Override
     public void onClick(
       View p0
     ) {
       target.onClick(p0);
     }
   });
   // Fields with no click method are assigned straight from the lookup; tvLeftTitleHome gets its
   // listener in HomeActivity.initTiltebar instead.
   target.tvLeftTitleHome = (TextView) finder.findRequiredView(source, R.id.tv_left_title_home, "field 'tvLeftTitleHome'");
   view = finder.findRequiredView(source, R.id.tv_right_title_home, "field 'tvRightTitleHome' and method 'onClick'");
   target.tvRightTitleHome = (TextView) view;
   view.setOnClickListener(new View.OnClickListener() {
     @Override
     public void onClick(
       View p0
     ) {
       target.onClick(p0);
     }
   });
   // ivMsgTitleHome gets no listener; HomeActivity only toggles its visibility.
   target.ivMsgTitleHome = (ImageView) finder.findRequiredView(source, R.id.iv_msg_title_home, "field 'ivMsgTitleHome'");
   view = finder.findRequiredView(source, R.id.rl_mycar, "field 'rlMycar' and method 'onClick'");
   target.rlMycar = (TextView) view;
   view.setOnClickListener(new View.OnClickListener() {
     @Override
     public void onClick(
       View p0
     ) {
       target.onClick(p0);
     }
   });
   view = finder.findRequiredView(source, R.id.layout_c, "field 'layoutC' and method 'onClick'");
   target.layoutC = (TextView) view;
   view.setOnClickListener(new View.OnClickListener() {
     @Override
     public void onClick(
       View p0
     ) {
       target.onClick(p0);
     }
   });
   view = finder.findRequiredView(source, R.id.tv_behaivour, "field 'tvBehaivour' and method 'onClick'");
   target.tvBehaivour = (TextView) view;
   view.setOnClickListener(new View.OnClickListener() {
     @Override
     public void onClick(
       View p0
     ) {
       target.onClick(p0);
     }
   });
   view = finder.findRequiredView(source, R.id.tv_green_declare, "field 'tvGreenDeclare' and method 'onClick'");
   target.tvGreenDeclare = (TextView) view;
   view.setOnClickListener(new View.OnClickListener() {
     @Override
     public void onClick(
       View p0
     ) {
       target.onClick(p0);
     }
   });
   view = finder.findRequiredView(source, R.id.rl_health, "field 'rlHealth' and method 'onClick'");
   target.rlHealth = (TextView) view;
   view.setOnClickListener(new View.OnClickListener() {
     @Override
     public void onClick(
       View p0
     ) {
       target.onClick(p0);
     }
   });
   view = finder.findRequiredView(source, R.id.rl_monitor, "field 'rlMonitor' and method 'onClick'");
   target.rlMonitor = (TextView) view;
   view.setOnClickListener(new View.OnClickListener() {
     @Override
     public void onClick(
       View p0
     ) {
       target.onClick(p0);
     }
   });
   view = finder.findRequiredView(source, R.id.rl_insurance, "field 'rlInsurance' and method 'onClick'");
   target.rlInsurance = (TextView) view;
   view.setOnClickListener(new View.OnClickListener() {
     @Override
     public void onClick(
       View p0
     ) {
       target.onClick(p0);
     }
   });
 }
 /**
  * Only the fields are nulled; listeners already set on the views stay attached.
  */
 public static void reset(HomeActivity target) {
   target.ivTitleHomeMorepoint = null;
   target.ivTitleHome = null;
   target.tvLeftTitleHome = null;
   target.tvRightTitleHome = null;
   target.ivMsgTitleHome = null;
   target.rlMycar = null;
   target.layoutC = null;
   target.tvBehaivour = null;
   target.tvGreenDeclare = null;
   target.rlHealth = null;
   target.rlMonitor = null;
   target.rlInsurance = null;
 }
}
