/*
 * Reads the phone's own contacts and call log through a ContentResolver, off the main thread, and
 * hands them as ContactModel lists to consumers the caller supplies, on the main thread. Each
 * public method shows loading, takes the resolver from the view while still on the calling thread,
 * and adds one RxJava subscription to a shared CompositeDisposable that destroy clears. The two
 * static query methods do the cursor work. Both keep only rows that have a number and close the
 * cursor in a finally block. The contacts query strips spaces and dashes; the call-log query keeps
 * the raw number and drops repeats.
 */
package com.pelvatix.dingduoduo.module.order.presenter;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.pelvatix.data.model.order.ContactModel;
import com.pelvatix.dingduoduo.base.presenter.BasePresenter;
import com.pelvatix.dingduoduo.module.order.view.ContactListView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 读取手机通讯录与通话记录（本地，不请求服务器）
 */
public class ContactListPresenter extends BasePresenter<ContactListView> {

    /**
     * Holds every subscription started by either query, so destroy can stop all of them at once
     * however many were started.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    /**
     * Reads the contacts off the main thread; the result is delivered on the main thread.
     */
    public void getContactList(Consumer<List<ContactModel>> onResult, Consumer<Throwable> onError) {
        // Nothing in this presenter calls hideLoading, so the consumers passed in by the caller
        // are left to hide it.
        mView.showLoading();
        // The resolver is read here, on the calling thread, so the background lambda never touches
        // mView.
        ContentResolver resolver = mView.getContext().getContentResolver();
        mDisposables.add(Observable.fromCallable(() -> queryContacts(resolver))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onResult, onError));
    }

    /**
     * Reads the call log, newest first, one row per number; a failure gives an empty list.
     */
    public void getCallLogList(Consumer<List<ContactModel>> onResult) {
        mView.showLoading();
        ContentResolver resolver = mView.getContext().getContentResolver();
        // Any failure in queryCallLog becomes an empty list before it reaches the subscriber,
        // which is why this method takes no error consumer.
        mDisposables.add(Observable.fromCallable(() -> queryCallLog(resolver))
                .onErrorReturnItem(new ArrayList<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onResult));
    }

    private static List<ContactModel> queryContacts(ContentResolver resolver) {
        List<ContactModel> list = new ArrayList<>();
        // The projection order fixes column 0 as the display name and column 1 as the number. No
        // selection and no sort order are given, so the provider's own order is kept.
        Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, null);
        if (cursor == null) {
            return list;
        }
        try {
            while (cursor.moveToNext()) {
                // Rows without a number are skipped, so a contact whose name has no number never
                // appears.
                String phone = cursor.getString(1);
                if (TextUtils.isEmpty(phone)) {
                    continue;
                }
                ContactModel model = new ContactModel();
                model.setContactName(cursor.getString(0));
                // Only spaces and dashes are removed, so "12 34-56" becomes "123456"; other
                // characters such as "+" or brackets stay.
                model.setContactPhone(phone.replace(" ", "").replace("-", ""));
                list.add(model);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    private static List<ContactModel> queryCallLog(ContentResolver resolver) {
        List<ContactModel> list = new ArrayList<>();
        Cursor cursor = resolver.query(CallLog.Calls.CONTENT_URI,
                new String[]{CallLog.Calls.CACHED_NAME, CallLog.Calls.NUMBER},
                null, null, CallLog.Calls.DATE + " DESC");
        if (cursor == null) {
            return list;
        }
        Set<String> seen = new LinkedHashSet<>();
        try {
            while (cursor.moveToNext()) {
                String phone = cursor.getString(1);
                // LinkedHashSet.add returns false for a number already seen, so repeats are
                // skipped. The compare uses the raw string, so "12-34" and "1234" count as
                // different numbers.
                if (TextUtils.isEmpty(phone) || !seen.add(phone)) {
                    continue;
                }
                ContactModel model = new ContactModel();
                model.setContactName(cursor.getString(0));
                model.setContactPhone(phone);
                list.add(model);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    @Override
    public void destroy() {
        super.destroy();
        // clear disposes the running queries but leaves the container usable, so their consumers
        // are not called after destroy.
        mDisposables.clear();
    }
}
