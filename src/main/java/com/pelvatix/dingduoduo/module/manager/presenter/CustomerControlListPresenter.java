/*
 * Loads and updates the customer-control pages for one staff member and day. These are the day
 * report, the patrol list, the return-visit list and three track lists, plus the SMS,
 * contact-time, feedback and track-result updates made from them. Every request creates a fresh
 * use case, keeps it in a field, and is disposed in destroy. Most requests go through ViewObserver
 * and show loading first. The two time recorders use a plain DefaultObserver and report both
 * success and failure, so the call that triggered them can go ahead either way.
 */
package com.pelvatix.dingduoduo.module.manager.presenter;

import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.manage.GetAfterMealVisitSmsContentUseCase;
import com.pelvatix.core.domain.interactor.usecase.manage.GetCustomerControlDayReportUseCase;
import com.pelvatix.core.domain.interactor.usecase.manage.GetCustomerControlPatrolListUseCase;
import com.pelvatix.core.domain.interactor.usecase.manage.GetCustomerControlReturnListUseCase;
import com.pelvatix.core.domain.interactor.usecase.manage.GetCustomerControlTrackOneListUseCase;
import com.pelvatix.core.domain.interactor.usecase.manage.GetCustomerControlTrackThreeListUseCase;
import com.pelvatix.core.domain.interactor.usecase.manage.GetCustomerControlTrackTwoListUseCase;
import com.pelvatix.core.domain.interactor.usecase.manage.SendAfterMealVisitSmsUseCase;
import com.pelvatix.core.domain.interactor.usecase.manage.UpdateCheckTimeUseCase;
import com.pelvatix.core.domain.interactor.usecase.manage.UpdateTrackResultUseCase;
import com.pelvatix.core.domain.interactor.usecase.manage.UpdateTrackTimeUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.detail.AddCustomerFeedBackUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.detail.SendCheckMealSmsUseCase;
import com.pelvatix.data.model.base.CommonModel;
import com.pelvatix.data.model.manage.AfterMealVisitSmsContentModel;
import com.pelvatix.data.model.manage.CustomerControlDayReportModel;
import com.pelvatix.data.model.manage.CustomerControlPatrolListModel;
import com.pelvatix.data.model.manage.CustomerControlReturnListModel;
import com.pelvatix.data.model.manage.CustomerControlTrackOneListModel;
import com.pelvatix.data.model.manage.CustomerControlTrackThreeListModel;
import com.pelvatix.data.model.manage.CustomerControlTrackTwoListModel;
import com.pelvatix.data.model.manage.TaskFinishRateListModel;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.BasePresenter;
import com.pelvatix.dingduoduo.module.manager.view.CustomerControlListView;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * Customer control of a staff member and day: patrol and meal checks, return visits and the three
 * track lists, with the calls, SMS and feedback recorded on them.
 */
public class CustomerControlListPresenter extends BasePresenter<CustomerControlListView> {

    /**
     * One field per kind of request; each holds the latest instance so destroy can dispose it.
     */
    private GetCustomerControlDayReportUseCase mGetCustomerControlDayReportUseCase;
    private GetCustomerControlPatrolListUseCase mGetCustomerControlPatrolListUseCase;
    private GetCustomerControlReturnListUseCase mGetCustomerControlReturnListUseCase;
    private GetCustomerControlTrackOneListUseCase mGetCustomerControlTrackOneListUseCase;
    private GetCustomerControlTrackTwoListUseCase mGetCustomerControlTrackTwoListUseCase;
    private GetCustomerControlTrackThreeListUseCase mGetCustomerControlTrackThreeListUseCase;
    private GetAfterMealVisitSmsContentUseCase mGetAfterMealVisitSmsContentUseCase;
    private SendAfterMealVisitSmsUseCase mSendAfterMealVisitSmsUseCase;
    private SendCheckMealSmsUseCase mSendCheckMealSmsUseCase;
    private UpdateCheckTimeUseCase mUpdateCheckTimeUseCase;
    private AddCustomerFeedBackUseCase mAddCustomerFeedBackUseCase;
    private UpdateTrackResultUseCase mUpdateTrackResultUseCase;
    private UpdateTrackTimeUseCase mUpdateTrackTimeUseCase;

