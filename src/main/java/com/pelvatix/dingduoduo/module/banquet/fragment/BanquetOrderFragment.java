/*
 * Hosts the list as a child fragment in fl_banquet_order_list and forwards refresh calls and
 * activity results to it. The child is looked up before one is created. When the view is rebuilt,
 * the child the fragment manager already holds is reused instead of a second one being stacked.
 */
package com.pelvatix.dingduoduo.module.banquet.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.fragment.BaseFragment;

/**
 * Home's banquet-order tab: the banquet orders of a day by meal period, shown by a
 * BanquetOrderListFragment it hosts.
 */
public class BanquetOrderFragment extends BaseFragment {

    private BanquetOrderListFragment mListFragment;

    public static BanquetOrderFragment newInstance() {
        return new BanquetOrderFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_banquet_order, container, false);
        mListFragment = (BanquetOrderListFragment) getChildFragmentManager().findFragmentById(R.id.fl_banquet_order_list);
        if (mListFragment == null) {
            mListFragment = BanquetOrderListFragment.newInstance();
            // commitNow attaches the child at once, so mListFragment is in place before
            // onCreateView returns rather than on a later pass.
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.fl_banquet_order_list, mListFragment)
                    .commitNow();
        }
        return view;
    }

    /**
     * Called when the tab is shown again: the list reloads the day it shows.
     */
    public void refreshData() {
        // getView stays null until the child has built its views, so a call that comes that early
        // is dropped rather than reaching a list without views.
        if (mListFragment != null && mListFragment.getView() != null) {
            mListFragment.refreshData();
        }
    }

    /**
     * Home passes on the results of the order screens (139 edit, 140 follow-ups) the list opened
     * through the activity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is handed on whatever its requestCode, so the child has to pick out the
        // codes it uses.
        if (mListFragment != null) {
            mListFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
