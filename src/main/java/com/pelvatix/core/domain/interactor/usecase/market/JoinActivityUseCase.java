/*
 * Joins a welfare activity through the cloud repository's joinActivity and emits the ObjectModel
 * that Precondition.checkSuccess returns. The request map can hold a phone number and a
 * verification code, along with group, shop, activity and sharing-user ids. Each key is included
 * only when its setter was called.
 */
package com.pelvatix.core.domain.interactor.usecase.market;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.market.ObjectModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 参加福利活动，领取活动的券
 */
public class JoinActivityUseCase extends DingduoduoUseCase<ObjectModel, JoinActivityUseCase.Params> {

    public JoinActivityUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<ObjectModel> buildUseCaseObservable(Params params) {
        // The map built by the setters goes to the repository without additions.
        return mRepositoryFactory.getCloudRepository()
                .joinActivity(params.mParamsMap)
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
             * The string setters skip null, so phone(null) leaves the key out or keeps an earlier
             * value. The id setters always store something.
             */
            public Builder phone(String phone) {
                if (phone != null) {
                    params.put("phone", phone);
                }
                return this;
            }

            /**
             * groupID, shopID and sharingUserID are ints and marketingActivityID is a long. Each
             * is stored as decimal text, so shopID(301) gives "301".
             */
            public Builder groupID(int groupID) {
                params.put("groupID", String.valueOf(groupID));
                return this;
            }

            public Builder marketingActivityID(long marketingActivityID) {
                params.put("marketingActivityID", String.valueOf(marketingActivityID));
                return this;
            }

            /**
             * No default is put for sharingUserID, so a join made without a sharer simply lacks
             * the key.
             */
            public Builder sharingUserID(int sharingUserID) {
                params.put("sharingUserID", String.valueOf(sharingUserID));
                return this;
            }

            public Builder shopID(int shopID) {
                params.put("shopID", String.valueOf(shopID));
                return this;
            }

            /**
             * verifyCode(null) adds nothing, so a request built without a code carries no
             * verifyCode key.
             */
            public Builder verifyCode(String verifyCode) {
                if (verifyCode != null) {
                    params.put("verifyCode", verifyCode);
                }
                return this;
            }

            /**
             * No key is required, and build() passes whatever was set by reference rather than as
             * a copy.
             */
            public Params build() {
                return new Params(params);
            }
        }
    }
}
