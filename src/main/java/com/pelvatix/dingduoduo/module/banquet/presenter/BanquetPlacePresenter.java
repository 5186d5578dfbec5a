/*
 * Converts places in both directions between the place picker's slot models and the banquet
 * order's place models. reTransformChosedPlaceOrderList is called when the order's places are
 * handed to the picker, and it remembers each one in mPickedPlaces. transformChosedPlaceOrderList
 * turns the picker's answer back into order places and uses that memory to restore the price,
 * origin field and layout that slot models cannot carry. sortChosedPlaceOrderList filters and
 * orders the picker's answer before that step. The memory holds only what the last reTransform
 * call put there, because that call clears it first.
 */
package com.pelvatix.dingduoduo.module.banquet.presenter;

import com.pelvatix.data.model.place.BanquetOrderDetailResModel;
import com.pelvatix.data.model.place.PlaceOrderListModel;
import com.pelvatix.dingduoduo.base.presenter.BasePresenter;
import com.pelvatix.dingduoduo.module.banquet.view.BanquetPlaceView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 宴会单场地页：在场地选择页的时段（PlaceOrderModel）与宴会单的场地（BanquetPlaceModel）之间转换
 */
public class BanquetPlacePresenter extends BasePresenter<BanquetPlaceView> {

    /**
     * Prices and layouts of the places handed to the picker, so that a slot coming back keeps
     * them. Keyed by field, date and times.
     */
    private final Map<String, BanquetOrderDetailResModel.BanquetPlaceModel> mPickedPlaces = new HashMap<>();

    /**
     * Field 12, arrive date 3 and times 1100 to 1400 give "12_3_1100_1400". A slot whose field,
     * date or times change no longer matches its earlier entry.
     */
    private static String key(int fieldID, int arriveDate, int beginTime, int endTime) {
        return fieldID + "_" + arriveDate + "_" + beginTime + "_" + endTime;
    }

    /**
     * The picker answers with its own slot models (the list is typed loosely by the intent); they
     * are sorted by date, field and start time.
     */
    public List<PlaceOrderListModel.PlaceOrderModel> sortChosedPlaceOrderList(List<?> list) {
        List<PlaceOrderListModel.PlaceOrderModel> sorted = new ArrayList<>();
        if (list == null) {
            return sorted;
        }
        for (Object o : list) {
            // Entries of any other type, and nulls, are dropped rather than causing a cast
            // failure.
            if (o instanceof PlaceOrderListModel.PlaceOrderModel) {
                sorted.add((PlaceOrderListModel.PlaceOrderModel) o);
            }
        }
        // Two slots on the same date and field starting at 1700 and 1100 come out with 1100 first.
        // A slot with no time model sorts as if it started at 0.
        Collections.sort(sorted, (a, b) -> {
            if (a.getArriveDate() != b.getArriveDate()) return Integer.compare(a.getArriveDate(), b.getArriveDate());
            if (a.getFieldID() != b.getFieldID()) return Integer.compare(a.getFieldID(), b.getFieldID());
            return Integer.compare(beginTime(a), beginTime(b));
        });
        return sorted;
    }

    private static int beginTime(PlaceOrderListModel.PlaceOrderModel model) {
        // A missing time model reads as 0, both for sorting and for the converted place.
        return model.getPlaceTimeModel() == null ? 0 : model.getPlaceTimeModel().getBeginTime();
    }

    private static int endTime(PlaceOrderListModel.PlaceOrderModel model) {
        return model.getPlaceTimeModel() == null ? 0 : model.getPlaceTimeModel().getEndTime();
    }

