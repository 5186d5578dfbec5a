/*
 * Shows one editable row per WineModel in a list shared with the caller, and writes edits back
 * into that same model as the user types, so the caller can read the filled-in list without asking
 * the adapter. Each ViewHolder owns two text watchers, attached once at creation, that write into
 * whichever model the holder currently points at through mModel. Date and photo taps go to the
 * OnAddWineClickListener along with the row's model. Delete is handled here: it removes the model
 * from the shared list and redraws every row.
 */
package com.pelvatix.dingduoduo.module.order.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelvatix.data.model.order.WineListModel.WineModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.util.TextFormatUtil;
import com.pelvatix.dingduoduo.module.order.listener.OnAddWineClickListener;
import com.pelvatix.dingduoduo.util.TimeUtil;

import java.util.List;

/**
 * Rows of the new-wine form: name, quantity, store time and photos. Typing writes straight into
 * the row's WineModel.
 */
public class AddWineAdapter extends RecyclerView.Adapter<AddWineAdapter.ViewHolder> {

    /**
     * Held by reference, not copied, so the delete button removes entries from the caller's own
     * list.
     */
    private final List<WineModel> mWineList;
    private OnAddWineClickListener mOnAddWineClickListener;

    public AddWineAdapter(List<WineModel> wineList) {
        mWineList = wineList;
    }

    public void setOnAddWineClickListener(OnAddWineClickListener onAddWineClickListener) {
        mOnAddWineClickListener = onAddWineClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_wine, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        WineModel wineModel = mWineList.get(position);
        // Detaches the holder from its previous model before the fields are filled. Otherwise the
        // watchers would fire on setText and write this row's name and quantity into the model
        // this recycled holder showed before.
        holder.mModel = null;
        holder.etWineName.setText(wineModel.getBrandName() == null ? "" : wineModel.getBrandName());
        // A quantity of 0 shows as an empty field rather than "0". The number watcher turns an
        // empty field back into 0, so the field and the model agree.
        holder.etNumber.setText(wineModel.getNumber() == 0 ? "" : TextFormatUtil.formatDoubleNoZero(wineModel.getNumber()));
        // Attached only after both fields are set, so the watchers start writing from the user's
        // next edit.
        holder.mModel = wineModel;
        holder.tvStoreTime.setText(TimeUtil.getDateTextByFormatTransform(wineModel.getStoreTime(), "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm:ss"));
        // The lambdas capture this row's model, so the listener receives the model itself and
        // needs no position lookup.
        holder.tvStoreTime.setOnClickListener(v -> {
            if (mOnAddWineClickListener != null) mOnAddWineClickListener.onDateClick(wineModel);
        });
        holder.ivAddImage.setOnClickListener(v -> {
            if (mOnAddWineClickListener != null) mOnAddWineClickListener.onAddImage(wineModel);
        });
        // Hidden when only one row is left. The full refresh after a delete rebinds every row, so
        // the last remaining row loses its button at that point.
        holder.ivDelete.setVisibility(mWineList.size() > 1 ? View.VISIBLE : View.GONE);
        holder.ivDelete.setOnClickListener(v -> {
            // Removes by object, not by position, so the captured model is the one removed even if
            // rows have shifted since binding.
            mWineList.remove(wineModel);
            notifyDataSetChanged();
        });
        // Photos are kept as a comma separated list of urls.
        holder.llImages.removeAllViews();
        if (!TextUtils.isEmpty(wineModel.getImageUrl())) {
            for (String url : wineModel.getImageUrl().split(",")) {
                // Skips empty entries from doubled commas: "a,,b" splits into three parts, and the
                // empty middle one is skipped, giving two images.
                if (TextUtils.isEmpty(url)) continue;
                ImageView imageView = new ImageView(holder.itemView.getContext());
                // A 60 dp square converted to pixels; on a screen of density 3 each thumbnail is
                // 180 px.
                int size = (int) (60 * holder.itemView.getResources().getDisplayMetrics().density);
                imageView.setLayoutParams(new LinearLayout.LayoutParams(size, size));
                Glide.with(holder.itemView.getContext()).load(url).into(imageView);
                holder.llImages.addView(imageView);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mWineList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        EditText etWineName, etNumber;
        TextView tvStoreTime;
        ImageView ivAddImage, ivDelete;
        LinearLayout llImages;
        WineModel mModel;

        ViewHolder(View itemView) {
            super(itemView);
            etWineName = itemView.findViewById(R.id.et_wine_name);
            etNumber = itemView.findViewById(R.id.et_number);
            tvStoreTime = itemView.findViewById(R.id.tv_store_time);
            ivAddImage = itemView.findViewById(R.id.iv_add_image);
            ivDelete = itemView.findViewById(R.id.iv_delete);
            llImages = itemView.findViewById(R.id.ll_images);
            // The watchers are added once per holder and write to mModel, so they follow the
            // holder through rebinding instead of being re-added on every bind.
            etWineName.addTextChangedListener(new SimpleWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    if (mModel != null) mModel.setBrandName(s.toString().trim());
                }
            });
            etNumber.addTextChangedListener(new SimpleWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    if (mModel == null) return;
                    // Empty text stores 0, and so does any text Double.parseDouble rejects, such
                    // as a lone "." or "-".
                    try {
                        mModel.setNumber(TextUtils.isEmpty(s) ? 0 : Double.parseDouble(s.toString()));
                    } catch (NumberFormatException e) {
                        mModel.setNumber(0);
                    }
                }
            });
        }
    }

    /**
     * Supplies empty before and on-change callbacks, so the watchers above only implement
     * afterTextChanged.
     */
    abstract static class SimpleWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
}
