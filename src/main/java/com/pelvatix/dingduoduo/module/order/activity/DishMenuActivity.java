/*
 * Shows a shareable dish menu for one order record that arrives through the intent. onCreate
 * builds a default header of white text rows, the dish list and the totals from that record. It
 * then asks the presenter for the shop's menu settings, and showGetShopWxArrangeMenu rebuilds the
 * header and restyles the list. A second request fetches the work-WeChat share config, which
 * decides whether that share button is shown. Sharing scroll-captures the whole menu into a
 * bitmap, writes it to one fixed file and caches a thumbnail that later shares reuse until
 * onDestroy recycles it.
 */
package com.pelvatix.dingduoduo.module.order.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pelvatix.data.model.base.WeworkShareWrapModel;
import com.pelvatix.data.model.mine.PersonalMsgModel;
import com.pelvatix.data.model.order.DishMenuSettingWrapModel;
import com.pelvatix.data.model.order.ResModelsRecord;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.base.ui.util.TextFormatUtil;
import com.pelvatix.dingduoduo.base.ui.util.ViewUtil;
import com.pelvatix.dingduoduo.base.ui.view.viewcapture.VerticalScrollCaptureHelper;
import com.pelvatix.dingduoduo.module.common.action.WeworkShareConfigAction;
import com.pelvatix.dingduoduo.module.common.view.WeworkShareConfigView;
import com.pelvatix.dingduoduo.module.order.adapter.DishMenuAdapter;
import com.pelvatix.dingduoduo.module.order.presenter.DishMenuPresenter;
import com.pelvatix.dingduoduo.module.order.view.DishMenuView;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.DigitalUtil;
import com.pelvatix.dingduoduo.util.SDCardUtils;
import com.pelvatix.dingduoduo.util.TimeUtil;
import com.pelvatix.dingduoduo.util.WechatShareUtil;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the view for both DishMenuPresenter and the WeworkShareConfigAction that initPresenter
 * attaches to that presenter.
 */
