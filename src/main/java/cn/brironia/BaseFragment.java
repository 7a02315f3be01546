package cn.brironia;

import android.support.v4.app.Fragment;

/**
 * Fragment基类
 */

public abstract class BaseFragment extends Fragment {

    /**
     * Loads or submits the fragment's data. Only subclasses call it; nothing here does.
     */
    protected abstract void lazyLoad();
}
