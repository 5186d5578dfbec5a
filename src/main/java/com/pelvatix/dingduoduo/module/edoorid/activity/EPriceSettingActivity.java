/*
 * Edits and saves the settings of one electronic price tag: whether the spec description shows,
 * the image or video source, the refresh interval, the name and price font colours, a table and a
 * short goods list. On create the last saved values are loaded from the Config singleton and
 * shown, and the server defaults are requested through the presenter. Widget listeners copy each
 * user change back into the fields, so the save paths read fields, not widgets. Every save path
 * first runs checkParams. configState is set by the pressed button and decides which values are
 * stored and sent and what happens when the presenter reports success.
 */
package com.pelvatix.dingduoduo.module.edoorid.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.pelvatix.data.model.edoorid.EScreenDefaultSettingModel;
import com.pelvatix.data.model.edoorid.ScreenSettingWrapModel;
import com.pelvatix.data.model.order.AreaTableModel;
import com.pelvatix.data.model.preorder.PreOrderDishesClassifyResModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.base.ui.dialog.OnOperateListener;
import com.pelvatix.dingduoduo.common.Config;
import com.pelvatix.dingduoduo.module.edoorid.adapter.EPriceTagGoodsSimpleAdapter;
import com.pelvatix.dingduoduo.module.edoorid.dialog.ColorInputDialog;
import com.pelvatix.dingduoduo.module.edoorid.dialog.SweepSuccessDialog;
import com.pelvatix.dingduoduo.module.edoorid.presenter.EScreenPresenter;
import com.pelvatix.dingduoduo.module.edoorid.view.EScreenView;
import com.pelvatix.dingduoduo.module.order.utils.FoodOrderUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能：电子价签设置<br>
 */
