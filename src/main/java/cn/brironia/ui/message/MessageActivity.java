/*
 * Hosts the message center screens in a single container, layout_person. onCreate inflates the
 * layout, binds views, creates the MessageSource and at once requests the message summary with the
 * token field; on success MsgMainFragement is added as the first screen. Child screens come in
 * through switchView, which replaces the container content and adds the change to the back stack,
 * so the left title view's onBackPressed returns to the previous fragment. Fragments set the
 * middle title through setFragmentTitle, because setTitle is overridden to do nothing.
 */
package cn.brironia.ui.message;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.brironia.BaseActivity;
import cn.brironia.ContentCallback;
import cn.brironia.R;
import cn.brironia.model.MsgMain;
import cn.brironia.ui.message.data.MessageSource;

/**
 * 消息中心入口.
 */
public class MessageActivity extends BaseActivity {
    public static final int TYPE_MSG_SYS=0;
    public static final int TYPE_MSG_NEWS=1;
    public static final int TYPE_MSG_WARN=2;

    @InjectView(R.id.tv_title_left)
    View viewLeftBackTitle;
    @InjectView(R.id.tv_title_mid)
    TextView tvCenterBackTitle;
    @InjectView(R.id.layout_person)
    FrameLayout layoutPerson;
    public FragmentManager fm;
    public MessageSource mSource;

    @Override
    protected void setTitle(String title) {
        //do nothing,不使用
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg);
        ButterKnife.inject(this);
        // fm is assigned before getMsgStatus runs, since its success callback adds the first
        // fragment through fm.
        fm = getSupportFragmentManager();

        mSource=new MessageSource(this);
        getMsgStatus();
    }

    //切换至子view.
    public void switchView(Fragment f){
        //设置转场动画
        fm.beginTransaction().setCustomAnimations(R.anim.enter,R.anim.out)
                .replace(R.id.layout_person, f)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    public void setFragmentTitle(String title) {
        tvCenterBackTitle.setText(title);
    }

    //返回
    @OnClick(R.id.tv_title_left)
    public void onClick() {
        onBackPressed();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    private void getMsgStatus(){
        mSource.getMsgeStatu(token, new ContentCallback<MsgMain>() {
            @Override
            public void onStart() {
                showProgress();
            }

            @Override
            public void onSuccess(MsgMain msgMain) {
                disProgress();
                // The summary is added without the back stack, so pressing back on it leaves the
                // activity instead of removing the fragment.
                fm.beginTransaction().add(R.id.layout_person,MsgMainFragement.newInstance(msgMain)) .commitAllowingStateLoss();
            }

            @Override
            public void onFail() {
                disProgress();
            }
        });
    }
}
