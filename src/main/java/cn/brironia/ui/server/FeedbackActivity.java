/*
 * Feedback form with a text box capped at 200 characters and a live "n/200" counter. The submit
 * button rejects blank text and posts the rest, untrimmed, with the user's token. On success the
 * box is cleared, which also resets the counter through the same text watcher.
 */
package cn.brironia.ui.server;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.brironia.BaseActivity;
import cn.brironia.R;
import cn.brironia.utils.http.ApiUtil;

import com.lzy.okgo.model.HttpParams;

import me.dawndew.utils.ToastUtil;

public class FeedbackActivity extends BaseActivity {

    @InjectView(R.id.tv_title_left)
    View viewLeftBackTitle;
    @InjectView(R.id.tv_title_mid)
    TextView tvCenterBackTitle;
    @InjectView(R.id.et_feedback)
    EditText etFeedback;
    @InjectView(R.id.tv_count_feedback)
    TextView tvCountFeedback;
    @InjectView(R.id.btn_feedback)
    Button btnFeedback;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.inject(this);
        tvCenterBackTitle.setText(R.string.feedback);
        // initView needs the fields injected above.
        initView();
    }

    /**
     * Left empty; the title is set directly on tvCenterBackTitle in onCreate.
     */
    @Override
    protected void setTitle(String title) {

    }

    private void initView() {
        etFeedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Editable editable = etFeedback.getText();
                int len = editable.length();
                // Reads the field's whole text rather than only the changed span; e.g. 37
                // characters show "37/200".
                tvCountFeedback.setText(len + "/200");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The length filter keeps the text at 200 characters or fewer, so the counter stays within
        // its "/200" limit.
        etFeedback.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
    }

    @OnClick({R.id.tv_title_left, R.id.btn_feedback})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_title_left:
                this.finish();
                break;
            case R.id.btn_feedback:
                postMsg();
                break;
            default:
                break;
        }
    }

    private void postMsg() {
        String msg = etFeedback.getText().toString();
        // Whitespace-only text such as "   " counts as empty and is not sent; text that passes is
        // posted as typed, spaces included.
        if (msg == null || msg.trim().length() < 1) {
            ToastUtil.show(this, "内容不能为空！");
            return;
        }
        // token comes from BaseActivity.
        HttpParams params = new HttpParams("token", super.token);
        params.put("msg", msg);
        ApiUtil.post(this, "&app=feedback&act=user_option" , params, new ApiUtil.Callback() {
            @Override
            public void onSuccess(String data) {
                ToastUtil.show(FeedbackActivity.this, "提交成功");
                // Clearing the box fires the text watcher, so the counter drops back to "0/200".
                etFeedback.setText("");
            }

            // A failed post keeps the text in the box and shows no message.
            @Override
            public void onFail() {

            }
        });
    }
}
