/*
 * Exercises the anniversary editor on its own. open builds the intent with the anniversary to edit
 * plus one-entry lists of types and relations, as the order screen would pass them. Tapping the
 * type or relation field opens a popup list, and pickFirst chooses its only row, so each pick
 * needs the field tap, an idle, then pickFirst in that order. Confirming either sets RESULT_OK
 * with the edited anniversary or shows a toast and sets no result.
 */
package com.pelvatix.dingduoduo.module.order.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvatix.data.model.manage.AnniversaryMsgListResModel;
import com.pelvatix.data.model.order.CustomerMsgModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.module.order.OrderTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * Editing a customer's anniversary while ordering: type and relation are picked from the lists the
 * order screen passes, and the edited anniversary goes back; an unpicked type is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ModifyAnniversaryDialogActivityTest {

    @After
    public void tearDown() {
        // Drains queued main-thread work so nothing a test posted runs after it has finished.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each list holds a single entry, type ID 1 and relation ID 2, so the first row of either
     * popup is always the expected choice.
     */
    private Activity open(CustomerMsgModel.AnniversaryModel anniversary) {
        ArrayList<AnniversaryMsgListResModel.AnniversaryTypeModel> types = new ArrayList<>();
        AnniversaryMsgListResModel.AnniversaryTypeModel birthday = new AnniversaryMsgListResModel.AnniversaryTypeModel();
        birthday.setAnniversaryTypeID(1);
        birthday.setAnniversaryTypeName("Birthday");
        types.add(birthday);
        ArrayList<AnniversaryMsgListResModel.AnniversaryRelationModel> relations = new ArrayList<>();
        AnniversaryMsgListResModel.AnniversaryRelationModel spouse = new AnniversaryMsgListResModel.AnniversaryRelationModel();
        spouse.setRelationsID(2);
        spouse.setRelations("Spouse");
        relations.add(spouse);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyAnniversaryDialogActivity.class)
                .putExtra("customer_anniversary", anniversary)
                .putExtra("anniversary_type_list", types)
                .putExtra("anniversary_relation_list", relations);
        return Robolectric.buildActivity(ModifyAnniversaryDialogActivity.class, intent).setup().get();
    }

    private static void pickFirst() {
        // Takes the application's latest popup window, so this has to run right after the field
        // tap that opened the picker.
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView list = picker.findViewById(R.id.rv_anniversary_list);
        // A RecyclerView creates its rows only during layout; without this the list has no child
        // to click.
        OrderTestSupport.layout(list);
        list.getChildAt(0).performClick();
        // Lets the click's effect on the screen happen before the next field is tapped.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void thePickedTypeAndRelationGoBackWithTheContact() {
        CustomerMsgModel.AnniversaryModel anniversary = new CustomerMsgModel.AnniversaryModel();
        anniversary.setAnniversaryDate(20200521);
        anniversary.setAnniversaryFlag(1);
        Activity activity = open(anniversary);

        activity.findViewById(R.id.ll_anniversary_type).performClick();
        // Idle so the popup is shown before pickFirst looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        pickFirst();
        activity.findViewById(R.id.ll_anniversary_relation).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pickFirst();
        ((EditText) activity.findViewById(R.id.et_anniversary_relation_username)).setText("Lin Yu");
        activity.findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Type, relation and contact come from the picks and the typed name, while the date set
        // before opening must come back unchanged.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        CustomerMsgModel.AnniversaryModel result = (CustomerMsgModel.AnniversaryModel)
                shadowOf(activity).getResultIntent().getSerializableExtra("customer_anniversary");
        assertEquals("Birthday", result.getAnniversaryTypeName());
        assertEquals("Spouse", result.getRelations());
        assertEquals("Lin Yu", result.getContactName());
        assertEquals(20200521, result.getAnniversaryDate());
    }

    @Test
    public void withoutATypeNothingGoesBack() {
        CustomerMsgModel.AnniversaryModel anniversary = new CustomerMsgModel.AnniversaryModel();
        anniversary.setAnniversaryDate(20200521);
        Activity activity = open(anniversary);
        // No type is ever picked here, so confirming has to be refused.
        activity.findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("请选择纪念日类型", ShadowToast.getTextOfLatestToast());
        // RESULT_CANCELED is an activity's default result, so this shows the screen never set one.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
