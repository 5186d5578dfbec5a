/*
 * Loads a page of banquet customer follow-up records as a BanquetFollowListResModel. One Params
 * map feeds one of two cloud repository calls, chosen by the mFrom flag that setFrom stores before
 * the Observable is built. The response is then mapped through Precondition.checkSuccess.
 */
package com.pelvatix.core.domain.interactor.usecase.place;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.place.BanquetFollowListResModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 宴会客户跟进列表
 */
public class GetBanquetFollowListUseCase extends DingduoduoUseCase<BanquetFollowListResModel, GetBanquetFollowListUseCase.Params> {

    /**
     * 1 when the list is opened from headquarters; then the group's follow-up list is asked for.
     */
    private int mFrom;

    public GetBanquetFollowListUseCase(Context context) {
        super(context);
    }

    /**
     * Must be called before buildUseCaseObservable to take effect. The value stays on this
     * instance for every later build until it is set again.
     */
    public void setFrom(int from) {
        mFrom = from;
    }

    @Override
    public Observable<BanquetFollowListResModel> buildUseCaseObservable(Params params) {
        // mFrom starts at 0, so without setFrom(1) getBanquetFollowList is used. Any value other
        // than 1, for example 2, also goes there.
        return (mFrom == 1
                ? mRepositoryFactory.getCloudRepository().groupListFollow(params.mParamsMap)
                : mRepositoryFactory.getCloudRepository().getBanquetFollowList(params.mParamsMap))
                .map(Precondition::checkSuccess);
    }

    /**
     * Each Builder method sets one integer key; a key never set is not sent.
     */
    public static final class Params {

        private final Map<String, Integer> mParamsMap;

        private Params(Map<String, Integer> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            private final Map<String, Integer> params = new HashMap<>();

            public Builder feastOrderID(int feastOrderID) {
                params.put("feastOrderID", feastOrderID);
                return this;
            }

            /**
             * pageNo and pageSize are sent as Integer values. For example, pageNo(2).pageSize(20)
             * puts 2 under pageNo and 20 under pageSize.
             */
            public Builder pageNo(int pageNo) {
                params.put("pageNo", pageNo);
                return this;
            }

            public Builder pageSize(int pageSize) {
                params.put("pageSize", pageSize);
                return this;
            }

            public Params build() {
                return new Params(params);
            }
        }
    }
}
