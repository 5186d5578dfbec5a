/*
 * A shared helper that each display holds. The display attaches its activity, its presenter and
 * the latest queried content, then forwards its onResume, onStop and onDestroy. All timing runs on
 * one main-looper Handler with two self-rescheduling tasks: one queries the screen again every
 * refresh interval, and one advances the media pager every eight seconds. Each task is removed
 * before it is posted, so at most one copy is pending. showImageVideos builds the carousel from
 * the content and the Config switches, and the dialog methods read the same content and Config
 * values.
 */
package com.pelvatix.dingduoduo.module.edoorid.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.pelvatix.data.model.edoorid.QueryScreenWrapModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.dialog.RequestConfirmDialog;
import com.pelvatix.dingduoduo.common.Config;
import com.pelvatix.dingduoduo.module.edoorid.activity.EScreenManageSelectActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * What the four door-plate displays and the price-tag display share: the periodic screen query,
 * the image / video carousel, the call-service and self-service dialogs and the way back to the
 * set-up screens.
 */
public class EScreenHandler {

    /**
     * Config durations are in minutes, and this converts them to ms: 5 minutes is 300000 ms.
     */
    private static final long MINUTE = 60 * 1000L;
    /**
     * Each carousel page stays 8000 ms before the pager advances.
     */
    private static final long PAGE_DURATION = 8 * 1000L;

    /**
     * Uses the main looper so the tasks can touch views and start requests on the UI thread.
     * onDestroy clears every message posted here.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Activity mActivity;
    private EScreenLandscapePresenter mPresenter;
    private QueryScreenWrapModel.DataDTO mContent;
    private ViewPager2 mViewPager;
    /**
     * Holds the URLs currently in the pager, kept to detect unchanged content; the adapter gets
     * its own copy.
     */
    private final List<String> mMedia = new ArrayList<>();
    /**
     * Time of the last successful waiter call, in ms since the epoch; 0 means none yet.
     */
    private long mLastCallTime;

    /**
     * Queries the screen, then again after each refresh interval while the display is shown.
     */
    private final Runnable mRefreshTask = new Runnable() {
        @Override
        public void run() {
            // Rescheduling stops once onDestroy has cleared the presenter.
            if (mPresenter != null) {
                mPresenter.requestQueryScreen();
                mHandler.postDelayed(this, refreshInterval());
            }
        }
    };

    private static long refreshInterval() {
        // Values below 1 are raised to 1, so the query never runs more often than once a minute: 0
        // gives 60000 ms and 10 gives 600000 ms.
        return Math.max(1, Config.getInstance().getEScreenRefreshDuration()) * MINUTE;
    }

