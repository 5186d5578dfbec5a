/*
 * Shows a screen for adding temporary dishes, with one container that swaps between two fragments
 * under the control of a radio group. onCreate binds the views, then reads the dish classification
 * list from the intent extra "dishes_classify_list", then builds the add fragment from that list
 * and shows it first. The list fragment is created only the first time its radio button is
 * checked. mLastVisibleFragment always names the fragment currently shown, so each switch can pass
 * it along with the new one. The right title text works as a save button and forwards to save() on
 * the fragment that matches the checked radio button.
 */
package com.pelvatix.dingduoduo.module.order.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvatix.data.model.preorder.PreOrderDishesClassifyResModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.module.order.fragment.AddTemporaryDishesFragment;
import com.pelvatix.dingduoduo.module.order.fragment.TemporaryDishesListFragment;
import com.pelvatix.dingduoduo.util.FragmentUtil;

import java.util.ArrayList;
import java.util.List;

public class TemporaryDishesActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.rg_temporary_dishes)
    RadioGroup rgTemporaryDishes;
    /**
     * Replaced in initStateAndData by the intent extra; if the extra is absent,
     * getSerializableExtra returns null, and that null is what reaches the add fragment.
     */
    private List<PreOrderDishesClassifyResModel.PreOrderDishesClassifyModel> mDishesClassifyList = new ArrayList<>();
    private AddTemporaryDishesFragment mTemporaryDishesFragment;
    private TemporaryDishesListFragment mTemporaryDishesListFragment;
    /**
     * Passed as the outgoing fragment to every FragmentUtil.switchFragment call, then updated to
     * the incoming one, so it must be set right after each switch.
     */
    private Fragment mLastVisibleFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temporary_dishes);
        // Binding must come before initView, which uses tvTitle, tvRightText and rgTemporaryDishes
        // right away.
        ButterKnife.bind(this);
        // Must run before initView, because the add fragment is built from mDishesClassifyList.
        initStateAndData();
        initView();
    }

    private void initStateAndData() {
        mDishesClassifyList = (List<PreOrderDishesClassifyResModel.PreOrderDishesClassifyModel>)
                getIntent().getSerializableExtra("dishes_classify_list");
    }

    private void initView() {
        tvTitle.setText("添加临时菜品");
        tvRightText.setVisibility(View.VISIBLE);
        tvRightText.setText(getString(R.string.caption_common_save));
        mTemporaryDishesFragment = AddTemporaryDishesFragment.newInstance(mDishesClassifyList);
        // Nothing is shown yet, so null is passed as the outgoing fragment on this first switch.
        FragmentUtil.switchFragment(getSupportFragmentManager(), R.id.fl_temporary_dishes, null, mTemporaryDishesFragment);
        mLastVisibleFragment = mTemporaryDishesFragment;

        rgTemporaryDishes.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_select:
                    // Created lazily on the first check of rb_select and reused on later checks,
                    // so its state survives switching back and forth.
                    if (mTemporaryDishesListFragment == null) {
                        mTemporaryDishesListFragment = TemporaryDishesListFragment.newInstance();
                    }
                    FragmentUtil.switchFragment(getSupportFragmentManager(),
                            R.id.fl_temporary_dishes, mLastVisibleFragment, mTemporaryDishesListFragment);
                    mLastVisibleFragment = mTemporaryDishesListFragment;
                    break;
                case R.id.rb_add:
                    // mTemporaryDishesFragment was already created in initView, so no null check
                    // is needed here.
                    FragmentUtil.switchFragment(getSupportFragmentManager(),
                            R.id.fl_temporary_dishes, mLastVisibleFragment, mTemporaryDishesFragment);
                    mLastVisibleFragment = mTemporaryDishesFragment;
                    break;
            }
        });
    }

    @OnClick({R.id.tv_left, R.id.tv_right_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finishView();
                break;
            case R.id.tv_right_text:
                // The checked radio button decides which fragment saves; if neither rb_select nor
                // rb_add is checked, neither case matches and the click does nothing.
                int checkedRadioButtonId = rgTemporaryDishes.getCheckedRadioButtonId();

                switch (checkedRadioButtonId) {
                    case R.id.rb_select:
                        // The list fragment exists only once rb_select has been checked at least
                        // once.
                        if (mTemporaryDishesListFragment!=null){
                            mTemporaryDishesListFragment.save();
                        }
                        break;
                    case R.id.rb_add:
                        if (mTemporaryDishesFragment!=null){
                            mTemporaryDishesFragment.save();
                        }
                        break;
                }

                break;
        }
    }
}
