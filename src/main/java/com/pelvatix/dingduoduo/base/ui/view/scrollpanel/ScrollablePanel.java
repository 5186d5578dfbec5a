/*
 * Builds a table with a fixed top-left cell, a header row and a left column around a scrollable
 * grid of content, all from a PanelAdapter. The header row and the content each sit in a
 * SyncScrollView, and the two copy each other's horizontal offset. The left column and the content
 * share one vertical ScrollView, so they scroll up and down together. notifyDataSetChanged
 * rebuilds every cell and sizes each content cell from its header cell and its left cell. A touch
 * listener on the vertical scroller turns a long pull at either end into a refresh callback, and
 * this is blocked while a load is showing.
 */
package com.pelvatix.dingduoduo.base.ui.view.scrollpanel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvatix.data.model.place.PlaceOrderListModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 二维滚动表格：表头行和左侧列固定，内容可上下左右滚动且与表头、左侧列同步。
 * 可在内容顶部下拉或底部上拉触发刷新（用于翻页）。数据来自 PanelAdapter
 */
public class ScrollablePanel extends FrameLayout {

    public enum RefreshDirection {
        TOP, BOTTOM
    }

    public interface OnRefreshListener {
        void onRefresh(RefreshDirection direction);
    }

    private final FrameLayout mTopLeft;
    private final SyncScrollView mHeaderScroll;
    private final LinearLayout mHeaderRow;
    private final ScrollView mBodyScroll;
    private final LinearLayout mLeftColumn;
    private final SyncScrollView mContentScroll;
    private final LinearLayout mContentRows;
    private final ProgressBar mProgress;
    /**
     * Null until setPanelAdapter is called; notifyDataSetChanged then only empties the panel.
     */
    private PanelAdapter mAdapter;
    private OnRefreshListener mRefreshListener;
    /**
     * False by default, so pull-to-refresh stays off until setIsSwipeEnable(true) is called.
     */
    private boolean mIsSwipeEnable;
    /**
     * Only setSwipeRefreshLoadedState clears this flag. While it is true no refresh fires, so the
     * caller must report completion or pulling stays disabled.
     */
    private boolean mIsLoading;
    /**
     * Sets how many columns make one group in withGap; zero or less means no gaps. Set it before
     * notifyDataSetChanged, because margins are applied only while cells are built.
     */
    private int mMealTypeNum;
    /**
     * Raw screen Y of the latest finger-down. Both dispatchTouchEvent and onBodyTouch write it,
     * and the finger-up reads it to measure the pull.
     */
    private float mDownY;

    public ScrollablePanel(Context context) {
        this(context, null);
    }

