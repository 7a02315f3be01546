/*
 * Shows one kind of message (system, news or alarm) as a paged list inside MessageActivity. It
 * loads a page when the view is created and the next page when scrolling stops. A long press
 * enters a selection mode whose bottom bar can cancel, select all or delete. The type, read from
 * the arguments in onAttach, picks both the fetch and the delete endpoint. Requests go through the
 * activity's mSource with its token, and the callbacks share pageNum and the loading flag. Views
 * are bound in onCreateView and nulled in onDestroyView, so callbacks that arrive later must check
 * for null.
 */
package cn.brironia.ui.message;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.brironia.BaseFragment;
import cn.brironia.ContentCallback;
import cn.brironia.R;
import cn.brironia.model.MsgListInfo;

import java.util.ArrayList;
import java.util.List;

import me.dawndew.utils.Loger;
import me.dawndew.utils.ToastUtil;

public class MsgListFragment extends BaseFragment implements AbsListView.OnScrollListener, AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener {

    @InjectView(R.id.tv_msg_null)
    TextView tvMsgNull;
    @InjectView(R.id.lv_msglit)
    ListView lvMsglit;
    @InjectView(R.id.tv_msglist_cancel)
    TextView tvMsglistCancel;
    @InjectView(R.id.tv_msglist_allselect)
    TextView tvMsglistAllselect;
    @InjectView(R.id.tv_msglist_del)
    TextView tvMsglistDel;
    @InjectView(R.id.ll_tab_msglist_bottom)
    LinearLayout llTabMsglistBottom;
    /**
     * Footer row added as non-selectable; it is hidden while every row fits on screen and removed
     * after a failed page load.
     */
    private View footView;//listview的foot view


    private MsgListAdapter adapter;//listview的适配器
    /**
     * Grows by each page appended in onSuccess; it is recreated only in initView.
     */
    public List<MsgListInfo.MsgBean> items;//listview里面item数据


    private MessageActivity parentActivity;
    private int type;//消息的类型
    /**
     * Page sent with the next request; it advances only after a successful reply, so a failed page
     * number is asked for again on the next trigger.
     */
    private int pageNum = 1;//消息的页码
    public String url;//请求的url,不同类型的消息，其url不同

