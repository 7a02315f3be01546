package cn.brironia;

/**
 * MVP概念: Presenter层接口
 */

public interface BasePresenter {
    /**
     * Begins the presenter's work. A view receives the presenter through setPresenter.
     */
    void start();
}
