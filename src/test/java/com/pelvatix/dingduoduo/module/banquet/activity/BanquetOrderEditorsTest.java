/*
 * Tests the banquet order's sub-editors against a StubServer signed in as "boss.b": ceremony
 * slots, preparation, deposits, and the contract screen with its electronic contracts and
 * attachments. Several editors take their order from DataCacheUtil's current banquet order model,
 * so those tests set that model first and pass the editor's starting data as a Serializable extra.
 * Results are read back from the editor's result intent after its save or back action. They are
 * also read from StubServer tables such as banquetEContracts, uploads, payCodes and
 * banquetEsigningSms. List rows are reached by laying out the window or popup before clicking into
 * them.
 */
package com.pelvatix.dingduoduo.module.banquet.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pelvatix.data.model.place.BanquetOrderDetailResModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.module.banquet.BanquetBoardTestSupport;
import com.pelvatix.dingduoduo.module.order.OrderTestSupport;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.stubserver.Store;
import com.pelvatix.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * The ceremony, preparation and contract editors of a banquet order against the banquet shop's
 * stored settings.
 */
@RunWith(RobolectricTestRunner.class)
public class BanquetOrderEditorsTest {

    private StubServer mServer;

    @Before
    public void setUp() throws Exception {
        // Fresh server per test, signed in as "boss.b"; tearDown drains the main looper before
        // stopping it.
        mServer = OrderTestSupport.startAndLogin("boss.b");
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
        mServer.stop();
    }

    /**
     * Depth-first search that returns the first CheckBox in child order, the view itself included,
     * or null when the tree holds none; rows exist only after layout.
     */
    private static CheckBox firstCheckBox(View view) {
        if (view instanceof CheckBox) return (CheckBox) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CheckBox found = firstCheckBox(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void aCeremonyItemIsPickedForATimeSlot() {
        // The editor reads the order's banquetTime from the cached model, so the model is set
        // before the screen opens.
        BanquetOrderDetailResModel.BanquetOrderDetailModel order = new BanquetOrderDetailResModel.BanquetOrderDetailModel();
        order.setBanquetTime(20300101);
        DataCacheUtil.getInstance().setCurrentBanquetOrderModel(order);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyBanquetCelebrateActivity.class)
                .putExtra("select_celebrate_time_list", new ArrayList<BanquetOrderDetailResModel.BanquetCelebrateTimeModel>());
        Activity activity = Robolectric.buildActivity(ModifyBanquetCelebrateActivity.class, intent).setup().get();
        RecyclerView cards = activity.findViewById(R.id.rv_subject_list);
        // The server supplies two ceremony items for the shop.
        OrderTestSupport.waitFor(() -> cards.getAdapter().getItemCount() == 2);
        assertEquals(2, cards.getAdapter().getItemCount());

        OrderTestSupport.layout(activity.getWindow().getDecorView());
        // Ticking the first item's box and saving returns the chosen slots in the result under the
        // same extra key they came in with.
        firstCheckBox(cards).performClick();
        activity.findViewById(R.id.tv_right_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ArrayList<BanquetOrderDetailResModel.BanquetCelebrateTimeModel> slots = (ArrayList<BanquetOrderDetailResModel.BanquetCelebrateTimeModel>)
                shadowOf(activity).getResultIntent().getSerializableExtra("select_celebrate_time_list");
        assertEquals(1, slots.size());
        // The slot starts at banquetTime × 10000 + 1000, the order's day followed by four more
        // digits, and it carries the item's facility name.
        assertEquals(203001011000L, slots.get(0).getBookStartDate());
        assertEquals("LED大屏", slots.get(0).getRiteListReq().get(0).getFacilityName());
    }

    @Test
    public void preparationListsTheShopsDepartmentStaff() {
        BanquetOrderDetailResModel.BanquetOrderDetailModel order = new BanquetOrderDetailResModel.BanquetOrderDetailModel();
        order.setBanquetTime(20300101);
        DataCacheUtil.getInstance().setCurrentBanquetOrderModel(order);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyBanquetPrepareActivity.class)
                .putExtra("select_prepare_item", new BanquetOrderDetailResModel.BanquetPrepareModel())
                .putExtra("is_modify_banquet_prepare", false);
        ModifyBanquetPrepareActivity activity = Robolectric.buildActivity(ModifyBanquetPrepareActivity.class, intent).setup().get();
        // mDepartmentModelList is read directly from the activity; it is null until the department
        // reply arrives, hence both checks in the wait.
        OrderTestSupport.waitFor(() -> activity.mDepartmentModelList != null && activity.mDepartmentModelList.size() == 3);
        assertEquals(3, activity.mDepartmentModelList.size());
        assertEquals("厨房", activity.mDepartmentModelList.get(0).getDepartmentName());
        // the days-before field says what it is
        assertTrue(BanquetBoardTestSupport.hasText(activity.findViewById(R.id.ll_parent), activity.getString(R.string.caption_bqf_et_banquet_day)));
    }

    @Test
    public void anElectronicContractIsGeneratedFromTheShopsTemplate() {
        // Deletes entry 2 of banquetContractTemplates, so generation must use what remains stored
        // for the shop.
        mServer.store().delete("banquetContractTemplates", 2);
        JsonObject stored = BanquetBoardTestSupport.addBanquetOrder(mServer, 3002, 20300101, 3, "XuLan", "13977778888", 1);
        stored.addProperty("shopID", 102);
        BanquetOrderDetailResModel.BanquetOrderDetailModel order = new BanquetOrderDetailResModel.BanquetOrderDetailModel();
        // The cached model takes the stored order's id; that id is how the generated contract is
        // linked, and its placeOrderID must equal it.
        order.setId((int) Store.num(stored, "id"));
        order.setOrderStatus(3002);
        order.setBookerName("XuLan");
        order.setBookerTel("13977778888");
        order.setBanquetTime(20300101);
        DataCacheUtil.getInstance().setCurrentBanquetOrderModel(order);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyBanquetContractActivity.class)
                .putExtra(" banquet_sign_contract_model", new BanquetOrderDetailResModel.BanquetContractModel());
        Activity activity = Robolectric.buildActivity(ModifyBanquetContractActivity.class, intent).setup().get();
        // Idling lets the editor's startup work run before the signer fields are filled.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.et_contract_customer)).setText("XuLan");
        ((EditText) activity.findViewById(R.id.et_contract_customer_phone)).setText("13977778888");
        ((EditText) activity.findViewById(R.id.et_contract_customer_id)).setText("330100199001010011");
        // Generating from the typed signer, phone and identity number adds one contract to the
        // store and then one row to rv_electron_contract.
        activity.findViewById(R.id.fl_create_electron_contract).performClick();
        OrderTestSupport.waitFor(() -> !mServer.store().table("banquetEContracts").isEmpty());

        assertEquals(1, mServer.store().table("banquetEContracts").size());
        JsonObject contract = mServer.store().table("banquetEContracts").get(0);
        assertEquals("婚宴合同.docx", Store.str(contract, "fileName"));
        assertEquals(Store.num(stored, "id"), Store.num(contract, "placeOrderID"));
        RecyclerView contracts = activity.findViewById(R.id.rv_electron_contract);
        OrderTestSupport.waitFor(() -> contracts.getAdapter().getItemCount() == 1);
        assertTrue(contracts.getAdapter().getItemCount() == 1);
    }

