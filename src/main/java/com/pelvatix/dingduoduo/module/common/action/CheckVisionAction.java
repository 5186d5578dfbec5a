/*
 * Asks the server whether a newer app version exists and, if so, opens the update dialog activity.
 * checkVision picks a client type from the build's PRODUCT, builds the request from VERSION_NAME
 * and group "0", and passes the result to an observer that remembers whether the user started the
 * check. User-started checks show and hide loading and report "up to date" or errors as toasts.
 * Background checks stay silent and skip optional updates when the auto-check preference is off.
 * destroy disposes the most recent use case.
 */
package com.pelvatix.dingduoduo.module.common.action;

import android.content.Intent;

import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.base.CheckVisionUseCase;
import com.pelvatix.data.model.base.CheckVisionModel;
import com.pelvatix.dingduoduo.BuildConfig;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.Action;
import com.pelvatix.dingduoduo.module.common.view.CheckVisionView;
import com.pelvatix.dingduoduo.module.mine.activity.VisionUpdateDialogActivity;
import com.pelvatix.dingduoduo.util.SpUtil;

public class CheckVisionAction extends Action<CheckVisionView> {
    /**
     * Replaced on every checkVision call, so destroy disposes only the latest request.
     */
    private CheckVisionUseCase mCheckVisionUseCase;

    /**
     * true means a user-visible check with loading and toasts; false means a silent background
     * check.
     */
    public void checkVision(boolean mIsShowUi) {
        if (mIsShowUi) {
            mView.showLoading();
        }

        mCheckVisionUseCase = App.getTfzService().create(CheckVisionUseCase.class);
        // A product other than the four listed sends an empty client type.
        String clientType = "";
        if (BuildConfig.PRODUCT.equals("DINGDUODUO")) {
            clientType = "996";
        } else if (BuildConfig.PRODUCT.equals("TIANCAI")) {
            clientType = "964";
        } else if (BuildConfig.PRODUCT.equals("KUAIDING")) {
            clientType = "997";
        } else if (BuildConfig.PRODUCT.equals("YANXIAOER")) {
            clientType = "998";
        }
        CheckVisionUseCase.Params params = new CheckVisionUseCase.Params.Builder()
                .versionNo(BuildConfig.VERSION_NAME)
                .clientType(clientType)
                .groupID("0")
                .build();

        mCheckVisionUseCase.execute(new CheckVisionObserver(mIsShowUi), params);
    }

    @Override
    protected void destroy() {
        super.destroy();
        if (mCheckVisionUseCase != null) {
            mCheckVisionUseCase.dispose();
        }
    }

    /**
     * Compares dotted versions part by part, padding the shorter one with "0" parts and comparing
     * each pair as longs. It falls back to string order when either part is not a number, and
     * returns negative, zero or positive. Example: "1.10" vs "1.9" compares 10 with 9 and is
     * positive. "2.0" vs "2" pads the second to "0" and returns 0. "1.a" vs "1.b" compares "a"
     * with "b" as strings.
     */
    private static int compareVersion(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            String p = i < x.length ? x[i].trim() : "0";
            String q = i < y.length ? y[i].trim() : "0";
            int c;
            try {
                c = Long.compare(Long.parseLong(p), Long.parseLong(q));
            } catch (NumberFormatException e) {
                c = p.compareTo(q);
            }
            if (c != 0) return c;
        }
        return 0;
    }

    private class CheckVisionObserver extends DefaultObserver<CheckVisionModel> {
        /**
         * Stored per observer so overlapping checks each keep their own mode.
         */
        private boolean mIsShowUi;

        public CheckVisionObserver(boolean isShowUi) {
            mIsShowUi = isShowUi;
        }

        @Override
        public void onNext(CheckVisionModel checkVisionModel) {
            super.onNext(checkVisionModel);
            // Returns early when the action has no view, so no UI is touched.
            if (mView == null) return;
            CheckVisionModel.AppInfo appInfo = checkVisionModel.getData().getProperties();
            // A missing properties block counts as up to date. An update is offered only when the
            // server version is newer than VERSION_NAME, compared part by part as numbers.
            if (appInfo != null && compareVersion(appInfo.getVersionNo(), BuildConfig.VERSION_NAME) > 0) {
                if (mIsShowUi) {
                    mView.hideLoading();
                } else {
                    // A value of 0 marks an optional update. Any other value skips the preference
                    // check and always opens the dialog. The "is_auto_check_version" preference
                    // defaults to true when it has never been set.
                    if (appInfo.getIsMustUpdate() == 0) {
                        boolean canAutoUpdate = SpUtil.getBoolean("is_auto_check_version", true);
                        if (!canAutoUpdate) return;
                    }
                }
                Intent intent = new Intent(mView.getContext(), VisionUpdateDialogActivity.class);
                // AppInfo travels as an intent extra, so it has to be Serializable or Parcelable
                // for this putExtra overload.
                intent.putExtra("vision_update", appInfo);
                mView.getContext().startActivity(intent);
            } else {
                // When no update is found, a background check produces no UI at all.
                if (mIsShowUi) {
                    mView.hideLoading();
                    mView.showToast("已是最新版本！");
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (mView == null) return;
            // Only user-started checks report failures; background failures are silent.
            if (mIsShowUi) {
                mView.hideLoading();
                mView.showToast("检测失败：" + e.getMessage());
            }
        }
    }
}
