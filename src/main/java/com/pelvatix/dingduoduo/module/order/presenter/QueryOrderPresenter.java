/*
 * Fetches the table orders of a meal date and meal period, then the reserve orders of the same
 * date and period, and gives both to the view in one call; it also fetches the booker
 * classification list. The two order requests chain: GetOrderItemsObserver passes its list into
 * requestReserveOrders, whose observer carries that list until the reserve orders arrive and then
 * hides loading. Every request disposes the previous use case of its kind before making a new one.
 * The sort helpers copy the given list and order the copy by first letter, source id,
 * classification, or area and table number, so the caller's list keeps its order.
 */
package com.pelvatix.dingduoduo.module.order.presenter;

import android.text.TextUtils;

import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.order.detail.GetClassifyListUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.list.GetOrderItemsUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.list.GetReserveOrdersUseCase;
import com.pelvatix.data.model.order.ClassifyListResultModel;
import com.pelvatix.data.model.order.OrderItemsModel;
import com.pelvatix.data.model.order.ResModelsRecord;
import com.pelvatix.data.model.order.ReserveOrdersModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.BasePresenter;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.module.order.view.QueryOrderView;
import com.pelvatix.dingduoduo.util.ChineseUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 单据查询：请求餐台订单与预订订单，并提供各条件的排序
 */
public class QueryOrderPresenter extends BasePresenter<QueryOrderView> {

    /**
     * Order source names in the order of their type ids 1..12.
     */
    private static final int[] ORDER_SOURCE_NAMES = {R.string.caption_order_table_order, R.string.caption_order_third_order,
            R.string.caption_order_app_order, R.string.caption_order_native_order, R.string.caption_order_wechat_order,
            R.string.caption_order_toc_order, R.string.caption_order_smart_phone, R.string.caption_order_ipad,
            R.string.caption_order_meituan, R.string.caption_order_baidu, R.string.caption_order_gaode,
            R.string.caption_order_zhifubao};

    /**
     * Each is disposed and replaced on a repeat request, and disposed again in destroy.
     */
    private GetOrderItemsUseCase mGetOrderItemsUseCase;
    private GetReserveOrdersUseCase mGetReserveOrdersUseCase;
    private GetClassifyListUseCase mGetClassifyListUseCase;

    /**
     * The table orders are requested first, then the pre-reserve orders of the same date and
     * meal period; the view gets both together.
     */
    public void getOrderItems() {
        // Meal date, meal period and order status are read from the view at call time; the reserve
        // request reads date and period from the view a second time.
        if (mGetOrderItemsUseCase != null) {
            mGetOrderItemsUseCase.dispose();
        }
        mGetOrderItemsUseCase = App.getDingduoduoService().create(GetOrderItemsUseCase.class);
        GetOrderItemsUseCase.Params params = new GetOrderItemsUseCase.Params.Builder()
                .mealDate(mView.getMealDate())
                .mealTimeTypeID(mView.getMealTimeTypeID())
                .orderStatus(mView.getOrderStatus())
                .build();
        mGetOrderItemsUseCase.execute(new GetOrderItemsObserver(), params);
        // Loading stays up through both chained requests; only GetReserveOrdersObserver or
        // onRequestError hides it.
        mView.showLoading();
    }

    /**
     * orderList is the table order result, held by the observer until the reserve orders come
     * back; reserve orders are not filtered by order status.
     */
    private void requestReserveOrders(List<ResModelsRecord> orderList) {
        if (mGetReserveOrdersUseCase != null) {
            mGetReserveOrdersUseCase.dispose();
        }
        mGetReserveOrdersUseCase = App.getDingduoduoService().create(GetReserveOrdersUseCase.class);
        GetReserveOrdersUseCase.Params params = new GetReserveOrdersUseCase.Params.Builder()
                .mealDate(mView.getMealDate())
                .mealTimeTypeID(mView.getMealTimeTypeID())
                .build();
        mGetReserveOrdersUseCase.execute(new GetReserveOrdersObserver(orderList), params);
    }

    public void requestClassifyList() {
        if (mGetClassifyListUseCase != null) {
            mGetClassifyListUseCase.dispose();
        }
        mGetClassifyListUseCase = App.getDingduoduoService().create(GetClassifyListUseCase.class);
        // onlySearchShop is fixed at 1; no loading is shown for this request.
        mGetClassifyListUseCase.execute(new GetClassifyListObserver(),
                new GetClassifyListUseCase.Params.Builder().onlySearchShop(1).build());
    }

