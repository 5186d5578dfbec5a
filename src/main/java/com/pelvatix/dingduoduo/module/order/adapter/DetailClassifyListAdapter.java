/*
 * Feeds a list view of customer classification names and highlights rows from a parallel list of
 * flags rather than from state stored here. The caller sets the names and the flags separately.
 * Each setter refreshes the list, and entry i of the flag list marks row i.
 */
package com.pelvatix.dingduoduo.module.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelvatix.data.model.order.ClassifyListResultModel;
import com.pelvatix.dingduoduo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 顾客分类侧栏列表：选中项高亮
 */
public class DetailClassifyListAdapter extends BaseAdapter {

    private final Context mContext;
    private final LayoutInflater mInflater;
    private List<ClassifyListResultModel.ClassifyModel> mClassifyModelList = new ArrayList<>();
    /**
     * Parallel to mClassifyModelList by index. It may be shorter, and missing entries count as not
     * selected.
     */
    private List<Boolean> mIsSelectList = new ArrayList<>();

    public DetailClassifyListAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setClassifyModelList(List<ClassifyListResultModel.ClassifyModel> classifyModelList) {
        mClassifyModelList = classifyModelList == null ? new ArrayList<>() : classifyModelList;
        notifyDataSetChanged();
    }

    public void setIsSelectList(List<Boolean> isSelectList) {
        mIsSelectList = isSelectList == null ? new ArrayList<>() : isSelectList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mClassifyModelList.size();
    }

    @Override
    public ClassifyListResultModel.ClassifyModel getItem(int position) {
        return mClassifyModelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when one is given; a new row is inflated only when there is
        // none.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_detail_classify, parent, false);
        }
        TextView tvClassifyName = convertView.findViewById(R.id.tv_classify_name);
        tvClassifyName.setText(getItem(position).getBookTypeName());
        // The length check avoids reading past the flag list: with 3 names and 2 flags, row 2
        // shows as unselected.
        boolean isSelected = position < mIsSelectList.size() && mIsSelectList.get(position);
        tvClassifyName.setSelected(isSelected);
        // The selected row uses the accent color and the others use the content color. Both are
        // set on every bind, so a recycled row never keeps the color from its previous use.
        tvClassifyName.setTextColor(mContext.getResources().getColor(isSelected ? R.color.theme_accent : R.color.theme_text_content));
        return convertView;
    }
}
