/*
 * Stand-in for excelpanel (cn.zhouchaoyuan:excelpanel), which the registry does not serve. Only the
 * members the app calls.
 */
package cn.zhouchaoyuan.excelpanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spreadsheet-like panel: the adapter's top-left view in the corner, top headers along the top,
 * left headers down the side and the cells in between. The cells scroll both ways; the top
 * headers follow horizontally and the left headers follow vertically.
 */
public class ExcelPanel extends LinearLayout {

    private final FrameLayout topLeft;
    private final RecyclerView top;
    private final RecyclerView left;
    private final RecyclerView major;

    public ExcelPanel(Context context) {
        this(context, null);
    }

    public ExcelPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int wrap = ViewGroup.LayoutParams.WRAP_CONTENT;
        int match = ViewGroup.LayoutParams.MATCH_PARENT;

        LinearLayout header = new LinearLayout(context);
        topLeft = new FrameLayout(context);
        header.addView(topLeft, new LayoutParams(wrap, wrap));
        HorizontalScrollView topScroll = new HorizontalScrollView(context);
        topScroll.setHorizontalScrollBarEnabled(false);
        top = list(context, LinearLayoutManager.HORIZONTAL);
        topScroll.addView(top, new FrameLayout.LayoutParams(wrap, wrap));
        header.addView(topScroll, new LayoutParams(0, wrap, 1));
        addView(header, new LayoutParams(match, wrap));

        ScrollView body = new ScrollView(context);
        LinearLayout bodyRow = new LinearLayout(context);
        left = list(context, LinearLayoutManager.VERTICAL);
        bodyRow.addView(left, new LayoutParams(wrap, wrap));
        HorizontalScrollView majorScroll = new HorizontalScrollView(context);
        major = list(context, LinearLayoutManager.VERTICAL);
        majorScroll.addView(major, new FrameLayout.LayoutParams(wrap, wrap));
        bodyRow.addView(majorScroll, new LayoutParams(0, wrap, 1));
        body.addView(bodyRow, new FrameLayout.LayoutParams(match, wrap));
        addView(body, new LayoutParams(match, 0, 1));

        topScroll.setOnScrollChangeListener((v, x, y, oldX, oldY) -> {
            if (majorScroll.getScrollX() != x) majorScroll.scrollTo(x, 0);
        });
        majorScroll.setOnScrollChangeListener((v, x, y, oldX, oldY) -> {
            if (topScroll.getScrollX() != x) topScroll.scrollTo(x, 0);
        });
    }

    /**
     * Nested scrolling is off and each list sits in a wrap-content scroll container, so every row
     * and column is laid out at once; the library's ExcelPanel scrolls its RecyclerViews directly
     * and binds only the visible items.
     */
    private static RecyclerView list(Context context, int orientation) {
        RecyclerView view = new RecyclerView(context);
        view.setLayoutManager(new LinearLayoutManager(context, orientation, false));
        view.setNestedScrollingEnabled(false);
        view.setItemAnimator(null);
        return view;
    }

    public void setAdapter(BaseExcelPanelAdapter<?, ?, ?> adapter) {
        top.setAdapter(adapter.topAdapter);
        left.setAdapter(adapter.leftAdapter);
        major.setAdapter(adapter.majorAdapter);
        topLeft.removeAllViews();
        View corner = adapter.onCreateTopLeftView();
        if (corner != null) {
            if (corner.getParent() instanceof ViewGroup) {
                ((ViewGroup) corner.getParent()).removeView(corner);
            }
            topLeft.addView(corner);
        }
    }
}
