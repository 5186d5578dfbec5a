/*
 * Presenter for a pre-order dish picker screen. Each request method builds its use case from the
 * app's service factory, fills a Params builder and executes it with an inner observer, and that
 * observer hides the loading indicator and passes the result or error back to the attached view.
 * The requests load the classified menu, save the chosen dishes for a normal or a reserve order,
 * fetch preparation options for one dish, and cancel a POS operation. The remaining public helpers
 * work in place on list models shared with the caller: they rewrite quantities and per-category
 * totals, merge the current selection into the classified list, flatten it for display, and look
 * up or remove selection entries by SKU key. setView must run before any request, because each
 * request calls mView.showLoading directly; destroy releases the classify, modify and cancel use
 * cases.
 */
package com.pelvatix.dingduoduo.module.order.presenter;

import android.text.TextUtils;

import com.pelvatix.core.domain.exception.RequestFailedException;
import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.base.CancelPosOperateUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.table.GetMakeMethodListUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.table.GetPreOrderClassifyListUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.table.ModifyNormalOrderPreDishesUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.table.ModifyReserveOrderPreDishesUseCase;
import com.pelvatix.data.model.base.CommonModel;
import com.pelvatix.data.model.order.MakeMethodListModel;
import com.pelvatix.data.model.preorder.PreOrderDishesClassifyResModel;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.BasePresenter;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.base.presenter.util.LoginErrorUtil;
import com.pelvatix.dingduoduo.module.order.view.PreOrderDishesView;
import com.pelvatix.dingduoduo.util.DataCacheUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;

public class PreOrderDishesPresenter extends BasePresenter<PreOrderDishesView> {

    /**
     * Each use case field holds the instance made by the latest matching request; a new call
     * replaces the reference, so destroy only reaches the most recent one.
     */
    private CancelPosOperateUseCase mCancelPosOperateUseCase;
    private GetPreOrderClassifyListUseCase mGetPreOrderClassifyListUseCase;
    private ModifyNormalOrderPreDishesUseCase mModifyNormalOrderPreDishesUseCase;
    private ModifyReserveOrderPreDishesUseCase mModifyReserveOrderPreDishesUseCase;
    private GetMakeMethodListUseCase mGetMakeMethodListUseCase;

    /**
     * Sends the menu query with the caller's source, menu type, order, meal date and meal time
     * codes; the reply is handled by GetPreOrderClassifyListObserver.
     */
    public void requestPreOrderClassifyList(int inputMenuSource, int queryWhichMenuType, int orderID, int mealDate, int mealTime, int isReserveOrder) {
        mGetPreOrderClassifyListUseCase = App.getDingduoduoService().create(GetPreOrderClassifyListUseCase.class);
        GetPreOrderClassifyListUseCase.Params params = new GetPreOrderClassifyListUseCase.Params.Builder()
                .inputMenuSource(inputMenuSource)
                .queryWhichMenuType(queryWhichMenuType)
                .orderID(orderID)
                .mealDate(mealDate)
                .mealTime(mealTime)
                .isReserveOrder(isReserveOrder)
                .build();
        mGetPreOrderClassifyListUseCase.execute(new GetPreOrderClassifyListObserver(), params);
        mView.showLoading();
    }

