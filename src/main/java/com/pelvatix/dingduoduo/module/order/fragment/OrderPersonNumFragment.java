/*
 * Offers a five-column grid of the numbers 1 to MAX_NUM, highlights the one equal to mNumber, and
 * reports picks through OnNumItemSelectedListener. A tap toggles: tapping the current number
 * resets mNumber to 0, and any other tap makes it the tapped number. The whole grid is then
 * redrawn so the old highlight goes away, and the listener receives the new value. setNumber lets
 * the host sync a number chosen elsewhere; it redraws only once the adapter exists.
 */
package com.pelvatix.dingduoduo.module.order.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.fragment.BaseFragment;

/**
 * 人数（或儿童数）快捷选择：1 到 MAX_NUM 的数字格子，点一个即选中；再点已选中的数字取消（回传 0）
 */
public class OrderPersonNumFragment extends BaseFragment {

    /**
     * With five columns, the 20 cells form four full rows.
     */
    private static final int MAX_NUM = 20;

    private int mNumber;
    /**
     * This may stay null, in which case taps still change the highlight but report nothing.
     */
    private OnNumItemSelectedListener mListener;
    private NumAdapter mAdapter;

    public static OrderPersonNumFragment newInstance() {
        return new OrderPersonNumFragment();
    }

    public void setOnNumItemSelectedListener(OnNumItemSelectedListener listener) {
        mListener = listener;
    }

    /**
     * Marks a number typed elsewhere; 0 or a number past the grid marks none.
     */
    public void setNumber(int number) {
        mNumber = number;
        // The adapter is null before onCreateView; the stored number is then applied at the first
        // bind.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_person_num, container, false);
        RecyclerView rvNum = view.findViewById(R.id.rv_person_num);
        rvNum.setLayoutManager(new GridLayoutManager(getContext(), 5));
        rvNum.setNestedScrollingEnabled(false);
        mAdapter = new NumAdapter();
        rvNum.setAdapter(mAdapter);
        return view;
    }

    public interface OnNumItemSelectedListener {
        void onNumItemSelected(int number);
    }

    private final class NumAdapter extends RecyclerView.Adapter<NumViewHolder> {

        @NonNull
        @Override
        public NumViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new NumViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_person_num, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull NumViewHolder holder, int position) {
            // Positions start at 0 and numbers at 1, so position 4 shows 5.
            int number = position + 1;
            holder.tvNum.setText(String.valueOf(number));
            holder.tvNum.setSelected(number == mNumber);
            // The selected cell gets white text on the accent button background, and all others
            // get content-colour text on a grey outline. Both are set on every bind so recycled
            // cells lose an old highlight.
            holder.tvNum.setTextColor(getResources().getColor(number == mNumber ? R.color.white : R.color.theme_text_content));
            holder.tvNum.setBackgroundResource(number == mNumber ? R.drawable.selector_bg_common_button_accent
                    : R.drawable.shape_bg_round_gray_stroke);
            // The click handler captures this cell's number. With mNumber 5, tapping 5 gives 0 and
            // tapping 7 gives 7, and the listener is called in both cases, including with 0.
            holder.itemView.setOnClickListener(v -> {
                mNumber = mNumber == number ? 0 : number;
                notifyDataSetChanged();
                if (mListener != null) {
                    mListener.onNumItemSelected(mNumber);
                }
            });
        }

        @Override
        public int getItemCount() {
            return MAX_NUM;
        }
    }

    private static final class NumViewHolder extends RecyclerView.ViewHolder {
        final TextView tvNum;

        NumViewHolder(View itemView) {
            super(itemView);
            tvNum = itemView.findViewById(R.id.tv_num);
        }
    }
}