    public ArrayList<BanquetOrderDetailResModel.BanquetPlaceModel> transformChosedPlaceOrderList(List<PlaceOrderListModel.PlaceOrderModel> list) {
        ArrayList<BanquetOrderDetailResModel.BanquetPlaceModel> places = new ArrayList<>();
        // list must be non-null, because unlike sortChosedPlaceOrderList this method has no null
        // check.
        for (PlaceOrderListModel.PlaceOrderModel orderModel : list) {
            BanquetOrderDetailResModel.BanquetPlaceModel place = new BanquetOrderDetailResModel.BanquetPlaceModel();
            place.setFieldID(orderModel.getFieldID());
            place.setArriveDate(orderModel.getArriveDate());
            place.setBeginTime(beginTime(orderModel));
            place.setEndTime(endTime(orderModel));
            place.setEntryTime(orderModel.getAddTime());
            // Without a type model, the name and people count stay unset; tags and layout may
            // still come from the remembered place below.
            if (orderModel.getPlaceTypeModel() != null) {
                place.setFieldName(orderModel.getPlaceTypeModel().getFieldName());
                place.setFieldLayout(orderModel.getPlaceTypeModel().getFieldLayout());
                place.setPeoples(orderModel.getPlaceTypeModel().getPeoples());
                place.setFieldLayoutOfPeoples(orderModel.getPlaceTypeModel().getFieldLayoutOfPeoples());
                place.setPlaceFieldTags(orderModel.getPlaceTypeModel().getPlaceFieldTags());
            }
            BanquetOrderDetailResModel.BanquetPlaceModel picked = mPickedPlaces.get(key(place.getFieldID(), place.getArriveDate(), place.getBeginTime(), place.getEndTime()));
            // Price, agreed price and origin field exist only on the remembered place, so a new
            // slot with no match gets none of them.
            if (picked != null) {
                place.setOriginFieldID(picked.getOriginFieldID());
                place.setPrice(picked.getPrice());
                place.setAgreePrice(picked.getAgreePrice());
                // Tags from the picker take precedence; the remembered tags only fill a gap.
                if (place.getPlaceFieldTags() == null) {
                    place.setPlaceFieldTags(picked.getPlaceFieldTags());
                }
                // Layout works the other way round: a remembered layout replaces the picker's,
                // together with its people count for that layout.
                if (picked.getFieldLayout() != null) {
                    place.setFieldLayout(picked.getFieldLayout());
                    place.setFieldLayoutOfPeoples(picked.getFieldLayoutOfPeoples());
                }
            }
            places.add(place);
        }
        return places;
    }

    public ArrayList<PlaceOrderListModel.PlaceOrderModel> reTransformChosedPlaceOrderList(List<BanquetOrderDetailResModel.BanquetPlaceModel> list) {
        ArrayList<PlaceOrderListModel.PlaceOrderModel> orderModels = new ArrayList<>();
        // Clearing first means only the places handed over in this call are remembered, and a null
        // list leaves the memory empty.
        mPickedPlaces.clear();
        if (list == null) {
            return orderModels;
        }
        for (BanquetOrderDetailResModel.BanquetPlaceModel place : list) {
            // When two places share a key, only the later one is remembered.
            mPickedPlaces.put(key(place.getFieldID(), place.getArriveDate(), place.getBeginTime(), place.getEndTime()), place);
            PlaceOrderListModel.PlaceOrderModel orderModel = new PlaceOrderListModel.PlaceOrderModel();
            orderModel.setFieldID(place.getFieldID());
            orderModel.setArriveDate(place.getArriveDate());
            // The entry time travels as the slot's add time and comes back through getAddTime in
            // the forward conversion.
            orderModel.setAddTime(place.getEntryTime());
            PlaceOrderListModel.PlaceTimeModel timeModel = new PlaceOrderListModel.PlaceTimeModel();
            timeModel.setBeginTime(place.getBeginTime());
            timeModel.setEndTime(place.getEndTime());
            orderModel.setPlaceTimeModel(timeModel);
            PlaceOrderListModel.PlaceTypeModel typeModel = new PlaceOrderListModel.PlaceTypeModel();
            typeModel.setFieldName(place.getFieldName());
            typeModel.setFieldLayout(place.getFieldLayout());
            typeModel.setPeoples(place.getPeoples());
            typeModel.setFieldLayoutOfPeoples(place.getFieldLayoutOfPeoples());
            // Price, agreed price and origin field are not copied into the slot; they survive the
            // round trip only through mPickedPlaces.
            typeModel.setPlaceFieldTags(place.getPlaceFieldTags());
            orderModel.setPlaceTypeModel(typeModel);
            orderModels.add(orderModel);
        }
        return orderModels;
    }
}
