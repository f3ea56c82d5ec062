/*
 * Lists bill transactions grouped under sticky month headers. The sticky-header decoration calls
 * getHeaderId for each position, and rows created in the same year and month share one id; it then
 * creates and binds one header per group. Each row holder picks an icon and title from the trade
 * type, formats the creation time, and colors and formats the signed amount by currency. It also
 * shows a status label for some status codes. Row background and divider depend on whether the row
 * is first, last or in between, read from the adapter's full data list.
 */
package com.chaos.customer.module.mine.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import sticky.header.decoration.StickyHeaderAdapter;

import com.chaos.customer.module.mine.bean.BillsBean;
import com.chaos.customer.utils.AmountFormatter;
import com.chaos.customer.utils.CurrencyFormatter;
import com.chaos.customer.utils.DateFormatUtils;
import com.chaos.customer.utils.ValidateUtils;
import com.chaos.customer.utils.image.ImageLoader;
import com.chaos.customer.widget.easyadapter.BaseViewHolder;
import com.chaos.customer.widget.easyadapter.RecyclerArrayAdapter;

import java.util.Calendar;

public class BillsAdapter extends RecyclerArrayAdapter<BillsBean> implements StickyHeaderAdapter {
    private LayoutInflater inflater;
    private Context context;

    public BillsAdapter(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new BillsViewHolder(inflater.inflate(2131493115, parent, false));
    }

    /**
     * Items with equal ids share one sticky header, so the id must be identical for every bill in
     * a calendar month.
     */
    @Override
    public long getHeaderId(int position) {
        // Creation time is in milliseconds; dividing by 1000 gives seconds, passed as a string to
        // the year/month formatter.
        String strTime = DateFormatUtils.formatYearMonth(getItem(position).getCreateTime() / 1000 + "");
        // Parsing the "yyyy/MM" text back to a number drops the day and time, so two bills created
        // on different days of one month yield the same id.
        long time = DateFormatUtils.parseWithPattern(strTime, "yyyy/MM");
        return time;
    }

