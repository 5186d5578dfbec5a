/*
 * A full-screen dimmed popup holding a four-column grid of share channels. The caller fills the
 * grid through updateShareModel and can then add or remove the poster and WeCom entries. Each of
 * those is kept at most once by looking up its ShareType in the adapter's current data. The Cancel
 * text only dismisses the popup.
 */
package com.pelvatix.dingduoduo.module.market.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelvatix.data.model.othre.ShareModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.module.market.adapter.CommonShareAdapter;
import com.pelvatix.dingduoduo.util.WechatShareUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享渠道弹窗：微信好友、朋友圈、企业微信，以及按需加入的“生成预览图”。
 * 点击条目交给调用方的监听，条目是 ShareModel
 */
public class SharePopupWindow extends PopupWindow {

    /**
     * Its data is the only record of which entries exist; the add and remove methods search it
     * rather than keep flags.
     */
    private final CommonShareAdapter mAdapter;

    public SharePopupWindow(Context context, BaseQuickAdapter.OnItemClickListener listener) {
        super(context);
        // Inflated without a parent, since PopupWindow supplies its own container.
        View view = LayoutInflater.from(context).inflate(R.layout.popup_share, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // MATCH_PARENT in both directions lets the translucent background cover the whole screen
        // behind the panel.
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // Being focusable and outside-touchable with a background lets a back press or an outside
        // tap dismiss the popup.
        setOutsideTouchable(true);
        // Half-transparent black, the dimming seen behind the panel.
        setBackgroundDrawable(new ColorDrawable(0x80000000));
        RecyclerView rvShare = view.findViewById(R.id.rv_share);
        rvShare.setLayoutManager(new GridLayoutManager(context, 4));
        mAdapter = new CommonShareAdapter(R.layout.item_share_type);
        mAdapter.setOnItemClickListener(listener);
        rvShare.setAdapter(mAdapter);
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }

    /**
     * A null list (no channel configured) shows an empty panel.
     */
    public void updateShareModel(List<ShareModel> shareModels) {
        // A copy is handed over, so later addData or remove calls never change the caller's list.
        mAdapter.setNewData(shareModels == null ? new ArrayList<>() : new ArrayList<>(shareModels));
    }

    /**
     * Adds the poster entry once; a second call leaves the list as it is.
     */
    public void addCreatePictureShareModel() {
        if (indexOf(ShareModel.ShareType.CREATE_PICTURE) < 0) {
            // Appended at the end of the current list. A later updateShareModel call drops it
            // again.
            mAdapter.addData(new ShareModel(WechatShareUtil.CREATE_PICTURE, R.drawable.ic_share_default, ShareModel.ShareType.CREATE_PICTURE));
        }
    }

    /**
     * Does nothing when the entry is absent.
     */
    public void removeCreatePictureShareModel() {
        remove(ShareModel.ShareType.CREATE_PICTURE);
    }

    /**
     * Adds the WeCom entry once; a second call leaves the list as it is.
     */
    public void addWeworkShareModel() {
        if (indexOf(ShareModel.ShareType.WEWORK) < 0) {
            mAdapter.addData(new ShareModel(WechatShareUtil.SHARE_WEWORK, R.drawable.ic_share_wework, ShareModel.ShareType.WEWORK));
        }
    }

    public void removeWeworkShareModel() {
        remove(ShareModel.ShareType.WEWORK);
    }

    private void remove(ShareModel.ShareType type) {
        int index = indexOf(type);
        if (index >= 0) {
            mAdapter.remove(index);
        }
    }

    /**
     * Linear scan that returns the first match or -1. The add methods never insert a duplicate, so
     * there is only one match unless updateShareModel supplied duplicates.
     */
    private int indexOf(ShareModel.ShareType type) {
        List<ShareModel> data = mAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getType() == type) {
                return i;
            }
        }
        return -1;
    }
}
