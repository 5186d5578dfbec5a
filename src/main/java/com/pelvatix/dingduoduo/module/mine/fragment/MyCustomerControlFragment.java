/*
 * Shows today's patrol, return-visit and tracking progress for the logged-in user as done/total
 * pairs, and on tap opens that user's customer control screen for today. onCreateView wires the
 * views, creates the presenter with this fragment as its view, and requests the day report. The
 * presenter answers through onCustomerControlDayReport, which fills the three texts. refreshData
 * can be called again later to reload.
 */
package com.pelvatix.dingduoduo.module.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelvatix.data.model.manage.CustomerControlDayReportModel;
import com.pelvatix.data.model.mine.PersonalMsgModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.fragment.BaseFragment;
import com.pelvatix.dingduoduo.module.manager.activity.CustomerControlActivity;
import com.pelvatix.dingduoduo.module.mine.presenter.MyCustomerControlPresenter;
import com.pelvatix.dingduoduo.module.mine.view.MyCustomerControlView;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.TimeUtil;

/**
 * “我的”中的客户管控：今天巡台、回访、跟踪的完成数和总数，点击进入本人的客户管控
 */
public class MyCustomerControlFragment extends BaseFragment implements HasPresenter<MyCustomerControlPresenter>, MyCustomerControlView {

    private TextView tvPatrol;
    private TextView tvReturnVisit;
    private TextView tvTrack;
    /**
     * Created in onCreateView, so it is null before the view exists, and refreshData does nothing
     * until then.
     */
    private MyCustomerControlPresenter mPresenter;

    public static MyCustomerControlFragment newInstance() {
        return new MyCustomerControlFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_customer_control, container, false);
        tvPatrol = view.findViewById(R.id.tv_patrol_count);
        tvReturnVisit = view.findViewById(R.id.tv_return_visit_count);
        tvTrack = view.findViewById(R.id.tv_track_count);
        view.findViewById(R.id.ll_customer_control).setOnClickListener(v -> openCustomerControl());
        mPresenter = new MyCustomerControlPresenter();
        mPresenter.setView(this);
        refreshData();
        return view;
    }

    public void refreshData() {
        PersonalMsgModel.LoginUserBean loginUserBean = DataCacheUtil.getInstance().getLoginUserBean();
        // Returns quietly before the view is created or when no login user is cached, so callers
        // may invoke it at any point.
        if (mPresenter == null || loginUserBean == null) {
            return;
        }
        // Today comes from the system clock as yyyyMMdd text, parsed into one int and passed to
        // the request in that form.
        int date = Integer.parseInt(TimeUtil.getSystemRealNowTimeString("yyyyMMdd"));
        mPresenter.requestCustomerControlDayReport(loginUserBean.getId(), date);
    }

    /**
     * Opens the login user's own control list for today; no staff list is passed, so the person
     * row stays hidden.
     */
    private void openCustomerControl() {
        PersonalMsgModel.LoginUserBean loginUserBean = DataCacheUtil.getInstance().getLoginUserBean();
        if (loginUserBean == null) {
            return;
        }
        int date = Integer.parseInt(TimeUtil.getSystemRealNowTimeString("yyyyMMdd"));
        Intent intent = new Intent(getContext(), CustomerControlActivity.class);
        intent.putExtra("user_id", loginUserBean.getId());
        // The int is split by its digits: dividing by 10000 keeps the four year digits, dividing
        // by 100 and then taking the remainder by 100 keeps the two month digits, and the
        // remainder by 100 keeps the day.
        intent.putExtra("year", date / 10000);
        intent.putExtra("month", date / 100 % 100);
        intent.putExtra("day", date % 100);
        startActivity(intent);
    }

    @Override
    public void onCustomerControlDayReport(CustomerControlDayReportModel.ResModel resModel) {
        // Ignores a null report, and a reply that comes while the text views were never set.
        if (resModel == null || tvPatrol == null) {
            return;
        }
        // Each pair reads done, then total, so 3 of 5 patrolled rooms shows as 3/5.
        tvPatrol.setText(resModel.getAlreadyPatrolRoomCount() + "/" + resModel.getPatrolRoomCount());
        tvReturnVisit.setText(resModel.getAlreadyReturnVisitCount() + "/" + resModel.getReturnVisitCount());
        tvTrack.setText(resModel.getAlreadyTrackCount() + "/" + resModel.getTrackCount());
    }

    @Override
    public MyCustomerControlPresenter getPresenter() {
        return mPresenter;
    }
}
