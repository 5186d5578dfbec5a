/*
 * Callbacks the contract page receives from its presenter. They carry the electronic contract
 * settings, a generated contract, the order detail, the shop's e-signing settings and person
 * validation. They also report that a contract was deleted and that a signing SMS was sent.
 */
package com.pelvatix.dingduoduo.module.banquet.view;

import com.pelvatix.data.model.banquet.ElectronContractSettingWrapModel;
import com.pelvatix.data.model.banquet.ElectronContractWrapModel;
import com.pelvatix.data.model.banquet.EsigningSettingWrapModel;
import com.pelvatix.data.model.banquet.ValidatePersonEsigningModel;
import com.pelvatix.data.model.place.BanquetOrderDetailResModel;

import com.pelvatix.dingduoduo.base.ui.BaseView;

/**
 * 合同页（ModifyBanquetContractActivity）的回调：电子合同设置、生成、签署短信、删除
 */
public interface BanquetContractView extends BaseView {

    void showGetElectronContractSetting(ElectronContractSettingWrapModel.DataDTO data);

    void deleteElectronContractSuccess();

    void getBanquetOrderDetail(BanquetOrderDetailResModel.BanquetOrderDetailModel detailModel);

    void showGenerateElectronContract(ElectronContractWrapModel.DataDTO data);

    /**
     * @param mode 0 发送签署短信，1 生成签署二维码
     */
    void showGetCompanyEsigningSettingOfShop(EsigningSettingWrapModel.DataDTO data, int mode);

    /**
     * Carries the result of validating a person for e-signing.
     */
    void showValidatePersonEsigning(ValidatePersonEsigningModel.DataDTO data);

    void sendEsigningSmsSuccess();
}
