/*
 * The room tab keeps its own list of booking times, each holding rooms, and copies it into the
 * order cached in DataCacheUtil only when refreshRoomParams is called. On start it reads the
 * budget, room count and remark from that cache, and when editing, the saved room times too.
 * Adding, editing by row click and the returning result all go through toModifyRoom and
 * onActivityResult, which swap in the whole list. Every change to the list goes through
 * refreshRoomList, which rebinds the rows, hides an empty list and recomputes the total shown.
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
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatix.data.model.place.BanquetOrderDetailResModel;
import com.pelvatix.data.model.place.BanquetRoomListResModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.fragment.BaseFragment;
import com.pelvatix.dingduoduo.base.ui.util.TextFormatUtil;
import com.pelvatix.dingduoduo.module.banquet.activity.ModifyBanquetRoomActivity;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 宴会单的客房页：客房预算与房数（来自客户页）、按入住时段选的客房、备注和客房合计。
 * 时段在 ModifyBanquetRoomActivity 里新增或修改（请求码 129），整张列表随结果替换。
 */
public class BanquetRoomFragment extends BaseFragment {

    /**
     * True when an existing order is edited; otherwise any room times in the cached order are
     * ignored and the tab starts empty.
     */
    private boolean mIsModify;
    /**
     * When false, the cover is shown over the page; nothing else in this class reads the flag.
     */
    private boolean mIsCanModify;

    private TextView tvRoomBudget;
    private TextView tvRoomNums;
    private TextView tvRoomConsume;
    private EditText etRoomRemark;
    private RecyclerView rvRoomList;

    /**
     * Never null once the view is built; the adapter binds its rows straight from this field, and
     * deletes remove from it in place.
     */
    private ArrayList<BanquetOrderDetailResModel.BanquetRoomTimeModel> mBanquetRoomTimeList;
    private RoomTimeAdapter mAdapter;
    /**
     * Recomputed on every list change, so it always matches the rows shown; refreshRoomParams
     * writes it to the order.
     */
    private double mRoomFeeTotal;

    public static BanquetRoomFragment newInstance(boolean isModify, boolean isCanModify) {
        BanquetRoomFragment fragment = new BanquetRoomFragment();
        Bundle bundle = new Bundle();
        // onCreate reads these keys back; a missing argument reads as false, which means a new
        // order that cannot be modified.
        bundle.putBoolean("is_modify_banquet", isModify);
        bundle.putBoolean("is_can_modify_banquet", isCanModify);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mIsModify = getArguments().getBoolean("is_modify_banquet");
            mIsCanModify = getArguments().getBoolean("is_can_modify_banquet");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_banquet_room, container, false);
        tvRoomBudget = contentView.findViewById(R.id.tv_room_budget);
        tvRoomNums = contentView.findViewById(R.id.tv_room_nums);
        tvRoomConsume = contentView.findViewById(R.id.tv_room_consume);
        etRoomRemark = contentView.findViewById(R.id.et_room_remark);
        rvRoomList = contentView.findViewById(R.id.rv_room_list);
        Button btnCover = contentView.findViewById(R.id.btn_cover);
        // The cover blocks every edit when the order cannot be modified.
        btnCover.setVisibility(mIsCanModify ? View.GONE : View.VISIBLE);
        contentView.findViewById(R.id.tv_add_room).setOnClickListener(v -> toModifyRoom(null));

