/*
 * Shows a read-only list of deposit records, one row per record, each row made of up to six
 * labeled lines. Each line is a formatted string resource whose leading caption is painted gray
 * (#999999) and whose value text after it is bold, so every span offset depends on the caption
 * length inside its resource. The receipt-code and remark lines are hidden when their values are
 * empty, and the numeric pay-way code is turned into a caption by getPayWayName.
 */
package com.pelvatix.dingduoduo.module.order.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvatix.data.model.order.ResModelsRecord;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class DepositRecyAdapter extends RecyclerView.Adapter<DepositRecyAdapter.MyViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Starts empty so getItemCount returns 0 before any data arrives; setDepositList assigns the
     * caller's list itself, so later changes to that list appear on the next rebind.
     */
    private List<ResModelsRecord.DepositModel> mDepositList = new ArrayList<>();

    public DepositRecyAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Swaps in the new list and redraws every row; the list must be non-null because getItemCount
     * and onBindViewHolder read it without a check.
     */
    public void setDepositList(List<ResModelsRecord.DepositModel> depositList) {
        mDepositList = depositList;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_deposit_list, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ResModelsRecord.DepositModel depositModel = mDepositList.get(position);

        /*定金*/
        SpannableString ssDeposit = new SpannableString(String.format(mContext.getResources().getString(R.string.caption_detail_deposit), depositModel.getAmount()));
        // Offsets 0 to 5 assume the caption in caption_detail_deposit is exactly five characters,
        // and everything from index 5 on, the formatted amount, is bold; if the resource text
        // changes length these offsets must change with it, and the formatted text must be at
        // least five characters long or setSpan throws.
        ssDeposit.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssDeposit.setSpan(new StyleSpan(Typeface.BOLD), 5, ssDeposit.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.tvDeposit.setText(ssDeposit);

        /*支付方式*/
        SpannableString ssPayWay = new SpannableString(String.format(getStringRes(R.string.caption_detail_deposit_pay_way), getPayWayName(depositModel.getPayWay())));
        // Same gray-caption, bold-value split with a seven-character caption; the value is the
        // caption chosen by getPayWayName.
        ssPayWay.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssPayWay.setSpan(new StyleSpan(Typeface.BOLD), 7, ssPayWay.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.tvDepositPayWay.setText(ssPayWay);

        /*收据编号*/
        holder.tvDepositCode.setVisibility(View.GONE);
        // The line was hidden just above and is shown again only here because holders are
        // recycled: without that reset, a row with no receipt code would keep the code of an
        // earlier row.
        if (!TextUtils.isEmpty(depositModel.getReceiptCode())) {
            holder.tvDepositCode.setVisibility(View.VISIBLE);
            SpannableString ssCode = new SpannableString(String.format(getStringRes(R.string.caption_detail_deposit_code), depositModel.getReceiptCode()));
            ssCode.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssCode.setSpan(new StyleSpan(Typeface.BOLD), 7, ssCode.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tvDepositCode.setText(ssCode);
        }

        /*经办人*/
        String operator = "";
        // An empty name leaves operator as "" so the line still shows its caption; longer names
        // are cut to 10 characters, e.g. a 14-character name keeps its first 10.
        if (!TextUtils.isEmpty(depositModel.getReceiveUserName())) {
            operator = depositModel.getReceiveUserName().length() > 10 ? depositModel.getReceiveUserName().substring(0, 10) : depositModel.getReceiveUserName();
        }
        SpannableString ssPerson = new SpannableString(String.format(getStringRes(R.string.caption_detail_deposit_person), operator));
        // This caption is six characters long, unlike the seven used by the neighbouring lines.
        ssPerson.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssPerson.setSpan(new StyleSpan(Typeface.BOLD), 6, ssPerson.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.tvDepositPerson.setText(ssPerson);

        /*收款日期*/
        SpannableString ssDate = new SpannableString(
                String.format(getStringRes(R.string.caption_detail_deposit_date),
                        TimeUtil.getDateTextByFormatTransform(String.valueOf(depositModel.getReceiveDate()), "yyyyMMdd", "yyyy-MM-dd")));
        // The receive date is turned into text, read as yyyyMMdd digits and rewritten by TimeUtil
        // as yyyy-MM-dd before it follows the seven-character caption.
        ssDate.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssDate.setSpan(new StyleSpan(Typeface.BOLD), 7, ssDate.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.tvDepositDate.setText(ssDate);

        /*备注*/
        holder.tvDepositRemark.setVisibility(View.GONE);
        // Hidden first and shown only when there is a remark, for the same recycling reason as the
        // receipt code.
        if (!TextUtils.isEmpty(depositModel.getDepositRemark())) {
            holder.tvDepositRemark.setVisibility(View.VISIBLE);
            SpannableString ssRemark = new SpannableString(String.format(getStringRes(R.string.caption_detail_deposit_remark), depositModel.getDepositRemark()));
            ssRemark.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssRemark.setSpan(new StyleSpan(Typeface.BOLD), 7, ssRemark.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tvDepositRemark.setText(ssRemark);
        }
    }

    @Override
    public int getItemCount() {
        return mDepositList.size();
    }

    /**
     * ButterKnife fills the six annotated fields from the inflated item_deposit_list view when the
     * holder is constructed.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_deposit)
        TextView tvDeposit;
        @BindView(R.id.tv_deposit_pay_way)
        TextView tvDepositPayWay;
        @BindView(R.id.tv_deposit_code)
        TextView tvDepositCode;
        @BindView(R.id.tv_deposit_person)
        TextView tvDepositPerson;
        @BindView(R.id.tv_deposit_date)
        TextView tvDepositDate;
        @BindView(R.id.tv_deposit_remark)
        TextView tvDepositRemark;

        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Resolves a string resource through the context given to the constructor.
     */
    private String getStringRes(int resid) {
        return mContext.getResources().getString(resid);
    }

    /**
     * Codes 1 to 7 each map to their own caption resource; any other code, such as 0 or a negative
     * value, falls back to the same caption as code 1.
     */
    private String getPayWayName(int payway) {
        switch (payway) {
            case 1:
                /*现金*/
                return getStringRes(R.string.caption_order_pay_in_cash);
            case 2:
                /*刷卡*/
                return getStringRes(R.string.caption_order_pay_in_card);
            case 3:
                /*微信*/
                return getStringRes(R.string.caption_order_pay_wechat);
            case 4:
                /*支付宝*/
                return getStringRes(R.string.caption_order_pay_alipay);
            case 5:
                /*转账*/
                return getStringRes(R.string.caption_order_pay_transfer);
            case 6:
                /*银行划账*/
                return getStringRes(R.string.caption_order_pay_bank);
            case 7:
                return getStringRes(R.string.caption_order_pay_card);
            default:
                /*现金*/
                return getStringRes(R.string.caption_order_pay_in_cash);
        }
    }
}
