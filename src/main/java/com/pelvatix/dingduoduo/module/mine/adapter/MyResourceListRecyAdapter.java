/*
 * Lists a user's customer resources with name, phone and tag, optionally followed by one footer
 * row saying there is no more data. Rows and the footer use different view types and layouts,
 * chosen by comparing the position with the list size, so getItemViewType, getItemCount and
 * onBindViewHolder must agree on that boundary. Two listeners are kept apart, one for the whole
 * row and one for the tag text. Both get the adapter position, which callers turn back into a
 * model with getItem.
 */
package com.pelvatix.dingduoduo.module.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import com.pelvatix.data.model.mine.MyCustomerListModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.util.DigitalUtil;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的资源列表：点击整行打开顾客档案，点击标签修改标签
 */
public class MyResourceListRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Data rows use item_my_resource; TYPE_NO_MORE uses item_no_more_data and binds nothing.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_NO_MORE = 1;

    private final Context mContext;
    private List<MyCustomerListModel.UserBookerBeans> mList = new ArrayList<>();
    /**
     * Read only by getItemCount, so the footer appears or vanishes on the rebind that the setter's
     * notify triggers.
     */
    private boolean mIsShowNoMoreData;
    private OnItemClickedListener mOnItemClickedListener;
    private OnItemClickedListener mOnTagClickedListener;

    public MyResourceListRecyAdapter(Context context) {
        mContext = context;
    }

    /**
     * The list is kept by reference; a null list shows nothing.
     */
    public void setUserBookerBeans(List<MyCustomerListModel.UserBookerBeans> list) {
        mList = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    /**
     * Shows a last row telling there are no more pages.
     */
    public void setIsShowNoMoreData(boolean isShowNoMoreData) {
        mIsShowNoMoreData = isShowNoMoreData;
        notifyDataSetChanged();
    }

    public void setOnItemClickedListener(OnItemClickedListener listener) {
        mOnItemClickedListener = listener;
    }

    public MyCustomerListModel.UserBookerBeans getItem(int position) {
        // Returns null instead of throwing for any index outside the list. That includes the
        // footer position and the -1 a click can report for a row that is no longer laid out.
        return position >= 0 && position < mList.size() ? mList.get(position) : null;
    }

    public void setOnTagClickedListener(OnItemClickedListener listener) {
        mOnTagClickedListener = listener;
    }

    /**
     * 1 有意向 2 低价值 3 拒绝；未标记时提示去标记
     */
    private String labelName(int labelType) {
        // Any value other than 1, 2 or 3, including 0, gets the untagged caption.
        switch (labelType) {
            case 1:
                return mContext.getString(R.string.caption_resource_want_to);
            case 2:
                return mContext.getString(R.string.caption_resource_low_value);
            case 3:
                return mContext.getString(R.string.caption_resource_refuse);
            default:
                return mContext.getString(R.string.caption_resource_no_tag);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position at or past the list size is the footer: with 10 customers, position 10 is
        // the footer.
        return position < mList.size() ? TYPE_ITEM : TYPE_NO_MORE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_ITEM ? R.layout.item_my_resource : R.layout.item_no_more_data;
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(layout, parent, false)) {
        };
    }

    @Override
    public int getItemCount() {
        // With 10 customers and the flag on, the count is 11. With an empty list it stays 0 even
        // when the flag is on, so the footer never shows alone.
        return mList.size() + (mIsShowNoMoreData && !mList.isEmpty() ? 1 : 0);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The footer layout has none of the ids used below, so binding must stop here.
        if (getItemViewType(position) != TYPE_ITEM) {
            return;
        }
        View itemView = holder.itemView;
        MyCustomerListModel.UserBookerBeans model = mList.get(position);
        setText(itemView, R.id.tv_name, model.getBookerName());
        // Only when the flag equals 1 is the number passed through DigitalUtil.phoneHide; any
        // other value shows the number as stored.
        setText(itemView, R.id.tv_phone, model.getIsProtectPhone() == 1 ? DigitalUtil.phoneHide(model.getPhone()) : model.getPhone());
        setText(itemView, R.id.tv_tag, labelName(model.getLabelType()));
        itemView.setOnClickListener(v -> {
            if (mOnItemClickedListener != null) {
                mOnItemClickedListener.onClick(v, holder.getAdapterPosition());
            }
        });
        // The tag view gets its own click listener, which takes taps on the tag, so they reach the
        // tag listener rather than the row listener.
        itemView.findViewById(R.id.tv_tag).setOnClickListener(v -> {
            if (mOnTagClickedListener != null) {
                mOnTagClickedListener.onClick(v, holder.getAdapterPosition());
            }
        });
    }

    private static void setText(View itemView, int id, CharSequence text) {
        ((TextView) itemView.findViewById(id)).setText(text);
    }

    public interface OnItemClickedListener {
        void onClick(View view, int position);
    }
}
