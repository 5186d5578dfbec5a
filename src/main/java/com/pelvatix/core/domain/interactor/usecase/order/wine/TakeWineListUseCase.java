/*
 * Records taking several stored wines in one request. The Builder collects the booker's phone, a
 * wine list string, the modifying and taking user, the room, the time and a captcha, all as plain
 * strings. build wraps them in Params, and buildUseCaseObservable sends the map to the cloud
 * repository's takeWineList, mapping each response through Precondition.checkSuccess. No setter
 * converts or checks its value, and no key is required here.
 */
package com.pelvatix.core.domain.interactor.usecase.order.wine;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.base.CommonModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 批量取酒
 */
public class TakeWineListUseCase extends DingduoduoUseCase<CommonModel, TakeWineListUseCase.Params> {

    public TakeWineListUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<CommonModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .takeWineList(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    /**
     * Each Builder method sets one string key; a key never set is not sent.
     */
    public static final class Params {

        private final Map<String, String> mParamsMap;

        private Params(Map<String, String> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            private final Map<String, String> params = new HashMap<>();

            public Builder bookerTel(String bookerTel) {
                params.put("bookerTel", bookerTel);
                return this;
            }

            public Builder wineList(String wineList) {
                // The wine list is a ready-made string stored unchanged, under the same key
                // AddWineListUseCase uses.
                params.put("wineList", wineList);
                return this;
            }

            public Builder modUser(String modUser) {
                params.put("modUser", modUser);
                return this;
            }

            public Builder takeUser(String takeUser) {
                params.put("takeUser", takeUser);
                return this;
            }

            public Builder takeRoom(String takeRoom) {
                params.put("takeRoom", takeRoom);
                return this;
            }

            public Builder takeTime(String takeTime) {
                // The time is sent in whatever text form the caller gives; nothing here parses or
                // formats it.
                params.put("takeTime", takeTime);
                return this;
            }

            public Builder captcha(String captcha) {
                // The captcha text is stored exactly as given, with no length or digit check.
                params.put("captcha", captcha);
                return this;
            }

            public Params build() {
                return new Params(params);
            }
        }
    }
}
