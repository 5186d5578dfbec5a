/*
 * Lists the facilities of one ceremony type with a checkbox each, and edits the chosen time slot's
 * facility list in place as boxes are checked. findSelected matches by facility name, so a
 * facility counts as chosen when any entry in the slot's list has the same name, even if it is a
 * different object. getView sets each box from that match, then wires a listener that adds or
 * removes entries. Callers read the result from the time slot they passed in.
 */
package com.pelvatix.dingduoduo.module.banquet.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelvatix.data.model.place.BanquetCelebrateListResModel;
import com.pelvatix.data.model.place.BanquetOrderDetailResModel;
import com.pelvatix.dingduoduo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择庆典项目页一个类型下的设施：勾选即以数量 1 加入当前时段的项目，取消即移除
 */
public class EtiquetteProjectCardProviderAdapter extends ArrayAdapter<BanquetCelebrateListResModel.Facility> {

    private final int mLayout;
    private final List<BanquetOrderDetailResModel.BanquetCelebrateTimeModel> mSelectedTimeList;
    /**
     * The slot whose rite list the checkboxes read and change. The caller holds the same object,
     * so every change shows there without any callback.
     */
    private final BanquetOrderDetailResModel.BanquetCelebrateTimeModel mSelectedTime;

    public EtiquetteProjectCardProviderAdapter(Context context, List<BanquetCelebrateListResModel.Facility> list, int layout,
                                               List<BanquetOrderDetailResModel.BanquetCelebrateTimeModel> selectedTimeList,
                                               BanquetOrderDetailResModel.BanquetCelebrateTimeModel selectedTime) {
        super(context, layout, list);
        mLayout = layout;
        mSelectedTimeList = selectedTimeList;
        mSelectedTime = selectedTime;
    }

    /**
     * The selected facility with the same name, or null.
     */
    private BanquetCelebrateListResModel.Facility findSelected(BanquetCelebrateListResModel.Facility facility) {
        // Two null names match each other, because TextUtils.equals treats two nulls as equal.
        if (mSelectedTime.getRiteListReq() != null) {
            for (BanquetCelebrateListResModel.Facility selected : mSelectedTime.getRiteListReq()) {
                if (TextUtils.equals(selected.getFacilityName(), facility.getFacilityName())) {
                    return selected;
                }
            }
        }
        return null;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(mLayout, parent, false);
        BanquetCelebrateListResModel.Facility facility = getItem(position);
        TextView tvName = view.findViewById(R.id.tv_facility_name);
        TextView tvPrice = view.findViewById(R.id.tv_facility_price);
        CheckBox cbSelect = view.findViewById(R.id.cb_facility_select);
        if (facility == null) {
            return view;
        }
        tvName.setText(facility.getFacilityName() + (TextUtils.isEmpty(facility.getUnit()) ? "" : "（" + facility.getUnit() + "）"));
        tvPrice.setText("￥" + facility.getAgreePrice());
        // The listener is cleared first so that setChecked on a recycled row does not fire the
        // previous row's listener and add or remove the wrong facility.
        cbSelect.setOnCheckedChangeListener(null);
        cbSelect.setChecked(findSelected(facility) != null);
        cbSelect.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (mSelectedTime.getRiteListReq() == null) {
                mSelectedTime.setRiteListReq(new ArrayList<>());
            }
            BanquetCelebrateListResModel.Facility selected = findSelected(facility);
            // Checking a name that is already matched, or unchecking one that is not, changes
            // nothing, so this path never adds a second entry with the same name.
            if (isChecked && selected == null) {
                // A count of 0 becomes 1 on the facility object itself, which is then added as is.
                // For example, count 0 is stored as 1, while a count of 3 stays 3.
                if (facility.getFacilityCount() == 0) {
                    facility.setFacilityCount(1);
                }
                mSelectedTime.getRiteListReq().add(facility);
            } else if (!isChecked && selected != null) {
                // Removes the matched entry, which may be an object loaded earlier rather than
                // this row's facility.
                mSelectedTime.getRiteListReq().remove(selected);
            }
        });
        return view;
    }
}
