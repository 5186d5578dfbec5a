/*
 * Edits a list of customer feedback records, one text box each, and keeps what the user typed per
 * record in mDrafts so edits survive scrolling and recycling. The text watcher is attached once
 * per holder and writes into mDrafts for whichever record the holder shows at that moment. Binding
 * prefers a draft over the saved content. Saved records offer a modify action that sends the
 * trimmed text and the row position to the listener.
 */
package com.pelvatix.dingduoduo.module.order.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatix.data.model.order.CustomerFeedBackListModel;
import com.pelvatix.dingduoduo.R;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * 顾客反馈记录页：每条记录一个可编辑的输入框。已保存的记录带“修改”，最后一条空白记录用来新增
 */
public class OrderFeedBackDetailRecyAdapter extends RecyclerView.Adapter<OrderFeedBackDetailRecyAdapter.FeedBackViewHolder> {

    private final Context mContext;
    private List<CustomerFeedBackListModel.CustomerFeedBackModel> mCustomerFeedBackList = new ArrayList<>();
    private OnModifyFeedBackClickListener mListener;
    /**
     * Keyed by record identity, so two records with equal content still keep separate drafts.
     */
    private final Map<CustomerFeedBackListModel.CustomerFeedBackModel, String> mDrafts = new IdentityHashMap<>();

    public OrderFeedBackDetailRecyAdapter(Context context) {
        mContext = context;
    }

    /**
     * The list is kept, not copied: the screen appends the blank entry for a new record after this
     * call.
     */
    public void setCustomerFeedBackList(List<CustomerFeedBackListModel.CustomerFeedBackModel> customerFeedBackList) {
        mCustomerFeedBackList = customerFeedBackList == null ? new ArrayList<>() : customerFeedBackList;
        notifyDataSetChanged();
    }

    public CustomerFeedBackListModel.CustomerFeedBackModel getItemModel(int position) {
        return mCustomerFeedBackList.get(position);
    }

    public void setOnModifyFeedBackClickListener(OnModifyFeedBackClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public FeedBackViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FeedBackViewHolder holder = new FeedBackViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_order_feed_back_detail, parent, false));
        // The watcher is attached here rather than in onBindViewHolder so each holder has exactly
        // one. Adding it on every bind would stack watchers.
        holder.etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The current adapter position decides which record gets the text. With no
                // position, as for a holder being removed, the change is not stored.
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    mDrafts.put(mCustomerFeedBackList.get(position), s.toString());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull FeedBackViewHolder holder, int position) {
        CustomerFeedBackListModel.CustomerFeedBackModel model = mCustomerFeedBackList.get(position);
        // Row numbers start at 1.
        holder.tvIndex.setText(String.valueOf(position + 1));
        // A draft wins over the saved content, even when the draft is an empty string, because the
        // check is containsKey.
        String text = mDrafts.containsKey(model) ? mDrafts.get(model) : model.getVisitContent();
        holder.etContent.setText(text == null ? "" : text);
        // A saved record (id set) can be changed; the blank entry is saved with the page's button.
        boolean isSaved = model.getId() != 0;
        holder.tvModify.setVisibility(isSaved ? View.VISIBLE : View.GONE);
        holder.tvModify.setOnClickListener(v -> {
            // The text is trimmed, and blank content is not sent.
            String content = holder.etContent.getText().toString().trim();
            if (mListener != null && !TextUtils.isEmpty(content)) {
                // The position is read at tap time, so it matches the current list.
                mListener.onModifyFeedBack(holder.getAdapterPosition(), content);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mCustomerFeedBackList.size();
    }

    public interface OnModifyFeedBackClickListener {
        void onModifyFeedBack(int position, String feedBackContent);
    }

    static final class FeedBackViewHolder extends RecyclerView.ViewHolder {
        final TextView tvIndex;
        final EditText etContent;
        final TextView tvModify;

        FeedBackViewHolder(View itemView) {
            super(itemView);
            tvIndex = itemView.findViewById(R.id.tv_feed_back_index);
            etContent = itemView.findViewById(R.id.et_feed_back_content);
            tvModify = itemView.findViewById(R.id.tv_feed_back_modify);
        }
    }
}
