/*
 * Shows one message in full. newInstance stores the MsgBean as a serializable argument under
 * "content". onCreateView inflates the layout, binds the views and calls initData, which reads
 * that argument back and fills the title, content and time. The host activity is kept from
 * onAttach so the center title can be set, and onDestroyView releases the bound views.
 */
package cn.brironia.ui.message;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.brironia.BaseFragment;
import cn.brironia.R;
import cn.brironia.model.MsgListInfo;

/**
 * 消息详情.
 */

public class MsgDetailFragemnt extends BaseFragment {

    @InjectView(R.id.tv_title_msgdetail)
    TextView tvTitleMsgdetail;
    @InjectView(R.id.tv_time_msg)
    TextView tvTimeMsg;
    @InjectView(R.id.tv_detail_msg)
    TextView tvDetailMsg;
    MessageActivity parentActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast means the fragment works only inside a MessageActivity; onAttach runs before
        // onCreateView, so parentActivity is set by the time initData uses it.
        parentActivity=(MessageActivity)activity;
    }

    public static MsgDetailFragemnt newInstance(MsgListInfo.MsgBean bean) {
        Bundle b=new Bundle();
        b.putSerializable("content",bean);
        MsgDetailFragemnt fragment = new MsgDetailFragemnt();
        fragment.setArguments(b);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated with no parent; the fragment manager adds it to the container
        // later.
        View view=inflater.inflate(R.layout.fragment_msg_detail,null,false);
        ButterKnife.inject(this,view);
        initData();
        return view;
    }

    private void initData(){
        parentActivity.setFragmentTitle("消息详情");
        // This reads the same "content" key that newInstance writes, so the fragment is meant to
        // be built through newInstance.
        MsgListInfo.MsgBean bean=(MsgListInfo.MsgBean) getArguments().getSerializable("content");
        tvTitleMsgdetail.setText(bean.getTitle());
        tvDetailMsg.setText(bean.getContent());
        tvTimeMsg.setText(bean.getTime());
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }
}