    /**
     * The days of the month for the day picker, one entry per day (statDay 1 to the last day).
     *
     * @param month 1 to 12
     */
    public List<TaskFinishRateListModel.TaskFinishRateModel> getDayList(int year, int month) {
        // clear() drops the current time fields, so only the year, month and day set below count.
        // Calendar months start at 0, hence month - 1. For month 2 of a leap year getActualMaximum
        // gives 29 and the list holds days 1 to 29; for month 4 it holds 1 to 30.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        List<TaskFinishRateListModel.TaskFinishRateModel> list = new ArrayList<>();
        for (int day = 1; day <= days; day++) {
            // Only statDay is set; the model serves purely as a day entry for the picker.
            TaskFinishRateListModel.TaskFinishRateModel model = new TaskFinishRateListModel.TaskFinishRateModel();
            model.setStatDay(day);
            list.add(model);
        }
        return list;
    }

    /**
     * No loading is shown for the day report, and a response without data or a result model leaves
     * the view uncalled, so the figures already shown stay.
     */
    public void requestCustomerControlDayReport(int userId, int date) {
        mGetCustomerControlDayReportUseCase = App.getDingduoduoService().create(GetCustomerControlDayReportUseCase.class);
        mGetCustomerControlDayReportUseCase.execute(new ViewObserver<CustomerControlDayReportModel>(() -> mView) {
            @Override
            void onResult(CustomerControlDayReportModel model) {
                if (model.getData() != null && model.getData().getResModel() != null) {
                    mView.onCustomerControlDayReport(model.getData().getResModel());
                }
            }
        }, new GetCustomerControlDayReportUseCase.Params.Builder().shopUserID(userId).date(date).build());
    }

    /**
     * @param userServiceID  the staff member whose own orders are listed (0: none)
     * @param patrolUserID   the staff member patrolling for others (0: none)
     * @param replaceUserID  the same, as the one who replaces the orders' own staff (0: none)
     */
    public void requestCustomerControlPatrolList(int userServiceID, int patrolUserID, int replaceUserID, int date) {
        mView.showLoading();
        mGetCustomerControlPatrolListUseCase = App.getDingduoduoService().create(GetCustomerControlPatrolListUseCase.class);
        mGetCustomerControlPatrolListUseCase.execute(new ViewObserver<CustomerControlPatrolListModel>(() -> mView) {
            @Override
            void onResult(CustomerControlPatrolListModel model) {
                // Null data or list becomes an empty list, so the view always receives a list and
                // gets an empty one when there is nothing.
                mView.onCustomerControlPatrolList(model.getData() != null && model.getData().getResModels() != null
                        ? model.getData().getResModels() : new ArrayList<>());
            }
        }, new GetCustomerControlPatrolListUseCase.Params.Builder()
                .userServiceID(userServiceID)
                .patrolUserID(patrolUserID)
                .replaceUserID(replaceUserID)
                .date(date)
                .build());
    }

    /**
     * The return visits of one staff member and day are sent as shopUserID and date; the same
     * empty-list rule holds for this and the three track lists.
     */
    public void requestCustomerControlReturnList(int userId, int date) {
        mView.showLoading();
        mGetCustomerControlReturnListUseCase = App.getDingduoduoService().create(GetCustomerControlReturnListUseCase.class);
        mGetCustomerControlReturnListUseCase.execute(new ViewObserver<CustomerControlReturnListModel>(() -> mView) {
            @Override
            void onResult(CustomerControlReturnListModel model) {
                mView.onCustomerControlReturnList(model.getData() != null && model.getData().getResModels() != null
                        ? model.getData().getResModels() : new ArrayList<>());
            }
        }, new GetCustomerControlReturnListUseCase.Params.Builder().shopUserID(userId).date(date).build());
    }

    /**
     * The three track lists differ only in use case and view callback; all three take the staff
     * member as shopUserID.
     */
    public void requestCustomerControlTrackOneList(int userId, int date) {
        mView.showLoading();
        mGetCustomerControlTrackOneListUseCase = App.getDingduoduoService().create(GetCustomerControlTrackOneListUseCase.class);
        mGetCustomerControlTrackOneListUseCase.execute(new ViewObserver<CustomerControlTrackOneListModel>(() -> mView) {
            @Override
            void onResult(CustomerControlTrackOneListModel model) {
                mView.onCustomerControlTrackOneList(model.getData() != null && model.getData().getResModels() != null
                        ? model.getData().getResModels() : new ArrayList<>());
            }
        }, new GetCustomerControlTrackOneListUseCase.Params.Builder().shopUserID(userId).date(date).build());
    }

    public void requestCustomerControlTrackTwoList(int userId, int date) {
        mView.showLoading();
        mGetCustomerControlTrackTwoListUseCase = App.getDingduoduoService().create(GetCustomerControlTrackTwoListUseCase.class);
        mGetCustomerControlTrackTwoListUseCase.execute(new ViewObserver<CustomerControlTrackTwoListModel>(() -> mView) {
            @Override
            void onResult(CustomerControlTrackTwoListModel model) {
                mView.onCustomerControlTrackTwoList(model.getData() != null && model.getData().getResModels() != null
                        ? model.getData().getResModels() : new ArrayList<>());
            }
        }, new GetCustomerControlTrackTwoListUseCase.Params.Builder().shopUserID(userId).date(date).build());
    }

