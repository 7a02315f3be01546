/*
 * Contract between the health screen and its presenter: the view shows last and new check results
 * and the testing state, and the presenter fetches them.
 */
package cn.brironia.ui.health;

import cn.brironia.BasePresenter;
import cn.brironia.BaseView;
import cn.brironia.model.HealthInfo;

public interface HealthContract {
    interface View extends BaseView<Presenter>{
        void showLastHealth(HealthInfo healthInfo);
        void showHealthResult(HealthInfo healthInfo);
        void startHealthTesting();
        void cancelHealthTesting();
    }
    interface Presenter extends BasePresenter{
        void getHealthInfo(String token,String car_id);
        void getLastHealthInfo();
    }
}
