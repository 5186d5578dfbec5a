/*
 * Loads the free rooms between two dates and keeps two lists in step for the room screen: the
 * current room selection and the order's room time entries. Rooms are always matched by room id
 * through indexOf, both for selection toggling and for checking whether an entry with the same
 * arrive and leave time already holds a room. Time entries are found, replaced or appended by
 * their string id.
 */
package com.pelvatix.dingduoduo.module.banquet.presenter;

import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.banquet.GetBanquetRoomListUseCase;
import com.pelvatix.data.model.place.BanquetOrderDetailResModel;
import com.pelvatix.data.model.place.BanquetRoomListResModel;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.BasePresenter;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.module.banquet.view.ModifyBanquetRoomView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择客房：加载空闲客房，维护本次选择和宴会单已有的客房时段
 */
public class ModifyBanquetRoomPresenter extends BasePresenter<ModifyBanquetRoomView> {

    private GetBanquetRoomListUseCase mGetBanquetRoomListUseCase;

    /**
     * @param startDate yyyy-MM-dd
     * @param endDate   yyyy-MM-dd
     */
    public void requestBanquetRoomList(String startDate, String endDate) {
        // Loading is shown before the request and hidden in both callbacks.
        mView.showLoading();
        // The previous use case is disposed before it is replaced, so only one is held at a time.
        if (mGetBanquetRoomListUseCase != null) {
            mGetBanquetRoomListUseCase.dispose();
        }
        mGetBanquetRoomListUseCase = App.getDingduoduoService().create(GetBanquetRoomListUseCase.class);
        mGetBanquetRoomListUseCase.execute(new DefaultObserver<BanquetRoomListResModel>() {
            @Override
            public void onNext(BanquetRoomListResModel value) {
                if (mView == null) return;
                mView.hideLoading();
                // A missing data block or list reaches the view as an empty list.
                mView.getBanquetRoomList(value.getData() == null || value.getData().getResModels() == null
                        ? new ArrayList<>() : value.getData().getResModels());
            }

            @Override
            public void onError(Throwable e) {
                if (mView == null) return;
                mView.hideLoading();
                ErrorUtil.getInstance().handle(mView.getContext(), e);
            }
        }, new GetBanquetRoomListUseCase.Params.Builder().startDate(startDate).endDate(endDate).build());
    }

    /**
     * The entry with the id; a new empty entry with that id when the list has none.
     */
    public BanquetOrderDetailResModel.BanquetRoomTimeModel getBanquetRoomTimeModelByID(String id, List<BanquetOrderDetailResModel.BanquetRoomTimeModel> roomTimeList) {
        if (roomTimeList != null) {
            for (BanquetOrderDetailResModel.BanquetRoomTimeModel model : roomTimeList) {
                // Returns the first entry with this id. equals is called on id, so id must not be
                // null.
                if (id.equals(model.getId())) {
                    return model;
                }
            }
        }
        // The new entry is not added to the list. The caller stores it through
        // addOrMergeBanquetRoomTimeModel.
        BanquetOrderDetailResModel.BanquetRoomTimeModel model = new BanquetOrderDetailResModel.BanquetRoomTimeModel();
        model.setId(id);
        return model;
    }

    public boolean isRoomContainsInSelect(BanquetRoomListResModel.BanquetRoomModel room, List<BanquetRoomListResModel.BanquetRoomModel> selectRoomList) {
        return indexOf(room, selectRoomList) >= 0;
    }

    private static int indexOf(BanquetRoomListResModel.BanquetRoomModel room, List<BanquetRoomListResModel.BanquetRoomModel> roomList) {
        if (roomList != null) {
            for (int i = 0; i < roomList.size(); i++) {
                // Matching by room id lets a room object from a freshly loaded list match the one
                // stored earlier. The result is -1 for a null list or no match.
                if (roomList.get(i).getRoomID() == room.getRoomID()) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Removes the room (by id) when it is in the selection, adds it otherwise.
     */
    public void addOrRemoveFromList(BanquetRoomListResModel.BanquetRoomModel room, List<BanquetRoomListResModel.BanquetRoomModel> selectRoomList) {
        // selectRoomList must not be null. Example: with selection [4, 9], toggling 9 gives [4],
        // and toggling 12 gives [4, 12].
        int index = indexOf(room, selectRoomList);
        if (index >= 0) {
            selectRoomList.remove(index);
        } else {
            selectRoomList.add(room);
        }
    }

    /**
     * True when another entry with exactly this arrive and leave time already holds the room.
     */
    public boolean isRoomContainsInDate(long arriveDate, long leaveDate, BanquetRoomListResModel.BanquetRoomModel room,
                                        List<BanquetOrderDetailResModel.BanquetRoomTimeModel> roomTimeList) {
        if (roomTimeList != null) {
            for (BanquetOrderDetailResModel.BanquetRoomTimeModel model : roomTimeList) {
                // Both times must match exactly, so an overlapping but different range gives
                // false. Every entry is checked, whatever its id.
                if (model.getBookStartDate() == arriveDate && model.getBookEndDate() == leaveDate
                        && indexOf(room, model.getRoomListReq()) >= 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Replaces the entry with the same id, or appends the entry.
     */
    public void addOrMergeBanquetRoomTimeModel(BanquetOrderDetailResModel.BanquetRoomTimeModel roomTimeModel,
                                               List<BanquetOrderDetailResModel.BanquetRoomTimeModel> roomTimeList) {
        for (int i = 0; i < roomTimeList.size(); i++) {
            // roomTimeList must not be null. Entries with a null id are never replaced, so a model
            // with a null id is always appended.
            if (roomTimeList.get(i).getId() != null && roomTimeList.get(i).getId().equals(roomTimeModel.getId())) {
                roomTimeList.set(i, roomTimeModel);
                return;
            }
        }
        roomTimeList.add(roomTimeModel);
    }

    @Override
    public void destroy() {
        super.destroy();
        if (mGetBanquetRoomListUseCase != null) mGetBanquetRoomListUseCase.dispose();
    }
}
