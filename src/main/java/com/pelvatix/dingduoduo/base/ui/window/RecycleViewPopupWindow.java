/*
 * Shows a caller-supplied adapter in a four-column grid inside a full-screen popup, which closes
 * when the surrounding layout is tapped. The constructor inflates the layout and binds its views
 * before the grid is configured. On Android 7.0 and later, showAsDropDown then shrinks the height
 * so the popup fills only the space below the anchor.
 */
package com.pelvatix.dingduoduo.base.ui.window;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvatix.dingduoduo.R;

/**
 * @desc 含有RecycleView的PopupWindow
 */
public class RecycleViewPopupWindow extends PopupWindow {

    @BindView(R.id.rv)
    RecyclerView rv;

    /**
     * Kept so that showAsDropDown can look up the activity's content root when it measures the
     * space below the anchor.
     */
    private Activity mContext;

    public RecycleViewPopupWindow(Activity context, RecyclerView.Adapter adapter) {
        mContext = context;

        // 设置弹出层的宽和高
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        View popupView = LayoutInflater.from(context).inflate(R.layout.popup_recycle_view, null);

        setContentView(popupView);

        // Must run before rv is used below, because rv stays null until the binding fills it; the
        // binding also routes ll_parent taps to onClick.
        ButterKnife.bind(this, popupView);

        rv.setLayoutManager(new GridLayoutManager(context, 4));
        rv.setAdapter(adapter);

        // 设置点击外部区域可响应
        setOutsideTouchable(true);
        // 设置可以获取焦点
        setFocusable(true);
        // 设置弹出窗体的背景,有了背景，并且使用了setFocusable()，按下返回键，窗口自动关闭;没有背景，按下返回键，可能父窗口会关闭。
        setBackgroundDrawable(new ColorDrawable(0x333333));

        //设置PopupWindow弹出窗体的动画效果
        setAnimationStyle(R.style.popupwindow_alpha_anim);
    }

    @OnClick(R.id.ll_parent)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_parent ://点击非蒙版区域，蒙版消失
                this.dismiss();
                break;
        }
    }

    /**
     * Overrides PopupWindow's one-argument showAsDropDown. The height is rewritten on each call
     * and stays set afterwards; below Android 7.0 it keeps the MATCH_PARENT set in the
     * constructor.
     */
    public void showAsDropDown(View parent) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // parent 的可见区域坐标
            Rect visibleFrame = new Rect();
            parent.getGlobalVisibleRect(visibleFrame);

            ViewGroup rootView = mContext.findViewById(android.R.id.content);
            // 浮动布局所在的根布局的坐标
            Rect appFrame = new Rect();
            rootView.getGlobalVisibleRect(appFrame);

            // 根布局底部 - parent 底部
            int H = appFrame.bottom - visibleFrame.bottom;

            // 设置浮动布局在 parent 下方时的高度
            setHeight(H);
        }

        super.showAsDropDown(parent);
    }

}
