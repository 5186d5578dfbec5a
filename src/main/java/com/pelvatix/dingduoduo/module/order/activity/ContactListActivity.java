/*
 * Lets the user pick a person from either the device contacts or the call log, and returns that
 * person's name and phone to the caller. A radio group switches between the two sources. Each list
 * is loaded through the presenter, cached in a field, and reused on later switches, with the
 * matching adapter swapped into the single RecyclerView. mContactType tracks the active source so
 * typed search text filters the right adapter. The side bar, shown only for contacts, jumps to the
 * entry for a touched letter. Picking a row sets RESULT_OK with customer_name and customer_phone
 * extras and finishes.
 */
package com.pelvatix.dingduoduo.module.order.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvatix.data.model.order.ContactModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.base.ui.view.SideBar;
import com.pelvatix.dingduoduo.module.order.adapter.CallLogListRecyAdapter;
import com.pelvatix.dingduoduo.module.order.adapter.ContactListRecyAdapter;
import com.pelvatix.dingduoduo.module.order.presenter.ContactListPresenter;
import com.pelvatix.dingduoduo.module.order.view.ContactListView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import java.util.ArrayList;
import java.util.List;

public class ContactListActivity extends BaseActivity implements HasPresenter<ContactListPresenter>, ContactListView {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_contact_list)
    RecyclerView rvContactList;
    @BindView(R.id.sb_search)
    SideBar sbSearch;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.rg_contact_type)
    RadioGroup rgContactType;

    private ContactListPresenter mPresenter;

    /**
     * Selects which adapter the search filter targets: 0 for contacts, 1 for the call log.
     */
    private int mContactType = 0; //0-contact, 1-call_log
    private ContactListRecyAdapter mContactAdapter;
    private CallLogListRecyAdapter mCallLogAdapter;

    /**
     * Both caches start empty, and an empty cache makes the next switch to that tab load again,
     * including after a load that returned no entries.
     */
    private List<ContactModel> mContactList = new ArrayList<>();
    private List<ContactModel> mCallLogList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_list);
        ButterKnife.bind(this);
        initPresenter();
        initView();
        // Starts the contact load at once because the contacts tab and adapter are the initial
        // state.
        initStatusAndData();
        initListener();
    }

    private void initPresenter() {
        mPresenter = new ContactListPresenter();
        mPresenter.setView(this);
    }

    private void initView() {
        tvTitle.setText(getStringRes(R.string.caption_order_contact));
        mContactAdapter = new ContactListRecyAdapter(this);
        mCallLogAdapter = new CallLogListRecyAdapter(this);
        rvContactList.setHasFixedSize(true);
        rvContactList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvContactList.setItemAnimator(new DefaultItemAnimator());
        rvContactList.setAdapter(mContactAdapter);
        sbSearch.setVisibility(View.VISIBLE);
    }

    private void initStatusAndData() {
        mPresenter.getContactList(contactList -> {
            mContactList = contactList;
            // Posting through tvTitle runs the adapter update and the loading change on the main
            // thread, whatever thread the presenter calls back on.
            tvTitle.post(() -> {
                hideLoading();
                mContactAdapter.setContactList(mContactList);
            });
        }, throwable -> {
            // On failure the cache keeps its previous value, so a later switch to the contacts tab
            // loads again if it is still empty.
            tvTitle.post(() -> {
                hideLoading();
                showError("加载失败", throwable.toString());
            });
        });
    }

    private void initListener() {
        rgContactType.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_contact:
                    mContactType = 0;
                    tvTitle.setText(getStringRes(R.string.caption_order_contact));
                    // Clearing the text fires the text-change subscription; because mContactType
                    // was set just above, the now-active adapter's filter is reset.
                    etSearch.setText("");
                    sbSearch.setVisibility(View.VISIBLE);
                    // An empty cache triggers a fresh load; otherwise the cached list is shown
                    // immediately.
                    if (mContactList.isEmpty()) {
                        rvContactList.setAdapter(mContactAdapter);
                        mPresenter.getContactList(contactList -> {
                            mContactList = contactList;
                            tvTitle.post(() -> {
                                hideLoading();
                                mContactAdapter.setContactList(mContactList);
                            });
                        }, throwable -> {
                            tvTitle.post(() -> {
                                hideLoading();
                                showError("加载失败", throwable.toString());
                            });
                        });
                    } else {
                        rvContactList.setAdapter(mContactAdapter);
                        mContactAdapter.setContactList(mContactList);
                    }
                    break;
                case R.id.rb_call_log:
                    mContactType = 1;
                    tvTitle.setText(getStringRes(R.string.caption_order_call_log));
                    etSearch.setText("");
                    // Letter jumps apply only to the contact adapter, so the side bar is hidden
                    // for the call log.
                    sbSearch.setVisibility(View.GONE);
                    if (mCallLogList.isEmpty()) {
                        // The call log adapter is swapped in only once its data arrives, so until
                        // then the previous adapter stays on screen.
                        mPresenter.getCallLogList(callLogList -> {
                            hideLoading();
                            mCallLogList = callLogList;

                            rvContactList.setAdapter(mCallLogAdapter);
                            mCallLogAdapter.setCallLogList(mCallLogList);
                        });
                    } else {
                        rvContactList.setAdapter(mCallLogAdapter);
                        mCallLogAdapter.setCallLogList(mCallLogList);
                    }
                    break;
            }
        });
        //编辑框输入内容更新后，对不同的source做筛选过滤，并刷新列表
        addDisposable(RxTextView.textChanges(etSearch).subscribe(charSequence -> {
            if (mContactType == 0) {
                // Trimming means surrounding spaces do not change the filter; for example, " Li "
                // filters as "Li".
                mContactAdapter.getFilter().filter(charSequence.toString().trim());
            } else {
                mCallLogAdapter.getFilter().filter(charSequence.toString().trim());
            }
        }));

        sbSearch.setOnTouchingLetterChangedListener(s -> {
            // A result of -1 leaves the list where it is; any other index is scrolled to the top
            // of the list with zero offset.
            int position = mContactAdapter.indexByFirstLetter(s);
            if (position != -1) {
                ((LinearLayoutManager) rvContactList.getLayoutManager()).scrollToPositionWithOffset(position, 0);
            }
        });
        mContactAdapter.setOnItemClickedListener((view1, position) -> {
            ContactModel contactModel = mContactAdapter.getItem(position);
            // A fresh intent carries only these two extras back to the caller.
            Intent intent = new Intent();
            intent.putExtra("customer_name", contactModel.getContactName());
            intent.putExtra("customer_phone", contactModel.getContactPhone());
            setResult(RESULT_OK, intent);
            finishView();
        });
        mCallLogAdapter.setOnItemClickedListener((view1, position) -> {
            ContactModel contactModel = mCallLogAdapter.getItem(position);
            Intent intent = new Intent();
            intent.putExtra("customer_name", contactModel.getContactName());
            intent.putExtra("customer_phone", contactModel.getContactPhone());
            setResult(RESULT_OK, intent);
            finishView();
        });
    }

    @Override
    public ContactListPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * The back view finishes without setting a result. The delete icon clears the search box,
     * which resets the active filter through the text-change subscription.
     */
    @OnClick({R.id.tv_left, R.id.iv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finishView();
                break;
            case R.id.iv_delete:
                etSearch.setText("");
                break;
        }
    }
}
