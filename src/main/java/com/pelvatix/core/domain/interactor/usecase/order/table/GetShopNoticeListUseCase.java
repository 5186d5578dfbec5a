/*
 * Requests the shop notice list from the cloud repository using a map of integer parameters built
 * by the nested Params.Builder. A caller chains flag, groupID and shopID on a Builder, calls
 * build, and hands the Params to buildUseCaseObservable. That method passes the map to
 * getShopNoticeList and maps each emitted response through Precondition.checkSuccess.
 */
package com.pelvatix.core.domain.interactor.usecase.order.table;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.order.ShopNoticeListModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 宴会首页公告
 */
public class GetShopNoticeListUseCase extends DingduoduoUseCase<ShopNoticeListModel, GetShopNoticeListUseCase.Params> {

    public GetShopNoticeListUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<ShopNoticeListModel> buildUseCaseObservable(Params params) {
        // The map goes out with Integer values, unlike the String maps of the sibling use cases,
        // so getShopNoticeList here takes a Map<String, Integer>.
        return mRepositoryFactory.getCloudRepository()
                .getShopNoticeList(params.mParamsMap)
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

            public Builder flag(int flag) {
                // HashMap.put replaces an earlier value, so calling flag twice keeps only the last
                // one.
                params.put("flag", flag);
                return this;
            }

            public Builder groupID(int groupID) {
                params.put("groupID", groupID);
                return this;
            }

            public Builder shopID(int shopID) {
                params.put("shopID", shopID);
                return this;
            }

            public Params build() {
                return new Params(params);
            }
        }
    }
}