    public boolean isLetter(String text) {
        // The below-128 check limits this to ASCII letters; a Chinese name also passes
        // Character.isLetter, and without the check firstLetter would return its first character
        // instead of its pinyin letter.
        return !TextUtils.isEmpty(text) && Character.isLetter(text.charAt(0)) && text.charAt(0) < 128;
    }

    public boolean isNum(String text) {
        return !TextUtils.isEmpty(text) && Character.isDigit(text.charAt(0));
    }

    /**
     * The source id (1..12) of a source name, or 0 for an unknown name.
     */
    public int getOrderType(String name) {
        // Matching is against localized captions, so name must be the text shown in the current
        // locale; for example, the caption at index 2 gives id 3.
        for (int i = 0; i < ORDER_SOURCE_NAMES.length; i++) {
            if (App.getContext().getString(ORDER_SOURCE_NAMES[i]).equals(name)) {
                return i + 1;
            }
        }
        return 0;
    }

    /**
     * compareLetter compares whole strings, so this suits single-letter index keys: ["#", "3",
     * "B", "A"] becomes ["A", "B", "3", "#"].
     */
    public List<String> sortByFirstLetter(List<String> letterList) {
        List<String> list = new ArrayList<>(letterList);
        Collections.sort(list, this::compareLetter);
        return list;
    }

    public List<String> sortServiceNameByFirstLetter(List<String> nameList) {
        List<String> list = new ArrayList<>(nameList);
        // Only the first letter is compared, so "Apple" and "Axe" tie and keep their input order
        // because Collections.sort is stable; non-ASCII names are keyed by their pinyin first
        // letter.
        Collections.sort(list, (a, b) -> compareLetter(firstLetter(a), firstLetter(b)));
        return list;
    }

    public List<String> sortOrderSource(List<String> sourceList) {
        List<String> list = new ArrayList<>(sourceList);
        // Unknown names map to 0, so they sort before every known source.
        Collections.sort(list, (a, b) -> Integer.compare(getOrderType(a), getOrderType(b)));
        return list;
    }

    public List<ResModelsRecord> sortServiceModelByFirstLetter(List<ResModelsRecord> orderList) {
        List<ResModelsRecord> list = new ArrayList<>(orderList);
        // Keyed by the service staff name; ties keep their input order.
        Collections.sort(list, (a, b) -> compareLetter(firstLetter(a.getUserSeviceName()), firstLetter(b.getUserSeviceName())));
        return list;
    }

    public List<ResModelsRecord> sortModelByFirstLetter(List<ResModelsRecord> orderList) {
        List<ResModelsRecord> list = new ArrayList<>(orderList);
        // Same rule, keyed by the booker name.
        Collections.sort(list, (a, b) -> compareLetter(firstLetter(a.getBookerName()), firstLetter(b.getBookerName())));
        return list;
    }

    /**
     * Orders follow the position of their classification in classifyList; unknown ones go last.
     */
    public List<ResModelsRecord> sortModelByClassify(List<String> classifyList, List<ResModelsRecord> orderList) {
        List<ResModelsRecord> list = new ArrayList<>(orderList);
        // For example, classifyList ["VIP", "Regular"] puts a "Regular" order after a "VIP" one
        // and puts an order of any other type after both; orders at equal positions keep their
        // input order.
        Collections.sort(list, Comparator.comparingInt(a -> {
            int index = classifyList.indexOf(a.getBookerTypeName());
            return index < 0 ? Integer.MAX_VALUE : index;
        }));
        return list;
    }

    /**
     * Sorts by area, then by the number in the table name ("2号桌" before "10号桌"), then by name.
     */
    public List<ResModelsRecord> sortByTableNumber(List<ResModelsRecord> orderList) {
        List<ResModelsRecord> list = new ArrayList<>(orderList);
        Collections.sort(list, (a, b) -> {
            // The area sort key decides first: a table in area 1 comes before any table in area 2,
            // whatever their numbers.
            if (a.getAreaSortKey() != b.getAreaSortKey()) {
                return Integer.compare(a.getAreaSortKey(), b.getAreaSortKey());
            }
            long na = tableNumber(a.getTableName());
            long nb = tableNumber(b.getTableName());
            if (na != nb) {
                return Long.compare(na, nb);
            }
            // Tables with the same number, or with no number, fall back to plain string order,
            // with a null name treated as empty.
            String ta = a.getTableName() == null ? "" : a.getTableName();
            String tb = b.getTableName() == null ? "" : b.getTableName();
            return ta.compareTo(tb);
        });
        return list;
    }

    private static final Pattern NUMBER = Pattern.compile("\\d+");

