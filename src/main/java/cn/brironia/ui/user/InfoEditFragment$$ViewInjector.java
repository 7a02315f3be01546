/*
 * Binds InfoEditFragment's edit box, save button, two radio buttons and radio group into its
 * fields, and sends clicks on the save button to target.onClick. reset sets every bound field back
 * to null.
 */
package cn.brironia.ui.user;

import android.view.View;

import butterknife.ButterKnife;

import cn.brironia.R;

public class InfoEditFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final cn.brironia.ui.user.InfoEditFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_info_edit, "field 'etInfoEdit'");
        target.etInfoEdit = (android.widget.EditText) view;
        view = finder.findRequiredView(source, R.id.view_info_save, "field 'viewInfoSave' and method 'onClick'");
        target.viewInfoSave = (android.widget.TextView) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // The male button gets no listener, so its lookup is cast and stored directly.
        target.rbtnInfoEditMale = (android.widget.RadioButton) finder.findRequiredView(source, R.id.rbtn_info_edit_male, "field 'rbtnInfoEditMale'");
        view = finder.findRequiredView(source, R.id.rbtn_info_edit_female, "field 'rbtnInfoEditFemale'");
        target.rbtnInfoEditFemale = (android.widget.RadioButton) view;
        view = finder.findRequiredView(source, R.id.radio_group_info_edit, "field 'radioGroupInfoEdit'");
        // The group is bound so the fragment can reveal it when the sex field is being edited.
        target.radioGroupInfoEdit = (android.widget.RadioGroup) view;
    }

    public static void reset(cn.brironia.ui.user.InfoEditFragment target) {
        target.etInfoEdit = null;
        target.viewInfoSave = null;
        target.rbtnInfoEditMale = null;
        target.rbtnInfoEditFemale = null;
        target.radioGroupInfoEdit = null;
    }
}
