/*
 * Entry screen for messages. Each of three labels opens a MsgListFragment of one type through the
 * host activity's switchView. An icon beside each label shows when the MsgMain passed in flags new
 * messages of that kind. MsgMain travels as a serializable argument and is read in onCreateView,
 * and the icons are set in onResume, after the views are injected.
 */
package cn.brironia.ui.message;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.brironia.BaseFragment;
import cn.brironia.R;
import cn.brironia.model.MsgMain;

public class MsgMainFragement extends BaseFragment {

    @InjectView(R.id.tv_msg_sys)
    TextView tvMsgSys;
    @InjectView(R.id.tv_msg_warn)
    TextView tvMsgWarn;
    @InjectView(R.id.tv_msg_new)
    TextView tvMsgNew;
    @InjectView(R.id.iv_sysmsg_on)
    ImageView ivSysmsgOn;
    @InjectView(R.id.iv_syswarn_on)
    ImageView ivSyswarnOn;
    @InjectView(R.id.iv_sysnews_on)
    ImageView ivSysnewsOn;

    /**
     * The host must be a MessageActivity; the cast throws otherwise.
     */
    MessageActivity messageActivity;
    MsgMain msgMain;//各类消息是否有新消息，有则显示对应提示图标

    public static MsgMainFragement newInstance(MsgMain msgMain) {
        Bundle args = new Bundle();
        args.putSerializable("msgMain", msgMain);
        MsgMainFragement fragment = new MsgMainFragement();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        messageActivity = (MessageActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.framgent_msgmain, null, false);
        ButterKnife.inject(this,view);
        // Only newInstance puts this argument, and items must hold at least three flags.
        msgMain = (MsgMain) getArguments().getSerializable("msgMain");
        // The title is reset whenever this view is rebuilt, undoing the title a list fragment set.
        messageActivity.setFragmentTitle(getString(R.string.msg));//顶部标签
        return view;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, after onCreateView has injected the icons.
        iniView();
    }

    /**
     * 初始化各消息标签信息
     */
    private void iniView(){
        // Index 0 is system, 1 is news and 2 is alarm. Only a flag equal to 1 shows its icon; any
        // other value leaves the icon as the layout set it.
        if (msgMain.items[0]==1){
            ivSysmsgOn.setVisibility(View.VISIBLE);

        }
        if (msgMain.items[1]==1){
            ivSysnewsOn.setVisibility(View.VISIBLE);
        }
        if (msgMain.items[2]==1){
            ivSyswarnOn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }


    @OnClick({R.id.tv_msg_sys, R.id.tv_msg_warn, R.id.tv_msg_new})
    public void onClick(View view) {
        // The warn label opens alarm messages and the new label opens news; each list fetches its
        // own first page when created.
        switch (view.getId()) {
            case R.id.tv_msg_sys:
                messageActivity.switchView(MsgListFragment.newInstance(MessageActivity.TYPE_MSG_SYS));
                break;
            case R.id.tv_msg_warn:
                messageActivity.switchView(MsgListFragment.newInstance(MessageActivity.TYPE_MSG_WARN));
                break;
            case R.id.tv_msg_new:
                messageActivity.switchView(MsgListFragment.newInstance(MessageActivity.TYPE_MSG_NEWS));
                break;
        }
    }
}