    public void requestCustomerControlTrackThreeList(int userId, int date) {
        mView.showLoading();
        mGetCustomerControlTrackThreeListUseCase = App.getDingduoduoService().create(GetCustomerControlTrackThreeListUseCase.class);
        mGetCustomerControlTrackThreeListUseCase.execute(new ViewObserver<CustomerControlTrackThreeListModel>(() -> mView) {
            @Override
            void onResult(CustomerControlTrackThreeListModel model) {
                mView.onCustomerControlTrackThreeList(model.getData() != null && model.getData().getResModels() != null
                        ? model.getData().getResModels() : new ArrayList<>());
            }
        }, new GetCustomerControlTrackThreeListUseCase.Params.Builder().shopUserID(userId).date(date).build());
    }

    /**
     * Fetches the text of the after-meal SMS for one return-visit record, identified by both its
     * own id and its order id.
     */
    public void requestAfterMealVisitSmsContent(CustomerControlReturnListModel.ResModel resModel) {
        mView.showLoading();
        mGetAfterMealVisitSmsContentUseCase = App.getDingduoduoService().create(GetAfterMealVisitSmsContentUseCase.class);
        mGetAfterMealVisitSmsContentUseCase.execute(new ViewObserver<AfterMealVisitSmsContentModel>(() -> mView) {
            @Override
            void onResult(AfterMealVisitSmsContentModel model) {
                // Missing data gives an empty string, so the view gets text rather than null.
                mView.onAfterMealVisitSmsContent(model.getData() != null ? model.getData().getSmsContent() : "");
            }
        }, new GetAfterMealVisitSmsContentUseCase.Params.Builder().id(resModel.getId()).orderID(resModel.getOrderID()).build());
    }

    /**
     * Sends the after-meal visit SMS by the system; once sent the list is reloaded.
     *
     * @param internationalSms 1 to send as an international SMS with intTelCode
     * @param isCarry          1 to carry the shop's signature
     */
    public void sendAfterMealVisitSms(int internationalSms, String intTelCode, String content, int isCarry,
                                      CustomerControlReturnListModel.ResModel resModel) {
        mView.showLoading();
        mSendAfterMealVisitSmsUseCase = App.getDingduoduoService().create(SendAfterMealVisitSmsUseCase.class);
        mSendAfterMealVisitSmsUseCase.execute(new ViewObserver<CommonModel>(() -> mView) {
            @Override
            void onResult(CommonModel model) {
                mView.showToast("短信发送成功");
                // Reuses the check-time callback with sourceType 1 (SMS), so the view takes the
                // same path as after a recorded SMS time.
                mView.onUpdateCheckTime(true, 1);
            }
        }, new SendAfterMealVisitSmsUseCase.Params.Builder()
                .id(resModel.getId())
                .orderID(resModel.getOrderID())
                .smsContent(content)
                .isCarry(isCarry)
                .internationalSms(internationalSms)
                .intTelCode(intTelCode)
                .build());
    }

    /**
     * Sends the meal-check SMS of the row's order; once sent the list is reloaded.
     */
    public void sendCheckMealSms(CustomerControlPatrolListModel.ResModel resModel, String intTelCode, int internationalSms) {
        mView.showLoading();
        mSendCheckMealSmsUseCase = App.getDingduoduoService().create(SendCheckMealSmsUseCase.class);
        mSendCheckMealSmsUseCase.execute(new ViewObserver<CommonModel>(() -> mView) {
            @Override
            void onResult(CommonModel model) {
                mView.showToast("短信发送成功");
                // Same signal as after the after-meal SMS: a success with sourceType 1.
                mView.onUpdateCheckTime(true, 1);
            }
        }, new SendCheckMealSmsUseCase.Params.Builder()
                .orderIdList(Collections.singletonList(resModel.getOrderID()))
                .intTelCode(intTelCode)
                .internationalSms(internationalSms)
                .build());
    }

