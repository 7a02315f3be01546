/*
 * Binds CarEditActivity's three view fields from the given source and routes clicks on the left
 * title view to the activity's no-argument onClick. reset sets those same three fields back to
 * null.
 */
package cn.brironia.ui.mycar.edit;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.brironia.R;

public class CarEditActivity$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final CarEditActivity target, Object source)
    {
        // The description string names the field, and the method where one is bound, for the error
        // findRequiredView raises if the id is absent from the layout.
        View view = finder.findRequiredView(source, R.id.tv_title_mid, "field 'tvTitleMid'");
        target.tvTitleMid = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_title_left, "field 'tvTitleLeft' and method 'onClick'");
        target.tvTitleLeft = (TextView) view;
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                target.onClick();
            }
        });
        view = finder.findRequiredView(source, R.id.fl_login, "field 'flLogin'");
        target.flLogin = (FrameLayout) view;
    }

    public static void reset(CarEditActivity target)
    {
        target.tvTitleMid = null;
        target.tvTitleLeft = null;
        target.flLogin = null;
    }
}
