/*
 * Fetches the unread-message count from the cloud repository's getMessageCount and emits the
 * MessageCountResModel that Precondition.checkSuccess returns.
 */
package com.pelvatix.core.domain.interactor.usecase.message;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.message.MessageCountResModel;

import io.reactivex.Observable;

import java.util.HashMap;

/**
 * 未读消息数. The count is the login user's, so the request carries no parameters and the params
 * object the caller passes is ignored.
 */
public class MessageCountUseCase extends DingduoduoUseCase<MessageCountResModel, Object> {

    public MessageCountUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<MessageCountResModel> buildUseCaseObservable(Object params) {
        // A fresh empty HashMap is created on every call, so nothing carries from one request to
        // the next. The params argument is never read, so null is accepted.
        return mRepositoryFactory.getCloudRepository()
                .getMessageCount(new HashMap<>())
                .map(Precondition::checkSuccess);
    }
}
