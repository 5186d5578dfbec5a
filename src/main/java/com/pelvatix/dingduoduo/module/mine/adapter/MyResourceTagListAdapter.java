/*
 * Supplies an AdapterView with tag names and shows each as a checked or unchecked CheckedTextView.
 * The tag list is fixed at construction. The selection flags can be swapped with setIsSelectList,
 * which redraws the rows, and flags are matched to tags by index.
 */
package com.pelvatix.dingduoduo.module.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.pelvatix.dingduoduo.R;

import java.util.List;

/**
 * 资源标签抽屉的标签列表，选中的标签打勾
 */
public class MyResourceTagListAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<String> mTagList;
    private List<Boolean> mIsSelectList;

    /**
     * @param isSelectList one flag per tag, in the order of tagList
     */
    public MyResourceTagListAdapter(Context context, List<String> tagList, List<Boolean> isSelectList) {
        mContext = context;
        mTagList = tagList;
        mIsSelectList = isSelectList;
    }

    public void setIsSelectList(List<Boolean> isSelectList) {
        mIsSelectList = isSelectList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The row count comes from the tags alone; the flag list never adds or removes rows.
        return mTagList.size();
    }

    @Override
    public String getItem(int position) {
        return mTagList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is reused as it is, so the text and the check state must be set
        // on every call to replace what the previous row left.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_resource_tag, parent, false);
        }
        CheckedTextView ctvTag = convertView.findViewById(R.id.ctv_tag);
        ctvTag.setText(mTagList.get(position));
        // Positions without a flag stay unchecked: with three tags and two flags, the third row is
        // unchecked.
        ctvTag.setChecked(position < mIsSelectList.size() && mIsSelectList.get(position));
        return convertView;
    }
}