    /**
     * Records the contact time. A failure is not shown: the view goes on (for a call, the call is
     * still made) but is told there is nothing new to reload.
     *
     * @param checkType  1 meal check (id: the order), 2 return visit (id: the return record)
     * @param sourceType 1 SMS, 2 phone
     */
    public void updateCheckTime(int checkType, int sourceType, long id, int mealDate) {
        // No loading is shown: this runs alongside the call or SMS that triggered it.
        mUpdateCheckTimeUseCase = App.getDingduoduoService().create(UpdateCheckTimeUseCase.class);
        mUpdateCheckTimeUseCase.execute(new DefaultObserver<CommonModel>() {
            @Override
            public void onNext(CommonModel model) {
                // mView is checked because the presenter may have been detached before the answer
                // arrives.
                if (mView != null) {
                    // sourceType is passed back, so the view knows whether an SMS or a phone
                    // contact was recorded.
                    mView.onUpdateCheckTime(true, sourceType);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (mView != null) {
                    // A failure still reaches the view, as false, so it is never left waiting for
                    // this answer.
                    mView.onUpdateCheckTime(false, sourceType);
                }
            }
        }, new UpdateCheckTimeUseCase.Params.Builder()
                .checkType(checkType)
                .sourceType(sourceType)
                .id(id)
                .mealDate(mealDate)
                .build());
    }

    /**
     * Saves the meal-check call's feedback.
     *
     * @param status 1 confirmed, 2 no answer, 3 not coming for now, 4 cancelled
     */
    public void requestAddCustomerFeedBack(long bookerID, int mealDate, int mealTimeTypeID, long orderID, String visitContent,
                                           int status, String visitTimeStr) {
        // Params are built first because the builder may throw JSONException. In that case the
        // method returns before showing loading, and the view gets neither a spinner nor a
        // callback.
        AddCustomerFeedBackUseCase.Params params;
        try {
            // bookerID and orderID are narrowed from long to int; a value outside the int range
            // does not keep its value through the cast.
            params = new AddCustomerFeedBackUseCase.Params.Builder()
                    .bookerID((int) bookerID)
                    .mealDate(mealDate)
                    .mealTimeTypeID(mealTimeTypeID)
                    .orderID((int) orderID)
                    .visitContent(visitContent)
                    .status(status)
                    .visitTimeStr(visitTimeStr)
                    .build();
        } catch (JSONException e) {
            return;
        }
        mView.showLoading();
        mAddCustomerFeedBackUseCase = App.getDingduoduoService().create(AddCustomerFeedBackUseCase.class);
        mAddCustomerFeedBackUseCase.execute(new ViewObserver<CommonModel>(() -> mView) {
            @Override
            void onResult(CommonModel model) {
                // Feedback success has its own callback instead of the check-time reload signal.
                mView.onAddCustomerFeedBack();
            }
        }, params);
    }

    /**
     * Shows loading and sends both texts as given, so empty strings reach the server unchanged.
     */
    public void updateTrackResult(long trackId, String trackResult, String leadersOpinions) {
        mView.showLoading();
        mUpdateTrackResultUseCase = App.getDingduoduoService().create(UpdateTrackResultUseCase.class);
        mUpdateTrackResultUseCase.execute(new ViewObserver<CommonModel>(() -> mView) {
            @Override
            void onResult(CommonModel model) {
                mView.onUpdateTrackResult();
            }
        }, new UpdateTrackResultUseCase.Params.Builder().id(trackId).trackResult(trackResult).leadersOpinions(leadersOpinions).build());
    }

    /**
     * Records the track call's time; as with the check time, a failure still lets the call go on.
     */
    public void updateTrackTime(long trackId) {
        // Follows the same pattern as updateCheckTime: no loading, and a true or false result for
        // the view.
        mUpdateTrackTimeUseCase = App.getDingduoduoService().create(UpdateTrackTimeUseCase.class);
        mUpdateTrackTimeUseCase.execute(new DefaultObserver<CommonModel>() {
            @Override
            public void onNext(CommonModel model) {
                if (mView != null) {
                    mView.onUpdateTrackTime(true);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (mView != null) {
                    mView.onUpdateTrackTime(false);
                }
            }
        }, new UpdateTrackTimeUseCase.Params.Builder().id(trackId).build());
    }

    @Override
    public void destroy() {
        super.destroy();
        // All thirteen use cases are disposed together; the fields of requests that were never
        // made are passed as well.
        ViewObserver.dispose(mGetCustomerControlDayReportUseCase, mGetCustomerControlPatrolListUseCase,
                mGetCustomerControlReturnListUseCase, mGetCustomerControlTrackOneListUseCase, mGetCustomerControlTrackTwoListUseCase,
                mGetCustomerControlTrackThreeListUseCase, mGetAfterMealVisitSmsContentUseCase, mSendAfterMealVisitSmsUseCase,
                mSendCheckMealSmsUseCase, mUpdateCheckTimeUseCase, mAddCustomerFeedBackUseCase, mUpdateTrackResultUseCase,
                mUpdateTrackTimeUseCase);
    }
}
