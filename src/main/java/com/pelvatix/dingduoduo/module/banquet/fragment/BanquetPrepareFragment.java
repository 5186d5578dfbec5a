/*
 * Shows the current banquet order's preparation items in a list and lets the user add, edit or
 * delete them. onCreate derives the edit permission from the arguments and the cached login user,
 * and initView loads the list from the cached current banquet order. Adding or editing opens
 * ModifyBanquetPrepareActivity through the host activity with request code 143. Results carrying
 * that code are merged back in onActivityResult: one new item per chosen leader when a user list
 * comes back, otherwise an update or insert matched by id.
 */
package com.pelvatix.dingduoduo.module.banquet.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelvatix.data.model.place.BanquetOrderDetailResModel.BanquetPrepareModel;
import com.pelvatix.data.model.place.DepartmentUserListResModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.fragment.BaseFragment;
import com.pelvatix.dingduoduo.module.banquet.activity.ModifyBanquetPrepareActivity;
import com.pelvatix.dingduoduo.module.banquet.adapter.BanquetPrepareRecyAdapter;
import com.pelvatix.dingduoduo.util.DataCacheUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 宴会准备模块
 */

public class BanquetPrepareFragment extends BaseFragment {

    /**
     * The list the adapter displays; the delete branch removes from it and only calls
     * notifyDataSetChanged, so it relies on the adapter showing this same list.
     */
    List<BanquetPrepareModel> mBanquetPrepareList;
    @BindView(R.id.rv_prepare_list)
    RecyclerView rvPrepareList;

    @BindView(R.id.btn_cover)
    Button btnCover;
    Unbinder unbinder;

    BanquetPrepareRecyAdapter mBanquetPrepareRecyAdapter;

    private boolean mIsModify;
    /**
     * True only when the caller allowed editing and the cached permission value is 0.
     */
    private boolean mIsCanModify;


    /**
     * Next id to try for a new item; it starts at 0 and only ever increases.
     */
    private int mBanquetPrepareId;

    public BanquetPrepareFragment() {
    }

    public static BanquetPrepareFragment newInstance(boolean isModify, boolean isCanModify) {
        BanquetPrepareFragment fragment = new BanquetPrepareFragment();
        Bundle args = new Bundle();
        args.putBoolean("is_modify_banquet", isModify);
        args.putBoolean("is_can_modify_banquet", isCanModify);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both flags stay false, so the cover button is shown.
        if (getArguments() != null) {
            mIsModify = getArguments().getBoolean("is_modify_banquet");
            boolean isCanModify = getArguments().getBoolean("is_can_modify_banquet");
            // Example: a permission value of 1 with isCanModify true still gives mIsCanModify
            // false.
            int isUnModify = DataCacheUtil.getInstance().getLoginUserBean().getModulePermission().getPermissUnableModifyBanquetOrder();
            mIsCanModify = (isUnModify == 0 && isCanModify);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_banquet_prepare, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {

        // The cover button is visible exactly when editing is not allowed.
        if (!mIsCanModify) {
            btnCover.setVisibility(View.VISIBLE);
        } else {
            btnCover.setVisibility(View.GONE);
        }

        //配置 RecyclerView
        mBanquetPrepareRecyAdapter = new BanquetPrepareRecyAdapter();
        rvPrepareList.setAdapter(mBanquetPrepareRecyAdapter);
        rvPrepareList.setHasFixedSize(true);
        rvPrepareList.setNestedScrollingEnabled(false);
        rvPrepareList.setItemAnimator(new DefaultItemAnimator());
        rvPrepareList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));

        // A null list from the cache is replaced by an empty local one, so every later size and
        // get call has a list to work on.
        mBanquetPrepareList = DataCacheUtil.getInstance().getCurrentBanquetOrderModel().getPrepareListReq();
        if (mBanquetPrepareList == null) {
            mBanquetPrepareList = new ArrayList<>();
        }

        mBanquetPrepareRecyAdapter.setBanquetPrepareModelList(mBanquetPrepareList);

        mBanquetPrepareRecyAdapter.setItemClickedListener(new BanquetPrepareRecyAdapter.ItemClickedListener() {
            @Override
            public void onItemClicked(int position, int type) {
                // TYPE_EDIT sends the existing item with isModify true; TYPE_DELETE removes the
                // item at that position and refreshes the whole list.
                switch (type) {
                    case BanquetPrepareRecyAdapter.TYPE_EDIT:
                        toModifyBanquetPrepare(mBanquetPrepareList.get(position), true);
                        break;
                    case BanquetPrepareRecyAdapter.TYPE_DELETE:
                        mBanquetPrepareList.remove(position);
                        mBanquetPrepareRecyAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });
    }


    @OnClick({R.id.tv_add_item})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_add_item:
                // A new item starts with only an id that is unused in the list, and isModify is
                // false.
                toModifyBanquetPrepare(createBanquetPrepare(), false);
                break;
        }
    }