    /**
     * Last first-visible row reported by onScroll, read when scrolling stops.
     */
    private int firstVisibleItem;
    /**
     * Set in onStart and cleared in both outcomes.
     */
    private boolean loading;//a page request is on its way
    /**
     * type should be one of the MessageActivity TYPE_MSG constants; any other value makes both
     * endpoint helpers return null.
     */
    public static MsgListFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        MsgListFragment fragment = new MsgListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a MessageActivity, or this cast throws ClassCastException.
        parentActivity = (MessageActivity) context;
        // Arguments exist only when the fragment was built through newInstance.
        type = getArguments().getInt("type");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_msglist,null);
        // Views must be injected before initView, which uses lvMsglit and tvMsgNull.
        ButterKnife.inject(this, view);

        // initView must run first, because initData's success callback appends to items and to the
        // adapter.
        initView(inflater);
        initData();
        return view;
    }

    private void initView(LayoutInflater inflater) {
        footView = inflater.inflate(R.layout.footview_lv, null);
        // The footer is added before setAdapter, which older ListView versions require, and
        // passing false keeps taps on it from reaching onItemClick.
        lvMsglit.addFooterView(footView, null, false);
        lvMsglit.setEmptyView(tvMsgNull);
        items = new ArrayList<>();
        // A rebuilt view starts again from page 1 with an empty item list.
        pageNum = 1;

        adapter = new MsgListAdapter(parentActivity);
        lvMsglit.setAdapter(adapter);
        lvMsglit.setOnItemClickListener(this);
        lvMsglit.setOnItemLongClickListener(this);
        lvMsglit.setOnScrollListener(this);
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected views; the adapter and footView fields keep their values.
        ButterKnife.reset(this);
    }


    @OnClick({R.id.tv_msglist_cancel, R.id.tv_msglist_allselect, R.id.tv_msglist_del})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_msglist_cancel:
                adapter.cancelSelect();
                // Leaving selection mode also hides the bottom bar that the long press showed.
                llTabMsglistBottom.setVisibility(View.GONE);
                break;
            case R.id.tv_msglist_allselect:
                adapter.addAllSelected();
                break;
            case R.id.tv_msglist_del:
                toDelMsg(adapter.getItems_select());
                break;
        }
    }
    /**
     * Joins the selected ids with commas; for example, ids 5, 8 and 12 become "5,8,12". With
     * nothing selected, it only leaves selection mode and sends no request.
     */
    private void toDelMsg(final List<MsgListInfo.MsgBean> items_select){
        if (items_select == null || items_select.size() == 0) {//未选中项，不执行删除操作
            adapter.cancelSelect();
            llTabMsglistBottom.setVisibility(View.GONE);
            return;
        } else {
            // get(0) cannot fail here, because the list is non-empty in this branch.
            Loger.e("del msg", items_select.size() + "  " + items_select.get(0).getId());
            StringBuffer id = new StringBuffer();
            for (int i = 0; i < items_select.size(); i++) {
                MsgListInfo.MsgBean bean = items_select.get(i);
                // A comma goes after every id except the last, so there is no trailing separator.
                if (i < items_select.size() - 1)
                    id.append(bean.getId() + ",");
                else
                    id.append(bean.getId());
            }
            // The delete request uses the endpoint that matches this list's type.
            parentActivity.mSource.delMessageListItem(parentActivity.token, initDelUrl(type), id.toString(), new ContentCallback<String>() {
                @Override
                public void onStart() {
                    parentActivity.showProgress();
                }

                @Override
                public void onSuccess(String s) {
                    parentActivity.disProgress();
                    if (llTabMsglistBottom != null) {//null once the user has left the list
                        llTabMsglistBottom.setVisibility(View.GONE);
                    }
                    // Selected rows leave the adapter only after the server confirms. On failure,
                    // the selection and the bottom bar stay as they were.
                    adapter.removeDel();
                }

                @Override
                public void onFail() {
                    parentActivity.disProgress();
                }
            });
        }

    }
    /**
     * 初始化消息类型，等加载相应url
     */
    public String initContentUrl(int type) {
        // Returns the query part for the type and also sets the activity title, once per page
        // request. An unknown type returns null and leaves the title unchanged.
        String url = null;
        switch (type) {
            case MessageActivity.TYPE_MSG_SYS:
                url = "&app=msg&act=get_sys_msg";
                parentActivity.setFragmentTitle("系统消息");
                break;
            case MessageActivity.TYPE_MSG_NEWS:
                url = "&app=msg&act=get_news_msg";
                parentActivity.setFragmentTitle("资讯");
                break;
            case MessageActivity.TYPE_MSG_WARN:
                url = "&app=msg&act=get_alarm_msg";
                parentActivity.setFragmentTitle("防盗消息");
                break;
        }
        return url;
    }
    /**
     * 初始化删除消息地址
     */
    public String initDelUrl(int type) {
        // Same type-to-endpoint mapping as initContentUrl, but for deletion and without changing
        // the title.
        String url = null;
        switch (type) {
            case MessageActivity.TYPE_MSG_SYS:
                url = "&app=msg&act=del_sys_msg";
                break;
            case MessageActivity.TYPE_MSG_NEWS:
                url = "&app=msg&act=del_news_msg";
                break;
            case MessageActivity.TYPE_MSG_WARN:
                url = "&app=msg&act=del_alarm_msg";
                break;
        }
        return url;
    }
    private void initData() {

        // Fetches page pageNum; it is called once from onCreateView and again from
        // onScrollStateChanged.
        parentActivity.mSource.getMessageList(parentActivity.token, pageNum, initContentUrl(type), new ContentCallback<MsgListInfo>() {
            @Override
            public void onStart() {
                loading = true;
                parentActivity.showProgress();
            }

            @Override
            public void onSuccess(MsgListInfo msgListInfo) {
                loading = false;
                // Each page goes both into items and into the adapter.
                items.addAll(msgListInfo.getMsg());
                Loger.e("msg num", items.size());
                adapter.addItems(msgListInfo.getMsg());
                // For example, the first load requests page 1, and the next trigger after it
                // succeeds requests page 2.
                pageNum++;
                parentActivity.disProgress();
            }

            @Override
            public void onFail() {
                loading = false;
                parentActivity.disProgress();
                // Any failure is shown as "no more data" and drops the footer for good. The list
                // view is null when the user has left it before the reply.
                ToastUtil.show(parentActivity, "没有更多数据");
                if (lvMsglit != null) {
                    lvMsglit.removeFooterView(footView);
                }
            }
        });

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Requests the next page whenever scrolling stops anywhere other than the top row, unless
        // a page is still on its way.
        if (scrollState == SCROLL_STATE_IDLE && firstVisibleItem != 0 && !loading)
            initData();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Stored for onScrollStateChanged, which gets no position of its own.
        this.firstVisibleItem = firstVisibleItem;
        if (footView != null) {
            // totalItemCount includes the footer. For example, with 4 rows and the footer (5 in
            // total) all 5 on screen, the footer is hidden.
            if (visibleItemCount == totalItemCount) {
                footView.setVisibility(View.GONE);
            } else {
                footView.setVisibility(View.VISIBLE);
            }
        }
    }
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning true consumes the long press, so onItemClick does not also fire for it.
        adapter.setEdit(true);
        llTabMsglistBottom.setVisibility(View.VISIBLE);
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Only system messages open a detail view; taps on news and alarm rows do nothing.
        if (type == MessageActivity.TYPE_MSG_SYS) {
            // position maps straight to an adapter item because the list has no header, and the
            // footer cannot be clicked.
            MsgListInfo.MsgBean bean=adapter.getItem(position);
            parentActivity.switchView(MsgDetailFragemnt.newInstance(bean));
        }


    }
}
