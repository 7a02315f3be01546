/*
 * Forwards the screen's requests to HealthSource and turns its callbacks into view calls. For a
 * new check, onStart maps to startHealthTesting and success or failure to showHealthResult, with
 * null standing for failure. The last-result lookup maps both outcomes to showLastHealth in the
 * same way.
 */
package cn.brironia.ui.health;

import cn.brironia.ContentCallback;
import cn.brironia.model.HealthInfo;
import cn.brironia.ui.health.data.HealthSource;

public class HealthPresenter implements HealthContract.Presenter{

    HealthContract.View mView;
    HealthSource mSource;

    /**
     * Hands itself to the view through setPresenter, so the view must be ready to receive that
     * call during construction.
     */
    public HealthPresenter(HealthContract.View mView, HealthSource mSource) {
        this.mView = mView;
        this.mSource = mSource;
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void getHealthInfo(String token, String car_id) {
        mSource.initHealthInfo(token, car_id, new ContentCallback<HealthInfo>() {
            @Override
            public void onStart() {
                mView.startHealthTesting();
            }

            @Override
            public void onSuccess(HealthInfo healthInfo) {
                mView.showHealthResult(healthInfo);
            }

            @Override
            public void onFail() {
                mView.showHealthResult(null);
            }
        });
    }

    @Override
    public void getLastHealthInfo() {
        mSource.getLastHealthInfo(new ContentCallback<HealthInfo>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(HealthInfo healthInfo) {
                mView.showLastHealth(healthInfo);
            }

            @Override
            public void onFail() {
                mView.showLastHealth(null);
            }
        });
    }
}