    /**
     * Scans the list for an item whose id equals the counter; if one exists, it bumps the counter
     * and retries, otherwise it returns a new model with that id. Example: ids [0, 1, 3] with
     * counter 0 returns id 2 and leaves the counter at 2. The counter is not advanced after it
     * returns, so two calls without adding the first item give the same id.
     */
    private BanquetPrepareModel createBanquetPrepare() {
        int mNumbers = mBanquetPrepareList.size();
        int i;
        for (i = 0; i < mNumbers; i++) {
            if (mBanquetPrepareId == mBanquetPrepareList.get(i).getId()) {
                break;
            }
        }
        if (i < mNumbers) {
            mBanquetPrepareId++;
            return createBanquetPrepare();
        } else {
            BanquetPrepareModel prepareModel = new BanquetPrepareModel();
            prepareModel.setId(mBanquetPrepareId);
            return prepareModel;
        }
    }


    /**
     * 跳转到编辑宴会准备的界面
     *
     * @param prepareModel 宴会准备
     */
    final void toModifyBanquetPrepare(BanquetPrepareModel prepareModel, boolean isModify) {
        Intent toModifyBanquetPrepareIntent = new Intent(getActivity(), ModifyBanquetPrepareActivity.class);
        toModifyBanquetPrepareIntent.putExtra("select_prepare_item", prepareModel);
        toModifyBanquetPrepareIntent.putExtra("is_modify_banquet_prepare", isModify);
        // The host activity starts the screen, and onActivityResult below only acts on this same
        // code, 143.
        getActivity().startActivityForResult(toModifyBanquetPrepareIntent, 143);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null data intent, or one without the item extra, changes nothing.
        if (requestCode == 143 && data != null) {
            if (data.hasExtra("select_prepare_item")) {
                BanquetPrepareModel prepareModel = (BanquetPrepareModel) data.getSerializableExtra("select_prepare_item");

                //宴会准备负责人 可多选
                if (data.hasExtra("select_prepare_item_user_service_list")) {
                    // Each selected user becomes its own item with a fresh id. The item's
                    // department and leader come from the user, and its days and remark come from
                    // the returned model, which is not added itself. Because each item is added
                    // before the next createBanquetPrepare call, the ids differ. Example: existing
                    // ids [0] and two users give new ids 1 and 2, appended at the end.
                    ArrayList<DepartmentUserListResModel.UserModel> userServiceList = (ArrayList<DepartmentUserListResModel.UserModel>) data
                            .getSerializableExtra("select_prepare_item_user_service_list");
                    for (DepartmentUserListResModel.UserModel userModel : userServiceList) {
                        BanquetPrepareModel prepareNew = createBanquetPrepare();
                        prepareNew.setDepartmentID(userModel.getDepartmentID());
                        prepareNew.setDepartmentName(userModel.getDepartmentName());
                        prepareNew.setLeaderID(userModel.getId());
                        prepareNew.setLeaderUserName(userModel.getRealName());
                        prepareNew.setBeforePrepareDays(prepareModel.getBeforePrepareDays());
                        prepareNew.setRemark(prepareModel.getRemark());
                        mBanquetPrepareList.add(prepareNew);
                    }
                    mBanquetPrepareRecyAdapter.notifyDataSetChanged();
                } else {
                    // Without a user list, the returned model is merged by id.
                    updateBanquetPrepareList(prepareModel);
                }
            }
        }
    }


    /**
     * 更新宴会准备列表
     *
     * @param prepareModel 宴会准备
     */
    private void updateBanquetPrepareList(BanquetPrepareModel prepareModel) {
        // Matches by id and copies the editable fields onto the existing object. If nothing
        // matches, the returned model is inserted at the front; an empty list simply gets it
        // appended. Example: ids [0, 2] and a returned id 1 give [1, 0, 2].
        int size = mBanquetPrepareList.size();
        if (size != 0) {
            for (int i = 0; i < size; i++) {
                BanquetPrepareModel prepare = mBanquetPrepareList.get(i);

                if (prepareModel.getId() == prepare.getId()) {
                    //修改该宴会准备
                    prepare.setDepartmentID(prepareModel.getDepartmentID());
                    prepare.setDepartmentName(prepareModel.getDepartmentName());
                    prepare.setLeaderID(prepareModel.getLeaderID());
                    prepare.setLeaderUserName(prepareModel.getLeaderUserName());
                    prepare.setBeforePrepareDays(prepareModel.getBeforePrepareDays());
                    prepare.setRemark(prepareModel.getRemark());

                    mBanquetPrepareRecyAdapter.setBanquetPrepareModelList(mBanquetPrepareList);
                    break;
                } else if (i == size - 1) {
                    mBanquetPrepareList.add(0, prepareModel);
                    mBanquetPrepareRecyAdapter.setBanquetPrepareModelList(mBanquetPrepareList);
                }
            }
        } else {
            mBanquetPrepareList.add(prepareModel);
            mBanquetPrepareRecyAdapter.setBanquetPrepareModelList(mBanquetPrepareList);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife view fields; the list and adapter fields remain set.
        unbinder.unbind();
    }
}