public class EPriceSettingActivity extends BaseActivity implements HasPresenter<EScreenPresenter>,
        EScreenView {
    @BindView(R.id.cb_eprice_desc)
    CheckBox cbEPriceDesc;//显示规格描述
    @BindView(R.id.rg_image_video)
    RadioGroup rgImageVideo;//图片/视频来源
    @BindView(R.id.rg_refresh_interval)
    RadioGroup rgRefreshInterval;//刷新周期
    @BindView(R.id.rv_goods)
    RecyclerView rvGoods;//显示商品列表
    @BindView(R.id.fl_add_goods)
    View flAddGoods;//添加商品
    /**
     * Swatch whose background is electronPriceTagNameColor; showNameColor repaints it after a load
     * or a dialog pick.
     */
    @BindView(R.id.im_eprice_name_color)
    View imEPriceNameColor;
    /**
     * Swatch whose background is electronPriceTagPriceColor, repainted by showPriceColor.
     */
    @BindView(R.id.im_eprice_price_color)
    View imEPricePriceColor;
    /**
     * Shows tableName, which comes from Config on open or from the table picker (request code
     * 158).
     */
    @BindView(R.id.tv_table_name)
    TextView tvTableName;
    /**
     * Must exist before initView runs, because defaultConfig calls requestDefaultSetting on it.
     */
    private EScreenPresenter mPresenter;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Round-trips the selected goods as a JSON list of MenuItemDTO in Config: written in
     * saveConfig, parsed in defaultConfig.
     */
    private Gson mGson = new Gson();
    /**
     * At save and validation time the adapter's data is the goods list that counts; dishes only
     * feeds it through showGoods.
     */
    private EPriceTagGoodsSimpleAdapter mGoodsSimpleAdapter;//显示商品列表适配器

    //数据模块
    private String userInfo;
    /**
     * Comes from FoodOrderUtils.getDeviceId for save and reset, or from the scan result for
     * save-and-send. requestSaveETagConfig refuses an empty value.
     */
    private String deviceId;
    /**
     * Starts at 0 and is set by the pressed button before any save. saveConfig,
     * requestSaveETagConfig and showSavePriceTagSetting all read it.
     */
    private int configState;//0:保存电子价签; 1:保存并下发电子价签; 2:还原电子价签
    private int imageDisplayStrategy;//图片视频来源;1表示餐桌;2表示间隔
    /**
     * onRefreshDurationChanged only produces 1, 2, 3 or 5, because the fourth button stands for 5.
     */
    private int refreshTime;//刷新时间间隔
    private String electronPriceTagNameColor;//商品名称字体颜色
    private String electronPriceTagPriceColor;//price字体颜色
    private int electronPriceTagDesc;//规格描述0：不显示1：显示
    private String electronPriceTagImage;//底图类型(图片url地址)
    //还原默认值
    private int imageDisplayStrategyDefault;//图片视频来源;1表示餐桌;2表示间隔
    private int refreshTimeDefault;//刷新时间间隔
    private String electronPriceTagNameColorDefault;//商品名称字体颜色
    private String electronPriceTagPriceColorDefault;//price字体颜色
    private String electronPriceTagImageDefault;//底图类型(图片url地址)
    private int electronPriceTagDescDefault;//规格描述0：不显示1：显示
    /**
     * Set to 1 in defaultConfig and replaced by the server default when no stored save is kept. No
     * widget changes it.
     */
    private int showState;//是否显示
    /**
     * Filled only from the server reply, so it stays 0 if that reply never comes.
     */
    private int showStateDefault;//是否显示
    /**
     * Decided once in defaultConfig, before the default request is sent, and read when the reply
     * arrives.
     */
    private boolean keepStoredSetting;//打开时已有保存的配置，服务器默认值只用于还原

    //选择的餐桌数据
    private int tableID;//餐桌ID
    private String tableName;
    private int tableAreaID;//餐桌所在区域ID
    private String tableAreaName;

    //选择的商品
    private ArrayList<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> dishes;

    /**
     * Views are bound before anything else because the listeners and the adapter setup need them.
     * The presenter is created before initView because initView ends in defaultConfig, which uses
     * it.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_e_price_setting);
        ButterKnife.bind(this);
        initPresenter();
        initView();
    }

    /**
     * An existing presenter is kept, but setView runs on each call so that callbacks reach this
     * activity.
     */
    private void initPresenter() {
        if (mPresenter == null) {
            mPresenter = new EScreenPresenter();
        }
        mPresenter.setView(this);

    }

    private void initView() {
        initTitle();
        // When showAll changes a selection, these listeners fire and rewrite the field from the
        // widget. A stored value with no button of its own is then normalised: a refresh time of 4
        // selects the fourth button, and the field becomes 5.
        rgRefreshInterval.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                onRefreshDurationChanged();
            }
        });
        rgImageVideo.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                onImageVideoFromChanged();
            }
        });
        cbEPriceDesc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                onShowDescChanged();
            }
        });
        rvGoods.setLayoutManager(new LinearLayoutManager(this));
        mGoodsSimpleAdapter = new EPriceTagGoodsSimpleAdapter();
        // A child click removes that row and checks the add button again, since a removal can
        // bring the count back under 3.
        mGoodsSimpleAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                mGoodsSimpleAdapter.remove(position);
                setAddButtonVisible();
            }
        });
        rvGoods.setAdapter(mGoodsSimpleAdapter);
        // Runs last because it needs the adapter and the listeners in place.
        defaultConfig();
    }

    /**
     * Pushes every field into its widget. It runs after the local load and again after the server
     * defaults are applied.
     */
    private void showAll() {
        showDesc();
        showRefreshDuration();
        showImageVideoFrom();
        showTable();
        showGoods();
        showNameColor();
        showPriceColor();
    }

    /**
     * Copies only the ID and name of each stored item into a detail model. A null or empty input
     * gives null, which showGoods passes to the adapter.
     */
    private ArrayList<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> transformGoods(List<ScreenSettingWrapModel.DataDTO.PriceTagSettingDTO.MenuItemDTO> menuItem) {
        if (menuItem == null || menuItem.isEmpty()) {
            return null;
        }
        ArrayList<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> datas = new ArrayList<>();
        for (ScreenSettingWrapModel.DataDTO.PriceTagSettingDTO.MenuItemDTO item : menuItem) {
            PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel goods = new PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel();
            datas.add(goods);
            goods.setMenuItemID(item.getMenuItemID());
            goods.setMenuItemName(item.getMenuItemName());
        }
        return datas;
    }

    private void showTable() {
        tvTableName.setText(tableName);
    }

    /**
     * Keeps electronPriceTagDesc at 1 or 0, matching the checkbox.
     */
    private void onShowDescChanged() {
        if (cbEPriceDesc.isChecked()) {
            electronPriceTagDesc = 1;
        } else {
            electronPriceTagDesc = 0;
        }
    }

    private void showDesc() {
        cbEPriceDesc.setChecked(electronPriceTagDesc == 1);
    }

    /**
     * If no known button is checked, the source falls back to 1 (tables).
     */
    private void onImageVideoFromChanged() {
        int checkedId = rgImageVideo.getCheckedRadioButtonId();
        if (R.id.rb_show_tables == checkedId) {
            imageDisplayStrategy = 1;
        } else if (R.id.rb_show_intervals == checkedId) {
            imageDisplayStrategy = 2;
        } else {
            imageDisplayStrategy = 1;
        }
    }

    /**
     * Any value other than 2, including 0, selects the tables button.
     */
    private void showImageVideoFrom() {
        if (imageDisplayStrategy == 1) {
            rgImageVideo.check(R.id.rb_show_tables);
        } else if (imageDisplayStrategy == 2) {
            rgImageVideo.check(R.id.rb_show_intervals);
        } else {
            rgImageVideo.check(R.id.rb_show_tables);
        }
    }

    /**
     * The fourth button and the case where nothing is selected both give 5.
     */
    private void onRefreshDurationChanged() {
        int checkedId = rgRefreshInterval.getCheckedRadioButtonId();
        if (R.id.rb_refresh_interval_1 == checkedId) {
            refreshTime = 1;
        } else if (R.id.rb_refresh_interval_2 == checkedId) {
            refreshTime = 2;
        } else if (R.id.rb_refresh_interval_3 == checkedId) {
            refreshTime = 3;
        } else if (R.id.rb_refresh_interval_4 == checkedId) {
            refreshTime = 5;
        } else {
            refreshTime = 5;
        }
    }

    /**
     * Any other value, such as 0 from a Config that has never been written, selects the fourth
     * button.
     */
    private void showRefreshDuration() {
        if (refreshTime == 1) {
            rgRefreshInterval.check(R.id.rb_refresh_interval_1);
        } else if (refreshTime == 2) {
            rgRefreshInterval.check(R.id.rb_refresh_interval_2);
        } else if (refreshTime == 3) {
            rgRefreshInterval.check(R.id.rb_refresh_interval_3);
        } else if (refreshTime == 5) {
            rgRefreshInterval.check(R.id.rb_refresh_interval_4);
        } else {
            rgRefreshInterval.check(R.id.rb_refresh_interval_4);
        }
    }

    /**
     * Loads the last values that saveConfig wrote. The fields hold them until the server defaults
     * may replace them.
     */
    private void defaultConfig() {
        Config config = Config.getInstance();
        imageDisplayStrategy = config.getEScreenImageVideoFrom();
        // 0 means nothing was stored, and it is mapped to the tables source.
        if (imageDisplayStrategy == 0) {
            imageDisplayStrategy = 1;

        }
        showState = 1;
        // Not normalised here; showRefreshDuration and its listener deal with values outside 1, 2,
        // 3 and 5.
        refreshTime = config.getEScreenRefreshDuration();
        electronPriceTagNameColor = config.getEScreenEtagNameColor();
        electronPriceTagPriceColor = config.getEScreenEtagPriceColor();
        electronPriceTagDesc = config.getEScreenEtagShowDesc();
        electronPriceTagImage = config.getEScreenEtagLogo();
        // This local variable shadows the field. A table is taken only for an ID above 0;
        // otherwise tableID stays 0 and checkParams blocks every save.
        int tableID = config.getEScreenTableId();
        if (tableID > 0) {
            this.tableID = tableID;
            tableName = config.getEScreenTableName();
            tableAreaID = config.getEScreenTableAreaId();
            tableAreaName = config.getEScreenTableAreaName();
        }
        // An empty stored string leaves dishes null, so the list starts empty.
        String goods = config.getEScreenDishes();
        if (!TextUtils.isEmpty(goods)) {
            List<ScreenSettingWrapModel.DataDTO.PriceTagSettingDTO.MenuItemDTO> menuItemDTOS = mGson.fromJson(goods, new TypeToken<List<ScreenSettingWrapModel.DataDTO.PriceTagSettingDTO.MenuItemDTO>>() {
            }.getType());
            dishes = transformGoods(menuItemDTOS);
        }
        userInfo = FoodOrderUtils.getUserInfo();
        // Server defaults are always requested for reset; they replace the current values only
        // while no style-1 save has been stored.
        keepStoredSetting = Config.getInstance().getEScreenStyle() == 1;
        // Asynchronous call. Its result comes back through showDefaultSetting.
        mPresenter.requestDefaultSetting();
        showAll();
    }

    /**
     * There are three save paths: reset (state 2), save (state 0) and save-and-send (state 1).
     * Reset and save store the values and send them at once.
     */
    @OnClick({R.id.tv_skip, R.id.btn_save, R.id.btn_save_and_send, R.id.tv_left, R.id.fl_add_goods, R.id.ll_table_select,
            R.id.ll_eprice_name_color,R.id.ll_eprice_price_color})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_skip://重置
                if(!checkParams()){
                    return;
                }
                // State 2 must be set before saveConfig so that it stores the default values. The
                // table and goods stay the current ones.
                configState = 2;
                saveConfig();
                // For save and reset the device ID is the stored one, not a scanned one.
                deviceId = FoodOrderUtils.getDeviceId();
                requestSaveETagConfig();
                break;
            case R.id.tv_left://回退到上一步
                onBackPressed();
                break;
            case R.id.btn_save:
                if(!checkParams()){
                    return;
                }
                configState = 0;
                saveConfig();
                deviceId = FoodOrderUtils.getDeviceId();
                requestSaveETagConfig();
                break;
            case R.id.btn_save_and_send://保存并下发
                if(!checkParams()){
                    return;
                }
                // Here only the scanner opens. The request is sent from onActivityResult once a
                // scanned ID comes back.
                configState = 1;
                gotoSweep();
                break;
            case R.id.fl_add_goods://添加商品
                // Request code 159 is matched in onActivityResult. The current list is passed so
                // the picker starts from it.
                EPriceTagSelectGoodsActivity.start(this, 159, (ArrayList) mGoodsSimpleAdapter.getData());
                break;
            case R.id.ll_table_select://电子价签选择餐桌
                // Request code 158 is matched in onActivityResult.
                EScreenSelectTableActivity.start(this, 158);
                break;
            case R.id.ll_eprice_name_color://选择商品名称字体颜色
                showNameColorInputDialog();
                break;
            case R.id.ll_eprice_price_color://选择price字体颜色
                showPriceColorInputDialog();
                break;
        }
    }

    /**
     * After the normal back handling, it also opens the management selection screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(this, EScreenManageSelectActivity.class));
    }

    /**
     * The dialog opens with the current colour. Its callback updates the field and then the
     * swatch.
     */
    private void showPriceColorInputDialog() {
        new ColorInputDialog(this, new ColorInputDialog.OnColorListener() {
            @Override
            public void onGetColor(String color) {
                electronPriceTagPriceColor = color;
                showPriceColor();
            }
        }).show(electronPriceTagPriceColor);
    }

    private void showNameColorInputDialog() {
        new ColorInputDialog(this, new ColorInputDialog.OnColorListener() {
            @Override
            public void onGetColor(String color) {
                electronPriceTagNameColor = color;
                showNameColor();
            }
        }).show(electronPriceTagNameColor);
    }

    /**
     * Color.parseColor throws on text it cannot parse, such as an empty string, so the colour must
     * be in a form it accepts, like "#RRGGBB".
     */
    private void showNameColor() {
        imEPriceNameColor.setBackgroundColor(Color.parseColor(electronPriceTagNameColor));
    }

    private void showPriceColor() {
        imEPricePriceColor.setBackgroundColor(Color.parseColor(electronPriceTagPriceColor));
    }

    /**
     * The scan result is read in onActivityResult through IntentIntegrator.parseActivityResult.
     */
    private void gotoSweep() {
        SweepActivity.start(this);
    }

    /**
     * Each style value has the form state==2 ? default : current. For example, a reset with
     * refreshTimeDefault 3 and refreshTime 1 stores 3. The table and goods are always the current
     * ones.
     */
    private void saveConfig() {
        Config config = Config.getInstance();
        // Type 1 is written on every save.
        config.setEScreenType(1);
        config.setEScreenRefreshDuration(configState==2?refreshTimeDefault:refreshTime);
        config.setEScreenImageVideoFrom(configState==2?imageDisplayStrategyDefault:imageDisplayStrategy);
        // Writing style 1 makes the next defaultConfig keep the stored values. After the first
        // save, the defaults fetched on open are used only for reset.
        config.setEScreenStyle(1);
        config.setEScreenEtagLogo(configState==2?electronPriceTagImageDefault:electronPriceTagImage);
        config.setEScreenEtagNameColor(configState==2?electronPriceTagNameColorDefault:electronPriceTagNameColor);
        config.setEScreenEtagPriceColor(configState==2?electronPriceTagPriceColorDefault:electronPriceTagPriceColor);
        config.setEScreenEtagShowDesc(configState==2?electronPriceTagDescDefault: electronPriceTagDesc);
        //保存的餐桌
        config.setEScreenTableId(tableID);
        config.setEScreenTableName(tableName);
        config.setEScreenTableAreaId(tableAreaID);
        config.setEScreenTableAreaName(tableAreaName);
        //保存的商品
        List<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> goods = mGoodsSimpleAdapter.getData();
        if (goods != null && !goods.isEmpty()) {
            List<ScreenSettingWrapModel.DataDTO.PriceTagSettingDTO.MenuItemDTO> menuItemDTOS = new ArrayList<>();
            for (PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel item : goods) {
                ScreenSettingWrapModel.DataDTO.PriceTagSettingDTO.MenuItemDTO dto = new ScreenSettingWrapModel.DataDTO.PriceTagSettingDTO.MenuItemDTO();
                dto.setMenuItemID(item.getMenuItemID());
                dto.setMenuItemName(item.getMenuItemName());
                menuItemDTOS.add(dto);
            }
            config.setEScreenDishes(mGson.toJson(menuItemDTOS, new TypeToken<List<ScreenSettingWrapModel.DataDTO.PriceTagSettingDTO.MenuItemDTO>>() {
            }.getType()));
        } else {
            config.setEScreenDishes(null);
        }
    }

    /**
     * The table is checked before the goods. The first failure shows a toast and stops the save,
     * and a reset must pass these checks too.
     */
    private boolean checkParams() {
        if (tableID <= 0) {
            showToast("请选择桌台");
            return false;
        }
        List<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> goods = mGoodsSimpleAdapter.getData();
        if (goods == null || goods.isEmpty()) {
            showToast("请设置管理台的商品");
            return false;
        }
        return true;
    }

    private void initTitle() {
        tvTitle.setText(getStringRes(R.string.caption_edoorid_epricesetting));
    }

    /**
     * Nothing happens when this callback is called.
     */
    @Override
    public void showSaveScreenSetting() {

    }

    @Override
    public EScreenPresenter getPresenter() {
        return mPresenter;
    }

    /**
     * The scan result is parsed for every request code and before the result-code check.
     * IntentIntegrator returns null when the code is not its own, so table and goods results pass
     * through.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (scanResult != null && scanResult.getContents() != null) {//扫码得到设备id
            deviceId = scanResult.getContents();
            requestSaveETagConfig();
        }
        // Table and goods results need RESULT_OK. A cancel leaves the current selection as it was.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 158: {//选择餐桌
                // The four table fields are all replaced together, so the table name and area
                // always come from the same pick.
                if (data != null && data.hasExtra("table")) {
                    AreaTableModel.TableModel table = (AreaTableModel.TableModel) data.getSerializableExtra("table");
                    tableID = table.getId();
                    tableName = table.getTableName();
                    tableAreaID = table.getAreaID();
                    tableAreaName = table.getAreaName();
                    showTable();
                }
            }
            break;
            case 159: {//选择商品
                if (data != null && data.hasExtra("pre_order_select_dishes_list")) {
                    Serializable goods = data.getSerializableExtra("pre_order_select_dishes_list");
                    if (goods != null) {
                        // The returned selection replaces the whole list, and showGoods resets the
                        // adapter with it.
                        dishes = (ArrayList<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel>) goods;
                        showGoods();
                    }
                }
            }
            break;
        }
    }

    private void showGoods() {
        mGoodsSimpleAdapter.setNewData(dishes);
        setAddButtonVisible();
    }

    /**
     * The add button is hidden once there are 3 or more items and shown again below 3.
     */
    private void setAddButtonVisible() {
        List<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> goods = mGoodsSimpleAdapter.getData();
        if (goods != null && goods.size() >= 3) {
            flAddGoods.setVisibility(View.GONE);
        } else {
            flAddGoods.setVisibility(View.VISIBLE);
        }
    }

    /**
     * It checks userInfo first and then deviceId, showing a toast and sending nothing if either is
     * empty. The goods are read from the adapter each time.
     */
    private void requestSaveETagConfig() {
        if (TextUtils.isEmpty(userInfo)) {
            showToast("缺少用户信息");
            return;
        }
        if (TextUtils.isEmpty(deviceId)) {
            showToast("设备id为空");
            return;
        }
        List<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> goods = mGoodsSimpleAdapter.getData();
        // A reset sends the server defaults and showStateDefault, but still with the current table
        // and goods, matching what saveConfig stored.
        if (configState == 2) {
            mPresenter.requestSavePriceTagSetting(
                    deviceId, electronPriceTagDescDefault, electronPriceTagNameColorDefault, electronPriceTagPriceColorDefault,
                    imageDisplayStrategyDefault, goods, showStateDefault, tableAreaID, tableAreaName, tableID,
                    tableName, userInfo, refreshTimeDefault, electronPriceTagImageDefault);
        } else {
            mPresenter.requestSavePriceTagSetting(
                    deviceId, electronPriceTagDesc, electronPriceTagNameColor, electronPriceTagPriceColor,
                    imageDisplayStrategy, goods, showState, tableAreaID, tableAreaName, tableID,
                    tableName, userInfo, refreshTime, electronPriceTagImage);
        }
    }

    /**
     * A null reply or a null model returns early, and then both the defaults and the current
     * values stay as loaded.
     */
    @Override
    public void showDefaultSetting(EScreenDefaultSettingModel.DataDTO data) {
        if (data == null) {
            return;
        }
        EScreenDefaultSettingModel.DataDTO.ResponseModelDTO itemModel = data.getResModel();
        if (itemModel == null) {
            return;
        }
        // The reset defaults are always filled. Without a stored save the current values take
        // them too; the reply can arrive after showAll in defaultConfig, so it overwrites them.
        refreshTimeDefault = itemModel.getRefreshTime();
        imageDisplayStrategyDefault = itemModel.getImageDisplayStrategy();
        // 0 is mapped to 1, so a later reset never sends 0.
        if (imageDisplayStrategyDefault == 0) {
            imageDisplayStrategyDefault=1;
        }
        // Unlike the strategy value, showState is not remapped, so a 0 from the server is kept.
        showStateDefault = itemModel.getShowState();
        electronPriceTagNameColorDefault = itemModel.getElectronPriceTagNameColor();
        electronPriceTagPriceColorDefault = itemModel.getElectronPriceTagPriceColor();
        electronPriceTagDescDefault = itemModel.getElectronPriceTagDesc();
        electronPriceTagImageDefault = itemModel.getElectronPriceTagImage();
        // The reset defaults are already filled at this point, so a kept setting can still be
        // reset.
        if (keepStoredSetting) {
            return;
        }
        refreshTime = refreshTimeDefault;
        imageDisplayStrategy = imageDisplayStrategyDefault;
        showState = showStateDefault;
        electronPriceTagNameColor = electronPriceTagNameColorDefault;
        electronPriceTagPriceColor = electronPriceTagPriceColorDefault;
        electronPriceTagDesc = electronPriceTagDescDefault;
        electronPriceTagImage = electronPriceTagImageDefault;
        // Redraws the widgets so they show the defaults just copied in.
        showAll();
    }

    /**
     * After a successful save or reset, it opens the screen activity and closes this one. After
     * save-and-send it stays open and shows a dialog.
     */
    @Override
    public void showSavePriceTagSetting() {
        if (configState == 0 || configState == 2) {
            FoodOrderUtils.startEScreenActivity(this);
            finishView();
        } else if (configState == 1) {
            showSweepSuccessDialog();
        }
    }

    /**
     * Confirm dismisses the dialog and opens the management selection screen without finishing
     * this activity. Cancel does nothing.
     */
    private void showSweepSuccessDialog() {
        new SweepSuccessDialog(this, new OnOperateListener() {
            @Override
            public void onConfirm(Dialog dialog) {
                dialog.dismiss();

                Intent intent = new Intent(EPriceSettingActivity.this, EScreenManageSelectActivity.class);
                startActivity(intent);

            }

            @Override
            public void onCancel(Dialog dialog) {

            }
        }).show();
    }

    /**
     * Lets the presenter's view interface use this activity as its Context.
     */
    @Override
    public Context getContext() {
        return this;
    }
}
