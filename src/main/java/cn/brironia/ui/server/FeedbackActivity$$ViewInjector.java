/*
 * Binds the feedback screen's views to FeedbackActivity's fields. The back title and the submit
 * button also get listeners that pass the clicked view to target.onClick, while the title text,
 * input box and counter are only stored. reset nulls all five fields.
 */
package cn.brironia.ui.server;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.brironia.R;

public class FeedbackActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.brironia.ui.server.FeedbackActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title_left, "field 'viewLeftBackTitle' and method 'onClick'");
    target.viewLeftBackTitle = view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.tvCenterBackTitle = (TextView) finder.findRequiredView(source, R.id.tv_title_mid, "field 'tvCenterBackTitle'");
    view = finder.findRequiredView(source, R.id.et_feedback, "field 'etFeedback'");
    // These casts require the ids to be an EditText, a TextView and a Button in the layout,
    // matching the field types.
    target.etFeedback = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_count_feedback, "field 'tvCountFeedback'");
    target.tvCountFeedback = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_feedback, "field 'btnFeedback' and method 'onClick'");
    target.btnFeedback = (Button) view;
    // The back title and submit button share one onClick, which switches on the view id.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(cn.brironia.ui.server.FeedbackActivity target) {
    target.viewLeftBackTitle = null;
    target.tvCenterBackTitle = null;
    target.etFeedback = null;
    target.tvCountFeedback = null;
    target.btnFeedback = null;
  }
}