    @Test
    public void aDepositNeedsItsType() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyBanquetDepositActivity.class)
                .putExtra("banquet_sign_deposit_list", new ArrayList<BanquetOrderDetailResModel.BanquetDepositModel>());
        Activity activity = Robolectric.buildActivity(ModifyBanquetDepositActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_deposit_money)).setText("1000");
        // A valid amount with no type chosen stops at the type message, and the editor stays open.
        activity.findViewById(R.id.tv_right_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请选择订金类型", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void aDepositOfOnlyAPointAsksForTheAmount() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyBanquetDepositActivity.class)
                .putExtra("banquet_sign_deposit_list", new ArrayList<BanquetOrderDetailResModel.BanquetDepositModel>());
        Activity activity = Robolectric.buildActivity(ModifyBanquetDepositActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_deposit_money)).setText(".");
        // The type is missing here too, yet the amount message wins, so the amount is checked
        // before the type.
        activity.findViewById(R.id.tv_right_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入正确的金额", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void theFirstAttachmentOfANewContractIsUploadedAndKept() throws Exception {
        BanquetOrderDetailResModel.BanquetOrderDetailModel order = new BanquetOrderDetailResModel.BanquetOrderDetailModel();
        order.setBanquetTime(20300101);
        DataCacheUtil.getInstance().setCurrentBanquetOrderModel(order);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyBanquetContractActivity.class)
                .putExtra(" banquet_sign_contract_model", new BanquetOrderDetailResModel.BanquetContractModel());
        // Kept as ModifyBanquetContractActivity so requestUploadFile can be called on it directly.
        ModifyBanquetContractActivity activity = Robolectric.buildActivity(ModifyBanquetContractActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // A three-byte temp file goes straight to requestUploadFile, without any file picker; the
        // server records one upload and the list gets one row.
        java.io.File photo = java.io.File.createTempFile("contract", ".png");
        java.nio.file.Files.write(photo.toPath(), new byte[]{1, 2, 3});
        activity.requestUploadFile(photo);
        RecyclerView files = activity.findViewById(R.id.rv_accessary_list);
        OrderTestSupport.waitFor(() -> files.getAdapter().getItemCount() == 1);
        assertEquals(1, mServer.store().table("uploads").size());

        // Leaving through tv_left still returns the contract in the result intent, holding the
        // uploaded file as its only attachment under the file's own name.
        activity.findViewById(R.id.tv_left).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        BanquetOrderDetailResModel.BanquetContractModel contract = (BanquetOrderDetailResModel.BanquetContractModel)
                shadowOf(activity).getResultIntent().getSerializableExtra(" banquet_sign_contract_model");
        assertEquals(1, contract.getAttachments().size());
        assertEquals(photo.getName(), contract.getAttachments().get(0).getFileName());
    }

    @Test
    public void aNewDepositGetsTheShopsNextPayCode() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyBanquetDepositActivity.class)
                .putExtra("banquet_sign_deposit_list", new ArrayList<BanquetOrderDetailResModel.BanquetDepositModel>());
        Activity activity = Robolectric.buildActivity(ModifyBanquetDepositActivity.class, intent).setup().get();
        EditText code = activity.findViewById(R.id.et_deposit_code);
        // Opening a new deposit fetches a pay code; the field fills once the reply arrives and
        // matches the one row the server wrote to payCodes.
        OrderTestSupport.waitFor(() -> code.getText().length() > 0);
        assertEquals(1, mServer.store().table("payCodes").size());
        assertEquals(Store.str(mServer.store().table("payCodes").get(0), "payCode"), code.getText().toString());
        assertTrue(code.getText().toString().startsWith("PAY102"));
    }

    /** A stored order of the banquet shop with one e-contract, opened in the contract editor. */
    private Activity openContractWithEContract(JsonObject stored, JsonObject contract) {
        // The e-contract gets the order's id and linkEsigningContract 0 before insert; its id is
        // read after insert to build the matching attachment.
        stored.addProperty("shopID", 102);
        contract.addProperty("placeOrderID", Store.num(stored, "id"));
        contract.addProperty("fileName", "婚宴合同.docx");
        contract.addProperty("linkEsigningContract", 0);
        mServer.store().insert("banquetEContracts", contract);
        BanquetOrderDetailResModel.BanquetOrderDetailModel order = new BanquetOrderDetailResModel.BanquetOrderDetailModel();
        order.setId((int) Store.num(stored, "id"));
        order.setOrderStatus(3002);
        order.setBookerName("XuLan");
        order.setBookerTel("13977778888");
        order.setBanquetTime(20300101);
        order.setBookOrderModels(new ArrayList<>());
        DataCacheUtil.getInstance().setCurrentBanquetOrderModel(order);
        BanquetOrderDetailResModel.ContractAttachmentsDTO attachment = new BanquetOrderDetailResModel.ContractAttachmentsDTO();
        attachment.setId((int) Store.num(contract, "id"));
        attachment.setPlaceOrderID((int) Store.num(stored, "id"));
        attachment.setFileName("婚宴合同.docx");
        BanquetOrderDetailResModel.BanquetContractModel model = new BanquetOrderDetailResModel.BanquetContractModel();
        model.setSigner("XuLan");
        model.setSignerMobile("13977778888");
        model.setIdentity("330100199001010011");
        // Signer, phone and identity are filled, and the one attachment points at the inserted
        // contract, so the list shows one e-contract row once laid out.
        model.setContractAttachments(new ArrayList<>(java.util.Collections.singletonList(attachment)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyBanquetContractActivity.class)
                .putExtra(" banquet_sign_contract_model", model);
        Activity activity = Robolectric.buildActivity(ModifyBanquetContractActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        OrderTestSupport.layout(activity.getWindow().getDecorView());
        return activity;
    }

    @Test
    public void anEContractIsSentToTheSignerBySmsWithItsQrCode() {
        JsonObject stored = BanquetBoardTestSupport.addBanquetOrder(mServer, 3002, 20300101, 3, "XuLan", "13977778888", 1);
        JsonObject contract = new JsonObject();
        Activity activity = openContractWithEContract(stored, contract);
        RecyclerView contracts = activity.findViewById(R.id.rv_electron_contract);
        contracts.getChildAt(0).findViewById(R.id.tv_send).performClick();
        // The shop's e-signing setting arrives, then the order is saved before sending.
        OrderTestSupport.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive) != null);
        // Confirming in the dialog lets the order save and the send step go on, which ends in the
        // send popup.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive).performClick();
        OrderTestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);

        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup shows the signer's mobile from the contract model, and after layout and idling
        // its QR image is set.
        assertEquals("13977778888", ((android.widget.TextView) popup.findViewById(R.id.tv_phone)).getText().toString());
        OrderTestSupport.layout(popup);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((android.widget.ImageView) popup.findViewById(R.id.iv_qr_code)).getDrawable() != null);
        assertEquals("发送签署短信", ((android.widget.TextView) popup.findViewById(R.id.tv_confirm)).getText().toString());
        // A height above zero after layout shows the send button has room on screen, not merely
        // that it exists.
        assertTrue(popup.findViewById(R.id.tv_confirm).getHeight() > 0);
        popup.findViewById(R.id.tv_confirm).performClick();
        // Sending writes one banquetEsigningSms row with the signer's mobile and the contract's
        // id, and sets the stored contract's linkEsigningContract from 0 to 1.
        OrderTestSupport.waitFor(() -> !mServer.store().table("banquetEsigningSms").isEmpty());

        JsonObject sms = mServer.store().table("banquetEsigningSms").get(0);
        assertEquals("13977778888", Store.str(sms, "mobile"));
        assertEquals(Store.num(contract, "id"), Store.num(sms, "contractID"));
        assertEquals(1, Store.num(contract, "linkEsigningContract"));
    }

    @Test
    public void anEContractIsDeleted() {
        JsonObject stored = BanquetBoardTestSupport.addBanquetOrder(mServer, 3002, 20300101, 3, "XuLan", "13977778888", 1);
        Activity activity = openContractWithEContract(stored, new JsonObject());
        RecyclerView contracts = activity.findViewById(R.id.rv_electron_contract);
        // iv_close asks for confirmation; after tv_positive the contract leaves the store first
        // and the list afterwards.
        contracts.getChildAt(0).findViewById(R.id.iv_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive).performClick();
        OrderTestSupport.waitFor(() -> mServer.store().table("banquetEContracts").isEmpty());
        OrderTestSupport.waitFor(() -> contracts.getAdapter().getItemCount() == 0);
        assertEquals(0, contracts.getAdapter().getItemCount());
    }

    /** Picks the first entry of the bottom list popup the editor opened. */
    private static void pickFirst() {
        shadowOf(Looper.getMainLooper()).idle();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The type and pay-way popups both use rv_meal_type_list; the wait covers the entries
        // loading before layout and the click on row 0.
        RecyclerView rv = popup.findViewById(R.id.rv_meal_type_list);
        OrderTestSupport.waitFor(() -> rv.getAdapter().getItemCount() > 0);
        OrderTestSupport.layout(popup);
        rv.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aDepositOfTheShopsTypeIsSaved() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyBanquetDepositActivity.class)
                .putExtra("banquet_sign_deposit_list", new ArrayList<BanquetOrderDetailResModel.BanquetDepositModel>());
        Activity activity = Robolectric.buildActivity(ModifyBanquetDepositActivity.class, intent).setup().get();
        EditText code = activity.findViewById(R.id.et_deposit_code);
        // Waits for the pay code first, so the saved deposit carries it as receiptNo.
        OrderTestSupport.waitFor(() -> code.getText().length() > 0);
        ((EditText) activity.findViewById(R.id.et_deposit_money)).setText("5000");
        activity.findViewById(R.id.tv_deposit_type).performClick();
        // The first deposit type and the first pay way offered by the server are picked.
        pickFirst();
        activity.findViewById(R.id.tv_deposit_pay_way).performClick();
        pickFirst();
        ((EditText) activity.findViewById(R.id.et_deposit_payer)).setText("XuLan");
        activity.findViewById(R.id.tv_right_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Saving returns RESULT_OK and a one-entry list built from the picks, the code and the
        // typed amount; the amount is a double, hence the 0.001 tolerance.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ArrayList<BanquetOrderDetailResModel.BanquetDepositModel> deposits = (ArrayList<BanquetOrderDetailResModel.BanquetDepositModel>)
                shadowOf(activity).getResultIntent().getSerializableExtra("banquet_sign_deposit_list");
        assertEquals(1, deposits.size());
        assertEquals("场地定金", deposits.get(0).getChargeName());
        assertEquals("现金", deposits.get(0).getPayMethod());
        assertEquals(code.getText().toString(), deposits.get(0).getReceiptNo());
        assertEquals(5000, deposits.get(0).getAmount(), 0.001);
    }
}
