/*
 * Lists the cashier's extra key/value rows, inflating one item layout per row and filling its two
 * text views from an AdditionBean. The base adapter holds the data list and hands each bean to the
 * holder's setData. The bean's getters turn null into "", so both views always receive a string.
 */
package com.chaos.customer.module.component.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chaos.customer.R;
import com.chaos.customer.widget.easyadapter.BaseViewHolder;
import com.chaos.customer.widget.easyadapter.RecyclerArrayAdapter;

/**
 * Extra key/value rows of the cashier's order step (account number, operator, rate ...), in the
 * order the starter put them into the "additionBean" JSON.
 */
public class CashierAdditionAdapter extends RecyclerArrayAdapter<CashierAdditionAdapter.AdditionBean> {

    private LayoutInflater inflater;

    public CashierAdditionAdapter(Activity activity) {
        super(activity);
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent but not attached, so the parent's layout params apply and
        // the RecyclerView attaches the row itself.
        return new AdditionHolder(inflater.inflate(R.layout.item_cashier_addition, parent, false));
    }

    /**
     * One row: key shown on the left, value on the right. The getters return "" for null.
     */
    public static class AdditionBean {
        String key;
        String value;

        public AdditionBean(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key == null ? "" : key;
        }

        public String getValue() {
            return value == null ? "" : value;
        }
    }

    private class AdditionHolder extends BaseViewHolder<AdditionBean> {
        TextView keyView, valueView;

        public AdditionHolder(View item) {
            super(item);
            // Looked up once per holder and reused on every rebind.
            this.keyView = (TextView) item.findViewById(R.id.key_tv);
            this.valueView = (TextView) item.findViewById(R.id.value_tv);
        }

        @Override
        public void setData(AdditionBean bean) {
            super.setData(bean);
            keyView.setText(bean.getKey());
            valueView.setText(bean.getValue());
        }
    }
}
