/*
 * Looks up banquet orders by booker telephone. The Builder stores bookerTel in a String map, and
 * buildUseCaseObservable sends it to getBanquetOrderListByPhone, passing each response through
 * Precondition::checkSuccess before subscribers see it.
 */
package com.pelvatix.core.domain.interactor.usecase.banquet;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.place.BanquetOrderListResModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 同一预订人电话下未完成的宴会单（查重）
 */
public class GetBanquetOrderListByPhoneUseCase extends DingduoduoUseCase<BanquetOrderListResModel, GetBanquetOrderListByPhoneUseCase.Params> {

    public GetBanquetOrderListByPhoneUseCase(Context context) {
        super(context);
    }

    /**
     * An exception from checkSuccess ends the stream with onError, so subscribers receive either
     * checkSuccess's return value or an error.
     */
    @Override
    public Observable<BanquetOrderListResModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .getBanquetOrderListByPhone(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    /**
     * Each Builder method sets one key; a key never set is not sent.
     */
    public static final class Params {

        private final Map<String, String> mParamsMap;

        private Params(Map<String, String> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            private final Map<String, String> params = new HashMap<>();

            /**
             * The phone text is stored unchanged, with no trimming or format check here; a null
             * argument is kept as a null value, which HashMap allows.
             */
            public Builder bookerTel(String bookerTel) {
                params.put("bookerTel", bookerTel);
                return this;
            }

            public Params build() {
                return new Params(params);
            }
        }
    }
}
