/*
 * Pairs a rank view that can show an error with a presenter that loads rank content by token and
 * type.
 */
package cn.brironia.ui.rank;

import cn.brironia.BasePresenter;
import cn.brironia.BaseView;

public interface RankContract {
    interface View extends BaseView<Presenter> {
        void showError();
    }
    interface Presenter extends BasePresenter {
        void getRankContext(String token,int type);
    }
}
