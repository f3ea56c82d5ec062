/*
 * Lists PaidBean records grouped under date headers. The adapter implements b_2 through three
 * methods named a: one gives each position a header id from its trade day, one inflates the
 * item_date_title view, and one writes the formatted date into it. Each row shows a divider only
 * when the next row has the same header id. Taps on the row or its action button are passed by
 * data position to the listeners set through setRowClickListener and setActionClickListener. The
 * row is enabled only when the record has a business number.
 */
package com.chaos.customer.module.home.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import b.k.a.b_2;
import com.chaos.customer.R;
import com.chaos.customer.module.home.bean.PaidBean;
import com.chaos.customer.utils.CurrencyFormatter;
import com.chaos.customer.utils.DateFormatUtils;
import com.chaos.customer.utils.ValidateUtils;
import com.chaos.customer.widget.easyadapter.BaseViewHolder;
import com.chaos.customer.widget.easyadapter.RecyclerArrayAdapter;

public class PaidMscAdapter extends RecyclerArrayAdapter<PaidBean> implements b_2 {

    OnActionClickListener actionClickListener;
    OnRowClickListener rowClickListener;
    private Context context;
    private LayoutInflater inflater;

    public PaidMscAdapter(Context context) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new PaidHolder(inflater.inflate(R.layout.item_paid_msc, parent, false));
    }

    // Header id: items of the same day share a header
    @Override
    public long a(int position) {
        // The trade time is in milliseconds; dividing by 1000 gives the seconds string that
        // formatDateSlash takes. The formatted date is parsed back with "dd/MM/yyyy", so two
        // records at 09:00 and 18:30 on the same formatted day return the same id.
        PaidBean item = getItem(position);
        String date = DateFormatUtils.formatDateSlash(item.getTradeTime() / 1000 + "");
        return DateFormatUtils.parseWithPattern(date, "dd/MM/yyyy");
    }

    @Override
    public RecyclerView.ViewHolder a(ViewGroup parent) {
        // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract; the header
        // needs no holder fields, since the text view is looked up on each bind.
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_date_title, parent, false)) {};
    }

    @Override
    public void a(RecyclerView.ViewHolder holder, int position) {
        // Uses the same formatDateSlash call as the header id, so the header label and the
        // grouping always match.
        PaidBean item = getItem(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_date)).setText(DateFormatUtils.formatDateSlash(item.getTradeTime() / 1000 + ""));
    }

    public void setActionClickListener(OnActionClickListener actionClickListener) {
        this.actionClickListener = actionClickListener;
    }

    public void setRowClickListener(OnRowClickListener clickListener) {
        this.rowClickListener = clickListener;
    }

    /**
     * Receives the data position of the tapped row, read at the time of the tap.
     */
    public interface OnRowClickListener {
        void onClick(int position);
    }

    public interface OnActionClickListener {
        void onClick(int position);
    }

    /**
     * Row holder: content, time and a title built from type, income flag and amount, with click
     * wiring passed up to the adapter's listeners.
     */
    private class PaidHolder extends BaseViewHolder<PaidBean> {
        TextView content, titleText, timeText;
        ConstraintLayout itemLayout;
        Button actionButton;
        private TextView businessLink;
        private View divider;

        public PaidHolder(View item) {
            super(item);
            this.content = (TextView) item.findViewById(R.id.content);
            this.timeText = (TextView) item.findViewById(R.id.time);
            this.actionButton = (Button) item.findViewById(R.id.action);
            this.itemLayout = (ConstraintLayout) item.findViewById(R.id.item_layout);
            this.titleText = (TextView) item.findViewById(R.id.title);
            this.divider = (View) item.findViewById(R.id.divider);
            this.businessLink = (TextView) item.findViewById(R.id.business_link);
        }

        @Override
        public void setData(PaidBean paidItem) {
            super.setData(paidItem);

            int position = getDataPosition();
            // isLast guards the position + 1 lookup below, which would read past the end of the
            // data for the final row.
            boolean isLast = position == getAllData().size() - 1;

            // Show the divider only between items under the same header
            if (!isLast && PaidMscAdapter.this.a(position) == PaidMscAdapter.this.a(position + 1)) {
                divider.setVisibility(View.VISIBLE);
            } else {
                divider.setVisibility(View.GONE);
            }

            content.setText(paidItem.getContent());
            timeText.setText(DateFormatUtils.formatTime(paidItem.getTradeTime() / 1000 + ""));

            // The listener fields are read when the click happens, not at bind time, so a listener
            // set after binding still receives clicks.
            actionButton.setOnClickListener(v -> {
                if (actionClickListener != null) {
                    actionClickListener.onClick(getDataPosition());
                }
            });
            itemLayout.setOnClickListener(v -> {
                if (rowClickListener != null) {
                    rowClickListener.onClick(getDataPosition());
                }
            });

            // Without a business number the link is hidden and the row is disabled, so row taps do
            // nothing; the action button is not affected.
            if (!ValidateUtils.isNotEmpty(paidItem.getBusinessNo())) {
                businessLink.setVisibility(View.GONE);
                itemLayout.setEnabled(false);
            } else {
                businessLink.setVisibility(View.VISIBLE);
                itemLayout.setEnabled(true);
            }

            // For example, type label, two spaces, the income flag, then the formatted amount.
            // This HTML string is only used when the bean has no title of its own.
            String title = getTypeLabel(paidItem.getType()) + "  "
                    + paidItem.getIncomeFlag()
                    + getAmountText(paidItem.getCurrency(),
                    paidItem.getAmount() + "");

            if (ValidateUtils.isNotEmpty(paidItem.getTitle())) {
                titleText.setText(paidItem.getTitle());
            } else {
                titleText.setText(Html.fromHtml(title));
            }
        }

        /**
         * Builds the label for a business type code.
         *
         * @param type type
         * @return type label
         */
        String getTypeLabel(int type) {
            // Codes 10 to 18 each map to a string resource. Any other code leaves business empty,
            // so business_title is formatted with an empty argument.
            String business = "";
            switch (type) {
                case 10:
                    business = context.getString(R.string.pick_up);
                    break;
                case 11:
                    business = context.getString(R.string.take_out);
                    break;
                case 12:
                    business = context.getString(R.string.deliver);
                    break;
                case 13:
                    business = context.getString(R.string.service_ticket);
                    break;
                case 14:
                    business = context.getString(R.string.service_taxi);
                    break;
                case 15:
                    business = context.getString(R.string.service_tour);
                    break;
                case 16:
                    business = context.getString(R.string.service_room);
                    break;
                case 17:
                    business = context.getString(R.string.online_reservation);
                    break;
                case 18:
                    business = context.getString(R.string.messenger);
                    break;
            }
            return context.getString(R.string.business_title, business);
        }

        String getAmountText(String currencyType, String amount) {
            String result = "";
            // Only "USD" and "KHR" are formatted, both in symbol style; any other currency returns
            // an empty string.
            switch (currencyType) {
                case "USD":
                    result = CurrencyFormatter.formatUsd(amount, CurrencyFormatter.symbolStyle);
                    break;
                case "KHR":
                    result = CurrencyFormatter.formatKhr(amount, CurrencyFormatter.symbolStyle);
                    break;
            }
            return result;
        }
    }

}
