/*
 * Binds the six view fields of ItemRankView to its child views by ID. inject looks each view up
 * through the ButterKnife finder and casts it to its field's type. reset sets the fields back to
 * null. The description strings name the field in the error thrown when a required ID is not
 * found.
 */
package cn.brironia.widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.brironia.R;

public class ItemRankView$$ViewInjector {
  /**
   * Searches source for each ID in turn; a view of the wrong type makes its cast throw
   * ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final cn.brironia.widgets.ItemRankView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_item_rank, "field 'ivItemRank'");
    target.ivItemRank = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_item_rank_name, "field 'tvItemRankName'");
    target.tvItemRankName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_item_rank_carplate, "field 'tvItemRankCarplate'");
    target.tvItemRankCarplate = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_item_rank_rank, "field 'tvItemRankRank'");
    target.tvItemRankRank = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_item_rank_num, "field 'tvItemRankNum'");
    target.tvItemRankNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.rb_item_rank, "field 'rbItemRank'");
    target.rbItemRank = (RatingBar) view;
  }

  /**
   * After this, the ItemRankView setters cannot be used until inject runs again.
   */
  public static void reset(cn.brironia.widgets.ItemRankView target) {
    target.ivItemRank = null;
    target.tvItemRankName = null;
    target.tvItemRankCarplate = null;
    target.tvItemRankRank = null;
    target.tvItemRankNum = null;
    target.rbItemRank = null;
  }
}
