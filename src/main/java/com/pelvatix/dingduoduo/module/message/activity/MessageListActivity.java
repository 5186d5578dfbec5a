/*
 * Shows messages a page at a time and keeps their read state in step with the server. onCreate
 * wires the title bar, the list and the scroll listener, then loads page 1, and scrolling to the
 * bottom loads the next page while pages remain. A tap sends a read request for an unread message
 * and may open its order. When the presenter confirms a read, the loaded list, the cached unread
 * count and a posted ReadStatusEvent are all updated. mMessageList is the single store of loaded
 * messages, and the adapter always gets a copy of it.
 */
package com.pelvatix.dingduoduo.module.message.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvatix.data.model.base.PageInfo;
import com.pelvatix.data.model.message.MessageListResModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.common.CommonAdapter;
import com.pelvatix.dingduoduo.module.message.event.ReadStatusEvent;
import com.pelvatix.dingduoduo.module.message.presenter.MessageListPresenter;
import com.pelvatix.dingduoduo.module.message.view.MessageListView;
import com.pelvatix.dingduoduo.module.order.activity.OrderDetailActivity;
import com.pelvatix.dingduoduo.util.DataCacheUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息通知：分页列出消息，点击一条标为已读（订单消息同时打开订单详情），或全部标为已读。
 * 已读变化发出 ReadStatusEvent，首页据此刷新未读数
 */
public class MessageListActivity extends BaseActivity implements HasPresenter<MessageListPresenter>, MessageListView,
        CommonAdapter.Convert<MessageListResModel.Message> {

    private TextView tvEmpty;
    private MessageListPresenter mPresenter;
    private CommonAdapter<MessageListResModel.Message> mAdapter;
    /**
     * Holds every loaded page in order; the adapter holds a shallow copy, so the same Message
     * objects appear in both.
     */
    private final List<MessageListResModel.Message> mMessageList = new ArrayList<>();
    /**
     * Last page requested, starting at 1; mPageCount comes from the server's PageInfo and bounds
     * it.
     */
    private int mPageNo = 1;
    private int mPageCount = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        ((TextView) findViewById(R.id.tv_title)).setText(getStringRes(R.string.caption_message_notify));
        TextView tvRight = findViewById(R.id.tv_right);
        tvRight.setText(getStringRes(R.string.caption_message_read_all));
        tvRight.setVisibility(View.VISIBLE);
        // The listener reads mPresenter only when tapped, after onCreate has created it further
        // down.
        tvRight.setOnClickListener(v -> mPresenter.requestReadAllMessage());
        findViewById(R.id.tv_left).setOnClickListener(v -> finishView());
        tvEmpty = findViewById(R.id.tv_empty);

        RecyclerView rvMessage = findViewById(R.id.rv_message);
        rvMessage.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CommonAdapter<>(R.layout.item_message, this);
        // onMessageClick tolerates a null item from getItem.
        mAdapter.setOnItemClickListener((adapter, view, position) -> onMessageClick(mAdapter.getItem(position)));
        rvMessage.setAdapter(mAdapter);
        rvMessage.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Loads the next page only while scrolling down, at the very bottom, with pages
                // left. For example, with mPageCount 3 and mPageNo 1, reaching the end requests
                // page 2, and at page 3 nothing more is asked.
                if (dy > 0 && !recyclerView.canScrollVertically(1) && mPageNo < mPageCount) {
                    // mPageNo is advanced before the answer arrives, so onMessageList sees a page
                    // other than 1 and appends.
                    mPageNo++;
                    mPresenter.requestMessageList(mPageNo);
                }
            }
        });

        mPresenter = new MessageListPresenter();
        // setView must come before requestMessageList, which calls showLoading on the view right
        // away.
        mPresenter.setView(this);
        mPresenter.requestMessageList(mPageNo);
    }

    private void onMessageClick(MessageListResModel.Message message) {
        if (message == null) {
            return;
        }
        // Read status 0 marks an unread message; already-read ones send no request.
        if (message.getReadStatus() == 0) {
            mPresenter.requestReadMessage(message);
        }
        // Order messages (push types 1 to 6) open the order they are about.
        if (message.getOrderID() != 0 && message.getType() >= 1 && message.getType() <= 6) {
            // The order screen opens at once, without waiting for the read request to finish.
            Intent intent = new Intent(this, OrderDetailActivity.class);
            intent.putExtra("jump_from", "order_detail_activity");
            intent.putExtra("order_id", message.getOrderID());
            startActivity(intent);
        }
    }

    @Override
    public void onMessageList(List<MessageListResModel.Message> list, PageInfo pageInfo) {
        if (pageInfo != null) {
            // A missing PageInfo leaves the previous page count in place.
            mPageCount = pageInfo.getPageCount();
        }
        // Page 1 replaces the list and later pages append; after pages 1 and 2 of 20 each, the
        // list holds 40 messages.
        if (mPageNo == 1) {
            mMessageList.clear();
        }
        if (list != null) {
            mMessageList.addAll(list);
        }
        tvEmpty.setVisibility(mMessageList.isEmpty() ? View.VISIBLE : View.GONE);
        // Passing a copy keeps the adapter's list apart from mMessageList, while the items
        // themselves stay shared.
        mAdapter.setNewData(new ArrayList<>(mMessageList));
    }

    @Override
    public void onMessageRead(MessageListResModel.Message message) {
        // The server marks every message of the same order read.
        int unread = 0;
        // One pass both marks the messages of the same order and counts what is still unread among
        // the loaded pages. A message with orderID 0 marks every loaded message whose orderID is
        // 0.
        for (MessageListResModel.Message item : mMessageList) {
            if (item.getOrderID() == message.getOrderID()) {
                item.setReadStatus(1);
            }
            if (item.getReadStatus() == 0) {
                unread++;
            }
        }
        mAdapter.notifyDataSetChanged();
        // The cached count can only go down here. With 5 cached and 2 unread left in the loaded
        // list it becomes 2; with 1 cached and 3 left it stays 1.
        DataCacheUtil.getInstance().setMessageNum(Math.min(DataCacheUtil.getInstance().getMessageNum(), unread));
        ReadStatusEvent event = new ReadStatusEvent();
        event.setOrderId(message.getOrderID());
        EventBus.getDefault().post(event);
    }

    @Override
    public void onAllMessageRead() {
        // Every loaded item is marked read locally, and the cache is set to 0 outright rather than
        // recounted.
        for (MessageListResModel.Message item : mMessageList) {
            item.setReadStatus(1);
        }
        mAdapter.notifyDataSetChanged();
        DataCacheUtil.getInstance().setMessageNum(0);
        // Sent with the default orderId 0, since no single order is involved.
        EventBus.getDefault().post(new ReadStatusEvent());
        showToast(getStringRes(R.string.caption_message_all_read));
    }

    @Override
    public void onConvert(@NonNull BaseViewHolder holder, MessageListResModel.Message item, int layoutId, RecyclerView recyclerView) {
        // The unread dot shows only while readStatus is 0, so after notifyDataSetChanged the
        // marked items lose it.
        holder.setText(R.id.tv_message_title, item.getTitle())
                .setText(R.id.tv_message_content, item.getContent())
                .setText(R.id.tv_message_time, item.getCreateTime())
                .setVisible(R.id.v_unread, item.getReadStatus() == 0);
    }

    @Override
    public MessageListPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public Context getContext() {
        return this;
    }
}
