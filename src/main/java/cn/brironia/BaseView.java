/*
 * A view receives its presenter and shows or hides loading progress.
 */
package cn.brironia;

/**
 * MVP概念: View层接口
 */

public interface BaseView<T> {

    void setPresenter(T presenter);

    void showProgress();
    void disProgress();

}
