/*
 * Shows contacts grouped under the pinyin first letter of their names, with a letter header on the
 * first row of each group, and narrows the rows with a name or number filter. setContactList
 * copies and sorts the input into mSourceList, which the Filter always searches. Filtering keeps
 * that sorted order, so headers stay grouped in filtered results too. indexByFirstLetter finds
 * where a letter's group starts in the shown list, and the static contains method is shared with
 * the call-log adapter.
 */
package com.pelvatix.dingduoduo.module.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatix.data.model.order.ContactModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.util.ChineseUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 通讯录列表：按姓名拼音首字母排序分组，支持按姓名或号码过滤
 */
public class ContactListRecyAdapter extends RecyclerView.Adapter<ContactListRecyAdapter.MyViewHolder> implements Filterable {

    private LayoutInflater mInflater;
    private List<ContactModel> mSourceList = new ArrayList<>();
    private List<ContactModel> mContactList = new ArrayList<>();
    private OnItemClickedListener mOnItemClickedListener;

    public ContactListRecyAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * The list is sorted by the pinyin initial of the name, with "#" last.
     */
    public void setContactList(List<ContactModel> contactList) {
        // Copies the input so sorting never reorders the caller's list.
        mSourceList = new ArrayList<>(contactList);
        // Only the first letter is compared, and Collections.sort is stable, so contacts with the
        // same letter keep their input order. "#" is forced after every letter: letters "#", "B",
        // "A" sort to A, B, #.
        Collections.sort(mSourceList, (a, b) -> {
            String la = letterOf(a);
            String lb = letterOf(b);
            if (la.equals(lb)) {
                return 0;
            }
            if ("#".equals(la)) {
                return 1;
            }
            if ("#".equals(lb)) {
                return -1;
            }
            return la.compareTo(lb);
        });
        // The shown list starts as the same object as the full sorted list, and stays so until a
        // filter publishes a new one.
        mContactList = mSourceList;
        notifyDataSetChanged();
    }

    public ContactModel getItem(int position) {
        return mContactList.get(position);
    }

    /**
     * Position of the first shown contact whose name starts with the letter, or -1.
     */
    public int indexByFirstLetter(String letter) {
        // A linear scan over the shown list. Because that list is grouped by letter, the first hit
        // is the row where that letter's header is drawn; with a filter active, a letter with no
        // matching contacts returns -1.
        for (int i = 0; i < mContactList.size(); i++) {
            if (letterOf(mContactList.get(i)).equals(letter)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Recomputed on every call, including twice per bind. The sort, the headers and the index
     * lookup all rely on this one function.
     */
    private static String letterOf(ContactModel model) {
        return ChineseUtil.getPinYinFirstLetter(model.getContactName());
    }

    public void setOnItemClickedListener(OnItemClickedListener onItemClickedListener) {
        mOnItemClickedListener = onItemClickedListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(mInflater.inflate(R.layout.item_contact_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        ContactModel model = mContactList.get(position);
        String letter = letterOf(model);
        // The letter header shows only on the first contact of each letter.
        boolean first = position == 0 || !letterOf(mContactList.get(position - 1)).equals(letter);
        holder.tvLetter.setVisibility(first ? View.VISIBLE : View.GONE);
        // The text is set even when the header is hidden, so a recycled holder that later becomes
        // a group's first row already shows the right letter.
        holder.tvLetter.setText(letter);
        holder.tvName.setText(model.getContactName());
        holder.tvPhone.setText(model.getContactPhone());
    }

    @Override
    public int getItemCount() {
        return mContactList.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String key = constraint == null ? "" : constraint.toString();
                List<ContactModel> result = new ArrayList<>();
                for (ContactModel model : mSourceList) {
                    // Walks the sorted source in order, so the results stay grouped by letter and
                    // each group's first row still gets its header.
                    if (key.isEmpty() || contains(model.getContactName(), key) || contains(model.getContactPhone(), key)) {
                        result.add(model);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = result;
                results.count = result.size();
                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                mContactList = (List<ContactModel>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Removes spaces from the text only, not from the key: "12 34" contains "234" but not "2 3". A
     * null text never matches. Package-private and static so that CallLogListRecyAdapter applies
     * the same rule.
     */
    static boolean contains(String text, String key) {
        return text != null && text.replace(" ", "").contains(key);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvLetter;
        TextView tvName;
        TextView tvPhone;

        MyViewHolder(View view) {
            super(view);
            tvLetter = view.findViewById(R.id.tv_letter);
            tvName = view.findViewById(R.id.tv_name);
            tvPhone = view.findViewById(R.id.tv_phone);
            // Set once per holder; the current adapter position is read at tap time, into the
            // shown list.
            view.setOnClickListener(v -> {
                if (mOnItemClickedListener != null) {
                    mOnItemClickedListener.onClick(v, getAdapterPosition());
                }
            });
        }
    }

    public interface OnItemClickedListener {
        void onClick(View view, int position);
    }
}
