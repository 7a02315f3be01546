/*
 * Screen built on BaseActivity that ignores title changes.
 */
package cn.brironia.ui.rank;

import cn.brironia.BaseActivity;

public class RankActivity extends BaseActivity {

    @Override
    protected void setTitle(String title) {

    }
}
