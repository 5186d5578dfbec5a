/*
 * Shows the make methods of one group as check boxes labelled with name and surcharge, each ticked
 * from its model's selected flag. Tick changes go to OnMakeMethodItemClicketListener along with
 * the button and the model. When no listener is set, the adapter writes the flag into the model
 * itself. The owner passes a group's list through setMakeMethodModelList, which rebinds every box.
 */
package com.pelvatix.dingduoduo.module.order.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatix.data.model.order.MakeMethodListModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.util.TextFormatUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The make methods of one group as check boxes, with their surcharge. Whether a tick is kept is
 * left to the listener, which sets the model's selected flag or unticks the box.
 */
public class MakeMethodItmeAdapter extends RecyclerView.Adapter<MakeMethodItmeAdapter.ViewHolder> {

    public interface OnMakeMethodItemClicketListener {
        void onClick(CompoundButton button, boolean isChecked, MakeMethodListModel.MakeMethodModel model);
    }

    private List<MakeMethodListModel.MakeMethodModel> mMakeMethodModelList = new ArrayList<>();
    private OnMakeMethodItemClicketListener mOnMakeMethodItemClicketListener;

    public void setMakeMethodModelList(List<MakeMethodListModel.MakeMethodModel> makeMethodModelList) {
        // Null becomes an empty list. The models are kept by reference, so selected flags written
        // on tick are seen in the owner's list.
        mMakeMethodModelList = makeMethodModelList == null ? new ArrayList<>() : makeMethodModelList;
        notifyDataSetChanged();
    }

    public void setOnMakeMethodItemClicketListener(OnMakeMethodItemClicketListener onMakeMethodItemClicketListener) {
        mOnMakeMethodItemClicketListener = onMakeMethodItemClicketListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_make_method, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MakeMethodListModel.MakeMethodModel model = mMakeMethodModelList.get(position);
        String text = model.getNotesName() == null ? "" : model.getNotesName();
        // A surcharge is shown after the name, e.g. "加辣 +2".
        if (model.getAddPriceValue() > 0) {
            text += " +" + TextFormatUtil.formatDoubleNoZero(model.getAddPriceValue());
        }
        // The old handler is removed before setChecked. Otherwise restoring a recycled box's state
        // would fire it and report a change the user never made, possibly against another row's
        // model.
        holder.cbMakeMethod.setOnCheckedChangeListener(null);
        holder.cbMakeMethod.setText(text);
        holder.cbMakeMethod.setChecked(model.isSelected());
        holder.cbMakeMethod.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (mOnMakeMethodItemClicketListener != null) {
                // The listener gets the button so it can untick it when a tick is refused; the
                // model's flag is then left to the listener.
                mOnMakeMethodItemClicketListener.onClick(buttonView, isChecked, model);
            } else {
                model.setSelected(isChecked);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mMakeMethodModelList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox cbMakeMethod;

        ViewHolder(View itemView) {
            super(itemView);
            cbMakeMethod = itemView.findViewById(R.id.cb_make_method);
        }
    }
}
