/*
 * Shows one time slot's ceremony facilities on the signing page as name, count with unit, and
 * agreed price. Rows are reused through convertView, and every row's enabled state follows the
 * flag given at construction.
 */
package com.pelvatix.dingduoduo.module.banquet.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelvatix.data.model.place.BanquetCelebrateListResModel;
import com.pelvatix.dingduoduo.R;

import java.util.List;

/**
 * 签约页一个时段的庆典项目：名称、数量单位和单价（签约页只读）
 */
public class EtiquetteProjectGroupByDateSignCardProviderAdapter extends ArrayAdapter<BanquetCelebrateListResModel.Facility> {

    private final int mLayout;
    /**
     * Applied to every row view; the adapter itself attaches no click handling.
     */
    private final boolean mEditable;

    public EtiquetteProjectGroupByDateSignCardProviderAdapter(Context context, List<BanquetCelebrateListResModel.Facility> list,
                                                              int layout, boolean editable) {
        super(context, layout, list);
        mLayout = layout;
        mEditable = editable;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(mLayout, parent, false);
        BanquetCelebrateListResModel.Facility facility = getItem(position);
        TextView tvName = view.findViewById(R.id.tv_facility_name);
        TextView tvCount = view.findViewById(R.id.tv_facility_count);
        TextView tvPrice = view.findViewById(R.id.tv_facility_price);
        if (facility != null) {
            tvName.setText(facility.getFacilityName());
            // Count and unit are joined without a space: count 2 with unit "套" gives "2套", and an
            // empty or null unit gives just "2".
            tvCount.setText(facility.getFacilityCount() + (TextUtils.isEmpty(facility.getUnit()) ? "" : facility.getUnit()));
            tvPrice.setText("￥" + facility.getAgreePrice());
        }
        view.setEnabled(mEditable);
        return view;
    }
}
