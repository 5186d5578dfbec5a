/*
 * Loads the default door-sign settings for this device and saves either a screen setting or a
 * price-tag setting, reporting each result to an EScreenView. The two save methods take plain ints
 * and Strings, turn every number into its decimal String and replace null text with an empty
 * string before filling the use case parameters. The price-tag save also converts the chosen
 * dishes into a JSON menu list. A save shows the loading indicator before its request, and its
 * observer hides it again on success, or onFailed hides it on failure. destroy disposes all three
 * use cases.
 */
package com.pelvatix.dingduoduo.module.edoorid.presenter;

import com.google.gson.Gson;
import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.edoorid.DefaultSettingUseCase;
import com.pelvatix.core.domain.interactor.usecase.edoorid.SavePriceTagSettingUseCase;
import com.pelvatix.core.domain.interactor.usecase.edoorid.SaveScreenSettingUseCase;
import com.pelvatix.data.model.edoorid.EScreenDefaultSettingModel;
import com.pelvatix.data.model.edoorid.SavePriceTagSettingWrapModel;
import com.pelvatix.data.model.edoorid.SaveScreenSettingWrapModel;
import com.pelvatix.data.model.edoorid.ScreenSettingWrapModel;
import com.pelvatix.data.model.preorder.PreOrderDishesClassifyResModel;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.BasePresenter;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.module.edoorid.view.EScreenView;
import com.pelvatix.dingduoduo.module.order.utils.FoodOrderUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 门牌屏与价签的设置：取默认设置，保存屏幕设置 / 价签设置
 */
public class EScreenPresenter extends BasePresenter<EScreenView> {

    /**
     * There is one field per request type so that destroy can dispose each of them; a new request
     * of the same type replaces its field.
     */
    private DefaultSettingUseCase mDefaultSettingUseCase;
    private SaveScreenSettingUseCase mSaveScreenSettingUseCase;
    private SavePriceTagSettingUseCase mSavePriceTagSettingUseCase;

    public void requestDefaultSetting() {
        // Uses this device's own id, while the two saves take deviceId from the caller.
        mDefaultSettingUseCase = App.getDingduoduoService().create(DefaultSettingUseCase.class);
        mDefaultSettingUseCase.execute(new DefaultSettingObserver(), new DefaultSettingUseCase.Params.Builder()
                .appDeviceID(FoodOrderUtils.getDeviceId())
                .build());
    }

    /**
     * Every int flag or id is sent as its decimal String, so isAllowCallWaiter 1 becomes "1" and
     * tableID 0 becomes "0". privateCustomColor, tableAreaName, tableName and backgroundImg fall
     * back to "" when null, while userInfo is passed on as given.
     */
    public void requestSaveScreenSetting(String deviceId, int callServiceGapTime, int isAllowCallWaiter,
                                         int isShowExclusiveServiceTell, int isShowPrivateCustomImg,
                                         int isShowPrivateCustomVideo, int isShowPrivateCustomWelcomeMessage,
                                         int isShowReserveMessage, int imageDisplayStrategy, String privateCustomColor,
                                         int refreshTime, int reserveFeelTime, int showState, int tableAreaID,
                                         String tableAreaName, int tableID, String tableName, String userInfo,
                                         String backgroundImg, int notShowTableName) {
        // The loading indicator is shown here and hidden only by SaveScreenSettingObserver.onNext
        // or by onFailed.
        mView.showLoading();
        mSaveScreenSettingUseCase = App.getDingduoduoService().create(SaveScreenSettingUseCase.class);
        mSaveScreenSettingUseCase.execute(new SaveScreenSettingObserver(), new SaveScreenSettingUseCase.Params.Builder()
                .appDeviceID(deviceId)
                .callServiceGapTime(String.valueOf(callServiceGapTime))
                .isAllowCallWaiter(String.valueOf(isAllowCallWaiter))
                .isShowExclusiveServiceTell(String.valueOf(isShowExclusiveServiceTell))
                .isShowPrivateCustomImg(String.valueOf(isShowPrivateCustomImg))
                .isShowPrivateCustomVideo(String.valueOf(isShowPrivateCustomVideo))
                .isShowPrivateCustomWelcomeMessage(String.valueOf(isShowPrivateCustomWelcomeMessage))
                .isShowReserveMessage(String.valueOf(isShowReserveMessage))
                .imageDisplayStrategy(String.valueOf(imageDisplayStrategy))
                .privateCustomColor(privateCustomColor == null ? "" : privateCustomColor)
                .refreshTime(String.valueOf(refreshTime))
                .reserveFeelTime(String.valueOf(reserveFeelTime))
                .showState(String.valueOf(showState))
                .tableAreaID(String.valueOf(tableAreaID))
                .tableAreaName(tableAreaName == null ? "" : tableAreaName)
                .tableID(String.valueOf(tableID))
                .tableName(tableName == null ? "" : tableName)
                .userInfo(userInfo)
                .backgroundImg(backgroundImg == null ? "" : backgroundImg)
                .notShowTableName(String.valueOf(notShowTableName))
                .build());
    }

