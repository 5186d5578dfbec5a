/*
 * Hosts three tabs chosen through a RadioGroup: an enquiry list and a task list loaded here
 * through use cases, and a child PlaceOrderListFragment. initTabs hides each tab that the login
 * user's module permission turns off and checks the first visible one, which triggers showTab.
 * showTab shows only that tab's content and reloads it. Each load disposes the previous request of
 * its kind, fetches the first page, and shows the empty text only while its tab is still checked.
 * onDestroyView disposes both requests and nulls the views that the refresh methods test.
 */
package com.pelvatix.dingduoduo.module.grab.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.place.GetGrabOrderListUseCase;
import com.pelvatix.core.domain.interactor.usecase.place.GetTaskOrderListUseCase;
import com.pelvatix.data.model.mine.PersonalMsgModel;
import com.pelvatix.data.model.place.GrabOrderListModel;
import com.pelvatix.data.model.place.TaskOrderListReqModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.base.ui.fragment.BaseFragment;
import com.pelvatix.dingduoduo.module.grab.activity.EnquiryOrderActivity;
import com.pelvatix.dingduoduo.module.place.activity.PlaceOrderActivity;
import com.pelvatix.dingduoduo.module.place.activity.TaskOrderDetailActivity;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 抢单页：可抢的询单（permissGrab）、已抢的场地单（permissGrabPlaceOrder，PlaceOrderListFragment）
 * 与任务单（permissTaskOrder）三个分页，只显示有权限的分页。
 */
public class GrabFragment extends BaseFragment {

    /**
     * Only page 1 is ever requested, so each list shows at most 100 enquiries or tasks.
     */
    private static final int PAGE_SIZE = 100;

    private RadioGroup rgGrab;
    private RadioButton rbGrabEnquiry;
    private RadioButton rbGrabPlaceOrder;
    private RadioButton rbGrabTask;
    private RecyclerView rvEnquiryList;
    private RecyclerView rvTaskList;
    private View flPlaceOrderList;
    private TextView tvEmpty;

    private EnquiryAdapter mEnquiryAdapter;
    private TaskAdapter mTaskAdapter;
    /**
     * Created on the first visit to the place-order tab and reused after that.
     */
    private PlaceOrderListFragment mPlaceOrderListFragment;
    /**
     * Kept so that a new load or onDestroyView can cancel the request still in flight; the task
     * field below is kept for the same reason.
     */
    private GetGrabOrderListUseCase mGetGrabOrderListUseCase;
    private GetTaskOrderListUseCase mGetTaskOrderListUseCase;

    public static GrabFragment newInstance() {
        return new GrabFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_grab, container, false);
        rgGrab = view.findViewById(R.id.rg_grab);
        rbGrabEnquiry = view.findViewById(R.id.rb_grab_enquiry);
        rbGrabPlaceOrder = view.findViewById(R.id.rb_grab_place_order);
        rbGrabTask = view.findViewById(R.id.rb_grab_task);
        rvEnquiryList = view.findViewById(R.id.rv_enquiry_list);
        rvTaskList = view.findViewById(R.id.rv_task_list);
        flPlaceOrderList = view.findViewById(R.id.fl_place_order_list);
        tvEmpty = view.findViewById(R.id.tv_empty);

        mEnquiryAdapter = new EnquiryAdapter();
        mEnquiryAdapter.setOnItemClickListener((adapter, v, position) -> {
            GrabOrderListModel.GrabOrderModel item = mEnquiryAdapter.getItem(position);
            Intent intent;
            // Only statuses 2002 and 2003 go to PlaceOrderActivity, with a jump_from extra. Every
            // other status opens EnquiryOrderActivity, and both targets receive place_order_id.
            if (item.getOrderStatus() == 2002 || item.getOrderStatus() == 2003) {
                // The user's grabbed enquiries: report a budget (2002) or see the one reported (2003).
                intent = new Intent(getActivity(), PlaceOrderActivity.class);
                intent.putExtra("jump_from", item.getOrderStatus() == 2002 ? "grab_wait_budget" : "grab_already_budget");
            } else {
                intent = new Intent(getActivity(), EnquiryOrderActivity.class);
            }
            intent.putExtra("place_order_id", item.getId());
            // The result (120) goes to HomeActivity, which reloads this list.
            getActivity().startActivityForResult(intent, 120);
        });
        rvEnquiryList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvEnquiryList.setAdapter(mEnquiryAdapter);

