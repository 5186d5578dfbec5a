/*
 * Changes the user's avatar by sending a head image path to the cloud repository's changeAvator
 * call, with each response passed through Precondition.checkSuccess. Params is filled only through
 * its Builder.
 */
package com.pelvatix.core.domain.interactor.usecase.mine;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.base.CommonModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改头像
 */
public class ChangeAvatorUseCase extends DingduoduoUseCase<CommonModel, ChangeAvatorUseCase.Params> {

    public ChangeAvatorUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<CommonModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .changeAvator(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    public static final class Params {

        private final Map<String, String> mParamsMap;

        private Params(Map<String, String> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            private final Map<String, String> params = new HashMap<>();

            /**
             * A null path is skipped instead of stored, so headImgPath(null) leaves the map
             * without that key, and an earlier non-null value stays in place.
             */
            public Builder headImgPath(String headImgPath) {
                if (headImgPath != null) {
                    params.put("headImgPath", headImgPath);
                }
                return this;
            }

            /**
             * The built Params shares this builder's map rather than copying it.
             */
            public Params build() {
                return new Params(params);
            }
        }
    }
}
