/*
 * Switches the manager tab's content area among five child pages as the radio buttons change, and
 * keeps each page alive once it has been created. showPage first looks for the picked page in its
 * field, then in the child fragment manager by its class-name tag, and only then creates it. One
 * transaction hides every other child and either adds or shows the picked page. A page that
 * already existed is refreshed right after; a newly added page is left to load on its own.
 * mLastVisibleFragment remembers the page in view, so refreshData from outside refreshes only that
 * page.
 */
package com.pelvatix.dingduoduo.module.manager.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.fragment.BaseFragment;

/**
 * Home's manager tab: hosts the order statistics, customer statistics, customer-control month
 * report, sales target and task summary pages, one shown at a time. Each page checks its own
 * permission.
 */
public class ManagerFragment extends BaseFragment {

    private RadioGroup rgManager;

    private ManageOrdersFragment mManageOrdersFragment;
    private ManageCustomersFragment mManageCustomersFragment;
    private ManageCustomerMonthReportFragment mManageCustomerMonthReportFragment;
    private ManagerTargetFragment mManagerTargetFragment;
    private ManagerTaskFragment mManagerTaskFragment;
    /**
     * The page most recently passed to the transaction, read only by refreshData; it is null until
     * the first showPage, which refreshPage tolerates.
     */
    private Fragment mLastVisibleFragment;

    public static ManagerFragment newInstance() {
        return new ManagerFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_manager, container, false);
        rgManager = view.findViewById(R.id.rg_manager);
        // The listener is set before the check below, so that initial check already runs showPage
        // and puts the orders page on screen.
        rgManager.setOnCheckedChangeListener((group, checkedId) -> showPage(checkedId));
        rgManager.check(R.id.rb_manage_orders);
        return view;
    }

    /**
     * Creates the page the first time it is picked; afterwards it is shown again and refreshed.
     */
    private void showPage(int checkedId) {
        Fragment fragment;
        // True only when the page had to be constructed in this call; it decides between add and
        // show and whether to refresh.
        boolean isNew = false;
        switch (checkedId) {
            case R.id.rb_manage_customers:
                // After the host fragment is recreated, a restored child still carries its tag
                // while this field starts null, so the tag lookup avoids adding a second copy.
                if (mManageCustomersFragment == null) {
                    mManageCustomersFragment = (ManageCustomersFragment) findPage(ManageCustomersFragment.class);
                }
                if (mManageCustomersFragment == null) {
                    mManageCustomersFragment = ManageCustomersFragment.newInstance();
                    isNew = true;
                }
                fragment = mManageCustomersFragment;
                break;
            case R.id.rb_manage_customer_control:
                if (mManageCustomerMonthReportFragment == null) {
                    mManageCustomerMonthReportFragment = (ManageCustomerMonthReportFragment) findPage(ManageCustomerMonthReportFragment.class);
                }
                if (mManageCustomerMonthReportFragment == null) {
                    // User 0: the whole shop, with the staff row to pick one person.
                    mManageCustomerMonthReportFragment = ManageCustomerMonthReportFragment.newInstance(0);
                    isNew = true;
                }
                fragment = mManageCustomerMonthReportFragment;
                break;
            case R.id.rb_manage_target:
                if (mManagerTargetFragment == null) {
                    mManagerTargetFragment = (ManagerTargetFragment) findPage(ManagerTargetFragment.class);
                }
                if (mManagerTargetFragment == null) {
                    mManagerTargetFragment = new ManagerTargetFragment();
                    isNew = true;
                }
                fragment = mManagerTargetFragment;
                break;
            case R.id.rb_manage_task:
                if (mManagerTaskFragment == null) {
                    mManagerTaskFragment = (ManagerTaskFragment) findPage(ManagerTaskFragment.class);
                }
                if (mManagerTaskFragment == null) {
                    mManagerTaskFragment = new ManagerTaskFragment();
                    isNew = true;
                }
                fragment = mManagerTaskFragment;
                break;
            case R.id.rb_manage_orders:
            // Any id not matched above also lands on the orders page.
            default:
                if (mManageOrdersFragment == null) {
                    mManageOrdersFragment = (ManageOrdersFragment) findPage(ManageOrdersFragment.class);
                }
                if (mManageOrdersFragment == null) {
                    mManageOrdersFragment = ManageOrdersFragment.newInstance();
                    isNew = true;
                }
                fragment = mManageOrdersFragment;
                break;
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Hides every child other than the target, including restored ones the fields may not hold
        // yet, so only one page is visible at a time.
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child != fragment) {
                transaction.hide(child);
            }
        }
        if (isNew) {
            // The tag is the class name, the same key findPage looks up, which is what lets a
            // later call or a restored fragment find this page again.
            transaction.add(R.id.fl_manager, fragment, fragment.getClass().getName());
        } else {
            transaction.show(fragment);
        }
        mLastVisibleFragment = fragment;
        // Allows committing even after the host state was saved; the change may then be lost on
        // restore instead of throwing.
        transaction.commitAllowingStateLoss();
        // A just-added page is not refreshed: the commit runs later, so its view does not exist
        // yet and refreshPage would skip it anyway.
        if (!isNew) {
            refreshPage(fragment);
        }
    }

    private Fragment findPage(Class<? extends Fragment> cls) {
        return getChildFragmentManager().findFragmentByTag(cls.getName());
    }

    private void refreshPage(Fragment fragment) {
        // A page without a view yet, such as one restored but not laid out, is skipped; null
        // covers refreshData before any page was shown.
        if (fragment == null || fragment.getView() == null) {
            return;
        }
        // Matched by identity against the fields, because each page type has its own refreshData
        // and there is no shared type to call it through.
        if (fragment == mManageOrdersFragment) {
            mManageOrdersFragment.refreshData();
        } else if (fragment == mManageCustomersFragment) {
            mManageCustomersFragment.refreshData();
        } else if (fragment == mManageCustomerMonthReportFragment) {
            mManageCustomerMonthReportFragment.refreshData();
        } else if (fragment == mManagerTargetFragment) {
            mManagerTargetFragment.refreshData();
        } else if (fragment == mManagerTaskFragment) {
            mManagerTaskFragment.refreshData();
        }
    }

    /**
     * Called by HomeActivity when the tab is shown again: refreshes the page in view.
     */
    public void refreshData() {
        refreshPage(mLastVisibleFragment);
    }
}
