/*
 * Lists phone numbers as plain text rows with a divider under every row except the last.
 */
package com.chaos.customer.module.found.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chaos.customer.R;
import com.chaos.customer.widget.easyadapter.BaseViewHolder;
import com.chaos.customer.widget.easyadapter.RecyclerArrayAdapter;

public class PhoneListAdapter extends RecyclerArrayAdapter<String> {
    private LayoutInflater inflater;

    public PhoneListAdapter(Context context) {
        super(context);
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new PhoneListViewHolder(inflater.inflate(R.layout.item_phone_list, parent, false));
    }

    private class PhoneListViewHolder extends BaseViewHolder<String> {
        TextView phoneText;
        View divider;
        public PhoneListViewHolder(View itemView) {
            super(itemView);
            // The call icon is looked up but only kept as a local variable.
            ImageView callImage = itemView.findViewById(R.id.callImage);
            phoneText = itemView.findViewById(R.id.phone);
            divider = itemView.findViewById(R.id.divider);
        }


        @Override
        public void setData(String data) {
            super.setData(data);
            phoneText.setText(data);

            // Compares the row's data position with the last index of the whole list, so with
            // three numbers only position 2 hides its divider. The check runs only when a row is
            // bound. Rows bound before items are appended keep their divider state until they are
            // bound again.
            if(getDataPosition()==PhoneListAdapter.this.getAllData().size()-1){
                divider.setVisibility(View.GONE);
            }else {
                divider.setVisibility(View.VISIBLE);
            }
        }
    }
}
