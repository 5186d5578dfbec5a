/*
 * Edits the gift list of one banquet period. The list arrives in the "select_gift_list" extra, and
 * each row's count and price fields write straight into the gift objects as the user types. A
 * delete link removes a row, and the add button hands the current list to ModifyFoodGiftActivity
 * and replaces it with whatever list comes back. Confirm returns the same list, edits included,
 * under the same extra with RESULT_OK, while back finishes with no result. The adapter and holders
 * read the activity's mGiftList directly, so any replacement must be followed by
 * notifyDataSetChanged and refreshEmpty.
 */
package com.pelvatix.dingduoduo.module.banquet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatix.data.model.place.BanquetGiftListResModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;

import java.util.ArrayList;

/**
 * 一个宴会时段的赠品：数量与单价可改，可删除；「添加」在 ModifyFoodGiftActivity 里多选礼品。
 * 确定后以 "select_gift_list" 返回整张列表。
 */
public class BanquetGiftListActivity extends BaseActivity {

    private static final int REQUEST_SELECT_GIFT = 1;

    /**
     * Shared by the adapter, the delete handler and both result paths; it is never null after
     * onCreate, since a missing extra becomes an empty list.
     */
    private ArrayList<BanquetGiftListResModel.BanquetGiftModel> mGiftList;
    private GiftAdapter mAdapter;
    private TextView tvEmpty;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banquet_gift_list);
        mGiftList = (ArrayList<BanquetGiftListResModel.BanquetGiftModel>) getIntent().getSerializableExtra("select_gift_list");
        if (mGiftList == null) {
            mGiftList = new ArrayList<>();
        }
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.caption_banquet_gift_list);
        TextView tvRight = findViewById(R.id.tv_right_text);
        tvRight.setText(R.string.caption_common_confirm);
        tvRight.setVisibility(View.VISIBLE);
        tvEmpty = findViewById(R.id.tv_empty);
        RecyclerView rvGiftList = findViewById(R.id.rv_gift_list);
        rvGiftList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new GiftAdapter();
        rvGiftList.setAdapter(mAdapter);
        refreshEmpty();

        findViewById(R.id.tv_left).setOnClickListener(v -> finishView());
        // The picker receives the current list so it can start from the gifts already chosen; its
        // answer arrives in onActivityResult under REQUEST_SELECT_GIFT.
        findViewById(R.id.tv_add_gift).setOnClickListener(v -> startActivityForResult(new Intent(this, ModifyFoodGiftActivity.class)
                .putExtra("is_modify_gift", true)
                .putExtra("select_gift_list", mGiftList), REQUEST_SELECT_GIFT));
        tvRight.setOnClickListener(v -> {
            hideKeyboard();
            Intent intent = new Intent();
            // The gift objects were edited in place by the row watchers, so sending the list also
            // sends the typed counts and prices.
            intent.putExtra("select_gift_list", mGiftList);
            setResult(RESULT_OK, intent);
            finishView();
        });
    }

    private void refreshEmpty() {
        tvEmpty.setVisibility(mGiftList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, including a cancelled picker, leaves the current list untouched.
        if (requestCode == REQUEST_SELECT_GIFT && resultCode == RESULT_OK && data != null && data.hasExtra("select_gift_list")) {
            ArrayList<BanquetGiftListResModel.BanquetGiftModel> selected =
                    (ArrayList<BanquetGiftListResModel.BanquetGiftModel>) data.getSerializableExtra("select_gift_list");
            // A newly picked gift starts with a count of 1.
            for (BanquetGiftListResModel.BanquetGiftModel gift : selected) {
                // Only a zero count is raised to 1; a nonzero count coming back from the picker is
                // kept as it is.
                if (gift.getGiftCount() == 0) {
                    gift.setGiftCount(1);
                }
            }
            // The whole list is swapped for the picker's result rather than merged, so a gift left
            // unselected there disappears here.
            mGiftList = selected;
            mAdapter.notifyDataSetChanged();
            refreshEmpty();
        }
    }

    /**
     * Reads a field as a non-negative number and gives 0 for blank text or for anything that is
     * not digits with an optional decimal part: "12.5" gives 12.5 and "7." gives 7, while "-3",
     * ".5" and "abc" all give 0.
     */
    private static double parse(Editable s) {
        String text = s.toString().trim();
        return TextUtils.isEmpty(text) || !text.matches("\\d+(\\.\\d*)?") ? 0 : Double.parseDouble(text);
    }

    private final class GiftAdapter extends RecyclerView.Adapter<GiftAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banquet_gift, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            BanquetGiftListResModel.BanquetGiftModel gift = mGiftList.get(position);
            holder.bind(gift);
        }

        @Override
        public int getItemCount() {
            return mGiftList.size();
        }

        final class Holder extends RecyclerView.ViewHolder {
            final TextView tvName;
            final EditText etCount;
            final EditText etPrice;
            BanquetGiftListResModel.BanquetGiftModel mGift;

            Holder(View view) {
                super(view);
                tvName = view.findViewById(R.id.tv_item_name);
                etCount = view.findViewById(R.id.et_gift_count);
                etPrice = view.findViewById(R.id.et_gift_price);
                etCount.addTextChangedListener(new SimpleWatcher() {
                    @Override
                    public void afterTextChanged(Editable s) {
                        // The double is truncated to int, so typing "2.9" stores a count of 2.
                        if (mGift != null) mGift.setGiftCount((int) parse(s));
                    }
                });
                etPrice.addTextChangedListener(new SimpleWatcher() {
                    @Override
                    public void afterTextChanged(Editable s) {
                        if (mGift != null) mGift.setAgreePrice(parse(s));
                    }
                });
                // Removes by object, not by position, using the gift this holder was last bound
                // to.
                view.findViewById(R.id.tv_item_delete).setOnClickListener(v -> {
                    mGiftList.remove(mGift);
                    notifyDataSetChanged();
                    refreshEmpty();
                });
            }

            void bind(BanquetGiftListResModel.BanquetGiftModel gift) {
                // The setText calls below fire the watchers. Clearing mGift first keeps them from
                // writing the new gift's displayed values into the gift this recycled holder
                // showed before, and the field is set again only once both texts match the new
                // gift.
                mGift = null;
                tvName.setText(gift.getGiftName());
                etCount.setText(String.valueOf(gift.getGiftCount()));
                etPrice.setText(String.valueOf(gift.getAgreePrice()));
                mGift = gift;
            }
        }
    }

    /**
     * Lets the watchers above override only afterTextChanged.
     */
    private abstract static class SimpleWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
}
