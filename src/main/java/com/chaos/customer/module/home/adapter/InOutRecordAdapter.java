/*
 * Lists bill records under sticky month headers. Each row shows a trade-type icon and title, a
 * date and a signed, colored amount. getHeaderId turns an item's creation time into a month key,
 * so neighbouring items with the same key share a header. onBindHeaderViewHolder labels that
 * header with month/year, or with a fixed string for the current month. Rows pick distinct
 * backgrounds for the first, middle and last positions, and the last row hides its divider.
 */
package com.chaos.customer.module.home.adapter;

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

public class InOutRecordAdapter extends RecyclerArrayAdapter<BillsBean> implements StickyHeaderAdapter {

    private LayoutInflater inflater;
    private Context context;

    public InOutRecordAdapter(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        RecordViewHolder viewHolder = new RecordViewHolder(inflater.inflate(2131493148, parent, false));
        return viewHolder;
    }

    @Override
    public long getHeaderId(int position) {
        String dt = DateFormatUtils.formatYearMonth(getItem(position).getCreateTime() / 1000 + "");
        long start = DateFormatUtils.parseWithPattern(dt, "dd/MM/yyyy");
        return start;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new RecyclerView.ViewHolder(inflater.inflate(2131493147, parent, false)) {
        };
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView title = ((TextView) holder.itemView.findViewById(2131296772));
        // The code expects the month before the slash and the year after it: index 0 is read as
        // the month and index 1 as the year.
        String dateString = DateFormatUtils.formatMonthYear(getItem(position).getCreateTime() / 1000 + "");
        String year = dateString.split("/")[1];
        String mounth = dateString.split("/")[0];
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, so 1 is added before comparing it with the parsed
        // month.
        int currentMounth = calendar.get(Calendar.MONTH) + 1;
        // The current month gets a fixed string resource instead of the formatted date.
        if (currentYear == Integer.parseInt(year) && currentMounth == Integer.parseInt(mounth)) {
            title.setText(2131755148);
        } else {
            title.setText(dateString);
        }
    }

    private class RecordViewHolder extends BaseViewHolder<BillsBean> {
        TextView amountView;
        ImageView iconView;
        TextView titleView;
        TextView dateView;
        View dividerView;
        /**
         * Holds the item's data-list position from the latest bind.
         */
        int position;

        public RecordViewHolder(View itemView) {
            super(itemView);
            amountView = itemView.findViewById(2131296577);
            iconView = itemView.findViewById(2131296612);
            titleView = itemView.findViewById(2131297664);
            TextView typeView = itemView.findViewById(2131296392);
            dateView = itemView.findViewById(2131297538);
            dividerView = itemView.findViewById(2131297706);
        }

        @Override
        public void setData(BillsBean data) {
            super.setData(data);
            // The background is chosen by position. The first row gets one background, the last
            // row another plus a hidden divider, and middle rows a third. In a one-item list,
            // position 0 is also the last position, so the first background is set and then
            // overwritten by the last-row background.
            position = getDataPosition();
            if (position == 0) {
                itemView.setBackgroundResource(2131231086);
            }
            if (position == InOutRecordAdapter.this.getAllData().size() - 1) {
                dividerView.setVisibility(View.GONE);
                itemView.setBackgroundResource(2131231084);
            } else {
                dividerView.setVisibility(View.VISIBLE);
            }
            if (position != 0 && position != InOutRecordAdapter.this.getAllData().size() - 1) {
                itemView.setBackgroundResource(2131231085);
            }
            // Trade types 10 through 17 each set their own icon and title. Type 17 shows the same
            // string resource whatever its sub-type is.
            switch (data.getTradeType()) {
                case 12:
                    ImageLoader.INSTANCE.loadResourceImage(iconView, 2131624215);
                    titleView.setText(context.getString(2131755989));
                    break;
                case 13:
                    ImageLoader.INSTANCE.loadResourceImage(iconView, 2131624216);
                    titleView.setText(context.getString(2131755990));
                    break;
                case 14:
                    ImageLoader.INSTANCE.loadResourceImage(iconView, 2131624241);
                    titleView.setText(2131755988);
                    break;
                case 15:
                    ImageLoader.INSTANCE.loadResourceImage(iconView, 2131624242);
                    titleView.setText(context.getString(2131755993));
                    break;
                case 10:
                    ImageLoader.INSTANCE.loadResourceImage(iconView, 2131624239);
                    titleView.setText(context.getString(2131755992));
                    break;
                case 11:
                    ImageLoader.INSTANCE.loadResourceImage(iconView, 2131624244);
                    titleView.setText(context.getString(2131755995));
                    break;
                case 16:
                    ImageLoader.INSTANCE.loadResourceImage(iconView, 2131624245);
                    titleView.setText(2131755996);
                    break;
                case 17:
                    ImageLoader.INSTANCE.loadResourceImage(iconView, 2131624238);
                    if (11 == data.getSubTradeType()) {
                        titleView.setText(context.getString(2131755991));
                    } else {
                        titleView.setText(2131755991);
                    }
                    break;
            }
            // The date is set only when a creation time is present; it is converted from
            // milliseconds by dividing by 1000 before formatting.
            if (ValidateUtils.isNotNull(data.getCreateTime())) {
                dateView.setText(DateFormatUtils.formatDayMinute(data.getCreateTime() / 1000 + ""));
            }
            // Trade types 12, 14, 15 and 17 count as incoming and get a "+" prefix with one color,
            // and every other type gets "-" with the other color. The amount goes through
            // AmountFormatter.toMajorUnits, then the currency formatter, and is then parsed as
            // HTML. Currencies other than USD and KHR leave the amount view unchanged.
            switch (data.getCurrency()) {
                case "USD":
                    switch (data.getTradeType()) {
                        case 12:
                        case 17:
                        case 14:
                        case 15:
                            amountView.setTextColor(context.getResources().getColor(2131099870));
                            amountView.setText(Html.fromHtml("+" + CurrencyFormatter.formatUsd(AmountFormatter.toMajorUnits(data.getRealAmt()) + "", CurrencyFormatter.symbolStyle)));
                            break;
                        default:
                            amountView.setTextColor(context.getResources().getColor(2131099919));
                            amountView.setText(Html.fromHtml("-" + CurrencyFormatter.formatUsd(AmountFormatter.toMajorUnits(data.getRealAmt()) + "", CurrencyFormatter.symbolStyle)));
                            break;
                    }
                    break;
                // Mirrors the USD branch but uses the KHR formatter and sets the text before the
                // color.
                case "KHR":
                    switch (data.getTradeType()) {
                        case 12:
                        case 17:
                        case 14:
                        case 15:
                            amountView.setText(Html.fromHtml("+" + CurrencyFormatter.formatKhr(AmountFormatter.toMajorUnits(data.getRealAmt()) + "", CurrencyFormatter.symbolStyle)));
                            amountView.setTextColor(context.getResources().getColor(2131099870));
                            break;
                        default:
                            amountView.setText(Html.fromHtml("-" + CurrencyFormatter.formatKhr(AmountFormatter.toMajorUnits(data.getRealAmt()) + "", CurrencyFormatter.symbolStyle)));
                            amountView.setTextColor(context.getResources().getColor(2131099919));
                            break;
                    }
            }

        }
    }
}
