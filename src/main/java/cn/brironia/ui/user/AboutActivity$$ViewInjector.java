/*
 * Binds AboutActivity's views. inject looks up each required id in source, stores the view in the
 * matching target field, and sends clicks on the title-left, update and protocol views to
 * target.onClick. reset sets the same five fields back to null. inject depends on the layout
 * already being set, because every view is looked up in source.
 */
package cn.brironia.ui.user;

import android.view.View;

import butterknife.ButterKnife;

import cn.brironia.R;

public class AboutActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final cn.brironia.ui.user.AboutActivity target, Object source) {
        View view;
        // The description string names the field and method so the lookup can report which binding
        // failed when the id is missing.
        view = finder.findRequiredView(source, R.id.tv_title_mid, "field 'tvTitleMid'");
        target.tvTitleMid = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.tv_title_left, "field 'tvTitleLeft' and method 'onClick'");
        target.tvTitleLeft = (android.widget.TextView) view;
        // All three clickable views share target.onClick, which tells them apart by view id.
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_update, "field 'tvUpdate' and method 'onClick'");
        target.tvUpdate = (android.widget.TextView) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // The version view gets no listener, so its lookup is cast and stored directly without the
        // shared view variable.
        target.tvAboutVerison = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_about_verison, "field 'tvAboutVerison'");
        view = finder.findRequiredView(source, R.id.tv_about_protocol, "field 'tvAboutProtocol' and method 'onClick'");
        target.tvAboutProtocol = (android.widget.TextView) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
    }

    /**
     * Clearing the fields lets the target drop its references to the views.
     */
    public static void reset(cn.brironia.ui.user.AboutActivity target) {
        target.tvTitleMid = null;
        target.tvTitleLeft = null;
        target.tvUpdate = null;
        target.tvAboutVerison = null;
        target.tvAboutProtocol = null;
    }
}