    /**
     * Sends the price-tag setting for deviceId, with the ints converted and the null texts
     * replaced in the same way as requestSaveScreenSetting. userInfo is passed as given. The goods
     * list is flattened into menu items before the request is built.
     */
    public void requestSavePriceTagSetting(String deviceId, int electronPriceTagDesc, String electronPriceTagNameColor,
                                           String electronPriceTagPriceColor, int imageDisplayStrategy,
                                           List<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> goods,
                                           int showState, int tableAreaID, String tableAreaName, int tableID,
                                           String tableName, String userInfo, int refreshTime, String electronPriceTagImage) {
        mView.showLoading();
        // The tag shows each dish by id, name, price and unit.
        List<ScreenSettingWrapModel.DataDTO.PriceTagSettingDTO.MenuItemDTO> menuItems = new ArrayList<>();
        // A null goods list leaves menuItems empty, so Gson sends the menu as "[]".
        if (goods != null) {
            for (PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel dish : goods) {
                ScreenSettingWrapModel.DataDTO.PriceTagSettingDTO.MenuItemDTO item = new ScreenSettingWrapModel.DataDTO.PriceTagSettingDTO.MenuItemDTO();
                // A dish whose menuItemID is 0 or below falls back to its id. For example,
                // menuItemID 0 with id 57 sends 57, while menuItemID 12 sends 12 whatever the id
                // is.
                item.setMenuItemID(dish.getMenuItemID() > 0 ? dish.getMenuItemID() : dish.getId());
                item.setMenuItemName(dish.getMenuItemName());
                item.setSinglePrice(dish.getSinglePrice());
                item.setSkuUnit(dish.getSkuUnit());
                menuItems.add(item);
            }
        }
        mSavePriceTagSettingUseCase = App.getDingduoduoService().create(SavePriceTagSettingUseCase.class);
        // menuItem carries the whole list as one JSON string from a new Gson instance. Each entry
        // has only the four fields set in the loop; any other MenuItemDTO fields keep their
        // defaults.
        mSavePriceTagSettingUseCase.execute(new SavePriceTagSettingObserver(), new SavePriceTagSettingUseCase.Params.Builder()
                .appDeviceID(deviceId)
                .electronPriceTagDesc(String.valueOf(electronPriceTagDesc))
                .electronPriceTagNameColor(electronPriceTagNameColor == null ? "" : electronPriceTagNameColor)
                .electronPriceTagPriceColor(electronPriceTagPriceColor == null ? "" : electronPriceTagPriceColor)
                .imageDisplayStrategy(String.valueOf(imageDisplayStrategy))
                .menuItem(new Gson().toJson(menuItems))
                .showState(String.valueOf(showState))
                .tableAreaID(String.valueOf(tableAreaID))
                .tableAreaName(tableAreaName == null ? "" : tableAreaName)
                .tableID(String.valueOf(tableID))
                .tableName(tableName == null ? "" : tableName)
                .userInfo(userInfo)
                .refreshTime(String.valueOf(refreshTime))
                .electronPriceTagImage(electronPriceTagImage == null ? "" : electronPriceTagImage)
                .build());
    }

    /**
     * The shared failure path for all three requests: it hides the loading indicator and lets
     * ErrorUtil report the error using the view's Context. Once mView is null it does nothing at
     * all.
     */
    private void onFailed(Throwable e) {
        if (mView != null) {
            mView.hideLoading();
            ErrorUtil.getInstance().handle(mView.getContext(), e);
        }
    }

    private final class DefaultSettingObserver extends DefaultObserver<EScreenDefaultSettingModel> {
        @Override
        public void onNext(EScreenDefaultSettingModel model) {
            if (mView != null) {
                // The defaults go to the view unchanged; requestDefaultSetting never shows the
                // loading indicator, so there is nothing to hide on success.
                mView.showDefaultSetting(model.getData());
            }
        }

        @Override
        public void onError(Throwable e) {
            onFailed(e);
        }
    }

    /**
     * Ends a requestSaveScreenSetting call: on success it clears the loading indicator that was
     * shown at the start, then tells the view the save succeeded.
     */
    private final class SaveScreenSettingObserver extends DefaultObserver<SaveScreenSettingWrapModel> {
        @Override
        public void onNext(SaveScreenSettingWrapModel model) {
            if (mView != null) {
                mView.hideLoading();
                mView.showSaveScreenSetting();
            }
        }

        @Override
        public void onError(Throwable e) {
            onFailed(e);
        }
    }

    /**
     * Ends a requestSavePriceTagSetting call in the same way, with the price-tag success callback.
     */
    private final class SavePriceTagSettingObserver extends DefaultObserver<SavePriceTagSettingWrapModel> {
        @Override
        public void onNext(SavePriceTagSettingWrapModel model) {
            if (mView != null) {
                mView.hideLoading();
                mView.showSavePriceTagSetting();
            }
        }

        @Override
        public void onError(Throwable e) {
            onFailed(e);
        }
    }

    @Override
    public void destroy() {
        // Each use case is disposed on its own; a field that is still null means that request was
        // never started.
        super.destroy();
        if (mDefaultSettingUseCase != null) {
            mDefaultSettingUseCase.dispose();
        }
        if (mSaveScreenSettingUseCase != null) {
            mSaveScreenSettingUseCase.dispose();
        }
        if (mSavePriceTagSettingUseCase != null) {
            mSavePriceTagSettingUseCase.dispose();
        }
    }
}