        mTaskAdapter = new TaskAdapter();
        // Task rows open the detail with startActivity, so no result comes back; the task list
        // reloads only when its tab is shown again.
        mTaskAdapter.setOnItemClickListener((adapter, v, position) -> {
            Intent intent = new Intent(getActivity(), TaskOrderDetailActivity.class);
            intent.putExtra("common_id", mTaskAdapter.getItem(position).getId());
            startActivity(intent);
        });
        rvTaskList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvTaskList.setAdapter(mTaskAdapter);

        // Runs last because checking a tab calls showTab, which uses the views and adapters set up
        // above.
        initTabs();
        return view;
    }

    private void initTabs() {
        PersonalMsgModel.LoginUserBean user = DataCacheUtil.getInstance().getLoginUserBean();
        PersonalMsgModel.ModulePermission permission = user == null ? null : user.getModulePermission();
        // Without a login user or a permission object every tab is shown; otherwise a flag of 0
        // hides its tab. For example, permissGrab 0 with the other two flags set hides the enquiry
        // tab, and the place-order tab is checked first.
        rbGrabEnquiry.setVisibility(permission == null || permission.getPermissGrab() != 0 ? View.VISIBLE : View.GONE);
        rbGrabPlaceOrder.setVisibility(permission == null || permission.getPermissGrabPlaceOrder() != 0 ? View.VISIBLE : View.GONE);
        rbGrabTask.setVisibility(permission == null || permission.getPermissTaskOrder() != 0 ? View.VISIBLE : View.GONE);
        // The listener is attached before any check, so the initial check already loads the first
        // visible tab.
        rgGrab.setOnCheckedChangeListener((group, checkedId) -> showTab(checkedId));
        // If all three tabs are hidden, nothing is checked and showTab never runs.
        if (rbGrabEnquiry.getVisibility() == View.VISIBLE) {
            rgGrab.check(R.id.rb_grab_enquiry);
        } else if (rbGrabPlaceOrder.getVisibility() == View.VISIBLE) {
            rgGrab.check(R.id.rb_grab_place_order);
        } else if (rbGrabTask.getVisibility() == View.VISIBLE) {
            rgGrab.check(R.id.rb_grab_task);
        }
    }

    /**
     * Hides the empty text until the checked tab's load answers. An id that matches no tab, such
     * as -1, hides all three contents and loads nothing.
     */
    private void showTab(int checkedId) {
        rvEnquiryList.setVisibility(checkedId == R.id.rb_grab_enquiry ? View.VISIBLE : View.GONE);
        flPlaceOrderList.setVisibility(checkedId == R.id.rb_grab_place_order ? View.VISIBLE : View.GONE);
        rvTaskList.setVisibility(checkedId == R.id.rb_grab_task ? View.VISIBLE : View.GONE);
        tvEmpty.setVisibility(View.GONE);
        if (checkedId == R.id.rb_grab_enquiry) {
            refreshGrabData();
        } else if (checkedId == R.id.rb_grab_place_order) {
            // The first visit adds the child fragment; later visits call refreshData on it instead
            // of adding another one.
            if (mPlaceOrderListFragment == null) {
                mPlaceOrderListFragment = PlaceOrderListFragment.newInstance();
                // commitAllowingStateLoss lets the add go through even after the host state is
                // saved, but the add is not kept if that state is restored.
                getChildFragmentManager().beginTransaction()
                        .add(R.id.fl_place_order_list, mPlaceOrderListFragment)
                        .commitAllowingStateLoss();
            } else {
                mPlaceOrderListFragment.refreshData();
            }
        } else if (checkedId == R.id.rb_grab_task) {
            refreshTaskData();
        }
    }

    /**
     * Reloads the shown tab (Home calls this when the tab is shown again).
     */
    public void refreshData() {
        // rgGrab is null before onCreateView and after onDestroyView, so this does nothing then.
        // With no tab checked the id is -1, and showTab only hides the content.
        if (rgGrab != null) {
            showTab(rgGrab.getCheckedRadioButtonId());
        }
    }

    public void refreshGrabData() {
        // Returns early when the view does not exist, because the callbacks below write to its
        // adapter and views.
        if (rvEnquiryList == null) {
            return;
        }
        if (mGetGrabOrderListUseCase != null) {
            mGetGrabOrderListUseCase.dispose();
        }
        mGetGrabOrderListUseCase = App.getDingduoduoService().create(GetGrabOrderListUseCase.class);
        mGetGrabOrderListUseCase.execute(new DefaultObserver<GrabOrderListModel>() {
            @Override
            public void onNext(GrabOrderListModel model) {
                // A response without data or without a list is treated as an empty list, which
                // clears the adapter and lets the empty text show.
                List<GrabOrderListModel.GrabOrderModel> list = model.getData() == null || model.getData().getResModels() == null
                        ? new ArrayList<>() : model.getData().getResModels();
                mEnquiryAdapter.setNewData(list);
                // The reply may arrive after the user has switched tabs, so the empty text follows
                // this list only while the enquiry tab is checked.
                if (rgGrab.getCheckedRadioButtonId() == R.id.rb_grab_enquiry) {
                    tvEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onError(Throwable e) {
                ErrorUtil.getInstance().handle(getContext(), e);
            }
        }, new GetGrabOrderListUseCase.Params.Builder().pageNo(1).pageSize(PAGE_SIZE).build());
    }

    /**
     * Does nothing until the place-order tab has been opened once.
     */
    public void refreshPlaceOrderData() {
        if (mPlaceOrderListFragment != null) {
            mPlaceOrderListFragment.refreshData();
        }
    }

    /**
     * Called only from showTab, which runs while the view exists.
     */
    private void refreshTaskData() {
        if (mGetTaskOrderListUseCase != null) {
            mGetTaskOrderListUseCase.dispose();
        }
        mGetTaskOrderListUseCase = App.getDingduoduoService().create(GetTaskOrderListUseCase.class);
        mGetTaskOrderListUseCase.execute(new DefaultObserver<TaskOrderListReqModel>() {
            @Override
            public void onNext(TaskOrderListReqModel model) {
                List<TaskOrderListReqModel.TaskOrderModel> list = model.getData() == null || model.getData().getResModels() == null
                        ? new ArrayList<>() : model.getData().getResModels();
                mTaskAdapter.setNewData(list);
                // Same tab check as the enquiry list, so a late reply does not change another
                // tab's empty text.
                if (rgGrab.getCheckedRadioButtonId() == R.id.rb_grab_task) {
                    tvEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onError(Throwable e) {
                ErrorUtil.getInstance().handle(getContext(), e);
            }
        }, new GetTaskOrderListUseCase.Params.Builder().pageNo(1).pageSize(PAGE_SIZE).build());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing stops the callbacks from touching views of the destroyed layout. rvEnquiryList
        // and rgGrab are then nulled, so refreshGrabData and refreshData return early until the
        // view is created again.
        if (mGetGrabOrderListUseCase != null) {
            mGetGrabOrderListUseCase.dispose();
        }
        if (mGetTaskOrderListUseCase != null) {
            mGetTaskOrderListUseCase.dispose();
        }
        rvEnquiryList = null;
        rgGrab = null;
    }

    private static class EnquiryAdapter extends BaseQuickAdapter<GrabOrderListModel.GrabOrderModel, BaseViewHolder> {

        EnquiryAdapter() {
            super(R.layout.item_grab_enquiry);
        }

        @Override
        protected void convert(BaseViewHolder helper, GrabOrderListModel.GrabOrderModel item) {
            // A start date of 0 shows as empty; otherwise the yyyyMMdd digits of the number are
            // reformatted as yyyy/MM/dd.
            String date = item.getOrderStartDate() == 0 ? ""
                    : TimeUtil.getDateTextByFormatTransform(String.valueOf(item.getOrderStartDate()), "yyyyMMdd", "yyyy/MM/dd");
            // The date and people count fill one resource string. The status caption here covers
            // only 2002 and 2003, and any other status shows the 2001 caption.
            helper.setText(R.id.tv_customer_name, item.getBookerName())
                    .setText(R.id.tv_subject, item.getSubject())
                    .setText(R.id.tv_date_and_people, String.format(helper.itemView.getContext().getString(R.string.caption_grab_date_and_people),
                            date, String.valueOf(item.getPeoples())))
                    .setText(R.id.tv_order_status, item.getOrderStatus() == 2002 ? R.string.caption_place_status_2002
                            : item.getOrderStatus() == 2003 ? R.string.caption_place_status_2003 : R.string.caption_place_status_2001);
        }
    }

    private static class TaskAdapter extends BaseQuickAdapter<TaskOrderListReqModel.TaskOrderModel, BaseViewHolder> {

        TaskAdapter() {
            super(R.layout.item_grab_task);
        }

        @Override
        protected void convert(BaseViewHolder helper, TaskOrderListReqModel.TaskOrderModel item) {
            // The task number is shown as the decimal text of its value.
            helper.setText(R.id.tv_task_title, item.getTitle())
                    .setText(R.id.tv_task_number, String.valueOf(item.getTaskorderNO()))
                    .setText(R.id.tv_customer_name, item.getBookerName());
        }
    }
}
