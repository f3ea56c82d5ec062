/*
 * Binds store list rows showing a circular logo thumbnail, the name, an area and category line, a
 * new-store badge, cash-in labels and a distance. Each optional element has a branch that shows it
 * and one that hides or clears it. Because of this, a reused row never carries over the previous
 * store's badge, labels, category text or distance.
 */
package com.chaos.customer.module.found.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chaos.customer.R;
import com.chaos.customer.module.found.bean.MerchantStoreListBean;
import com.chaos.customer.utils.DistanceFormatter;
import com.chaos.customer.utils.ImageUrlHelper;
import com.chaos.customer.utils.LocationUtils;
import com.chaos.customer.utils.ValidateUtils;
import com.chaos.customer.utils.image.ImageLoader;
import com.chaos.customer.widget.GeneralContainerShadow;
import com.chaos.customer.widget.easyadapter.BaseViewHolder;
import com.chaos.customer.widget.easyadapter.RecyclerArrayAdapter;
import com.donkingliang.labels.LabelsView;

import java.util.List;

public class MerchantStoreListAdapter extends RecyclerArrayAdapter<MerchantStoreListBean> {
    Context context;
    private LayoutInflater inflater;

    public MerchantStoreListAdapter(Context context) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new StoreListViewHolder(inflater.inflate(R.layout.item_liststore_list, parent, false));
    }
    @Override
    public int getViewType(int position) {
        // Defers to the base class, so every row uses the one layout created in
        // onCreateItemViewHolder.
        return super.getViewType(position);
    }
    private class StoreListViewHolder extends BaseViewHolder<MerchantStoreListBean> {
        ImageView logoImage, newStoreBadge;
        TextView storeNameText, categoryText, distanceText;
        LabelsView cashInLabels;

        public StoreListViewHolder(View itemView) {
            super(itemView);
            logoImage = itemView.findViewById(R.id.image);
            storeNameText = itemView.findViewById(R.id.storeName);
            categoryText = itemView.findViewById(R.id.category);
            distanceText = itemView.findViewById(R.id.storeDistance);
            GeneralContainerShadow shadowContainer = itemView.findViewById(R.id.shadowWrapper);
            cashInLabels = itemView.findViewById(R.id.label_cashin);
            newStoreBadge = itemView.findViewById(R.id.newFlag);
        }

        @Override
        public void setData(MerchantStoreListBean data) {
            super.setData(data);

            // The thumbnail URL comes from the logo and 7 through buildThumbnailUrl, with a
            // placeholder image and a color resource passed to the circle loader.
            ImageLoader.INSTANCE.loadCircleImage(
                    logoImage,
                    ImageUrlHelper.buildThumbnailUrl(data.getLogo(), 7),
                    R.mipmap.image_square_placeholder,
                    R.color.color_BEBECB
            );

            storeNameText.setText(data.getStoreName());

            List<String> category =data.getCategoryName();
            boolean hasCategory =  ValidateUtils.isListNotEmpty(category);
            // Each category is prefixed with "&", so ["Food","Drink"] builds "&Food&Drink". A list
            // that fails isListNotEmpty leaves the string empty.
            String sCategory = "";
            if(hasCategory){
                for(String str:category){
                    sCategory += "&" + str;
                }
            }

            // The area name and categories are joined as "area | categories" when both are
            // present; if neither is, the text is cleared so a recycled row shows none.
            if(ValidateUtils.isNotEmpty(data.getCircleName())&&ValidateUtils.isNotEmpty(sCategory)){
                // substring(1) drops the leading "&". Circle "Central" with ["Food","Drink"] shows
                // "Central | Food&Drink".
                categoryText.setText(data.getCircleName()+" | "+sCategory.substring(1));
            }else if(ValidateUtils.isNotEmpty(data.getCircleName())){
                categoryText.setText(data.getCircleName());
            }else if(ValidateUtils.isNotEmpty(sCategory)) {
                categoryText.setText(sCategory.substring(1));
            }else {
                categoryText.setText("");
            }

            // The badge is set in both branches so a reused row loses the badge of an earlier new
            // store.
            if(data.isNewStore()){
                newStoreBadge.setVisibility(View.VISIBLE);
            }else {
                newStoreBadge.setVisibility(View.GONE);
            }
            // Labels are replaced only when the list is non-empty. Otherwise the view is hidden
            // and keeps its stale labels out of sight.
            boolean hasCashIn = ValidateUtils.isListNotEmpty(data.getCashInLabel());
            if(hasCashIn){
                cashInLabels.setLabels(data.getCashInLabel());
                cashInLabels.setVisibility(View.VISIBLE);
            } else {
                cashInLabels.setVisibility(View.GONE);
            }
            // Checked on each bind, so the distance appears or disappears as the cached location
            // changes.
            boolean hasLocation = LocationUtils.hasCachedLocation(context);
            if (hasLocation) {
                distanceText.setVisibility(View.VISIBLE);
                distanceText.setText(DistanceFormatter.formatDistance(data.getDistance()));
            } else {
                distanceText.setVisibility(View.GONE);
            }
        }
    }
}