    private final Runnable mPageTask = new Runnable() {
        @Override
        public void run() {
            // The pager advances only with two or more pages and wraps to the first; with 3 pages,
            // index 2 goes to 0.
            if (mViewPager != null && mMedia.size() > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mMedia.size(), true);
            }
            // The task reposts whatever the page count. The loop ends only through removeCallbacks
            // in onStop or showImageVideos, or through onDestroy.
            mHandler.postDelayed(this, PAGE_DURATION);
        }
    };

    public void attach(Activity activity) {
        mActivity = activity;
    }

    public void attachPresenter(EScreenLandscapePresenter presenter) {
        mPresenter = presenter;
    }

    public void attachContent(QueryScreenWrapModel.DataDTO content) {
        mContent = content;
    }

    /**
     * Fills the pager with the custom images and videos the settings allow. Unchanged media leave
     * the pager as it is.
     */
    public void showImageVideos(ViewPager2 viewPager) {
        mViewPager = viewPager;
        List<String> media = new ArrayList<>();
        if (mContent != null && mContent.getScreenContent() != null) {
            QueryScreenWrapModel.DataDTO.ScreenContentDTO content = mContent.getScreenContent();
            Config config = Config.getInstance();
            // Private images come first, then private videos, each only when its Config switch is
            // 1.
            if (config.getEScreenShowPrivateImage() == 1 && content.getPrivateCustomImgs() != null) {
                media.addAll(content.getPrivateCustomImgs());
            }
            if (config.getEScreenShowPrivateVideo() == 1 && content.getPrivateCustomVideos() != null) {
                media.addAll(content.getPrivateCustomVideos());
            }
        }
        // The same URLs in the same order, with an adapter already set, leave the pager and any
        // playing video untouched. The first call always sets an adapter.
        if (media.equals(mMedia) && viewPager.getAdapter() != null) {
            return;
        }
        mMedia.clear();
        mMedia.addAll(media);
        // The adapter gets a copy, so later changes to mMedia do not alter the list it is showing.
        viewPager.setAdapter(new MediaAdapter(new ArrayList<>(mMedia)));
        // Restarting the timer gives the new first page a full PAGE_DURATION.
        mHandler.removeCallbacks(mPageTask);
        mHandler.postDelayed(mPageTask, PAGE_DURATION);
    }

    /**
     * The next query after the refresh interval set on the screen (minutes), e.g. after a failed
     * one.
     */
    public void startTimerRefresh() {
        // Replaces any pending query, so only one refresh chain runs.
        mHandler.removeCallbacks(mRefreshTask);
        mHandler.postDelayed(mRefreshTask, refreshInterval());
    }

    public void onResume() {
        mHandler.removeCallbacks(mRefreshTask);
        // Queries at once on resume; after that the task repeats every interval.
        mHandler.post(mRefreshTask);
        if (mViewPager != null) {
            // The carousel restarts only if a pager was set up earlier.
            mHandler.removeCallbacks(mPageTask);
            mHandler.postDelayed(mPageTask, PAGE_DURATION);
        }
    }

    public void onStop() {
        // Both loops pause while the display is not visible, and onResume restarts them.
        mHandler.removeCallbacks(mRefreshTask);
        mHandler.removeCallbacks(mPageTask);
    }

    public void onDestroy() {
        // A null token removes every callback and message on this Handler, including both tasks.
        mHandler.removeCallbacksAndMessages(null);
        mActivity = null;
        mPresenter = null;
    }

    /**
     * Asks before calling a waiter. A second call within the call interval (minutes) is refused.
     */
    public void showCallServiceDialog() {
        if (mActivity == null) {
            return;
        }
        // The call interval in ms: 3 minutes gives 180000, so a call 100000 ms after the last
        // success is refused. A value of 0 means no call is ever refused.
        long gap = Config.getInstance().getEScreenCallServiceDuration() * MINUTE;
        // Only a success sets mLastCallTime, so a cancelled or failed call does not start the
        // wait.
        if (mLastCallTime > 0 && System.currentTimeMillis() - mLastCallTime < gap) {
            showMessage(mActivity.getString(R.string.msg_escreen_call_wait));
            return;
        }
        new RequestConfirmDialog.Builder(mActivity)
                .setTitle(mActivity.getString(R.string.caption_escreen_call_service))
                .setContent(mActivity.getString(R.string.msg_escreen_call_confirm))
                .setNegativeButton(R.string.caption_common_cancel, (dialog, which) -> dialog.dismiss())
                .setPositiveButton(R.string.caption_common_confirm, (dialog, which) -> {
                    dialog.dismiss();
                    if (mPresenter != null) {
                        // The presenter may have been cleared by onDestroy while the dialog was
                        // open.
                        mPresenter.requestCallServicer();
                    }
                })
                .createDoubleButton(true, true)
                .show();
    }

    public void showCallServiceSuccessDialog() {
        // Records the time that the interval check in showCallServiceDialog compares against.
        mLastCallTime = System.currentTimeMillis();
        // With no activity the message is null, and showMessage ignores it.
        showMessage(mActivity == null ? null : mActivity.getString(R.string.msg_escreen_call_success));
    }

    /**
     * Self service: the exclusive waiter's phone of the table's booking.
     */
    public void showSelfService() {
        if (mActivity == null) {
            return;
        }
        String tel = null;
        if (mContent != null && mContent.getScreenContent() != null) {
            tel = mContent.getScreenContent().getExclusiveServiceTell();
        }
        // An empty or missing number shows the no-service message. Otherwise the caption is
        // followed directly by the number.
        showMessage(TextUtils.isEmpty(tel) ? mActivity.getString(R.string.msg_escreen_no_exclusive_service)
                : mActivity.getString(R.string.caption_escreen_exclusive_service) + tel);
    }

    /**
     * Leaves the display for the set-up choice (door screen or price tag), where staff can also
     * log out.
     */
    public void jumpToLogin() {
        if (mActivity == null) {
            return;
        }
        mActivity.startActivity(new Intent(mActivity, EScreenManageSelectActivity.class));
        // Finishing the display means that going back from the selection screen does not return to
        // it.
        mActivity.finish();
    }

    private void showMessage(String msg) {
        // Skips when there is no live activity to host the dialog, or no text to show.
        if (mActivity == null || mActivity.isFinishing() || msg == null) {
            return;
        }
        new RequestConfirmDialog.Builder(mActivity)
                .setType(2)
                .setContent(msg)
                .setPositiveButton(R.string.caption_common_confirm, (dialog, which) -> dialog.dismiss())
                .setCancelableMethod(true)
                .createDoubleButton(false, true)
                .show();
    }

    private static final class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final List<String> mUrls;

        MediaAdapter(List<String> urls) {
            mUrls = urls;
        }

        private static boolean isVideo(String url) {
            // Matching is case-insensitive and uses only the ending, so ".MP4" counts as a video,
            // while a URL with text after the extension is treated as an image.
            String u = url.toLowerCase();
            return u.endsWith(".mp4") || u.endsWith(".3gp") || u.endsWith(".mkv") || u.endsWith(".webm");
        }

        @Override
        public int getItemViewType(int position) {
            // 1 marks a video page and 0 an image page; onCreateViewHolder builds the view from
            // this value.
            return isVideo(mUrls.get(position)) ? 1 : 0;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == 1) {
                VideoView videoView = new VideoView(parent.getContext());
                // ViewPager2 requires pages that fill it, hence MATCH_PARENT for both width and
                // height.
                videoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return new RecyclerView.ViewHolder(videoView) {
                };
            }
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new RecyclerView.ViewHolder(imageView) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            String url = mUrls.get(position);
            if (holder.itemView instanceof VideoView) {
                VideoView videoView = (VideoView) holder.itemView;
                videoView.setVideoPath(url);
                // Each video loops, so it keeps playing while its page is shown. The carousel
                // timer still moves on after PAGE_DURATION, whatever the video's length.
                videoView.setOnPreparedListener(mp -> mp.setLooping(true));
                videoView.start();
            } else {
                // Glide.with(View) ties the load to the lifecycle of the activity or fragment
                // hosting the view.
                Glide.with(holder.itemView).load(url).into((ImageView) holder.itemView);
            }
        }

        @Override
        public int getItemCount() {
            return mUrls.size();
        }
    }
}
