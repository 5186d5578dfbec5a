/*
 * Backs the banquet order's food page. A deleted meal time or table is sent to the release use
 * cases, and the page asks here for a meal type's default time from the cached front model.
 * Store-setting pushes from EventBus are passed to the view on the main thread. The constructor
 * registers with EventBus and destroy unregisters, so every instance must be destroyed or it keeps
 * receiving pushes. Both release calls share ReleaseObserver, which only reacts to failures.
 */
package com.pelvatix.dingduoduo.module.banquet.presenter;

import com.pelvatix.core.core.websocket.model.response.StoreSettingChangePush;
import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.order.table.ReleaseTableListUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.table.ReleaseTableUseCase;
import com.pelvatix.data.model.base.FrontModel;
import com.pelvatix.data.model.manage.ShopOrderSummaryModel;
import com.pelvatix.data.model.order.AreaTableModel;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.BasePresenter;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.module.banquet.view.BanquetFoodView;
import com.pelvatix.dingduoduo.util.DataCacheUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

import java.util.List;

/**
 * 宴会单点菜页：释放删掉的台位，给出餐段的默认时间，并把门店设置的推送交给界面
 */
public class BanquetFoodPresenter extends BasePresenter<BanquetFoodView> {

    /**
     * These hold the most recent release use case of each kind so that destroy can dispose it;
     * each call replaces the one held.
     */
    private ReleaseTableUseCase mReleaseTableUseCase;
    private ReleaseTableListUseCase mReleaseTableListUseCase;

    public BanquetFoodPresenter() {
        // The presenter receives pushes from the moment it is built, even before a view is
        // attached. onMessageEvent checks mView, so pushes that arrive before attach or after
        // detach are dropped.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(StoreSettingChangePush storeSettingChangePush) {
        // Pushes are also dropped until the front model has been cached.
        if (mView != null && DataCacheUtil.getInstance().getFrontModel() != null) {
            List<FrontModel.ShopSettingRecord> settingBeans = storeSettingChangePush.getSettingBeans();
            mView.refreshShopSetting(settingBeans);
        }
    }

    /**
     * Releases all tables of a deleted meal time.
     */
    public void requestReleaseTableList(String mealDate, int mealTimeTypeID, List<AreaTableModel.TableModel> tableModels) {
        // A null or empty list sends nothing, so no request runs for a meal time without tables.
        if (tableModels == null || tableModels.isEmpty()) {
            return;
        }
        mReleaseTableListUseCase = App.getDingduoduoService().create(ReleaseTableListUseCase.class);
        try {
            // The meal type goes out as a string here, while releaseTable sends it as an int. If
            // building the params throws JSONException, the trace is printed and no request is
            // made.
            ReleaseTableListUseCase.Params params = new ReleaseTableListUseCase.Params.Builder()
                    .mealDate(mealDate).mealTimeTypeID(String.valueOf(mealTimeTypeID)).tableModels(tableModels).build();
            mReleaseTableListUseCase.execute(new ReleaseObserver<>(), params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases one deleted table.
     */
    public void releaseTable(int mealDate, int mealTimeTypeID, AreaTableModel.TableModel tableModel) {
        // tableModel must be non-null, because its table ID is read without a check.
        mReleaseTableUseCase = App.getDingduoduoService().create(ReleaseTableUseCase.class);
        ReleaseTableUseCase.Params params = new ReleaseTableUseCase.Params.Builder()
                .mealDate(mealDate).mealTimeTypeID(mealTimeTypeID).tableID(tableModel.getTableID()).build();
        mReleaseTableUseCase.execute(new ReleaseObserver<>(), params);
    }

    /**
     * The default time (HHmm, four digits) of the meal type from the cached meal times; "1200"
     * when the type is not set up.
     */
    public String getDefaultMealTime(int mealTimeTypeID) {
        FrontModel frontModel = DataCacheUtil.getInstance().getFrontModel();
        if (frontModel != null && frontModel.getMealTimeSummaryList() != null) {
            for (ShopOrderSummaryModel.MealTimeSummary mealTimeSummary : frontModel.getMealTimeSummaryList()) {
                if (mealTimeSummary.getMealTimeTypeID() == mealTimeTypeID) {
                    // A configured default above 0 wins; otherwise the meal time's start time is
                    // used. The value is wrapped at 2400 and zero-padded, so 930 gives "0930" and
                    // 2430 gives "0030".
                    int defMealtime = mealTimeSummary.getDefMealtime() > 0 ? mealTimeSummary.getDefMealtime() : mealTimeSummary.getStartTime();
                    return String.format("%04d", defMealtime % 2400);
                }
            }
        }
        // This is also returned when nothing is cached or no summary matches the type.
        return "1200";
    }

    @Override
    public void destroy() {
        super.destroy();
        // Without unregistering, EventBus would keep a reference to this presenter and keep
        // delivering pushes to it.
        EventBus.getDefault().unregister(this);
        if (mReleaseTableUseCase != null) mReleaseTableUseCase.dispose();
        if (mReleaseTableListUseCase != null) mReleaseTableListUseCase.dispose();
    }

    /**
     * Only onError is overridden here, so successful release answers get DefaultObserver's
     * handling. The type parameter lets one class serve both release use cases.
     */
    private final class ReleaseObserver<T> extends DefaultObserver<T> {
        @Override
        public void onError(Throwable e) {
            if (mView != null) {
                ErrorUtil.getInstance().handle(mView.getContext(), e);
            }
        }
    }
}
