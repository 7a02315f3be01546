/*
 * Edits one user-info field given by the arguments: a title, a server key and the current value.
 * For the key "sex" it shows a male/female radio group; for other keys it shows a text box. Save
 * sends the token and the new value through UserSource. On success it posts a sticky EditInfoEvent
 * with the returned UserInfo and goes back. The host must be a UserActivity, which supplies the
 * token and the title bar.
 */
package cn.brironia.ui.user;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.brironia.BaseFragment;
import cn.brironia.ContentCallback;
import cn.brironia.R;
import cn.brironia.model.UserInfo;
import cn.brironia.ui.user.data.EditInfoEvent;
import cn.brironia.ui.user.data.UserSource;

import com.lzy.okgo.model.HttpParams;

import me.dawndew.utils.Loger;

import org.greenrobot.eventbus.EventBus;

public class InfoEditFragment extends BaseFragment {


    @InjectView(R.id.et_info_edit)
    EditText etInfoEdit;
    @InjectView(R.id.view_info_save)
    TextView viewInfoSave;
    @InjectView(R.id.rbtn_info_edit_male)
    RadioButton rbtnInfoEditMale;
    @InjectView(R.id.rbtn_info_edit_female)
    RadioButton rbtnInfoEditFemale;
    @InjectView(R.id.radio_group_info_edit)
    RadioGroup radioGroupInfoEdit;

    public static final String TAG = "InfoEdit";
    /**
     * This is the request parameter name for the field being edited.
     */
    private String key;
    private String title;
    /**
     * The value from the arguments is never null once onCreateView has run. onClick compares
     * against it to skip saves that change nothing.
     */
    private String value_pre;
    private String value_cur;
    private UserActivity personActivity;
    private UserSource mSource;
    private boolean isSex;

    /**
     * Values go into the argument Bundle, which onCreateView reads back, instead of being set on
     * fields directly.
     */
    public static InfoEditFragment newInstance(String title, String key, String value) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("key", key);
        args.putString("value", value);
        InfoEditFragment fragment = new InfoEditFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any host other than UserActivity makes this cast throw ClassCastException.
        personActivity = (UserActivity) context;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_info_edit, null, false);
        ButterKnife.inject(this, view);
        Bundle bundle = getArguments();
        key = bundle.getString("key");
        title = bundle.getString("title");
        value_pre = bundle.getString("value");
        // Null becomes an empty string so equals in onClick cannot throw. As a result, saving an
        // empty box when there was no value sends nothing.
        value_pre = value_pre == null ? "" : value_pre;
        isSex = "sex".equals(key);

        if (isSex) {
            radioGroupInfoEdit.setVisibility(View.VISIBLE);
            // Only an exact "0" selects male. Values such as "1", "" or "2" all select female.
            if ("0".equals(value_pre))
                rbtnInfoEditMale.setChecked(true);
            else
                rbtnInfoEditFemale.setChecked(true);
        } else {
            etInfoEdit.setVisibility(View.VISIBLE);
        }

        personActivity.setTitle("修改" + title);
        mSource = new UserSource(personActivity);

        return view;
    }

    @OnClick(R.id.view_info_save)
    public void onClick(View view) {
        if (isSex) {
            if (rbtnInfoEditMale.isChecked())
                value_cur = "0";
            else
                value_cur = "1";
        } else {
            value_cur = etInfoEdit.getText().toString();
            Loger.e("edit info", value_cur);
        }

        // Example: if value_pre is "0" and male is checked, value_cur is "0" and nothing is sent.
        // If female is checked instead, key=1 is sent.
        if (value_cur != null && !value_pre.equals(value_cur)) {
            Loger.i("vlaue_pre= " + value_pre + "; value_cur=" + value_cur);
            // The token is read from the host activity when the click happens.
            HttpParams params = new HttpParams("token", personActivity.token);
            params.put(key, value_cur);

            mSource.setUserInfo(params, new ContentCallback<UserInfo>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(UserInfo userInfo) {

                    //发送更新个人页的消息
                    EditInfoEvent event = new EditInfoEvent(userInfo);
                    // The event is posted sticky, so it stays available to subscribers that
                    // register after it was posted.
                    EventBus.getDefault().postSticky(event);
                    // The fragment only leaves after success. On failure nothing happens and the
                    // user stays on the edit screen.
                    personActivity.onBackPressed();

                }

                @Override
                public void onFail() {

                }
            });

        }


    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Bound view fields are cleared because the fragment instance can outlive its view.
        ButterKnife.reset(this);
    }
}