public class DishMenuActivity extends BaseActivity implements HasPresenter<DishMenuPresenter> , DishMenuView, WeworkShareConfigView {
	@BindView(R.id.scrollView)
	NestedScrollView scrollView;
	@BindView(R.id.ll_order)
	LinearLayout llOrder;
	@BindView(R.id.iv_background)
	ImageView ivBackground;
	@BindView(R.id.tv_01)
	TextView tv01;
	@BindView(R.id.tv_02)
	TextView tv02;
	@BindView(R.id.tv_03)
	TextView tv03;
	@BindView(R.id.tv_04)
	TextView tv04;
	@BindView(R.id.rv_dishes)
	RecyclerView rvDishes;
	@BindView(R.id.iv_dishes_image)
	ImageView ivDishesImage;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.iv_right_two)
	ImageView imHeaderRight;
	@BindView(R.id.tv_share_wework)
	TextView tvShareWework;

	private DishMenuPresenter mPresenter;
	private DishMenuAdapter mDishMenuAdapter;
	/**
	 * Read once in onCreate; it is the source of every header row, the totals, the dish list and
	 * the HTML placeholder values.
	 */
	private ResModelsRecord mOrderDetailModel;
	/**
	 * Full-height capture of scrollView; the share pipeline recycles it once the file is written
	 * and the thumbnail is made, unless scaleBitmap returned the same object.
	 */
	private Bitmap mBitmap;
	/**
	 * A non-null value means a capture was already done, so both share paths reuse it and the file
	 * at mFilePath instead of capturing again.
	 */
	private Bitmap mThumBitmap;
	private String mFileName = "dish_menu_temporary.png";
	/**
	 * The file name is fixed, so every capture overwrites the same image file.
	 */
	private String mFilePath = SDCardUtils.getAppImageDirectoryPath() + File.separator + mFileName;
	/**
	 * When true, the booker phone goes through DigitalUtil.phoneHide in both the text row and the
	 * HTML template.
	 */
	private boolean mIsHidePhone;
	private PersonalMsgModel.LoginUserBean mLoginUser;
	/**
	 * Set only by an active Android share config; while it is null, shareToWework requests the
	 * config again instead of sharing.
	 */
	private WeworkShareWrapModel.WeworkShareConfig.ModelDTO mWeworkShareConfig;

	/**
	 * onCreate reads these two extra keys back, and it casts the record from getSerializableExtra.
	 */
	public static void start(Context context, ResModelsRecord orderRecord, boolean isHidePhone) {
		Intent starter = new Intent(context, DishMenuActivity.class);
		starter.putExtra("order_detail_item", orderRecord);
		starter.putExtra("is_hide_phone", isHidePhone);
		context.startActivity(starter);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dish_menu);
		ButterKnife.bind(this);
		mOrderDetailModel = (ResModelsRecord) getIntent().getSerializableExtra("order_detail_item");
		mIsHidePhone = getIntent().getBooleanExtra("is_hide_phone", false);
		mLoginUser = DataCacheUtil.getInstance().getLoginUserBean();

		// The presenter must exist before the two requests below, and initView runs first so the
		// settings callback finds the adapter and a default header to replace.
		initPresenter();
		initView();
		// The reply arrives in showGetShopWxArrangeMenu.
		mPresenter.requestGetShopWxArrangeMenu();
		requestWeworkConfig();
	}

	/**
	 * Looks up the action that initPresenter registered by its class; the result comes back
	 * through onGetWeworkShareConfig.
	 */
	private void requestWeworkConfig() {
		WeworkShareConfigAction action = mPresenter.getActionByType(WeworkShareConfigAction.class);
		action.requestGetWeworkShareConfig();
	}

	private void initPresenter() {
		// The guard means a repeated call only rebinds the view and never adds a second action.
		if (mPresenter == null) {
			mPresenter = new DishMenuPresenter();
			WeworkShareConfigAction wxAction = new WeworkShareConfigAction();
			wxAction.setView(this);
			mPresenter.addAction(wxAction);
		}

		mPresenter.setView(this);
	}

	/**
	 * Builds a white-text default so the menu is usable before, or without, the shop settings.
	 */
	private void initView() {
		initTitle();
		imHeaderRight.setVisibility(View.VISIBLE);
		imHeaderRight.setImageResource(R.drawable.ic_logo_water_marker);
		addOrderTitle(mLoginUser.getShopName(), Color.WHITE);
		setOrderContent(Color.WHITE);
		initRecyclerView();
		initTotal();
	}

	/**
	 * The adapter exists only when a record was passed, so both guards stop on the same missing
	 * record.
	 */
	private void initTotal() {
		if(mOrderDetailModel == null){
			return;
		}
		if(mDishMenuAdapter == null){
			return;
		}
		// tv02 shows the people count, tv03 the dish quantity and tv04 the amount, each formatted
		// through TextFormatUtil.formatDouble.
		tv02.setText(mOrderDetailModel.getPeople() + "人/餐");
		ResModelsRecord.PreOrderSummary orderMenuItemSum = mOrderDetailModel.getOrderMenuItemSum();
		if (orderMenuItemSum != null) {
			double skuQty = orderMenuItemSum.getSkuQty();
			double skuAmount = orderMenuItemSum.getSkuAmount();
			tv03.setText(TextFormatUtil.formatDouble(skuQty) + "道");
			tv04.setText("￥" + TextFormatUtil.formatDouble(skuAmount));
		}else {
			// Without a summary, the count and the amount both fall back to zero.
			tv03.setText("0道");
			tv04.setText("￥0");
		}
	}

	@OnClick({R.id.tv_left, R.id.tv_share_wechat, R.id.tv_share_wework})
	protected void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.tv_left:
				finishView();
				break;
			case R.id.tv_share_wework:
				shareToWework();
				break;
			case R.id.tv_share_wechat:
				shareToWechat();
				break;
		}
	}

	/**
	 * The first tap with no config only sends the request, and the user must tap again once the
	 * config has arrived.
	 */
	private void shareToWework() {
		if(mWeworkShareConfig == null){
			requestWeworkConfig();
			return;
		}
		if (mThumBitmap == null) {
			showLoading();
			// On the main thread this scroll-captures the whole scroll view, then on a new thread
			// writes it to mFilePath and scales a thumbnail with a 64 * 1024 = 65536 limit. The full
			// bitmap is recycled right after, so only the thumbnail and the saved file remain.
			Disposable d = Flowable.create((FlowableOnSubscribe<Integer>) emitter -> {
				getViewCaptureBitmap();
				emitter.onNext(0);
				emitter.onComplete();
			}, BackpressureStrategy.BUFFER)
					.subscribeOn(AndroidSchedulers.mainThread())
					.observeOn(Schedulers.newThread())
					.map(o -> {
						saveBitmapToFile();
						mThumBitmap = WechatShareUtil.scaleBitmap(mBitmap, 64 * 1024);
						if (mThumBitmap != mBitmap) mBitmap.recycle();
						return o;
					})
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(o -> {
						// The media message is built from the saved file, the thumbnail and the
						// config's corp ID, schema and agent ID.
						WechatShareUtil.sendMessageToWorkWx(WechatShareUtil.getWWMediaImage(mFileName, mFilePath, mThumBitmap, mWeworkShareConfig.getCorpID(), mWeworkShareConfig.getSchema(), mWeworkShareConfig.getAgentID()), mWeworkShareConfig.getSchema(), null);
						hideLoading();
					}, throwable -> hideLoading());
			// Registers the subscription with BaseActivity through addDisposable.
			addDisposable(d);
		} else {
			// Reuses the earlier thumbnail and file, so a capture taken before the settings
			// restyled the menu is what gets shared.
			WechatShareUtil.sendMessageToWorkWx(WechatShareUtil.getWWMediaImage(mFileName, mFilePath, mThumBitmap, mWeworkShareConfig.getCorpID(), mWeworkShareConfig.getSchema(), mWeworkShareConfig.getAgentID()), mWeworkShareConfig.getSchema(), null);
		}
	}

	/**
	 * Follows the same capture, save and scale steps as shareToWework without needing a config;
	 * both paths share mThumBitmap, so whichever runs first supplies the image for the other.
	 */
	private void shareToWechat() {
		if (mThumBitmap == null) {
			showLoading();
			// The capture runs on the main thread because it scrolls and draws the live
			// scrollView; the file write and the scaling then move to a new thread.
			Disposable d = Flowable.create((FlowableOnSubscribe<Integer>) emitter -> {
				getViewCaptureBitmap();
				emitter.onNext(0);
				emitter.onComplete();
			}, BackpressureStrategy.BUFFER)
					.subscribeOn(AndroidSchedulers.mainThread())
					.observeOn(Schedulers.newThread())
					.map(o -> {
						saveBitmapToFile();
						mThumBitmap = WechatShareUtil.scaleBitmap(mBitmap, 64 * 1024);
						if (mThumBitmap != mBitmap) mBitmap.recycle();
						return o;
					})
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(o -> {
						// The full image goes by its path and the thumbnail as a bitmap; 0 and
						// false are passed to WechatShareUtil as they stand.
						WechatShareUtil.shareImageToWechat(mThumBitmap, mFilePath, 0, false);
						hideLoading();
					}, throwable -> hideLoading());
			addDisposable(d);
		} else {
			WechatShareUtil.shareImageToWechat(mThumBitmap, mFilePath, 0, false);
		}
	}

	/**
	 * Must run before mBitmap is recycled in the map step; reversing that order would write a
	 * recycled bitmap.
	 */
	private void saveBitmapToFile() {
		SDCardUtils.saveBitmapToSDcard(mBitmap, mFilePath);
	}

	/**
	 * Replaces mBitmap on each call; the helper scrolls through the NestedScrollView to capture
	 * its full content height.
	 */
	private void getViewCaptureBitmap() {
		VerticalScrollCaptureHelper<NestedScrollView> captureHelper = new VerticalScrollCaptureHelper<>();
		mBitmap = captureHelper.scrollCapture(scrollView);
	}

	/**
	 * Adds six rows in a fixed order, each laid out as "header | content" by addOrderMsg.
	 */
	private void setOrderContent(int color) {
		addOrderMsg(getStringRes(R.string.caption_menu_dishes_meal_booker_info), getBookerInfo(), color);
		addOrderMsg(getStringRes(R.string.caption_menu_dishes_meal_time), getMealTimeInfo(), color);
		addOrderMsg(getStringRes(R.string.caption_menu_dishes_meal_person_count), mOrderDetailModel.getPeople() + "人", color);
		addOrderMsg(getStringRes(R.string.caption_menu_dishes_meal_table_info), getMealTableInfo(), color);
		addOrderMsg(getStringRes(R.string.caption_menu_dishes_meal_location), mOrderDetailModel.getDetailAddress() == null ? "" : mOrderDetailModel.getDetailAddress(), color);
		addOrderMsg(getStringRes(R.string.caption_menu_dishes_meal_unique_service), getUniqueServicesInfo(), color);
	}

	/**
	 * Joins area and table with one space only when both exist: area "A" and table "3" give "A 3",
	 * only table "3" gives "3", neither gives "".
	 */
	private String getMealTableInfo() {
		String tableInfo = "";
		if (mOrderDetailModel.getAreaName() != null) {
			tableInfo += mOrderDetailModel.getAreaName();
		}
		if (mOrderDetailModel.getTableName() != null) {
			if (!tableInfo.isEmpty()) {
				tableInfo += " ";
			}
			tableInfo += mOrderDetailModel.getTableName();
		}
		return tableInfo;
	}

	/**
	 * A service name that differs from the literal gives name, space and mobile; a name equal to
	 * it shows the shop phone instead.
	 */
	private String getUniqueServicesInfo() {
		if (mOrderDetailModel != null) {
			if (!"预订台".equals(mOrderDetailModel.getUserSeviceName())) {
				return mOrderDetailModel.getUserSeviceName() + " " + mOrderDetailModel.getUserSeviceMobile();
			} else {
				return mOrderDetailModel.getShopTel();
			}
		}
		return "";
	}

	private void initRecyclerView() {
		if (mOrderDetailModel != null) {
			mDishMenuAdapter = new DishMenuAdapter();
			rvDishes.setAdapter(mDishMenuAdapter);
			mDishMenuAdapter.setMyNewData(mOrderDetailModel.getOrderMenuItemList(), mOrderDetailModel.getPeople());
		}
	}

	/**
	 * The numeric meal date is turned into text and parsed as yyyyMMdd twice, once for the full
	 * date and once for the weekday. The results are joined by spaces with the meal type and meal
	 * time text from TimeUtil.
	 */
	private String getMealTimeInfo() {
		if (mOrderDetailModel != null) {
			String mealDate = String.valueOf(mOrderDetailModel.getMealDate());
			String yearMonthDay = TimeUtil.getDateTextByFormatTransform(mealDate, "yyyyMMdd", "yyyy年M月d日");
			String weekDay = TimeUtil.getDateTextByFormatTransform(mealDate, "yyyyMMdd", "E");
			// Swaps the short weekday prefix that the "E" pattern produces for the long form.
			weekDay = weekDay.replace("周", "星期");
			return yearMonthDay + " " + weekDay + " " + TimeUtil.getMealTimeType(mOrderDetailModel.getMealTimeTypeID()) + " " + TimeUtil.getMealTimeText(mOrderDetailModel.getMealTime());
		}
		return "";
	}

	/**
	 * Gender 0 maps to the first honorific and any other value to the second; the phone is masked
	 * only when mIsHidePhone is set.
	 */
	private String getBookerInfo() {
		if (mOrderDetailModel != null) {
			return mOrderDetailModel.getBookerName() + " " + (mOrderDetailModel.getBookerGender() == 0 ? "先生" : "女士") + " " + (mIsHidePhone ? DigitalUtil.phoneHide(mOrderDetailModel.getBookerTel()) : mOrderDetailModel.getBookerTel());
		}
		return "";
	}

	private void initTitle() {
		tvTitle.setText(getStringRes(R.string.caption_order_dish_menu));
	}

	/**
	 * TextUtils.isEmpty treats null as empty, so a null header or content is shown as "" rather
	 * than "null". Each row uses 13sp text, 19dp side margins and 3dp vertical margins.
	 */
	private void addOrderMsg(@NonNull String header, @NonNull String content, int color) {
		if (TextUtils.isEmpty(header)) {
			header = "";
		}
		if (TextUtils.isEmpty(content)) {
			content = "";
		}
		TextView textView = new TextView(this);
		textView.setTextSize(13);
		textView.setTextColor(color);
		textView.setText(header + " | " + content);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.leftMargin = ViewUtil.dpToPxInt(19);
		layoutParams.rightMargin = ViewUtil.dpToPxInt(19);
		layoutParams.topMargin = ViewUtil.dpToPxInt(3);
		layoutParams.bottomMargin = ViewUtil.dpToPxInt(3);
		llOrder.addView(textView, layoutParams);
	}

	/**
	 * Uses 18sp text and a 17dp bottom margin; callers add it right after the layout starts empty,
	 * so it sits above the message rows.
	 */
	private void addOrderTitle(@NonNull String header, @ColorInt int color) {
		TextView textView = new TextView(this);
		textView.setTextSize(18);
		textView.setTextColor(color);
		textView.setText(header);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.leftMargin = ViewUtil.dpToPxInt(19);
		layoutParams.rightMargin = ViewUtil.dpToPxInt(19);
		layoutParams.bottomMargin = ViewUtil.dpToPxInt(17);
		llOrder.addView(textView, layoutParams);
	}

	/**
	 * Fills the custom template with the same values the text rows use, so both header styles show
	 * the same order data; an empty template adds nothing.
	 */
	private void addWebView(String html) {
		if (TextUtils.isEmpty(html)) {
			return;
		}
		// replace takes each placeholder and each value literally, so '$' and '\' in a value are
		// kept as plain characters.
		html = html.replace("#餐厅名称#", mOrderDetailModel.getShopName() == null ? "" : mOrderDetailModel.getShopName());
		html = html.replace("#就餐时间#", getMealTimeInfo());
		html = html.replace("#就餐人数#", mOrderDetailModel.getPeople() + "人");
		html = html.replace("#就餐位置#", getMealTableInfo());
		html = html.replace("#姓名#", mOrderDetailModel.getBookerName() == null ? "" : mOrderDetailModel.getBookerName());
		html = html.replace("#性别#", mOrderDetailModel.getBookerGender() == 0 ? "先生" : "女士");
		html = html.replace("#联系方式#", mIsHidePhone ? DigitalUtil.phoneHide(mOrderDetailModel.getBookerTel()) : mOrderDetailModel.getBookerTel());
		html = html.replace("#专属服务#", getUniqueServicesInfo());
		html = html.replace("#店铺地址#", mOrderDetailModel.getDetailAddress() == null ? "" : mOrderDetailModel.getDetailAddress());
		WebView webView = new WebView(this);
		// A null base URL loads the filled HTML directly as UTF-8 text.
		webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
		// Transparent, so llOrder's background color shows behind the page.
		webView.setBackgroundColor(getColorRes(R.color.transparent));
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.leftMargin = ViewUtil.dpToPxInt(12);
		layoutParams.rightMargin = ViewUtil.dpToPxInt(12);
		llOrder.addView(webView, layoutParams);
	}

	@Override
	public DishMenuPresenter getPresenter() {
		return mPresenter;
	}

	@Override
	public void onGetWeworkShareConfig(WeworkShareWrapModel.WeworkShareConfig shareConfig) {
		if(shareConfig != null && shareConfig.isActiveOfAndroid()){
			mWeworkShareConfig = shareConfig.getModel();
			tvShareWework.setVisibility(View.VISIBLE);
		}else {
			tvShareWework.setVisibility(View.GONE);
		}
	}

	/**
	 * 获取餐厅点餐单设置成功
	 *
	 * @param model 业务字段
	 */
	@Override
	public void showGetShopWxArrangeMenu(DishMenuSettingWrapModel.DataDTO.ResModelDTO model) {
		// A null model leaves the default header and styling from initView untouched.
		if (model != null) {
			String orderSubjectName = model.getOrderSubjectName();
			String subjectNameColor = model.getSubjectNameColor();
			int orderContentType = model.getOrderContentType();
			String orderContentColor = model.getOrderContentColor();
			String customizedOrderContent = model.getCustomizedOrderContent();
			String topBackgroundImg = model.getTopBackgroundImg();
			String topBackgroundColor = model.getTopBackgroundColor();
			String foodAreaBackgroundColor = model.getFoodAreaBackgroundColor();
			String foodCategoryColor = model.getFoodCategoryColor();
			String foodItemColor = model.getFoodItemColor();
			String foodSummationColor = model.getFoodSummationColor();

			// Clears the default header, and any earlier WebView, before rebuilding it from the
			// settings.
			llOrder.removeAllViews();
			if (TextUtils.isEmpty(orderSubjectName)) {
				orderSubjectName = mLoginUser.getShopName();
			}
			// Color.parseColor throws IllegalArgumentException on a malformed string, so every
			// non-empty color field must be a valid color such as #RRGGBB.
			addOrderTitle(orderSubjectName, TextUtils.isEmpty(subjectNameColor) ? Color.WHITE : Color.parseColor(subjectNameColor));
			// Type 0 uses the standard text rows; any other value uses the HTML template from the
			// settings.
			if (orderContentType == 0) {
				setOrderContent(TextUtils.isEmpty(orderContentColor) ? Color.WHITE : Color.parseColor(orderContentColor));
			} else {
				addWebView(customizedOrderContent);
			}

			// Type 1 loads the image into ivBackground asynchronously; any other type paints
			// llOrder with the given color, or with the default constant when that color is empty.
			if (model.getTopBackgroundType() == 1) {
				if (!TextUtils.isEmpty(topBackgroundImg)) {
					Glide.with(this).load(topBackgroundImg).into(new SimpleTarget<Drawable>() {
						@Override
						public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
							ivBackground.setImageDrawable(resource);
						}
					});
				}
			} else {
				if (TextUtils.isEmpty(topBackgroundColor)) {
					topBackgroundColor = "#68BE8D";
				}
				llOrder.setBackgroundColor(Color.parseColor(topBackgroundColor));
			}

			// Type 1 loads the image into ivDishesImage; otherwise a non-empty color is applied to
			// the whole scrollView.
			if (model.getFoodAreaBackgroundType() == 1) {
				String foodAreaBackgroundImg = model.getFoodAreaBackgroundImg();
				if (!TextUtils.isEmpty(foodAreaBackgroundImg)) {
					Glide.with(this).load(foodAreaBackgroundImg).into(new SimpleTarget<Drawable>() {
						@Override
						public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
							ivDishesImage.setImageDrawable(resource);
						}
					});
				}
			} else {
				if (!TextUtils.isEmpty(foodAreaBackgroundColor)) {
					scrollView.setBackgroundColor(Color.parseColor(foodAreaBackgroundColor));
				}
			}

			// Relies on initRecyclerView having created mDishMenuAdapter, which happens only when
			// a record was passed.
			if (!TextUtils.isEmpty(foodCategoryColor)) {
				mDishMenuAdapter.setFoodCategoryColor(Color.parseColor(foodCategoryColor));
			}

			if (!TextUtils.isEmpty(foodItemColor)) {
				mDishMenuAdapter.setFoodItemColor(Color.parseColor(foodItemColor));
			}

			// Category names are copied in the order the settings list them and handed to the
			// adapter.
			if (model.getMenuTypeSortList() != null) {
				List<String> typeNameList = new ArrayList<>();
				for (DishMenuSettingWrapModel.DataDTO.ResModelDTO.MenuTypeSortModel menuTypeModel : model.getMenuTypeSortList()) {
					typeNameList.add(menuTypeModel.getMenuTypeName());
				}
				mDishMenuAdapter.setTypeNameList(typeNameList);
			}
			mDishMenuAdapter.setIsNotShowFoodPrice(model.getIsNotShowFoodPrice());
			// The setters above change only styling, so a full refresh is needed to redraw the
			// rows already bound.
			mDishMenuAdapter.notifyDataSetChanged();

			// With the total price hidden, tv04 is removed and tv03 is aligned to the end to fill
			// its place.
			if(model.getIsNotShowFoodTotalPrice() == 1){
				tv03.setGravity(Gravity.END);
				tv04.setVisibility(View.GONE);
			}

			// One summary color is applied to all four totals texts.
			if (!TextUtils.isEmpty(foodSummationColor)) {
				int summationColor = Color.parseColor(foodSummationColor);
				tv01.setTextColor(summationColor);
				tv02.setTextColor(summationColor);
				tv03.setTextColor(summationColor);
				tv04.setTextColor(summationColor);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// mBitmap needs no release here because the share pipeline already recycled it, except
		// when it was the same object as the thumbnail.
		if (mThumBitmap != null) {
			mThumBitmap.recycle();
		}
	}

	@Override
	public Context getContext() {
		return this;
	}
}