        mAdapter = new RoomTimeAdapter();
        rvRoomList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // Turned off so the list hands scrolling to its parent rather than scrolling by itself.
        rvRoomList.setNestedScrollingEnabled(false);
        rvRoomList.setAdapter(mAdapter);
        // Runs after the adapter is set, so refreshRoomList can notify it and the first total
        // comes from the loaded list.
        initStateAndData();
        return contentView;
    }

    private void initStateAndData() {
        // Requires the cached order to be present before the view is built; every field here is
        // read from it.
        BanquetOrderDetailResModel.BanquetOrderDetailModel banquetDetail = DataCacheUtil.getInstance().getCurrentBanquetOrderModel();
        mBanquetRoomTimeList = banquetDetail.getRoomListReq();
        // A new order starts empty even if the cache holds room times. An edited order with none
        // saved also gets an empty list, so the field is never null.
        if (!mIsModify || mBanquetRoomTimeList == null) {
            mBanquetRoomTimeList = new ArrayList<>();
        }
        tvRoomBudget.setText(TextUtils.isEmpty(banquetDetail.getRoomBudget()) ? "" : banquetDetail.getRoomBudget());
        tvRoomNums.setText(String.valueOf(banquetDetail.getRoomNum()));
        etRoomRemark.setText(TextUtils.isEmpty(banquetDetail.getRoomRemark()) ? "" : banquetDetail.getRoomRemark());
        refreshRoomList();
    }

    /**
     * @param roomTimeModel the time to edit, or null for a new one
     */
    private void toModifyRoom(BanquetOrderDetailResModel.BanquetRoomTimeModel roomTimeModel) {
        Intent intent = new Intent(getActivity(), ModifyBanquetRoomActivity.class);
        // The whole current list goes to the room screen, which sends the full edited list back
        // under this same key.
        intent.putExtra("select_room_time_list", mBanquetRoomTimeList);
        if (roomTimeModel != null) {
            // Only the id marks which time to edit; without it the screen opens to add a new one.
            intent.putExtra("select_room_time_model_id", roomTimeModel.getId());
        }
        // Started from the activity with code 129, which passes the result on to this fragment.
        getActivity().startActivityForResult(intent, 129);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked: any result with code 129 that carries the list extra replaces
        // the list.
        if (requestCode == 129 && data != null && data.hasExtra("select_room_time_list")) {
            // The returned list replaces the old one as a whole, so rooms removed on the room
            // screen are gone here too.
            mBanquetRoomTimeList = (ArrayList<BanquetOrderDetailResModel.BanquetRoomTimeModel>) data.getSerializableExtra("select_room_time_list");
            if (mBanquetRoomTimeList == null) {
                mBanquetRoomTimeList = new ArrayList<>();
            }
            refreshRoomList();
        }
    }

    private void refreshRoomList() {
        // Rebinds every row because the list may have been replaced or shrunk; the list view is
        // hidden when no time is left.
        mAdapter.notifyDataSetChanged();
        rvRoomList.setVisibility(mBanquetRoomTimeList.isEmpty() ? View.GONE : View.VISIBLE);
        calculateMoney();
    }

    /**
     * Each room counts its agreed price times its room count.
     */
    private void calculateMoney() {
        // Reset before summing so repeat calls do not add to the last total. Example: two rooms at
        // 300 with count 2 plus one at 500 with count 1 give 300 × 2 + 500 × 1 = 1100.
        mRoomFeeTotal = 0;
        for (BanquetOrderDetailResModel.BanquetRoomTimeModel roomTime : mBanquetRoomTimeList) {
            // A time with no room list adds nothing here; verifyParams rejects such a time later.
            if (roomTime.getRoomListReq() != null) {
                for (BanquetRoomListResModel.BanquetRoomModel room : roomTime.getRoomListReq()) {
                    mRoomFeeTotal += room.getAgreePrice() * room.getRoomCountInput();
                }
            }
        }
        tvRoomConsume.setText(TextFormatUtil.formatDouble(mRoomFeeTotal));
    }

    public void modifyRoomBudget(String roomBudget) {
        // Ignored before onCreateView has found the view; the view then starts from the budget in
        // the cached order.
        if (tvRoomBudget != null) {
            tvRoomBudget.setText(roomBudget);
        }
    }

    public void modifyRoomNums(String roomNums) {
        // Same guard as modifyRoomBudget: it does nothing until the view exists.
        if (tvRoomNums != null) {
            tvRoomNums.setText(roomNums);
        }
    }

    /**
     * Every time must hold at least one room.
     */
    public boolean verifyParams() {
        // An empty list passes, since no time is required, only that each time present holds
        // rooms. The first empty time shows the toast and stops the check.
        for (BanquetOrderDetailResModel.BanquetRoomTimeModel roomTime : mBanquetRoomTimeList) {
            if (roomTime.getRoomListReq() == null || roomTime.getRoomListReq().isEmpty()) {
                showToast(getStringRes(R.string.tips_banquet_room_empty));
                return false;
            }
        }
        return true;
    }

    /**
     * Copies the rooms, the remark and the total into the cached order.
     */
    public void refreshRoomParams() {
        // Nothing else in this class writes room data to the cache, so until this runs the cache
        // keeps its earlier rooms, remark and total.
        BanquetOrderDetailResModel.BanquetOrderDetailModel banquetDetail = DataCacheUtil.getInstance().getCurrentBanquetOrderModel();
        banquetDetail.setRoomListReq(mBanquetRoomTimeList);
        banquetDetail.setRoomRemark(etRoomRemark.getText().toString());
        banquetDetail.setRoomFeeTotal(mRoomFeeTotal);
    }

    /**
     * Reads mBanquetRoomTimeList at every call, so replacing the field only needs a notify, not a
     * new adapter.
     */
    private final class RoomTimeAdapter extends RecyclerView.Adapter<RoomTimeAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banquet_room_time, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            BanquetOrderDetailResModel.BanquetRoomTimeModel roomTime = mBanquetRoomTimeList.get(position);
            // Start and end are stored as yyyyMMddHHmm values; each is turned into text,
            // reformatted to month, day and time, and the two are joined with a dash.
            holder.tvRoomTime.setText(TimeUtil.getDateTextByFormatTransform(String.valueOf(roomTime.getBookStartDate()), "yyyyMMddHHmm", "M月d日HH:mm")
                    + "-" + TimeUtil.getDateTextByFormatTransform(String.valueOf(roomTime.getBookEndDate()), "yyyyMMddHHmm", "M月d日HH:mm"));
            StringBuilder rooms = new StringBuilder();
            List<BanquetRoomListResModel.BanquetRoomModel> roomList = roomTime.getRoomListReq();
            if (roomList != null) {
                for (BanquetRoomListResModel.BanquetRoomModel room : roomList) {
                    // A newline goes before every room but the first, giving one line per room.
                    if (rooms.length() > 0) {
                        rooms.append("\n");
                    }
                    // Each line reads shape, then the count in 间, then the room code only if
                    // present; for example, shape A with count 2 and code 801 gives A（2间） 房号：801.
                    rooms.append(TextUtils.isEmpty(room.getRoomShape()) ? "" : room.getRoomShape())
                            .append("（").append(room.getRoomCountInput()).append("间）")
                            .append(TextUtils.isEmpty(room.getRoomCode()) ? "" : " 房号：" + room.getRoomCode());
                }
            }
            holder.tvRoomList.setText(rooms.toString());
            // The lambdas capture the bound model, not the position, so edit and delete act on the
            // right time even after other rows move.
            holder.itemView.setOnClickListener(v -> toModifyRoom(roomTime));
            holder.tvDelete.setOnClickListener(v -> {
                // Removed by object, so the first entry equal to it goes. Then the rows, the list
                // visibility and the total are refreshed together.
                mBanquetRoomTimeList.remove(roomTime);
                refreshRoomList();
            });
        }

        @Override
        public int getItemCount() {
            // Guarded because the list view may ask for the count after setAdapter but before
            // initStateAndData has set the list.
            return mBanquetRoomTimeList == null ? 0 : mBanquetRoomTimeList.size();
        }

        final class Holder extends RecyclerView.ViewHolder {
            final TextView tvRoomTime;
            final TextView tvRoomList;
            final TextView tvDelete;

            Holder(View view) {
                super(view);
                tvRoomTime = view.findViewById(R.id.tv_room_time);
                tvRoomList = view.findViewById(R.id.tv_room_list);
                tvDelete = view.findViewById(R.id.tv_item_delete);
            }
        }
    }
}