    @SuppressLint("ClickableViewAccessibility")
    public ScrollablePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The vertical root stacks the progress bar, the header and the body. The body has height
        // 0 and weight 1, so it takes whatever height is left below the header.
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        addView(root, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mProgress = new ProgressBar(context);
        mProgress.setVisibility(GONE);
        root.addView(mProgress, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        ((LinearLayout.LayoutParams) mProgress.getLayoutParams()).gravity = android.view.Gravity.CENTER_HORIZONTAL;

        // The header is outside the vertical ScrollView, so it stays put when the body scrolls.
        // The top-left cell scrolls in neither direction, and the header scroller's weight gives
        // it the width left of that cell.
        LinearLayout header = new LinearLayout(context);
        mTopLeft = new FrameLayout(context);
        header.addView(mTopLeft);
        mHeaderScroll = new SyncScrollView(context);
        mHeaderRow = new LinearLayout(context);
        mHeaderScroll.addView(mHeaderRow);
        header.addView(mHeaderScroll, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        root.addView(header);

        // The left column and the content scroller sit side by side inside the vertical
        // ScrollView. Vertical scrolling moves both, and only the content moves sideways.
        mBodyScroll = new ScrollView(context);
        mBodyScroll.setVerticalScrollBarEnabled(false);
        LinearLayout body = new LinearLayout(context);
        mLeftColumn = new LinearLayout(context);
        mLeftColumn.setOrientation(LinearLayout.VERTICAL);
        body.addView(mLeftColumn);
        mContentScroll = new SyncScrollView(context);
        mContentRows = new LinearLayout(context);
        mContentRows.setOrientation(LinearLayout.VERTICAL);
        mContentScroll.addView(mContentRows);
        body.addView(mContentScroll, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mBodyScroll.addView(body);
        root.addView(mBodyScroll, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        // Each scroller points at the other, so dragging either the header or the content moves
        // both horizontally.
        mHeaderScroll.mPartner = mContentScroll;
        mContentScroll.mPartner = mHeaderScroll;
        // The listener always returns false, so the ScrollView still does its own scrolling.
        mBodyScroll.setOnTouchListener(this::onBodyTouch);
    }

    public void setPanelAdapter(PanelAdapter adapter) {
        mAdapter = adapter;
        notifyDataSetChanged();
    }

    public void setIsSwipeEnable(boolean isSwipeEnable) {
        mIsSwipeEnable = isSwipeEnable;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setSwipeRefreshLoadingState() {
        mIsLoading = true;
        mProgress.setVisibility(VISIBLE);
    }

    public void setSwipeRefreshLoadedState() {
        mIsLoading = false;
        mProgress.setVisibility(GONE);
    }

    /**
     * The number of meal-period columns per day; a gap is drawn after each day's group.
     */
    public void setMealTypeNum(int mealTypeNum) {
        mMealTypeNum = mealTypeNum;
    }

    /**
     * Rebuilds every cell from the adapter.
     */
    public void notifyDataSetChanged() {
        // Every container is emptied first, so a null or empty adapter leaves a blank panel rather
        // than stale cells.
        mTopLeft.removeAllViews();
        mHeaderRow.removeAllViews();
        mLeftColumn.removeAllViews();
        mContentRows.removeAllViews();
        if (mAdapter == null || mAdapter.getRowCount() == 0 || mAdapter.getColumnCount() == 0) {
            return;
        }
        int rows = mAdapter.getRowCount();
        int columns = mAdapter.getColumnCount();
        mTopLeft.addView(cell(mTopLeft, 0, 0));
        // Indexed by adapter column. Slot 0 stays unused because column 0 is the left column.
        int[] widths = new int[columns];
        for (int c = 1; c < columns; c++) {
            View view = cell(mHeaderRow, 0, c);
            // A header cell's layout width becomes the width of every content cell below it. Null
            // params, or the negative MATCH_PARENT and WRAP_CONTENT values, fail the check further
            // down, and those content cells keep their own width.
            widths[c] = view.getLayoutParams() == null ? 0 : view.getLayoutParams().width;
            mHeaderRow.addView(view, withGap(view, c));
        }
        for (int r = 1; r < rows; r++) {
            View left = cell(mLeftColumn, r, 0);
            // In the same way, the left cell's height fixes the height of each content cell in its
            // row. For example, a 120 px wide header cell and a 48 px high left cell make content
            // cell (r, c) 120 by 48 px.
            int height = left.getLayoutParams() == null ? 0 : left.getLayoutParams().height;
            mLeftColumn.addView(left);
            LinearLayout row = new LinearLayout(getContext());
            for (int c = 1; c < columns; c++) {
                View view = cell(row, r, c);
                LinearLayout.LayoutParams lp = withGap(view, c);
                if (widths[c] > 0) {
                    lp.width = widths[c];
                }
                if (height > 0) {
                    lp.height = height;
                }
                row.addView(view, lp);
            }
            mContentRows.addView(row);
        }
    }

    /**
     * Creates a new holder for one cell and binds it at once. Nothing is reused, so each rebuild
     * inflates one view per cell.
     */
    private View cell(ViewGroup parent, int row, int column) {
        RecyclerView.ViewHolder holder = mAdapter.onCreateViewHolder(parent, mAdapter.getItemViewType(row, column));
        mAdapter.onBindViewHolder(holder, row, column);
        return holder.itemView;
    }

    /**
     * Copies the view's width and height into new LinearLayout params, using WRAP_CONTENT when the
     * view has none. It adds a 2 dp right margin after every mMealTypeNum-th column. With
     * mMealTypeNum 3 and density 2, columns 3, 6 and 9 get a 4 px gap, so columns 1 to 3 form the
     * first group.
     */
    private LinearLayout.LayoutParams withGap(View view, int column) {
        ViewGroup.LayoutParams source = view.getLayoutParams();
        LinearLayout.LayoutParams lp = source == null
                ? new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                : new LinearLayout.LayoutParams(source.width, source.height);
        if (mMealTypeNum > 0 && column % mMealTypeNum == 0) {
            lp.rightMargin = (int) (2 * getResources().getDisplayMetrics().density);
        }
        return lp;
    }

    /**
     * On today's date (yyyyMMdd), scrolls horizontally to the time slot holding the current time;
     * on other dates, back to the first slot.
     */
    public void scrollDateRecyclerView(String date, List<PlaceOrderListModel.PlaceTimeModel> timeList) {
        int index = 0;
        // Locale.US keeps the digits ASCII, so the comparison with date and the parseInt below
        // work in any device language.
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        if (today.equals(date) && timeList != null) {
            // The time as an HHmm integer: 14:30 gives 1430 and 09:05 gives 905.
            int now = Integer.parseInt(new SimpleDateFormat("HHmm", Locale.US).format(new Date()));
            // Picks the first slot whose end time is after now. With end times 1100, 1400 and 2100
            // and now 1430, index is 2. If every slot has ended, timeList is null or the date is
            // not today, index stays 0.
            for (int i = 0; i < timeList.size(); i++) {
                if (now < timeList.get(i).getEndTime()) {
                    index = i;
                    break;
                }
            }
        }
        final int target = index;
        // Posted to the view's queue rather than run now, because a freshly rebuilt row may not be
        // laid out yet. Header child i holds adapter column i + 1, and an index past the last
        // child scrolls to 0. Both scrollers are set directly, though the partner link would also
        // copy either one.
        post(() -> {
            int x = target < mHeaderRow.getChildCount() ? mHeaderRow.getChildAt(target).getLeft() : 0;
            mContentScroll.scrollTo(x, 0);
            mHeaderScroll.scrollTo(x, 0);
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Recorded for every touch on the panel, because a child can take the finger-down before
        // the body ScrollView's listener sees it. onBodyTouch then still has a start point when
        // the finger-up arrives.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getRawY();
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean onBodyTouch(View v, MotionEvent event) {
        // Nothing happens unless swipe is on, a listener is set and no load is showing. False is
        // returned in every case, so scrolling is left to the ScrollView.
        if (!mIsSwipeEnable || mRefreshListener == null || mIsLoading) {
            return false;
        }
        // The pull must be longer than 80 dp, which is 240 px at density 3.
        float threshold = 80 * getResources().getDisplayMetrics().density;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                float dy = event.getRawY() - mDownY;
                // A downward pull counts only when the body cannot scroll further up, and an
                // upward pull only when it cannot scroll further down. With a 240 px threshold, a
                // 300 px drag down at the top fires TOP; the same drag in the middle of the list
                // fires nothing.
                if (dy > threshold && !mBodyScroll.canScrollVertically(-1)) {
                    mRefreshListener.onRefresh(RefreshDirection.TOP);
                } else if (dy < -threshold && !mBodyScroll.canScrollVertically(1)) {
                    mRefreshListener.onRefresh(RefreshDirection.BOTTOM);
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * A horizontal scroller that mirrors its position onto its partner.
     */
    private static class SyncScrollView extends HorizontalScrollView {
        private SyncScrollView mPartner;

        SyncScrollView(Context context) {
            super(context);
            setHorizontalScrollBarEnabled(false);
        }

        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            super.onScrollChanged(l, t, oldl, oldt);
            // The scrollX check ends the echo: the partner's scrollTo calls its own
            // onScrollChanged, which finds this view already at l and stops. Only the horizontal
            // offset is copied.
            if (mPartner != null && mPartner.getScrollX() != l) {
                mPartner.scrollTo(l, 0);
            }
        }
    }
}
