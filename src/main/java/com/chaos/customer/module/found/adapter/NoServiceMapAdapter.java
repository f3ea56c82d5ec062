/*
 * Lists points with a name, address and distance. The point's address type decides the extra
 * element shown. Type 11 shows a radio button whose text and checked state come from the work
 * status, type 12 shows working hours when both times are present, and any other type shows
 * neither. The distance line shows only while distanceVisible is true. Its value is divided by
 * 1000 and shown with a "km" suffix.
 */
package com.chaos.customer.module.found.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.chaos.customer.R;
import com.chaos.customer.module.found.bean.ViPointInfoBean;
import com.chaos.customer.utils.AmountFormatter;
import com.chaos.customer.utils.ValidateUtils;
import com.chaos.customer.widget.easyadapter.BaseViewHolder;
import com.chaos.customer.widget.easyadapter.RecyclerArrayAdapter;

import java.text.DecimalFormat;

public class NoServiceMapAdapter extends RecyclerArrayAdapter<ViPointInfoBean> {
    Context context;
    private LayoutInflater inflater;
    /**
     * False by default. setData reads it on every bind to show or hide the distance line.
     */
    boolean distanceVisible = false;
    DecimalFormat df = new DecimalFormat("######0.00");

    public NoServiceMapAdapter(Context context) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new NoServiceMapViewHolder(inflater.inflate(R.layout.item_map_no_service, parent, false));
    }


    /**
     * The distance_layout lookup in the constructor keeps only a local reference.
     */
    private class NoServiceMapViewHolder extends BaseViewHolder<ViPointInfoBean> {
        TextView nameText, addressText,workTimeText;
        TextView distanceText;
        RadioButton radioButton;
        public NoServiceMapViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.pointName);
            addressText = itemView.findViewById(R.id.storeAddress);
            distanceText = itemView.findViewById(R.id.pointDistance);
            LinearLayout distanceLayout = itemView.findViewById(R.id.distance_layout);
            radioButton = itemView.findViewById(R.id.receive_button);
            workTimeText = itemView.findViewById(R.id.workTime);
        }

        @Override
        public void setData(ViPointInfoBean data) {
            super.setData(data);
            // An int switch. Each branch sets both the radio button and the work time, so a reused
            // row never keeps the other type's element.
            switch (data.getAddressType()){

                case 11:

                    radioButton.setVisibility(View.VISIBLE);
                    // INVISIBLE hides the work time but keeps its space, so the row height does
                    // not change between types.
                    workTimeText.setVisibility(View.INVISIBLE);
                    // "10" shows the unopened text checked and "11" the open text unchecked. Any
                    // other status hides the button. A null status would throw
                    // NullPointerException in this String switch.
                    switch (data.getWorkStatus()){
                        case "10":

                            radioButton.setText(context.getString(R.string.shop_map_Unopened));
                            radioButton.setChecked(true);
                            radioButton.setVisibility(View.VISIBLE);
                            break;
                        case "11":

                            radioButton.setText(context.getString(R.string.shop_map_open));
                            radioButton.setChecked(false);
                            radioButton.setVisibility(View.VISIBLE);
                            break;
                        default:
                            radioButton.setVisibility(View.GONE);
                    }
                    break;
                case 12:
                    radioButton.setVisibility(View.INVISIBLE);
                    // If either time is empty, workTimeText is hidden.
                    if (ValidateUtils.isNotEmpty(data.getWorkTimeStart())&&ValidateUtils.isNotEmpty(data.getWorkTimeEnd())){
                        workTimeText.setVisibility(View.VISIBLE);
                        // With start "9:00" and end "18:00", the text is the shop_map_work label
                        // followed by "9:00-18:00".
                        workTimeText.setText(context.getString(R.string.shop_map_work)+data.getWorkTimeStart()+"-"+data.getWorkTimeEnd());
                    } else {
                        workTimeText.setVisibility(View.INVISIBLE);
                    }
                    break;
                default:
                    radioButton.setVisibility(View.INVISIBLE);
                    workTimeText.setVisibility(View.INVISIBLE);
                    break;
            }
            // Only visibility depends on the flag. The text below is written even when the line is
            // hidden.
            if (distanceVisible) {
                distanceText.setVisibility(View.VISIBLE);
            } else {
                distanceText.setVisibility(View.GONE);
            }

            nameText.setText(data.getName());
            addressText.setText(data.getAddress());

            if (ValidateUtils.isNotNull(data.getDistance())) {
                // The distance is treated as metres, so 1534 becomes the string "1.534" before
                // formatOneDecimal, and then "km" is appended.
                distanceText.setText(AmountFormatter.formatOneDecimal(data.getDistance() / 1000.0 + "") + "km");
            } else {
                // Clears the text so a reused row does not show the previous point's distance.
                distanceText.setText("");
            }
        }
    }
}