    /**
     * Saves the dish list of a normal order; a null or empty remark is sent as "". The observer
     * gets true, so success may lead to POS loading rather than the plain success callback.
     */
    public void requestModifyNormalPreOrderDishes(int mealDate,
                                                  int mealTimeTypeID,
                                                  String menuRemark,
                                                  int orderID,
                                                  int menuSource,
                                                  ArrayList<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> orderMenuItemList) {
        mModifyNormalOrderPreDishesUseCase = App.getDingduoduoService().create(ModifyNormalOrderPreDishesUseCase.class);
        try {
            ModifyNormalOrderPreDishesUseCase.Params params = new ModifyNormalOrderPreDishesUseCase.Params.Builder()
                    .mealDate(mealDate)
                    .mealTimeTypeID(mealTimeTypeID)
                    .menuRemark(TextUtils.isEmpty(menuRemark) ? "" : menuRemark)
                    .orderID(orderID)
                    .menuSource(menuSource)
                    .orderMenuItemList(orderMenuItemList)
                    .build();
            mModifyNormalOrderPreDishesUseCase.execute(new ModifyOrderPreDishesObserver(true), params);
            mView.showLoading();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the normal variant but for reserve orders; the observer gets false, so a successful
     * save always ends in getModifyPreOrderDishesSuccess.
     */
    public void requestModifyReservePreOrderDishes(int mealDate,
                                                   int mealTimeTypeID,
                                                   String menuRemark,
                                                   int orderID,
                                                   int menuSource,
                                                   ArrayList<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> orderMenuItemList) {
        mModifyReserveOrderPreDishesUseCase = App.getDingduoduoService().create(ModifyReserveOrderPreDishesUseCase.class);
        try {
            ModifyReserveOrderPreDishesUseCase.Params params = new ModifyReserveOrderPreDishesUseCase.Params.Builder()
                    .mealDate(mealDate)
                    .mealTimeTypeID(mealTimeTypeID)
                    .menuRemark(TextUtils.isEmpty(menuRemark) ? "" : menuRemark)
                    .menuSource(menuSource)
                    .orderID(orderID)
                    .orderMenuItemList(orderMenuItemList)
                    .build();
            mModifyReserveOrderPreDishesUseCase.execute(new ModifyOrderPreDishesObserver(false), params);
            mView.showLoading();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for the preparation options of one dish by its menuItemIDStr; the same dish object goes
     * to the observer, which attaches the returned groups to it.
     */
    public void requestMakeMethodList(int inputMenuSource, int queryWhichMenuType, int mealDate, int mealTime, int orderID, PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel preOrderDishesClassifyDetailModel) {
        mGetMakeMethodListUseCase = App.getDingduoduoService().create(GetMakeMethodListUseCase.class);
        GetMakeMethodListUseCase.Params params = new GetMakeMethodListUseCase.Params.Builder()
                .inputMenuSource(inputMenuSource)
                .queryWhichMenuType(queryWhichMenuType)
                .mealDate(mealDate)
                .mealTime(mealTime)
                .orderID(orderID)
                .menuItemIDStr(preOrderDishesClassifyDetailModel.getMenuItemIDStr())
                .build();
        mGetMakeMethodListUseCase.execute(new MakeMethodListObserver(preOrderDishesClassifyDetailModel), params);
        mView.showLoading();
    }

    /**
     * Unlike the other requests, loading is shown before the use case is built and executed.
     * mealDate is a String here, while the other requests take an int.
     */
    public void requestCancelPosOperate(String mealDate, int mealTimeTypeID, int type) {
        mView.showLoading();
        mCancelPosOperateUseCase = App.getDingduoduoService().create(CancelPosOperateUseCase.class);
        CancelPosOperateUseCase.Params params = new CancelPosOperateUseCase.Params.Builder()
                .mealDate(mealDate)
                .mealTimeTypeID(mealTimeTypeID)
                .type(type)
                .build();
        mCancelPosOperateUseCase.execute(new CancelPosOperateObserver(), params);
    }

    /**
     * Sets the quantity parsed from number on every dish in every category whose SKU matches item,
     * then recomputes each category's total. Double.valueOf throws NumberFormatException for
     * non-numeric text. The returned list holds positions of changed rows, taken only from the
     * category with id -1 and only when item and dish both have a menu type ID and those IDs
     * differ. Example: number "2", item SKU "A", category [A qty 0, B qty 1], neither a set food:
     * A becomes 2.0 and the category total becomes 3.0.
     */
    public List<Integer> modifyDishesFromAllList(String number,
                                                 PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel item,
                                                 List<PreOrderDishesClassifyResModel.PreOrderDishesClassifyModel> realList,
                                                 List<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> filterList) {
        List<Integer> changeIndexList = new ArrayList<>();
        for (PreOrderDishesClassifyResModel.PreOrderDishesClassifyModel title : realList) {
            double classifyNum = 0.0;
            for (int i = 0;i < title.getMenuItemList().size();i++) {
                PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel dishes
                        = title.getMenuItemList().get(i);
                if (item.getSkuIDStr().equals(dishes.getSkuIDStr())) {
                    dishes.setSkuQty(Double.valueOf(number));
                    // The row position is the index inside the category. When a filter list is
                    // given and its size differs from the category's, the position is looked up in
                    // the filter list instead, and a -1 from that lookup is left out.
                    if (title.getId() == -1 && item.getMenuTypeIDStr() != null && dishes.getMenuTypeIDStr() != null &&
                       !item.getMenuTypeIDStr().equals(dishes.getMenuTypeIDStr())) {
                        int changedIndex = i;
                        if (filterList != null && filterList.size() != title.getMenuItemList().size()) {
                            changedIndex = queryIndexFromFilterList(filterList, dishes);
                        }
                        if (changedIndex != -1) {
                            changeIndexList.add(changedIndex);
                        }
                    }
                }
                // The total covers every dish in the category, not only matched ones; set-food
                // types 1, 2 and 3 add skuQtyMore, and every other value adds skuQty.
                if (dishes.getIsSetFood() == 1 || dishes.getIsSetFood() == 2 || dishes.getIsSetFood() == 3) {
                    classifyNum += dishes.getSkuQtyMore();
                } else {
                    classifyNum += dishes.getSkuQty();
                }
            }
            title.setSingleClassifyDishesNum(classifyNum);
        }
        return changeIndexList;
    }

    /**
     * Copies item's quantity onto each dish with the same SKU. For set-food items it also sets
     * skuQtyMore to the total found in preList for that SKU. The category total written here
     * counts only those matched set-food entries, and a category with no such match keeps its
     * earlier total. Example: preList holds two entries for SKU "P" with quantities 1 and 2, so
     * skuQtyMore becomes 3 and that category's total becomes 3.
     */
    public void modifyPackageFromAllList(PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel item,
                                         List<PreOrderDishesClassifyResModel.PreOrderDishesClassifyModel> realList,
                                         List<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> preList) {
        for (PreOrderDishesClassifyResModel.PreOrderDishesClassifyModel title : realList) {
            int classifyNum = 0;
            for (int i = 0;i < title.getMenuItemList().size();i++) {
                PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel dishes
                        = title.getMenuItemList().get(i);
                if (item.getSkuIDStr().equals(dishes.getSkuIDStr())) {
                    dishes.setSkuQty(item.getSkuQty());
                    if (item.getIsSetFood() == 1 || item.getIsSetFood() ==2 || item.getIsSetFood() ==3) {
                        dishes.setSkuQtyMore(findPackageNumFromSelectShopBag(item,preList));
                        classifyNum += dishes.getSkuQtyMore();
                        title.setSingleClassifyDishesNum(classifyNum);
                    }
                }
            }
        }
    }

    /**
     * Adds up the quantities of all preList entries whose SKU equals item's. Because the running
     * sum is an int, each compound addition truncates the fractional part: 1 plus 1.5 gives 2.
     * preList must be non-null.
     */
    private int findPackageNumFromSelectShopBag(PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel item,
                                                 List<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> preList){
        int skuNum = 0;
        for (PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel detailModel : preList) {
            if (detailModel.getSkuIDStr().equals(item.getSkuIDStr())) {
                skuNum += detailModel.getSkuQty();
            }
        }
        return skuNum;
    }

    /**
     * Returns the index of the last filter-list entry that matches both the SKU and the menu type
     * ID, or -1 when none matches. The loop does not stop at the first match, so with duplicates
     * the later one wins.
     */
    private int queryIndexFromFilterList(List<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> filterList,
                                         PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel dishes) {
        int changedIndex = -1;
        for (int i = 0;i < filterList.size();i++) {
            PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel temp = filterList.get(i);
            if (temp.getSkuIDStr().equals(dishes.getSkuIDStr()) && temp.getMenuTypeIDStr().equals(dishes.getMenuTypeIDStr())) {
                changedIndex = i;
            }
        }
        return changedIndex;
    }

    /**
     * Flattens the categories into one display list after merging the selection into them. For
     * each selected entry, every category dish with the same SKU gets the selected quantity.
     * Set-food types 1 to 3 also add the selected quantity, cut to an int, to their existing
     * skuQtyMore. A plain dish (type 0) is swapped for the selected object itself, which first
     * takes the dish's image URL. Example: selected A with quantity 2 against a type-1 A whose
     * skuQtyMore is 1 gives quantity 2 and skuQtyMore 3.
     */
    public List<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> getAllSeparateDetailList(ArrayList<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> selecteds,
                                                                                                           List<PreOrderDishesClassifyResModel.PreOrderDishesClassifyModel> realList) {
        List<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> dishesList = new ArrayList<>();
        for (PreOrderDishesClassifyResModel.PreOrderDishesClassifyModel preOrderDishesClassifyModel : realList) {
            List<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> detailModelList =
                    preOrderDishesClassifyModel.getMenuItemList();
            if (selecteds != null) {
                for (PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel preOrderDishesClassifyModel1: selecteds) {
                    for (PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel preOrderDishesClassifyModel2: detailModelList) {
                        if (preOrderDishesClassifyModel1.getSkuIDStr().equals(preOrderDishesClassifyModel2.getSkuIDStr())) {
                            preOrderDishesClassifyModel2.setSkuQty(preOrderDishesClassifyModel1.getSkuQty());
                            if (preOrderDishesClassifyModel2.getIsSetFood() == 1) {
                                preOrderDishesClassifyModel2.setSkuQtyMore(preOrderDishesClassifyModel2.getSkuQtyMore()+
                                        (int)preOrderDishesClassifyModel1.getSkuQty());
                            } else if(preOrderDishesClassifyModel2.getIsSetFood() == 2 ||preOrderDishesClassifyModel2.getIsSetFood() == 3) {
                                preOrderDishesClassifyModel2.setSkuQtyMore(preOrderDishesClassifyModel2.getSkuQtyMore()+
                                        (int)preOrderDishesClassifyModel1.getSkuQty());
                            } else if (preOrderDishesClassifyModel2.getIsSetFood() == 0) {
                                preOrderDishesClassifyModel1.setImgUrl(preOrderDishesClassifyModel2.getImgUrl());
                                // replaceAll compares with equals and puts the selected instance
                                // in place, so the category list and the selection then share that
                                // object. It only sets elements and does not resize the list, so
                                // the surrounding for-each over the same list keeps running.
                                Collections.replaceAll(detailModelList,preOrderDishesClassifyModel2,preOrderDishesClassifyModel1);
                            }
                        }
                    }
                }
            }

            // Empty categories add nothing to the output and get no title flag.
            if (detailModelList == null || detailModelList.size() == 0) {
                continue;
            }
            // Marks only the first dish of each non-empty category so the view can draw a category
            // header there; the flags on the other dishes are left as they were.
            detailModelList.get(0).setShowClassifyTitle(true);
            dishesList.addAll(detailModelList);
        }
        return dishesList;
    }

    /**
     * Reports whether any selected entry has the same SKU as detailModel; a null selection gives
     * false.
     */
    public boolean isContainsfromSelecteList(ArrayList<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> selecteds,
                                             PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel detailModel) {
        boolean isContains = false;
        if (selecteds != null) {
            for (PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel preOrderDishesClassifyModel1: selecteds) {
                if (preOrderDishesClassifyModel1.getSkuIDStr().equals(detailModel.getSkuIDStr())) {
                    isContains = true;
                }
            }
        }
        return isContains;
    }

    /**
     * Package variant of the lookup, matching on getSkuIDStrMore instead of the SKU; a null
     * selection gives false.
     */
    public boolean isPackagesContainsfromSelecteList(ArrayList<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> selecteds,
                                                     PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel detailModel) {
        boolean isContains = false;
        if (selecteds != null) {
            for (PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel preOrderDishesClassifyModel1: selecteds) {
                if (preOrderDishesClassifyModel1.getSkuIDStrMore().equals(detailModel.getSkuIDStrMore())) {
                    isContains = true;
                }
            }
        }
        return isContains;
    }

    /**
     * Removes at most one entry from selecteds, the last one whose SKU matches, by index; earlier
     * duplicates stay. selecteds must be non-null, since it is copied before the search.
     */
    public void removeFromSelectList(ArrayList<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> selecteds,
                                     PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel detailModel) {
        List<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> selectedCopys = new ArrayList<>(selecteds);
        int selectedIndex = -1;
        for (int i = 0;i < selectedCopys.size();i++) {
            PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel selectedDetail = selectedCopys.get(i);
            if (selectedDetail.getSkuIDStr().equals(detailModel.getSkuIDStr())) {
                selectedIndex = i;
            }
        }
        if (selectedIndex != -1) {
            selecteds.remove(selectedIndex);
        }
    }

    /**
     * Package variant of the removal, keyed on getSkuIDStrMore; again only the last matching entry
     * is removed.
     */
    public void removePackagesFromSelectList(ArrayList<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> selecteds,
                                             PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel detailModel) {
        List<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> selectedCopys = new ArrayList<>(selecteds);
        int selectedIndex = -1;
        for (int i = 0;i < selectedCopys.size();i++) {
            PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel selectedDetail = selectedCopys.get(i);
            if (selectedDetail.getSkuIDStrMore().equals(detailModel.getSkuIDStrMore())) {
                selectedIndex = i;
            }
        }
        if (selectedIndex != -1) {
            selecteds.remove(selectedIndex);
        }
    }

    /**
     * Caps the count shown: 1000 or more becomes "999+", 999 stays "999", and zero or negative
     * values are printed unchanged.
     */
    public String getFormatNum(int num) {
        if (num > 999) {
            return "999+";
        } else {
            return String.valueOf(num);
        }
    }

    /**
     * Every observer checks mView for null before touching it, so responses that arrive without a
     * view attached do nothing.
     */
    @Override
    public void setView(PreOrderDishesView view) {
        mView = view;
    }

    /**
     * The parent's cleanup runs first. Each use case field stays null until its request has been
     * made once, hence the null checks.
     */
    @Override
    public void destroy() {
        super.destroy();
        if (mGetPreOrderClassifyListUseCase != null) {
            mGetPreOrderClassifyListUseCase.dispose();
        }
        if (mModifyNormalOrderPreDishesUseCase != null) {
            mModifyNormalOrderPreDishesUseCase.dispose();
        }
        if (mModifyReserveOrderPreDishesUseCase != null) {
            mModifyReserveOrderPreDishesUseCase.dispose();
        }
        if (mCancelPosOperateUseCase != null) {
            mCancelPosOperateUseCase.dispose();
        }
    }

    /**
     * Receives the classified menu. On success it hides loading and passes the inner resModel to
     * the view only when that model is non-null; otherwise loading ends with no list delivered.
     */
    private final class GetPreOrderClassifyListObserver extends DefaultObserver<PreOrderDishesClassifyResModel> {
        public GetPreOrderClassifyListObserver() {
        }

        @Override
        public void onNext(PreOrderDishesClassifyResModel preOrderDishesClassifyModelList) {
            if (mView == null) return;
            mView.hideLoading();
            if (preOrderDishesClassifyModelList.getData().getResModel() != null) {
                mView.getPreOrderDishesClassifyList((preOrderDishesClassifyModelList.getData()).getResModel());
            }
        }

        @Override
        public void onComplete() {
            super.onComplete();
        }

        /**
         * Errors hide loading and go to the shared ErrorUtil handler with the view's context.
         */
        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (mView == null) return;
            mView.hideLoading();
            ErrorUtil.getInstance().handle(mView.getContext(), e);
        }
    }

    /**
     * Handles the save reply for both order kinds; the constructor flag records which request
     * created it.
     */
    private final class ModifyOrderPreDishesObserver extends DefaultObserver<CommonModel> {

        private boolean mIsModifyNormalPreOrderDishes;

        public ModifyOrderPreDishesObserver(boolean isModifyNormalPreOrderDishes) {
            mIsModifyNormalPreOrderDishes = isModifyNormalPreOrderDishes;
        }

        @Override
        public void onNext(CommonModel commonModel) {
            if (mView == null) return;
            mView.hideLoading();
            // After a successful normal-order save, the cached front model's isOpenPos value picks
            // the outcome: 1 shows POS loading instead of the success callback, and any other
            // value reports success.
            if (mIsModifyNormalPreOrderDishes
                    && DataCacheUtil.getInstance().getFrontModel().getIsOpenPos() == 1) {
                mView.showPosLoading();
            } else {
                mView.getModifyPreOrderDishesSuccess();
            }
        }

        @Override
        public void onComplete() {
            super.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (mView == null) return;
            mView.hideLoading();
            // Only a RequestFailedException with a non-empty code equal to
            // ERROR_CODE_MODIFY_PRE_ORDER_DISHES also calls modifyPreOrderDishesFailed; every
            // error, including that one, then goes to the generic handler.
            if (e instanceof RequestFailedException) {
                String code = ((RequestFailedException) e).getCode();
                if (!TextUtils.isEmpty(code) && LoginErrorUtil.ERROR_CODE_MODIFY_PRE_ORDER_DISHES.equals(code)) {
                    mView.modifyPreOrderDishesFailed();
                }
            }
            ErrorUtil.getInstance().handle(mView.getContext(), e);
        }
    }

    /**
     * Its success path does nothing but hide loading; errors go to the generic handler.
     */
    private final class CancelPosOperateObserver extends DefaultObserver<CommonModel> {

        public CancelPosOperateObserver() {
        }

        @Override
        public void onNext(CommonModel commonModel) {
            if (mView == null) return;
            mView.hideLoading();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (mView == null) return;
            mView.hideLoading();
            ErrorUtil.getInstance().handle(mView.getContext(), e);
        }

    }

    /**
     * Holds the dish the preparation options were requested for, so the reply can be tied back to
     * it.
     */
    private final class MakeMethodListObserver extends DefaultObserver<MakeMethodListModel> {

        private PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel mPreOrderDishesClassifyDetailModel;

        public MakeMethodListObserver(PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel preOrderDishesClassifyDetailModel) {
            mPreOrderDishesClassifyDetailModel = preOrderDishesClassifyDetailModel;
        }

        @Override
        public void onNext(MakeMethodListModel makeMethodListModel) {
            if (mView == null) return;
            // The groups are stored on the dish before the view is called, so the dish handed to
            // onMakeMethodList already carries the same list that is passed beside it.
            mPreOrderDishesClassifyDetailModel.setMakeMethodGroupModelList(makeMethodListModel.getData().getResModels());
            mView.hideLoading();
            mView.onMakeMethodList(makeMethodListModel.getData().getResModels(), mPreOrderDishesClassifyDetailModel);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (mView == null) return;
            mView.hideLoading();
            ErrorUtil.getInstance().handle(mView.getContext(), e);
        }
    }

}
