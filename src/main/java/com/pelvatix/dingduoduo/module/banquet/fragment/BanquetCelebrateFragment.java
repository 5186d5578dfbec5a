/*
 * Edits the celebration part of the banquet order kept as the current order in DataCacheUtil: a
 * list of time slots, each holding package trees and facilities, plus a remark and a budget.
 * onCreate reads the modify flags from the arguments; onCreateView then binds views, creates the
 * presenter, loads the slots and budget from the cached order, and registers on EventBus.
 * refreshCelebration rebuilds the card list from mBanquetCelebrateTimeList and recomputes the
 * total. Adding or editing slots goes through ModifyBanquetCelebrateActivity under request code
 * 130, and the returned list replaces the current one. Delete events from the cards change the
 * list only after the user confirms, and refreshCelebrateParams writes the total, remark and list
 * back to the cached order.
 */
package com.pelvatix.dingduoduo.module.banquet.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dexafree.materialList.card.Card;
import com.dexafree.materialList.view.MaterialListView;
import com.pelvatix.data.model.place.BanquetCelebrateListResModel;
import com.pelvatix.data.model.place.BanquetOrderDetailResModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.dialog.RequestConfirmDialog;
import com.pelvatix.dingduoduo.base.ui.fragment.BaseFragment;
import com.pelvatix.dingduoduo.base.ui.util.EditTextUtil;
import com.pelvatix.dingduoduo.base.ui.util.TextFormatUtil;
import com.pelvatix.dingduoduo.module.banquet.activity.ModifyBanquetCelebrateActivity;
import com.pelvatix.dingduoduo.module.banquet.event.CalculateMoneyEvent;
import com.pelvatix.dingduoduo.module.banquet.event.DelFacilityEvent;
import com.pelvatix.dingduoduo.module.banquet.event.DelPackageTreeEvent;
import com.pelvatix.dingduoduo.module.banquet.event.DelProjectEvent;
import com.pelvatix.dingduoduo.module.banquet.event.DeletePackageTreeEvent;
import com.pelvatix.dingduoduo.module.banquet.event.ModifyProjectEvent;
import com.pelvatix.dingduoduo.module.banquet.presenter.BanquetCelebratePresenter;
import com.pelvatix.dingduoduo.module.banquet.provider.EtiquettePackageProvider;
import com.pelvatix.dingduoduo.module.banquet.provider.EtiquetteProjectGroupContentProvider;
import com.pelvatix.dingduoduo.module.banquet.provider.EtiquetteProjectGroupTitleProvider;
import com.pelvatix.dingduoduo.module.banquet.view.BanquetCelebrateView;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BanquetCelebrateFragment extends BaseFragment implements HasPresenter<BanquetCelebratePresenter>, BanquetCelebrateView {

    @BindView(R.id.tv_celebrate_budget)
    TextView tvCelebrateBudget;
    @BindView(R.id.et_celebrate_remark)
    EditText etCelebrateRemark;
    @BindView(R.id.tv_celebrate_consume)
    TextView tvCelebrateConsume;
    @BindView(R.id.iv_hide_celebrate_budget)
    ImageView ivHideCelebrateBudget;
    @BindView(R.id.ll_celebrate_budget)
    LinearLayout llCelebrateBudget;

    Unbinder unbinder;
    @BindView(R.id.rv_subject_list)
    MaterialListView rvSubjectList;

    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.btn_cover)
    Button btnCover;

    /**
     * When mIsModify is true, initStateAndData loads slots and remark from the cached order;
     * otherwise it starts from an empty list. When mIsCanModify is false, initView shows btnCover.
     */
    private boolean mIsModify;
    private boolean mIsCanModify;

    private String mCelebrateBudget;
    /**
     * This holds the total from the last calculateMoney call, and refreshCelebrateParams stores
     * exactly that value. Any path that changes prices or counts must therefore recalculate before
     * saving.
     */
    private double mRiteFeeTotal;
    private BanquetCelebratePresenter mPresenter;

    /**
     * The card list, the divider visibility and the total all derive from this list. A result from
     * the edit activity replaces it as a whole instead of merging into it.
     */
    private ArrayList<BanquetOrderDetailResModel.BanquetCelebrateTimeModel> mBanquetCelebrateTimeList;
    private EventBus mEventBus = EventBus.getDefault();

    /**
     * Registration happens in onCreateView once the views and the list are ready, and
     * onDestroyView unregisters. A recreated view registers again.
     */
    public BanquetCelebrateFragment() {
    }

    /**
     * The flags travel in the arguments Bundle so they survive fragment recreation, and onCreate
     * reads them back under the same keys.
     */
    public static BanquetCelebrateFragment newInstance(boolean isModify, boolean isCanModify) {
        BanquetCelebrateFragment fragment = new BanquetCelebrateFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_modify_banquet", isModify);
        bundle.putBoolean("is_can_modify_banquet", isCanModify);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_banquet_celebrate, container, false);
        unbinder = ButterKnife.bind(this, contentView);

        // The order matters. initView reads mIsCanModify, which onCreate has already set, and
        // initStateAndData uses the bound views and may call refreshCelebration, which needs the
        // presenter-free views to be ready.
        initPresenter();
        initView();
        initStateAndData();
        // The guard exists because EventBus throws if the same subscriber registers twice, which
        // could happen if this runs again without onDestroyView.
        if (!mEventBus.isRegistered(this)) {
            mEventBus.register(this);
        }
        return contentView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, both flags stay false, so the list starts empty and the cover button
        // is shown.
        if (getArguments() != null) {
            mIsModify = getArguments().getBoolean("is_modify_banquet");
            mIsCanModify = getArguments().getBoolean("is_can_modify_banquet");
        }
    }

    private void initPresenter() {
        mPresenter = new BanquetCelebratePresenter();
        mPresenter.setView(this);
    }

    private void initView() {
        if (!mIsCanModify)
            btnCover.setVisibility(View.VISIBLE);
        else
            btnCover.setVisibility(View.GONE);

        EditTextUtil.setEditTextMaxLengthAndNoSpace(etCelebrateRemark, 600);
    }

    public void initStateAndData() {
        // banquetDetail is dereferenced in both branches, at least for the budget, so a current
        // order must be cached before this view is created.
        BanquetOrderDetailResModel.BanquetOrderDetailModel banquetDetail = DataCacheUtil.getInstance().getCurrentBanquetOrderModel();

        // For a new order the list starts empty and the list views keep the visibility given in
        // the layout.
        if (!mIsModify) {
            mBanquetCelebrateTimeList = new ArrayList<>();
        } else {
            mBanquetCelebrateTimeList = banquetDetail.getRiteListReq();
            // A null or empty cached list is swapped for a fresh ArrayList. This keeps
            // calculateMoney's loop and the add-subject launch working on a real list, and hides
            // the empty card list with its divider.
            if (mBanquetCelebrateTimeList == null || mBanquetCelebrateTimeList.size() == 0) {
                mBanquetCelebrateTimeList = new ArrayList<>();
                rvSubjectList.setVisibility(View.GONE);
                viewLine.setVisibility(View.GONE);
            } else {
                rvSubjectList.setVisibility(View.VISIBLE);
                viewLine.setVisibility(View.VISIBLE);

                refreshCelebration();
            }
            // A null or empty remark becomes an empty field instead of showing a missing value.
            String riteRemark = TextUtils.isEmpty(banquetDetail.getRiteRemark()) ? "" : banquetDetail.getRiteRemark();
            etCelebrateRemark.setText(riteRemark);
        }
        mCelebrateBudget = banquetDetail.getRiteBudget();
        tvCelebrateBudget.setText(TextUtils.isEmpty(mCelebrateBudget) ? "" : mCelebrateBudget);

        // The total is computed even for an empty list, so the consume text always shows a
        // formatted zero or the sum.
        calculateMoney();
    }

    @OnClick({R.id.iv_hide_celebrate_budget, R.id.tv_add_subject})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_add_subject:
                Intent intent = new Intent(getActivity(), ModifyBanquetCelebrateActivity.class);

                // The current slots are sent so the editor starts from what is already chosen. The
                // request is started from the host activity with code 130, the same code
                // onActivityResult checks.
                intent.putExtra("select_celebrate_time_list", mBanquetCelebrateTimeList);
                getActivity().startActivityForResult(intent, 130);

                break;
            case R.id.iv_hide_celebrate_budget:
                // Tapping the arrow collapses or expands the budget section and swaps the arrow
                // icon to match.
                if (llCelebrateBudget.getVisibility() == View.VISIBLE) {
                    llCelebrateBudget.setVisibility(View.GONE);
                    ivHideCelebrateBudget.setImageResource(R.drawable.ic_banquet_arrow_right);
                } else {
                    llCelebrateBudget.setVisibility(View.VISIBLE);
                    ivHideCelebrateBudget.setImageResource(R.drawable.ic_banquet_arrow_down);
                }
                break;
        }
    }

    private void calculateMoney() {
        // The total is reset to zero first, so repeated calls recompute it rather than add to the
        // previous value.
        mRiteFeeTotal = 0;
        for (BanquetOrderDetailResModel.BanquetCelebrateTimeModel banquetCelebrateTime : mBanquetCelebrateTimeList) {
            if (banquetCelebrateTime.getTreeVOList() != null && !banquetCelebrateTime.getTreeVOList().isEmpty()){
                for (BanquetCelebrateListResModel.PackageTree packageTree : banquetCelebrateTime.getTreeVOList()){
                    // Each package tree adds its agreed price once, whatever its contents.
                    mRiteFeeTotal += packageTree.getAgreePrice();
                }
            }
            if (banquetCelebrateTime.getRiteListReq() != null && !banquetCelebrateTime.getRiteListReq().isEmpty()) {
                for (BanquetCelebrateListResModel.Facility facility : banquetCelebrateTime.getRiteListReq()) {
                    // A facility whose original count is 1 is charged per entered count. For
                    // example, an input count of 3 at price 50 adds 150, while any other original
                    // count adds 50 once.
                    if (facility.getFacilityCountOri() == 1) {
                        mRiteFeeTotal += facility.getFacilityCountInput() * facility.getAgreePrice();
                    } else {
                        mRiteFeeTotal += facility.getAgreePrice();
                    }
                }
            }
        }
        tvCelebrateConsume.setText(TextFormatUtil.formatDouble(mRiteFeeTotal));
    }

    /**
     * The budget is shown exactly as passed. Unlike initStateAndData, no empty-string substitution
     * is made.
     */
    public void modifyCelebrateBudget(String budget) {
        mCelebrateBudget = budget;

        tvCelebrateBudget.setText(mCelebrateBudget);
    }

    /**
     * The card list and its divider are visible exactly when at least one slot exists.
     */
    private void verifyLineStatus() {
        if (mBanquetCelebrateTimeList != null && mBanquetCelebrateTimeList.size() > 0) {
            rvSubjectList.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);

        } else {
            rvSubjectList.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
        }
    }

    public boolean verifyParams() {

        for (BanquetOrderDetailResModel.BanquetCelebrateTimeModel celebrateTime : mBanquetCelebrateTimeList) {
            if (celebrateTime.getRiteListReq() != null && !celebrateTime.getRiteListReq().isEmpty()) {

            }
        }

        return true;
    }

    /**
     * Call this before the order is saved. It copies the last computed total, the remark as
     * currently typed, and the current slot list into the cached order.
     */
    public void refreshCelebrateParams() {
        BanquetOrderDetailResModel.BanquetOrderDetailModel banquetDetail = DataCacheUtil.getInstance().getCurrentBanquetOrderModel();
        banquetDetail.setRiteFeeTotal(mRiteFeeTotal);
        banquetDetail.setRiteRemark(etCelebrateRemark.getText().toString());
        banquetDetail.setRiteListReq(mBanquetCelebrateTimeList);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only code 130 with the list extra is handled. A result without data, such as a cancel,
        // leaves the current slots untouched.
        if (requestCode == 130 && data != null && data.hasExtra("select_celebrate_time_list")) {
            mBanquetCelebrateTimeList = (ArrayList<BanquetOrderDetailResModel.BanquetCelebrateTimeModel>) data.getSerializableExtra("select_celebrate_time_list");
            refreshCelebration();
        }
    }

    /**
     * The full card list is rebuilt each time. All package cards across every slot come first,
     * then for each slot with facilities a date title card followed by one card per facility. A
     * slot with only package trees gets no title card.
     */
    private void refreshCelebration() {
        List<Card> packageCards = new ArrayList<>();
        List<Card> contentCards = new ArrayList<>();
        for (BanquetOrderDetailResModel.BanquetCelebrateTimeModel banquetCelebrateTime : mBanquetCelebrateTimeList) {
            if (banquetCelebrateTime != null && banquetCelebrateTime.getTreeVOList() != null && !banquetCelebrateTime.getTreeVOList().isEmpty()){
                for (BanquetCelebrateListResModel.PackageTree packageTree : banquetCelebrateTime.getTreeVOList()){
                    packageCards.add(buildEtiquettePackageCard(packageTree));
                }
            }
            if (banquetCelebrateTime.getRiteListReq() != null && !banquetCelebrateTime.getRiteListReq().isEmpty()) {
                // The start and end dates are stored as numbers. They are turned into strings,
                // read as yyyyMMddHHmm, reformatted for display, and joined with "-".
                contentCards.add(buildEtiquetteProjectGroupTitleCard(
                        TimeUtil.getDateTextByFormatTransform(String.valueOf(banquetCelebrateTime.getBookStartDate()), "yyyyMMddHHmm", "M\u6708d\u65e5HH:mm") + "-" +
                                TimeUtil.getDateTextByFormatTransform(String.valueOf(banquetCelebrateTime.getBookEndDate()), "yyyyMMddHHmm", "M\u6708d\u65e5HH:mm")
                        , banquetCelebrateTime));

                for (BanquetCelebrateListResModel.Facility facility : banquetCelebrateTime.getRiteListReq()) {
                    contentCards.add(buildtiquetteProjectGroupContentCard(facility));
                }
            }
        }
        // The adapter is cleared before adding, so rebuilding never duplicates cards.
        // notifyDataSetChanged then redraws the whole list.
        rvSubjectList.getAdapter().clearAll();
        rvSubjectList.getAdapter().addAll(packageCards);
        rvSubjectList.getAdapter().addAll(contentCards);
        rvSubjectList.getAdapter().notifyDataSetChanged();
        // After every rebuild, list visibility and the total follow the new list, so the delete
        // and result handlers need no separate recalculation.
        verifyLineStatus();
        calculateMoney();
    }

    @Override
    public BanquetCelebratePresenter getPresenter() {
        return mPresenter;
    }

    private Card buildEtiquettePackageCard(BanquetCelebrateListResModel.PackageTree packageTree) {
        return new Card.Builder(getContext())
                .withProvider(new EtiquettePackageProvider(packageTree, true))
                .setLayout(R.layout.card_etiquette_package)
                .endConfig()
                .build();
    }

    /**
     * The slot model is attached as the card's tag, so whatever handles the title card can reach
     * the slot it heads.
     */
    private Card buildEtiquetteProjectGroupTitleCard(String dateText, BanquetOrderDetailResModel.BanquetCelebrateTimeModel banquetCelebrateTime) {
        return new Card.Builder(getContext())
                .setTag(banquetCelebrateTime)
                .withProvider(new EtiquetteProjectGroupTitleProvider(dateText))
                .setLayout(R.layout.card_etiquette_project_group_title)
                .endConfig()
                .build();
    }

    private Card buildtiquetteProjectGroupContentCard(BanquetCelebrateListResModel.Facility facility) {
        return new Card.Builder(getContext())
                .withProvider(new EtiquetteProjectGroupContentProvider(facility))
                .setLayout(R.layout.card_etiquette_project_group_content)
                .endConfig()
                .build();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DeletePackageTreeEvent event) {
        // The tree is removed from every slot that contains it. Unlike DelPackageTreeEvent, a slot
        // left empty stays in the list.
        new RequestConfirmDialog.Builder(getContext())
                .setType(1)
                .setTitle(getStringRes(R.string.caption_common_confirm_delete))
                .setPositiveButton(getStringRes(R.string.caption_common_confirm), (dialog, which) -> {
                    // The list changes only in the positive-button callback; the negative button
                    // just closes the dialog.
                    if (mBanquetCelebrateTimeList != null && !mBanquetCelebrateTimeList.isEmpty()) {
                        for (BanquetOrderDetailResModel.BanquetCelebrateTimeModel banquetCelebrateTime : mBanquetCelebrateTimeList) {
                            if (banquetCelebrateTime.getTreeVOList() != null && !banquetCelebrateTime.getTreeVOList().isEmpty()
                                    && banquetCelebrateTime.getTreeVOList().contains(event.getMPackageTree())){
                                banquetCelebrateTime.getTreeVOList().remove(event.getMPackageTree());
                            }
                        }
                    }

                    refreshCelebration();
                    dialog.dismiss();
                })
                .setNegativeButton(getStringRes(R.string.caption_common_cancel), (dialog, which) -> dialog.dismiss())
                .setCancelableMethod(false)
                .createDoubleButton(true, true)
                .show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DelFacilityEvent event) {
        new RequestConfirmDialog.Builder(getContext())
                .setType(1)
                .setTitle(getStringRes(R.string.caption_common_confirm_delete))
                .setPositiveButton(getStringRes(R.string.caption_common_confirm), (dialog, which) -> {
                    // The facility is removed from each slot that contains it, in order. A slot
                    // emptied of both facilities and trees is dropped, and after that no later
                    // slot is checked.
                    for (BanquetOrderDetailResModel.BanquetCelebrateTimeModel banquetCelebrateTime : mBanquetCelebrateTimeList) {
                        if (banquetCelebrateTime.getRiteListReq() != null
                                && !banquetCelebrateTime.getRiteListReq().isEmpty()
                                && banquetCelebrateTime.getRiteListReq().contains(event.getFacility())) {
                            banquetCelebrateTime.getRiteListReq().remove(event.getFacility());
                            // An emptied time slot is dropped; stop iterating since the list was modified
                            if (banquetCelebrateTime.getRiteListReq().size() == 0
                                    && (banquetCelebrateTime.getTreeVOList() == null || banquetCelebrateTime.getTreeVOList().isEmpty())){
                                mBanquetCelebrateTimeList.remove(banquetCelebrateTime);
                                break;
                            }
                        }
                    }

                    refreshCelebration();
                    dialog.dismiss();
                })
                .setNegativeButton(getStringRes(R.string.caption_common_cancel), (dialog, which) -> dialog.dismiss())
                .setCancelableMethod(false)
                .createDoubleButton(true, true)
                .show();
    }

    /**
     * Same as the facility case, but for package trees: a slot left with no trees and no
     * facilities is dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DelPackageTreeEvent event) {
        new RequestConfirmDialog.Builder(getContext())
                .setType(1)
                .setTitle(getStringRes(R.string.caption_common_confirm_delete))
                .setPositiveButton(getStringRes(R.string.caption_common_confirm), (dialog, which) -> {
                    for (BanquetOrderDetailResModel.BanquetCelebrateTimeModel banquetCelebrateTime : mBanquetCelebrateTimeList) {
                        if (banquetCelebrateTime.getTreeVOList() != null
                                && !banquetCelebrateTime.getTreeVOList().isEmpty()
                                && banquetCelebrateTime.getTreeVOList().contains(event.getPackageTree())) {
                            banquetCelebrateTime.getTreeVOList().remove(event.getPackageTree());
                            // An emptied time slot is dropped; stop iterating since the list was modified
                            if (banquetCelebrateTime.getTreeVOList().size() == 0
                                    && (banquetCelebrateTime.getRiteListReq() == null || banquetCelebrateTime.getRiteListReq().isEmpty())){
                                mBanquetCelebrateTimeList.remove(banquetCelebrateTime);
                                break;
                            }
                        }
                    }

                    refreshCelebration();
                    dialog.dismiss();
                })
                .setNegativeButton(getStringRes(R.string.caption_common_cancel), (dialog, which) -> dialog.dismiss())
                .setCancelableMethod(false)
                .createDoubleButton(true, true)
                .show();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CalculateMoneyEvent event) {
        // Only the total is recomputed and the cards are left as they are, which fits prices or
        // counts edited in place on existing cards.
        calculateMoney();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ModifyProjectEvent event) {
        // This opens the same editor as the add button, with the current slots and also the id of
        // the project to open.
        Intent intent = new Intent(getActivity(), ModifyBanquetCelebrateActivity.class);

        intent.putExtra("select_celebrate_time_list", mBanquetCelebrateTimeList);
        intent.putExtra("select_celebrate_time_model_id", event.getProject().getId());
        getActivity().startActivityForResult(intent, 130);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DelProjectEvent event) {
        new RequestConfirmDialog.Builder(getContext())
                .setType(1)
                .setTitle(getStringRes(R.string.caption_common_confirm_delete))
                .setPositiveButton(getStringRes(R.string.caption_common_confirm), (dialog, which) -> {
                    // The project is removed from the slot list by equals, and the rebuild then
                    // updates cards, divider and total together.
                    mBanquetCelebrateTimeList.remove(event.getProject());
                    refreshCelebration();
                    dialog.dismiss();
                })
                .setNegativeButton(getStringRes(R.string.caption_common_cancel), (dialog, which) -> dialog.dismiss())
                .setCancelableMethod(false)
                .createDoubleButton(true, true)
                .show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the view fields. Unregistering afterwards ensures no event handler runs
        // against those cleared views before the view is recreated.
        unbinder.unbind();
        if (mEventBus != null && mEventBus.isRegistered(this)) {
            mEventBus.unregister(this);
        }
    }

}
