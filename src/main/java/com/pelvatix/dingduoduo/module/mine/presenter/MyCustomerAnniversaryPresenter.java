/*
 * Fetches one page of customers whose birthday or anniversary falls within an upcoming window,
 * optionally narrowed by a search term. The page and its paging info go to the view. Each call
 * replaces the use case field, and destroy disposes the one it holds. The loading indicator is
 * raised when a request is sent and hidden by either outcome.
 */
package com.pelvatix.dingduoduo.module.mine.presenter;

import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.mine.GetCustomerAnniversaryListUseCase;
import com.pelvatix.data.model.mine.CustomerAnniversaryListModel;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.BasePresenter;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.module.mine.view.MyCustomerAnniversaryView;

/**
 * 我的顾客：生日和纪念日
 */
public class MyCustomerAnniversaryPresenter extends BasePresenter<MyCustomerAnniversaryView> {

    private GetCustomerAnniversaryListUseCase mGetCustomerAnniversaryListUseCase;

    /**
     * 未来若干天内生日、纪念日的顾客，dateType 0 生日 1 纪念日，按姓名或手机号搜索，分页
     */
    public void requestCustomerAnniversaryList(int dateType, String day, String searchContent, int pageNo) {
        mGetCustomerAnniversaryListUseCase = App.getDingduoduoService().create(GetCustomerAnniversaryListUseCase.class);
        // The window length goes out as the advanceDay string exactly as given, and the search
        // text goes out as condition. The page size is always 20, so pageNo selects which block of
        // up to 20 customers comes back.
        GetCustomerAnniversaryListUseCase.Params params = new GetCustomerAnniversaryListUseCase.Params.Builder()
                .dateType(dateType)
                .advanceDay(day)
                .condition(searchContent)
                .pageNo(pageNo)
                .pageSize(20)
                .build();
        mGetCustomerAnniversaryListUseCase.execute(new RequestCustomerAnniversaryListObserver(), params);
        mView.showLoading();
    }

    @Override
    public void destroy() {
        super.destroy();
        if (mGetCustomerAnniversaryListUseCase != null) {
            mGetCustomerAnniversaryListUseCase.dispose();
        }
    }

    private class RequestCustomerAnniversaryListObserver extends DefaultObserver<CustomerAnniversaryListModel> {

        @Override
        public void onNext(CustomerAnniversaryListModel model) {
            if (mView != null) {
                // Paging info and records reach the view together, and hideLoading follows, so the
                // list is filled before the indicator goes away.
                mView.onCustomerAnniversaryList(model.getData().getPageInfo(), model.getData().getResModels());
                mView.hideLoading();
            }
        }

        @Override
        public void onError(Throwable e) {
            if (mView != null) {
                mView.hideLoading();
                ErrorUtil.getInstance().handle(mView.getContext(), e);
            }
        }
    }
}
