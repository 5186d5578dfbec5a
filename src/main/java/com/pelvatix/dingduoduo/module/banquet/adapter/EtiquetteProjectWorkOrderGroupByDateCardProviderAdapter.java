/*
 * Shows one time slot's ceremony facilities on the work order as name, count with unit, and
 * remark. Rows reuse convertView and take their enabled state from the constructor flag.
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
 * Rows of a time slot's ceremony facilities on the EO work order: name, count and unit, remark.
 */
public class EtiquetteProjectWorkOrderGroupByDateCardProviderAdapter extends ArrayAdapter<BanquetCelebrateListResModel.Facility> {

    private final int mLayout;
    private final boolean mEditable;

    public EtiquetteProjectWorkOrderGroupByDateCardProviderAdapter(Context context, List<BanquetCelebrateListResModel.Facility> list,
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
        TextView tvName = view.findViewById(R.id.tv_work_order_facility_name);
        TextView tvCount = view.findViewById(R.id.tv_work_order_facility_count);
        TextView tvRemark = view.findViewById(R.id.tv_work_order_facility_remark);
        if (facility != null) {
            tvName.setText(facility.getFacilityName());
            // Count and unit are joined with no space: count 3 with unit "个" shows "3个", and an
            // empty or null unit shows just "3".
            tvCount.setText(facility.getFacilityCount() + (TextUtils.isEmpty(facility.getUnit()) ? "" : facility.getUnit()));
            // An empty or null remark is written as empty text and its view is hidden. This means
            // a reused row never keeps another facility's remark visible.
            tvRemark.setText(TextUtils.isEmpty(facility.getRemark()) ? "" : facility.getRemark());
            tvRemark.setVisibility(TextUtils.isEmpty(facility.getRemark()) ? View.GONE : View.VISIBLE);
        }
        // Set on every row, including one whose item is null, so the enabled state never depends
        // on what the reused view had before.
        view.setEnabled(mEditable);
        return view;
    }
}