    /**
     * Returns the first run of digits in the name, so "A12-3" gives 12. A null name, a name with
     * no digits and a digit run too long for a long all give Long.MAX_VALUE, which places them
     * after the numbered tables of the same area.
     */
    private static long tableNumber(String tableName) {
        if (tableName == null) {
            return Long.MAX_VALUE;
        }
        Matcher matcher = NUMBER.matcher(tableName);
        if (matcher.find()) {
            try {
                return Long.parseLong(matcher.group());
            } catch (NumberFormatException e) {
                return Long.MAX_VALUE;
            }
        }
        return Long.MAX_VALUE;
    }

    /**
     * Builds the sort key: "#" for an empty name, the upper-cased first letter of an ASCII name, a
     * leading digit as it is, or else the pinyin first letter from ChineseUtil.
     */
    private String firstLetter(String name) {
        if (TextUtils.isEmpty(name)) {
            return "#";
        }
        if (isLetter(name)) {
            return name.substring(0, 1).toUpperCase();
        }
        if (isNum(name)) {
            return name.substring(0, 1);
        }
        return ChineseUtil.getPinYinFirstLetter(name);
    }

    /**
     * Letters A..Z first, then digits, then "#".
     */
    private int compareLetter(String a, String b) {
        // For example, "B" against "3" has ranks 0 and 1, so "B" comes first; "A" against "B" ties
        // on rank and falls back to string order.
        return Integer.compare(rank(a), rank(b)) != 0 ? Integer.compare(rank(a), rank(b)) : a.compareTo(b);
    }

    /**
     * Any key that is not empty, not "#" and not digit-led counts as a letter, including whatever
     * ChineseUtil returns.
     */
    private static int rank(String s) {
        if (TextUtils.isEmpty(s) || "#".equals(s)) {
            return 2;
        }
        return Character.isDigit(s.charAt(0)) ? 1 : 0;
    }

    @Override
    public void destroy() {
        super.destroy();
        if (mGetOrderItemsUseCase != null) {
            mGetOrderItemsUseCase.dispose();
        }
        if (mGetReserveOrdersUseCase != null) {
            mGetReserveOrdersUseCase.dispose();
        }
        if (mGetClassifyListUseCase != null) {
            mGetClassifyListUseCase.dispose();
        }
    }

    private void onRequestError(Throwable e) {
        // Shared by both order observers: the callback is dropped once the view is gone; otherwise
        // it hides the loading that getOrderItems showed.
        if (mView == null) {
            return;
        }
        mView.hideLoading();
        ErrorUtil.getInstance().handle(mView.getContext(), e);
    }

    private final class GetOrderItemsObserver extends DefaultObserver<OrderItemsModel> {
        @Override
        public void onNext(OrderItemsModel model) {
            if (mView == null) {
                return;
            }
            // Missing data or a missing list becomes an empty list, so the reserve request is
            // still made when there are no table orders.
            List<ResModelsRecord> list = model.getData() == null || model.getData().getResModels() == null
                    ? new ArrayList<>() : model.getData().getResModels();
            // Loading is left up here because the chain goes on to the reserve request.
            requestReserveOrders(list);
        }

        @Override
        public void onError(Throwable e) {
            onRequestError(e);
        }
    }

    private final class GetReserveOrdersObserver extends DefaultObserver<ReserveOrdersModel> {
        private final List<ResModelsRecord> mOrderList;

        GetReserveOrdersObserver(List<ResModelsRecord> orderList) {
            mOrderList = orderList;
        }

        @Override
        public void onNext(ReserveOrdersModel model) {
            if (mView == null) {
                return;
            }
            mView.hideLoading();
            // Missing data is replaced by an empty Data object on the model itself, so the view
            // can read it without a null check.
            if (model.getData() == null) {
                model.setData(new ReserveOrdersModel.Data());
            }
            mView.getOrderSuccess(model, mOrderList);
        }

        @Override
        public void onError(Throwable e) {
            onRequestError(e);
        }
    }

    private final class GetClassifyListObserver extends DefaultObserver<ClassifyListResultModel> {
        @Override
        public void onNext(ClassifyListResultModel model) {
            if (mView == null) {
                return;
            }
            // Missing data or a missing list gives the view an empty list.
            mView.getClassifyModelList(model.getData() == null || model.getData().getBookerTypeBeans() == null
                    ? new ArrayList<>() : model.getData().getBookerTypeBeans());
        }

        @Override
        public void onError(Throwable e) {
            if (mView == null) {
                return;
            }
            // Loading is not touched because requestClassifyList never shows it.
            ErrorUtil.getInstance().handle(mView.getContext(), e);
        }
    }
}
