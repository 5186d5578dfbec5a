/*
 * Connects an OrderDetailActivity to the widgets of its layout through ButterKnife's Utils
 * helpers. Each field it binds is looked up by resource id under one root view, checked against
 * its declared widget type and stored on the activity. 24 of those views also get a debounced
 * click listener that forwards to the activity's single onViewClicked(View) handler. The binding
 * keeps its own references to the activity and to every clickable view, and unbind() uses them to
 * clear each bound field and detach each listener. Construction must run on the main thread after
 * the layout is in place, and unbind() may run only once.
 */
package com.pelvatix.dingduoduo.module.order.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;

/**
 * Implements ButterKnife's Unbinder, so the owner keeps the returned instance and calls unbind()
 * when the activity's views should no longer be reachable through its fields.
 */
public class OrderDetailActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; it is non-null from construction until the first unbind(), and a
     * null value is how unbind() detects a repeated call.
     */
    private OrderDetailActivity target;

    /**
     * Each of the 24 View fields below holds a view that received a click listener, kept only so
     * unbind() can remove that listener again. Two of them, tvLeftView and llEvaluationView, have
     * no matching field on the activity, so this binding holds their only reference.
     */
    private View tvCustomerClassifyView;
    private View tvCustomerCardCountView;
    private View ivCardFoldView;
    private View llTableMsgView;
    private View tvAddTableView;
    private View rlRequirementMsgView;
    private View rlCustomerTailorTitleView;
    private View ivAddFeedBackView;
    private View tvArriveView;
    private View tvOverturnView;
    private View tvCancelView;
    private View tvChangeView;
    private View tvCustomView;
    private View tvCustomerAllTagView;
    private View tvToDishesLikeDetailView;
    private View llPosConsumeMessageView;
    private View llAddWechatView;
    private View llAddWorkWechatView;
    private View llCopyPhoneView;
    private View llSavePhoneView;
    private View tvUnpayBillView;
    private View tvSendDishMenuView;
    /**
     * Bound only for its click, not to an activity field, so this reference is the only way
     * unbind() can reach the view.
     */
    private View tvLeftView;
    private View llEvaluationView;

    /**
     * Convenience constructor that binds against the whole activity window, so ids are searched
     * across everything attached to the decor view.
     */
    @UiThread
    public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
        // getDecorView() only contains the activity layout once the content view has been set.
        // Calling this earlier makes the first required lookup below fail.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Main binding constructor. It assigns every field in a fixed order and stops at the first id
     * that cannot be found or whose view has the wrong type, which leaves the earlier fields set
     * and the later ones untouched.
     */
    @UiThread
    public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
        // Stored before any lookup so the binding always knows its target, even though the
        // anonymous listeners capture the final parameter rather than this field.
        this.target = target;

        // Scratch variable reused for every clickable view: it holds the raw lookup result long
        // enough to cast it, remember it in a listener field and attach the listener.
        View view;
        // findRequiredViewAsType searches source for the id and casts the result to the given
        // class. The quoted text only names the field in the exception raised when the id is
        // absent or the view is of another type.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.llRestaurantMsg = Utils.findRequiredViewAsType(source, R.id.ll_restaurant_msg, "field 'llRestaurantMsg'", LinearLayout.class);
        target.tvRestaurantName = Utils.findRequiredViewAsType(source, R.id.tv_restaurant_name, "field 'tvRestaurantName'", TextView.class);
        target.tvReceiveOrder = Utils.findRequiredViewAsType(source, R.id.tv_receive_order, "field 'tvReceiveOrder'", TextView.class);
        target.llCustomerMsg = Utils.findRequiredViewAsType(source, R.id.ll_customer_msg, "field 'llCustomerMsg'", LinearLayout.class);
        // Plain lookups like this one only fill the activity field; no listener is attached, so
        // clicks on these views are not routed to onViewClicked.
        target.ivCustomerIcon = Utils.findRequiredViewAsType(source, R.id.iv_customer_icon, "field 'ivCustomerIcon'", ImageView.class);
        target.tvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'tvCustomerName'", TextView.class);
        target.tvCustomerSex = Utils.findRequiredViewAsType(source, R.id.tv_customer_sex, "field 'tvCustomerSex'", TextView.class);
        // Clickable views are looked up untyped first so the same View can be cast for the field,
        // stored for unbind() and given a listener. The description names both the field and the
        // method so a missing id can be traced to either binding.
        view = Utils.findRequiredView(source, R.id.tv_customer_classify, "field 'tvCustomerClassify' and method 'onViewClicked'");
        // castView fails with an exception naming the field if the found view is not a TextView,
        // so a layout change of widget type surfaces here rather than at first use.
        target.tvCustomerClassify = Utils.castView(view, R.id.tv_customer_classify, "field 'tvCustomerClassify'", TextView.class);
        // Remembered separately from target.tvCustomerClassify because unbind() nulls the activity
        // field before it detaches listeners and would otherwise have lost the view.
        tvCustomerClassifyView = view;
        // DebouncingOnClickListener from ButterKnife suppresses a repeated click that arrives
        // before the previous one has been handled, so a quick double tap reaches onViewClicked
        // only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every clickable view in this binding calls the same handler with itself as
                // argument, so the activity has to tell the views apart by their id inside
                // onViewClicked.
                target.onViewClicked(p0);
            }
        });
        target.tvCustomerClassifyName = Utils.findRequiredViewAsType(source, R.id.tv_customer_classify_name, "field 'tvCustomerClassifyName'", TextView.class);
        target.tvCustomerLike = Utils.findRequiredViewAsType(source, R.id.tv_customer_like, "field 'tvCustomerLike'", TextView.class);
        target.tvCustomerHate = Utils.findRequiredViewAsType(source, R.id.tv_customer_hate, "field 'tvCustomerHate'", TextView.class);
        target.tvCustomerRemark = Utils.findRequiredViewAsType(source, R.id.tv_customer_remark, "field 'tvCustomerRemark'", TextView.class);
        target.llCustomerCard = Utils.findRequiredViewAsType(source, R.id.ll_customer_card, "field 'llCustomerCard'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_customer_card_count, "field 'tvCustomerCardCount' and method 'onViewClicked'");
        target.tvCustomerCardCount = Utils.castView(view, R.id.tv_customer_card_count, "field 'tvCustomerCardCount'", TextView.class);
        tvCustomerCardCountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_card_fold, "field 'ivCardFold' and method 'onViewClicked'");
        target.ivCardFold = Utils.castView(view, R.id.iv_card_fold, "field 'ivCardFold'", ImageView.class);
        ivCardFoldView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Only the RecyclerView itself is bound; its adapter and layout manager are not set here
        // and stay the activity's responsibility.
        target.rvCustomerCardList = Utils.findRequiredViewAsType(source, R.id.rv_customer_card_list, "field 'rvCustomerCardList'", RecyclerView.class);
        target.tvMemberLevel = Utils.findRequiredViewAsType(source, R.id.tv_member_level, "field 'tvMemberLevel'", TextView.class);
        target.tvMemberIdentity = Utils.findRequiredViewAsType(source, R.id.tv_member_identity, "field 'tvMemberIdentity'", TextView.class);
        target.tvConsumeAverage = Utils.findRequiredViewAsType(source, R.id.tv_consume_average, "field 'tvConsumeAverage'", TextView.class);
        target.tvTableMsg = Utils.findRequiredViewAsType(source, R.id.tv_table_msg, "field 'tvTableMsg'", TextView.class);
        target.llReceiveContainer = Utils.findRequiredViewAsType(source, R.id.ll_receive_container, "field 'llReceiveContainer'", LinearLayout.class);
        target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
        // rvButton is typed as RecyclerView, so the layout must declare a RecyclerView under
        // rv_button or the cast check fails.
        target.rvButton = Utils.findRequiredViewAsType(source, R.id.rv_button, "field 'rvButton'", RecyclerView.class);
        // The table-message container is both a field and a click target, so taps anywhere inside
        // the LinearLayout reach onViewClicked with this container as argument.
        view = Utils.findRequiredView(source, R.id.ll_table_msg, "field 'llTableMsg' and method 'onViewClicked'");
        target.llTableMsg = Utils.castView(view, R.id.ll_table_msg, "field 'llTableMsg'", LinearLayout.class);
        llTableMsgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTableEatDate = Utils.findRequiredViewAsType(source, R.id.tv_table_eat_date, "field 'tvTableEatDate'", TextView.class);
        target.tvTableArrange = Utils.findRequiredViewAsType(source, R.id.tv_table_arrange, "field 'tvTableArrange'", TextView.class);
        target.tvTableCount = Utils.findRequiredViewAsType(source, R.id.tv_table_count, "field 'tvTableCount'", TextView.class);
        // Field and id share the spelling tandard, and the description string repeats it, so
        // renaming one without the others changes the lookup or the error text.
        target.tvPriceTandard = Utils.findRequiredViewAsType(source, R.id.tv_price_tandard, "field 'tvPriceTandard'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_add_table, "field 'tvAddTable' and method 'onViewClicked'");
        target.tvAddTable = Utils.castView(view, R.id.tv_add_table, "field 'tvAddTable'", TextView.class);
        tvAddTableView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvFollowPerson = Utils.findRequiredViewAsType(source, R.id.tv_follow_person, "field 'tvFollowPerson'", TextView.class);
        target.tvReceptPerson = Utils.findRequiredViewAsType(source, R.id.tv_recept_person, "field 'tvReceptPerson'", TextView.class);
        target.llFollowReceptPerson = Utils.findRequiredViewAsType(source, R.id.ll_follow_recept_person, "field 'llFollowReceptPerson'", LinearLayout.class);
        target.tvTableBanquet = Utils.findRequiredViewAsType(source, R.id.tv_table_banquet, "field 'tvTableBanquet'", TextView.class);
        target.tvBanquetWatery = Utils.findRequiredViewAsType(source, R.id.tv_banquet_watery, "field 'tvBanquetWatery'", TextView.class);
        target.tvUnitName = Utils.findRequiredViewAsType(source, R.id.tv_unit_name, "field 'tvUnitName'", TextView.class);
        target.tvTableOrderDate = Utils.findRequiredViewAsType(source, R.id.tv_table_order_date, "field 'tvTableOrderDate'", TextView.class);
        target.tvOrderFrom = Utils.findRequiredViewAsType(source, R.id.tv_order_from, "field 'tvOrderFrom'", TextView.class);
        target.rvDepositList = Utils.findRequiredViewAsType(source, R.id.rv_deposit_list, "field 'rvDepositList'", RecyclerView.class);
        target.tvModifyOrder = Utils.findRequiredViewAsType(source, R.id.tv_modify_order, "field 'tvModifyOrder'", TextView.class);
        // A RelativeLayout used as a tappable row: the cast to RelativeLayout must match the
        // layout or binding stops here.
        view = Utils.findRequiredView(source, R.id.rl_requirement_msg, "field 'rlRequirementMsg' and method 'onViewClicked'");
        target.rlRequirementMsg = Utils.castView(view, R.id.rl_requirement_msg, "field 'rlRequirementMsg'", RelativeLayout.class);
        rlRequirementMsgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTableSpecial = Utils.findRequiredViewAsType(source, R.id.tv_table_special, "field 'tvTableSpecial'", TextView.class);
        target.tvTableService = Utils.findRequiredViewAsType(source, R.id.tv_table_service, "field 'tvTableService'", TextView.class);
        target.llCustomerTailorMsg = Utils.findRequiredViewAsType(source, R.id.ll_customer_tailor_msg, "field 'llCustomerTailorMsg'", LinearLayout.class);
        target.llCustomerTailorContent = Utils.findRequiredViewAsType(source, R.id.ll_customer_tailor_content, "field 'llCustomerTailorContent'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_customer_tailor_title, "field 'rlCustomerTailorTitle' and method 'onViewClicked'");
        target.rlCustomerTailorTitle = Utils.castView(view, R.id.rl_customer_tailor_title, "field 'rlCustomerTailorTitle'", RelativeLayout.class);
        rlCustomerTailorTitleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These four rows and the four TextViews after them are bound in two separate groups, row
        // containers first and their text views second; the order only affects which field is
        // reported if a lookup fails.
        target.rlBanquetTheme = Utils.findRequiredViewAsType(source, R.id.rl_banquet_theme, "field 'rlBanquetTheme'", RelativeLayout.class);
        target.rlCustomDoorNum = Utils.findRequiredViewAsType(source, R.id.rl_custom_door_num, "field 'rlCustomDoorNum'", RelativeLayout.class);
        target.rlSandTable = Utils.findRequiredViewAsType(source, R.id.rl_sand_table, "field 'rlSandTable'", RelativeLayout.class);
        target.rlWelcomeScreen = Utils.findRequiredViewAsType(source, R.id.rl_welcome_screen, "field 'rlWelcomeScreen'", RelativeLayout.class);
        target.tvBanquetTheme = Utils.findRequiredViewAsType(source, R.id.tv_banquet_theme, "field 'tvBanquetTheme'", TextView.class);
        target.tvCustomDoorNum = Utils.findRequiredViewAsType(source, R.id.tv_custom_door_num, "field 'tvCustomDoorNum'", TextView.class);
        target.tvSandTable = Utils.findRequiredViewAsType(source, R.id.tv_sand_table, "field 'tvSandTable'", TextView.class);
        target.tvWelcomeScreen = Utils.findRequiredViewAsType(source, R.id.tv_welcome_screen, "field 'tvWelcomeScreen'", TextView.class);
        target.llCustomerFeedBackMsg = Utils.findRequiredViewAsType(source, R.id.ll_customer_feed_back_msg, "field 'llCustomerFeedBackMsg'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_add_feed_back, "field 'ivAddFeedBack' and method 'onViewClicked'");
        target.ivAddFeedBack = Utils.castView(view, R.id.iv_add_feed_back, "field 'ivAddFeedBack'", ImageView.class);
        ivAddFeedBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rvCustomerFeedBackList = Utils.findRequiredViewAsType(source, R.id.rv_customer_feed_back_list, "field 'rvCustomerFeedBackList'", RecyclerView.class);
        // The bottom action views for arrive, overturn, cancel, change and custom are each bound
        // to a field and to onViewClicked, so they share the handler with the header and body
        // click targets above.
        view = Utils.findRequiredView(source, R.id.tv_arrive, "field 'tvArrive' and method 'onViewClicked'");
        target.tvArrive = Utils.castView(view, R.id.tv_arrive, "field 'tvArrive'", TextView.class);
        tvArriveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_overturn, "field 'tvOverturn' and method 'onViewClicked'");
        target.tvOverturn = Utils.castView(view, R.id.tv_overturn, "field 'tvOverturn'", TextView.class);
        tvOverturnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        tvCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_change, "field 'tvChange' and method 'onViewClicked'");
        target.tvChange = Utils.castView(view, R.id.tv_change, "field 'tvChange'", TextView.class);
        tvChangeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_custom, "field 'tvCustom' and method 'onViewClicked'");
        target.tvCustom = Utils.castView(view, R.id.tv_custom, "field 'tvCustom'", TextView.class);
        tvCustomView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Containers and lists bound from here on have no listener unless a setOnClickListener
        // call follows them.
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
        // The drawer and the ListView inside it are bound as plain fields; opening, closing and
        // filling them is left to the activity.
        target.dlClassify = Utils.findRequiredViewAsType(source, R.id.dl_classify, "field 'dlClassify'", DrawerLayout.class);
        target.lvClassify = Utils.findRequiredViewAsType(source, R.id.lv_classify, "field 'lvClassify'", ListView.class);
        target.llPreOrderDishes = Utils.findRequiredViewAsType(source, R.id.ll_pre_order_dishes, "field 'llPreOrderDishes'", LinearLayout.class);
        target.llPreOrderTitle = Utils.findRequiredViewAsType(source, R.id.ll_pre_order_title, "field 'llPreOrderTitle'", LinearLayout.class);
        target.tvPreOrderContent = Utils.findRequiredViewAsType(source, R.id.tv_pre_order_content, "field 'tvPreOrderContent'", TextView.class);
        target.rvPreOrderDishesList = Utils.findRequiredViewAsType(source, R.id.rv_pre_order_dishes_list, "field 'rvPreOrderDishesList'", RecyclerView.class);
        target.tvPreOrderRequirement = Utils.findRequiredViewAsType(source, R.id.tv_pre_order_requirement, "field 'tvPreOrderRequirement'", TextView.class);
        // Separator views are bound with findRequiredView and no type argument, because the fields
        // are typed as View and any widget class is accepted.
        target.viewPreOrderDishesListLine = Utils.findRequiredView(source, R.id.view_pre_order_dishes_list_line, "field 'viewPreOrderDishesListLine'");
        target.viewPreOrderRequirementLine = Utils.findRequiredView(source, R.id.view_pre_order_requirement_line, "field 'viewPreOrderRequirementLine'");
        target.viewLine1 = Utils.findRequiredView(source, R.id.view_line_1, "field 'viewLine1'");
        target.viewLine2 = Utils.findRequiredView(source, R.id.view_line_2, "field 'viewLine2'");
        target.viewLine3 = Utils.findRequiredView(source, R.id.view_line_3, "field 'viewLine3'");
        target.viewLine4 = Utils.findRequiredView(source, R.id.view_line_4, "field 'viewLine4'");
        // The two cover buttons are typed as Button; a layout that used another widget class under
        // these ids would fail the cast check.
        target.btnCoverOne = Utils.findRequiredViewAsType(source, R.id.btn_cover_one, "field 'btnCoverOne'", Button.class);
        target.btnCoverTwo = Utils.findRequiredViewAsType(source, R.id.btn_cover_two, "field 'btnCoverTwo'", Button.class);
        target.rlCustomerTag = Utils.findRequiredViewAsType(source, R.id.rl_customer_tag, "field 'rlCustomerTag'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_customer_all_tag, "field 'tvCustomerAllTag' and method 'onViewClicked'");
        target.tvCustomerAllTag = Utils.castView(view, R.id.tv_customer_all_tag, "field 'tvCustomerAllTag'", TextView.class);
        tvCustomerAllTagView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rvTagList = Utils.findRequiredViewAsType(source, R.id.rv_tag_list, "field 'rvTagList'", RecyclerView.class);
        target.rvDishesLikeList = Utils.findRequiredViewAsType(source, R.id.rv_dishes_like_list, "field 'rvDishesLikeList'", RecyclerView.class);
        // The id here is ll_dishes_like_list_title while the field is llDishesLikeTitle, so the
        // layout id, not the field name, decides which view is found.
        target.llDishesLikeTitle = Utils.findRequiredViewAsType(source, R.id.ll_dishes_like_list_title, "field 'llDishesLikeTitle'", LinearLayout.class);
        target.tvDishesLike = Utils.findRequiredViewAsType(source, R.id.tv_dishes_like, "field 'tvDishesLike'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_to_dishes_like_detail, "field 'tvToDishesLikeDetail' and method 'onViewClicked'");
        target.tvToDishesLikeDetail = Utils.castView(view, R.id.tv_to_dishes_like_detail, "field 'tvToDishesLikeDetail'", TextView.class);
        tvToDishesLikeDetailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llCustomerLike = Utils.findRequiredViewAsType(source, R.id.ll_customer_like, "field 'llCustomerLike'", LinearLayout.class);
        target.llCustomerHate = Utils.findRequiredViewAsType(source, R.id.ll_customer_hate, "field 'llCustomerHate'", LinearLayout.class);
        target.llCustomerRemark = Utils.findRequiredViewAsType(source, R.id.ll_customer_remark, "field 'llCustomerRemark'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_pos_consume_message, "field 'llPosConsumeMessage' and method 'onViewClicked'");
        target.llPosConsumeMessage = Utils.castView(view, R.id.ll_pos_consume_message, "field 'llPosConsumeMessage'", LinearLayout.class);
        llPosConsumeMessageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Bound to iv_right_two, an id that does not follow the field name imHeaderRight; a search
        // for the field name in the layouts will not find this view.
        target.imHeaderRight = Utils.findRequiredViewAsType(source, R.id.iv_right_two, "field 'imHeaderRight'", ImageView.class);
        target.tvRemarkModify = Utils.findRequiredViewAsType(source, R.id.tv_remark_modify, "field 'tvRemarkModify'", TextView.class);
        target.tvServiceModify = Utils.findRequiredViewAsType(source, R.id.tv_service_modify, "field 'tvServiceModify'", TextView.class);
        target.tvDishesModify = Utils.findRequiredViewAsType(source, R.id.tv_dishes_modify, "field 'tvDishesModify'", TextView.class);
        target.tvTailorModify = Utils.findRequiredViewAsType(source, R.id.tv_tailor_modify, "field 'tvTailorModify'", TextView.class);
        target.llPhoneButton = Utils.findRequiredViewAsType(source, R.id.ll_phone_button, "field 'llPhoneButton'", LinearLayout.class);
        // The four phone-related rows for WeChat, work WeChat, copy and save each get their own
        // field and listener but share onViewClicked, which tells them apart by view id.
        view = Utils.findRequiredView(source, R.id.ll_add_wechat, "field 'llAddWechat' and method 'onViewClicked'");
        target.llAddWechat = Utils.castView(view, R.id.ll_add_wechat, "field 'llAddWechat'", LinearLayout.class);
        llAddWechatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_add_work_wechat, "field 'llAddWorkWechat' and method 'onViewClicked'");
        target.llAddWorkWechat = Utils.castView(view, R.id.ll_add_work_wechat, "field 'llAddWorkWechat'", LinearLayout.class);
        llAddWorkWechatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_copy_phone, "field 'llCopyPhone' and method 'onViewClicked'");
        target.llCopyPhone = Utils.castView(view, R.id.ll_copy_phone, "field 'llCopyPhone'", LinearLayout.class);
        llCopyPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_save_phone, "field 'llSavePhone' and method 'onViewClicked'");
        target.llSavePhone = Utils.castView(view, R.id.ll_save_phone, "field 'llSavePhone'", LinearLayout.class);
        llSavePhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvCustomerCardTips = Utils.findRequiredViewAsType(source, R.id.tv_customer_card_tips, "field 'tvCustomerCardTips'", TextView.class);
        // Plain View separator like the earlier line views, accepted without a type check.
        target.vLineCustomerCard = Utils.findRequiredView(source, R.id.v_line_customer_card, "field 'vLineCustomerCard'");
        view = Utils.findRequiredView(source, R.id.tv_unpay_bill, "field 'tvUnpayBill' and method 'onViewClicked'");
        target.tvUnpayBill = Utils.castView(view, R.id.tv_unpay_bill, "field 'tvUnpayBill'", TextView.class);
        tvUnpayBillView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_send_dish_menu, "field 'tvSendDishMenu' and method 'onViewClicked'");
        target.tvSendDishMenu = Utils.castView(view, R.id.tv_send_dish_menu, "field 'tvSendDishMenu'", TextView.class);
        tvSendDishMenuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Looked up only for its click: there is no activity field, so the description mentions
        // just the method and this view is stored solely in tvLeftView.
        view = Utils.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
        tvLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Same method-only binding as tv_left. Unbind() can only reach the evaluation row through
        // llEvaluationView.
        view = Utils.findRequiredView(source, R.id.ll_evaluation, "method 'onViewClicked'");
        llEvaluationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // Copied into a local before the field is cleared, so the remaining statements can still
        // reach the activity after this.target becomes null.
        OrderDetailActivity target = this.target;
        // A second call finds target already null and throws instead of clearing fields a second
        // time or dereferencing the listener views, which are already null by then.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, before any field or listener is touched, so the binding stops referencing
        // the activity even if a later statement throws.
        this.target = null;

        // Every field set in the constructor is nulled in the same order it was assigned, so the
        // activity stops holding the views after unbind(). A field added to the constructor needs
        // a matching line here.
        target.tvTitle = null;
        target.llRestaurantMsg = null;
        target.tvRestaurantName = null;
        target.tvReceiveOrder = null;
        target.llCustomerMsg = null;
        target.ivCustomerIcon = null;
        target.tvCustomerName = null;
        target.tvCustomerSex = null;
        target.tvCustomerClassify = null;
        target.tvCustomerClassifyName = null;
        target.tvCustomerLike = null;
        target.tvCustomerHate = null;
        target.tvCustomerRemark = null;
        target.llCustomerCard = null;
        target.tvCustomerCardCount = null;
        target.ivCardFold = null;
        target.rvCustomerCardList = null;
        target.tvMemberLevel = null;
        target.tvMemberIdentity = null;
        target.tvConsumeAverage = null;
        target.tvTableMsg = null;
        target.llReceiveContainer = null;
        target.tvOrderNum = null;
        target.rvButton = null;
        target.llTableMsg = null;
        target.tvTableEatDate = null;
        target.tvTableArrange = null;
        target.tvTableCount = null;
        target.tvPriceTandard = null;
        target.tvAddTable = null;
        target.tvFollowPerson = null;
        target.tvReceptPerson = null;
        target.llFollowReceptPerson = null;
        target.tvTableBanquet = null;
        target.tvBanquetWatery = null;
        target.tvUnitName = null;
        target.tvTableOrderDate = null;
        target.tvOrderFrom = null;
        target.rvDepositList = null;
        target.tvModifyOrder = null;
        target.rlRequirementMsg = null;
        target.tvTableSpecial = null;
        target.tvTableService = null;
        target.llCustomerTailorMsg = null;
        target.llCustomerTailorContent = null;
        target.rlCustomerTailorTitle = null;
        target.rlBanquetTheme = null;
        target.rlCustomDoorNum = null;
        target.rlSandTable = null;
        target.rlWelcomeScreen = null;
        target.tvBanquetTheme = null;
        target.tvCustomDoorNum = null;
        target.tvSandTable = null;
        target.tvWelcomeScreen = null;
        target.llCustomerFeedBackMsg = null;
        target.ivAddFeedBack = null;
        target.rvCustomerFeedBackList = null;
        target.tvArrive = null;
        target.tvOverturn = null;
        target.tvCancel = null;
        target.tvChange = null;
        target.tvCustom = null;
        // Row containers, lists and separators are cleared just like the clickable fields; no
        // listener work is needed for them because none was attached.
        target.llBottom = null;
        target.dlClassify = null;
        target.lvClassify = null;
        target.llPreOrderDishes = null;
        target.llPreOrderTitle = null;
        target.tvPreOrderContent = null;
        target.rvPreOrderDishesList = null;
        target.tvPreOrderRequirement = null;
        target.viewPreOrderDishesListLine = null;
        target.viewPreOrderRequirementLine = null;
        target.viewLine1 = null;
        target.viewLine2 = null;
        target.viewLine3 = null;
        target.viewLine4 = null;
        target.btnCoverOne = null;
        target.btnCoverTwo = null;
        target.rlCustomerTag = null;
        target.tvCustomerAllTag = null;
        target.rvTagList = null;
        target.rvDishesLikeList = null;
        target.llDishesLikeTitle = null;
        target.tvDishesLike = null;
        target.tvToDishesLikeDetail = null;
        target.llCustomerLike = null;
        target.llCustomerHate = null;
        target.llCustomerRemark = null;
        target.llPosConsumeMessage = null;
        target.imHeaderRight = null;
        target.tvRemarkModify = null;
        target.tvServiceModify = null;
        target.tvDishesModify = null;
        target.tvTailorModify = null;
        target.llPhoneButton = null;
        target.llAddWechat = null;
        target.llAddWorkWechat = null;
        target.llCopyPhone = null;
        target.llSavePhone = null;
        target.tvCustomerCardTips = null;
        target.vLineCustomerCard = null;
        target.tvUnpayBill = null;
        target.tvSendDishMenu = null;

        // Each anonymous listener captured the activity, so detaching it stops the view from
        // keeping the activity reachable. The view reference is then dropped so the binding holds
        // none of them.
        tvCustomerClassifyView.setOnClickListener(null);
        tvCustomerClassifyView = null;
        tvCustomerCardCountView.setOnClickListener(null);
        tvCustomerCardCountView = null;
        ivCardFoldView.setOnClickListener(null);
        ivCardFoldView = null;
        llTableMsgView.setOnClickListener(null);
        llTableMsgView = null;
        tvAddTableView.setOnClickListener(null);
        tvAddTableView = null;
        rlRequirementMsgView.setOnClickListener(null);
        rlRequirementMsgView = null;
        rlCustomerTailorTitleView.setOnClickListener(null);
        rlCustomerTailorTitleView = null;
        ivAddFeedBackView.setOnClickListener(null);
        ivAddFeedBackView = null;
        tvArriveView.setOnClickListener(null);
        tvArriveView = null;
        tvOverturnView.setOnClickListener(null);
        tvOverturnView = null;
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
        tvChangeView.setOnClickListener(null);
        tvChangeView = null;
        tvCustomView.setOnClickListener(null);
        tvCustomView = null;
        tvCustomerAllTagView.setOnClickListener(null);
        tvCustomerAllTagView = null;
        tvToDishesLikeDetailView.setOnClickListener(null);
        tvToDishesLikeDetailView = null;
        llPosConsumeMessageView.setOnClickListener(null);
        llPosConsumeMessageView = null;
        llAddWechatView.setOnClickListener(null);
        llAddWechatView = null;
        llAddWorkWechatView.setOnClickListener(null);
        llAddWorkWechatView = null;
        llCopyPhoneView.setOnClickListener(null);
        llCopyPhoneView = null;
        llSavePhoneView.setOnClickListener(null);
        llSavePhoneView = null;
        tvUnpayBillView.setOnClickListener(null);
        tvUnpayBillView = null;
        tvSendDishMenuView.setOnClickListener(null);
        tvSendDishMenuView = null;
        // The two method-only views are detached last; their references live only in this binding,
        // so unbind() is the one place that can reach them.
        tvLeftView.setOnClickListener(null);
        tvLeftView = null;
        // After this statement the binding holds no view or activity reference, and any further
        // unbind() call throws from the null check above.
        llEvaluationView.setOnClickListener(null);
        llEvaluationView = null;
    }
}