    /**
     * The header carries no fields of its own, so a bare anonymous ViewHolder wraps the inflated
     * view, and binding looks up its text view each time.
     */
    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = inflater.inflate(2131493114, parent, false);
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
        };
        return holder;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        TextView textView = viewholder.itemView.findViewById(2131296772);
        // The header text comes from the item at this position, so it shows that item's month.
        String strTime = DateFormatUtils.formatMonthYear(getItem(position).getCreateTime() / 1000 + "");

        // The formatted text is split on "/" with the month at index 0 and the year at index 1.
        // The formatter's output must therefore stay month-first with a single slash, or parseInt
        // below fails.
        String year = strTime.split("/")[1];
        String month = strTime.split("/")[0];

        Calendar cal = Calendar.getInstance();
        int currentYear = cal.get(Calendar.YEAR);

        // Calendar.MONTH is zero-based, so 1 is added before comparing with the month parsed from
        // the text.
        int currentMonth = cal.get(Calendar.MONTH) + 1;

        // A header for the current year and month shows a fixed string resource instead of the
        // date text.
        if (currentYear == Integer.parseInt(year) && currentMonth== Integer.parseInt(month)){
            textView.setText(2131755148);
        }else{
            textView.setText(strTime);
        }
    }

    private class BillsViewHolder extends BaseViewHolder<BillsBean> {
        ImageView iconView;
        TextView titleView;
        TextView timeView;
        TextView amountView;
        View dividerView;
        TextView statusView;

        /**
         * Refreshed on every bind because holders are reused across positions.
         */
        int currentPosition;

        public BillsViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(2131296612);
            titleView = itemView.findViewById(2131297036);
            timeView = itemView.findViewById(2131297538);
            amountView = itemView.findViewById(2131297016);
            dividerView = itemView.findViewById(2131297706);
            statusView = itemView.findViewById(2131297104);
        }

        @Override
        public void setData(BillsBean bean) {
            super.setData(bean);

            currentPosition = getDataPosition();

            // Background depends on the row's place in the list. In a list of three, row 0 gets
            // the first-row resource, row 1 the middle one, and row 2 the last-row resource with
            // its divider hidden. With a single item, row 0 is also last, so the last-row
            // background set next replaces the first-row one.
            if (currentPosition == 0){
                itemView.setBackgroundResource(2131231086);
            }
            if(currentPosition == getAllData().size() - 1){
                dividerView.setVisibility(View.GONE);
                itemView.setBackgroundResource(2131231084);
            }else{
                dividerView.setVisibility(View.VISIBLE);
            }
            if (currentPosition!= 0 && currentPosition!= getAllData().size() - 1){
                itemView.setBackgroundResource(2131231085);
            }

            // The trade type code selects icon and title. Some titles append a merchant or
            // counterpart name, with " - * " before masked names. Codes not listed leave icon and
            // title as the view already had them.
            switch (bean.getTradeType()) {
                case 10:
                    ImageLoader.INSTANCE.loadResourceImage(iconView, 2131624239);
                    titleView.setText(context.getString(2131755992) + " - " + bean.getMerName());
                    break;
                case 11:
                    ImageLoader.INSTANCE.loadResourceImage(iconView, 2131624244);
                    titleView.setText(context.getString(2131755995) + " - * " + bean.getRealNameEnd());
                    break;
                case 12:
                    ImageLoader.INSTANCE.loadResourceImage(iconView, 2131624215);
                    titleView.setText(context.getString(2131755989) + " - * " + bean.getPayerUsrName());
                    break;
                case 13:
                    ImageLoader.INSTANCE.loadResourceImage(iconView, 2131624216);
                    String currency = bean.getCurrency();
                    // For code 13 the title suffix depends on the currency. Currencies other than
                    // USD and KHR leave the title unchanged.
                    switch (currency) {
                        case "USD":
                            titleView.setText(context.getString(2131755990) + " - " + context.getString(2131755359));
                            break;
                        case "KHR":
                            titleView.setText(context.getString(2131755990) + " - " + context.getString(2131755358));
                            break;
                        default:
                            break;
                    }
                    break;
                case 14:
                    ImageLoader.INSTANCE.loadResourceImage(iconView, 2131624241);
                    titleView.setText(2131755589);
                    break;
                case 15:
                    ImageLoader.INSTANCE.loadResourceImage(iconView, 2131624242);
                    titleView.setText(context.getString(2131755993) + " - " + bean.getMerName());
                    break;
                case 16:
                    ImageLoader.INSTANCE.loadResourceImage(iconView, 2131624245);
                    titleView.setText(2131755996);
                    break;
                case 18:
                    ImageLoader.INSTANCE.loadResourceImage(iconView, 2131624243);
                    titleView.setText(context.getString(2131755994) + " - * " + bean.getPayerUsrName());
                    break;
                case 17:
                    ImageLoader.INSTANCE.loadResourceImage(iconView, 2131624238);
                    // For code 17 the sub trade type adds a suffix. Sub types not listed show the
                    // bare title resource.
                    switch (bean.getSubTradeType()) {
                        case 11:
                            titleView.setText(context.getString(2131755991) + " - " + context.getString(2131755177));
                            break;
                        case 13:
                            titleView.setText(context.getString(2131755991) + " - " + context.getString(2131755688));
                            break;
                        case 14:
                            titleView.setText(context.getString(2131755991) + " - " + context.getString(2131755909));
                            break;
                        default:
                            titleView.setText(2131755991);
                            break;
                    }
                    break;
                default:
                    break;
            }
            // Time is shown only when present, converted from milliseconds to seconds for the
            // formatter.
            if (ValidateUtils.isNotNull(bean.getCreateTime())) {
                timeView.setText(DateFormatUtils.formatDayMinute(bean.getCreateTime() / 1000 + ""));
            }

            // Only "+" and "-" set the amount color; any other flag leaves the view's current
            // color.
            switch (bean.getIncomeFlag()) {
                case "+":
                    amountView.setTextColor(context.getResources().getColor(2131099870));
                    break;
                case "-":
                    amountView.setTextColor(context.getResources().getColor(2131099919));
                    break;
            }
            // The stored amount is converted to major units and formatted for its currency. The
            // income flag is prefixed before HTML parsing, so the sign appears in front of the
            // formatted amount. Other currencies leave the amount text unchanged.
            switch (bean.getCurrency()) {
                case "USD":
                    amountView.setText(Html.fromHtml(bean.getIncomeFlag() + CurrencyFormatter.formatUsd(AmountFormatter.toMajorUnits(bean.getRealAmt()) + "", CurrencyFormatter.displayStyle)));
                    break;
                case "KHR":
                    amountView.setText(Html.fromHtml(bean.getIncomeFlag() + CurrencyFormatter.formatKhr(AmountFormatter.toMajorUnits(bean.getRealAmt()) + "", CurrencyFormatter.displayStyle)));
                    break;
                default:
                    break;
            }

            // Hidden first so that only statuses that set it visible show a label. Status 12 and
            // unlisted codes stay hidden.
            statusView.setVisibility(View.GONE);
            switch (bean.getStatus()){
                case 11:
                    statusView.setVisibility(View.VISIBLE);
                    statusView.setTextColor(context.getResources().getColor(2131099720));
                    statusView.setText(context.getString(2131755147));
                    break;
                case 12:
                    statusView.setText("");
                    break;
                // Codes 13 and 14 show the same color and label.
                case 13:
                    statusView.setVisibility(View.VISIBLE);
                    statusView.setTextColor(context.getResources().getColor(2131099801));
                    statusView.setText(context.getString(2131755728));
                    break;
                case 14:
                    statusView.setVisibility(View.VISIBLE);
                    statusView.setTextColor(context.getResources().getColor(2131099801));
                    statusView.setText(context.getString(2131755728));
                    break;
                case 15:
                    statusView.setVisibility(View.VISIBLE);
                    statusView.setTextColor(context.getResources().getColor(2131099801));
                    // trade type 14 shows its own label for this status
                    if (bean.getTradeType() == 14){
                        statusView.setText(context.getString(2131755729));
                    }else{
                        statusView.setText(context.getString(2131755728));
                    }
                    break;
                default:
                    break;

            }
        }
    }
}
