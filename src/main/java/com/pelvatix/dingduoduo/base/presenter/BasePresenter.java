/*
 * Presenter base that holds its view and a list of attached actions, which can be looked up by
 * class and are torn down together. A screen calls destroy when it ends, and BaseActivity does
 * this for screens that implement HasPresenter.
 */
package com.pelvatix.dingduoduo.base.presenter;

import java.util.ArrayList;
import java.util.List;

/**
 * MVP 的 Presenter 基类：持有界面，并管理挂在其上的 Action
 */
public class BasePresenter<V> {

    protected V mView;

    private final List<Action<?>> mActions = new ArrayList<>();

    public void setView(V view) {
        mView = view;
    }

    public void addAction(Action<?> action) {
        mActions.add(action);
    }

    /**
     * The first added action of the given class, or null when none was added.
     */
    @SuppressWarnings("unchecked")
    public <A extends Action<?>> A getActionByType(Class<A> type) {
        for (Action<?> action : mActions) {
            // isInstance also matches subclasses, so a subclass action can answer a lookup for its
            // parent type.
            if (type.isInstance(action)) {
                return (A) action;
            }
        }
        return null;
    }

    /**
     * Called when the screen is destroyed: every added action is destroyed and the view is
     * detached. Subclasses dispose their use cases after calling super.
     */
    public void destroy() {
        for (Action<?> action : mActions) {
            action.destroy();
        }
        mActions.clear();
        mView = null;
    }
}
