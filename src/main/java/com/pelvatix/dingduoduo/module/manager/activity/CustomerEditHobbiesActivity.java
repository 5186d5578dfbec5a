/*
 * Lets the user edit one category of a customer's tags, chosen by the "customer_hobby_type" extra,
 * and save them to the server. The customer model and order id come from the intent, and tags of
 * the chosen type are joined with "#" into one editable text. On save, the text is split on "#"
 * and each piece is trimmed and checked against a 40-character limit. The rejoined string is then
 * sent through ModifyCustomerHobbiesUseCase. Success sets RESULT_OK and closes the screen; an
 * error goes to ErrorUtil and the screen stays open.
 */
package com.pelvatix.dingduoduo.module.manager.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.manage.ModifyCustomerHobbiesUseCase;
import com.pelvatix.data.model.base.CommonModel;
import com.pelvatix.data.model.order.CustomerMsgModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.base.ui.util.EditTextUtil;

/**
 * 功能描述：会员爱好编辑
 */

public class CustomerEditHobbiesActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_customer_name)
    TextView tvCustomerName;
    @BindView(R.id.tv_customer_sex)
    TextView tvCustomerSex;
    @BindView(R.id.iv_hobby_type)
    ImageView ivHobbyType;
    @BindView(R.id.tv_hobby_name)
    TextView tvHobbyName;
    @BindView(R.id.et_hobby_content)
    EditText etHobbyContent;
    @BindView(R.id.iv_customer_icon)
    ImageView ivCustomerIcon;
    @BindView(R.id.tv_remind)
    TextView tvRemind;
    // 消费者对象
    private CustomerMsgModel.CustomerModel mCustomerModel;
    // 修改消费者爱好
    private ModifyCustomerHobbiesUseCase mModifyCustomerHobbiesUseCase;
    // 消费者爱好类型
    private int mHobbyType;
    // 消费者爱好内容
    private StringBuilder mSbHobbyContent;
    // 消费者爱好类型描述
    private String mHobbyTypeStr;
    /**
     * Defaults to 0 when the intent has no "order_id" extra, and is sent unchanged with the save
     * request.
     */
    private long mOrderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_hobbies);
        ButterKnife.bind(this);
        initStateAndData();
        initView();
        initListener();
    }

    private void initView() {
        EditTextUtil.setHobbyInputLimit(etHobbyContent);
    }

    private void initStateAndData() {
        mCustomerModel = (CustomerMsgModel.CustomerModel) getIntent().getSerializableExtra("customer_msg_model");
        mOrderId = getIntent().getLongExtra("order_id", 0);
        // Everything below depends on the customer model; when that extra is missing, the views
        // keep their layout text.
        if (mCustomerModel != null) {
            tvCustomerName.setText(mCustomerModel.getBookerName());
            tvCustomerSex.setText(mCustomerModel.getBookerGender() == 0 ? getStringRes(R.string.caption_order_customer_male) : getStringRes(R.string.caption_order_customer_female));
            ivCustomerIcon.setImageResource(mCustomerModel.getBookerGender() == 0 ? R.drawable.ic_detail_customer_male : R.drawable.ic_detail_customer_female);
            // 获取爱好类型
            mHobbyType = getIntent().getIntExtra("customer_hobby_type", 0);
            // 根据类型设置对应的图标和文案
            switch (mHobbyType) {
                // Types 0, 1 and 2 select the _like, _hate and _service caption, icon, hint and
                // reminder; any other value leaves mHobbyTypeStr null and these views unchanged.
                case 0:
                    mHobbyTypeStr = getStringRes(R.string.caption_customer_like);
                    ivHobbyType.setImageResource(R.drawable.ic_customer_like);
                    etHobbyContent.setHint(getStringRes(R.string.hint_input_customer_like));
                    tvRemind.setText(getStringRes(R.string.caption_customer_split_hobby));
                    break;
                case 1:
                    mHobbyTypeStr = getStringRes(R.string.caption_customer_hate);
                    ivHobbyType.setImageResource(R.drawable.ic_customer_hate);
                    etHobbyContent.setHint(getStringRes(R.string.hint_input_customer_hate));
                    tvRemind.setText(getStringRes(R.string.caption_customer_split_hate));
                    break;
                case 2:
                    mHobbyTypeStr = getStringRes(R.string.caption_customer_service);
                    ivHobbyType.setImageResource(R.drawable.ic_customer_service);
                    etHobbyContent.setHint(getStringRes(R.string.hint_input_customer_service));
                    tvRemind.setText(getStringRes(R.string.caption_customer_split_service));
                    break;
                default:
                    break;
            }
            // The title and the label both show the type caption.
            tvTitle.setText(mHobbyTypeStr);
            tvHobbyName.setText(mHobbyTypeStr);
            mSbHobbyContent = new StringBuilder();
            // Keeps only tags whose type equals mHobbyType and joins their names with "#": tags A
            // (type 0), B (type 1) and C (type 0) with type 0 give "A#C".
            for (CustomerMsgModel.BookerTagsModel tagsModel : mCustomerModel.getBookerTags()) {
                if (mHobbyType == tagsModel.getTagType()) {
                    if (mSbHobbyContent.length() == 0) {
                        mSbHobbyContent.append(tagsModel.getTagName());
                    } else {
                        mSbHobbyContent.append("#").append(tagsModel.getTagName());
                    }
                }
            }
            etHobbyContent.setText(mSbHobbyContent.toString());
            // Places the cursor after the loaded text.
            etHobbyContent.setSelection(etHobbyContent.getText().length());
        }
    }

    private void initListener() {

    }

    @OnClick({R.id.tv_left, R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finishView();
                break;
            case R.id.btn_save:
                // The save proceeds only when every piece passes the length check; otherwise a
                // toast about the length limit names the current type caption.
                if (analyzeHobbyContent()) {
                    if (mCustomerModel != null) {
                        requestMyOrderMonthReportList(mCustomerModel.getId(), mHobbyType, mSbHobbyContent.toString(), mOrderId);
                    }
                } else {
                    showToast(String.format(getStringRes(R.string.hint_customer_hobby_length), mHobbyTypeStr));
                }
                break;
            default:
                break;
        }
    }

    /**
     * 解析爱好内容
     *
     * @return 每项爱好长度均不超过40时为true
     */
    private boolean analyzeHobbyContent() {
        // Clears the builder first, because it is rebuilt on every save attempt and its content is
        // what gets sent.
        mSbHobbyContent.setLength(0);
        // 截取特殊标记来进行分别
        String localText = etHobbyContent.getText().toString().trim().replaceAll("\n", "");
        // "tea #  coffee" splits into "tea " and "  coffee" and is rebuilt as "tea#coffee". Line
        // breaks are removed before splitting, so "a" and "b" on two lines become "ab". Empty
        // input gives one empty piece, so the result is an empty string and the check passes.
        String[] hobbyContentArray = localText.split("#");
        for (String hobbyContent : hobbyContentArray) {
            if (mSbHobbyContent.length() == 0) {
                mSbHobbyContent.append(hobbyContent.trim());
            } else {
                mSbHobbyContent.append("#").append(hobbyContent.trim());
            }
            // The limit is tested on the untrimmed piece, and a failure returns at once, leaving
            // the builder holding only the pieces up to the failing one.
            if (hobbyContent.length() > 40) {
                return false;
            }
        }
        return true;
    }

    /**
     * 修改用户爱好
     */
    public void requestMyOrderMonthReportList(int bookerId, int tagType, String tagNames, long orderId) {
        showLoading();
        // A new use case is obtained on each save and stored in the field so onDestroy can dispose
        // it.
        mModifyCustomerHobbiesUseCase = App.getDingduoduoService().create(ModifyCustomerHobbiesUseCase.class);
        ModifyCustomerHobbiesUseCase.Params params = new ModifyCustomerHobbiesUseCase.Params.Builder()
                .bookerID(bookerId)
                .tagType(tagType)
                .tagNames(tagNames)
                .orderID(orderId)
                .build();
        mModifyCustomerHobbiesUseCase.execute(new ModifyCustomerHobbiesObserver(), params);
    }

    /**
     * Lets the inner observer pass the activity as a Context, since this inside the observer
     * refers to the observer.
     */
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes only the use case last stored, and only if a save was ever started.
        if (mModifyCustomerHobbiesUseCase != null) {
            mModifyCustomerHobbiesUseCase.dispose();
        }
    }

    /**
     * Receives the save response; both the error and the success path hide the loading indicator
     * shown by requestMyOrderMonthReportList.
     */
    private final class ModifyCustomerHobbiesObserver extends DefaultObserver<CommonModel> {

        @Override
        public void onComplete() {
            super.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // The screen stays open after an error, so the user can edit the text and save again.
            ErrorUtil.getInstance().handle(getContext(), e);
            hideLoading();
        }

        @Override
        public void onNext(CommonModel commonModel) {
            hideLoading();
            showToast(getStringRes(R.string.dialog_common_save_success));
            // Reports RESULT_OK to the calling screen before closing, so it can tell the tags were
            // saved.
            setResult(RESULT_OK, null);
            finishView();
        }
    }
}
