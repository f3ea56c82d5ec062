/*
 * Feeds a grid of photo tiles from a list of picked media, where an entry whose compressed path
 * equals PLACEHOLDER is drawn as an add tile instead of a photo. Callers fill the list through
 * setPhotos or prependPhotos, and both call notifyDataSetChanged so the grid redraws. getView then
 * binds each tile and routes taps to the add listener or the item listener. The two methods named
 * a, required by the implemented interface, swap two entries in place and report whether a
 * position holds the placeholder.
 */
package com.chaos.customer.module.found.adapter;

import android.content.Context;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chaos.customer.R;
import com.chaos.customer.utils.ValidateUtils;
import com.chaos.customer.utils.image.ImageLoader;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 上传照片
 */

public class UploadPhotoAdapter<T> extends BaseAdapter implements com.huxq17.handygridview.d.b_2 {
    /**
     * Marker compared by equals against each item's compress path.
     */
    public static String PLACEHOLDER = "HOLDER";
    OnAddListener addListener;
    OnItemClickListener itemClickListener;
    /**
     * setPhotos replaces this reference without copying the list, so later prepends and swaps also
     * change the list the caller passed in.
     */
    List<LocalMedia> photos = new ArrayList<>();
    ImageView photoView;
    ConstraintLayout addLayout;
    private LayoutInflater inflater;

    public UploadPhotoAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void prependPhotos(List<LocalMedia> photoPaths) {
        if (!ValidateUtils.isListNotEmpty(photoPaths)) {
            return;
        }
        // Walking backwards while inserting at index 0 keeps the incoming order: photos [H] with
        // input [a, b] becomes [b, H] and then [a, b, H].
        for (int i = photoPaths.size() - 1; i >= 0; i--) {
            photos.add(0, photoPaths.get(i));
        }
        notifyDataSetChanged();
    }

    public void setPhotos(List<LocalMedia> photoPaths) {
        photos = photoPaths;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {

        // Inflates a new tile only when the grid offers no recycled view; otherwise the old tile
        // is rebound below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_upload_photo, parent, false);
        }
        photoView = (ImageView) convertView.findViewById(R.id.photo_view);
        addLayout = (ConstraintLayout) convertView.findViewById(R.id.add_layout);

        ImageLoader.INSTANCE.loadImageWithCopy(photoView, getItem(i).getCompressPath());

        // Both branches set visibility, so a recycled tile that was an add tile turns back into a
        // photo tile.
        if (PLACEHOLDER.equals(getItem(i).getCompressPath())) {
            addLayout.setVisibility(View.VISIBLE);
        } else {
            addLayout.setVisibility(View.GONE);
        }

        addLayout.setOnClickListener(v -> {
            // The count includes the placeholder, so onAdd fires only while there are at most nine
            // entries; with ten entries the tap does nothing.
            if (addListener != null && getCount() < 10) {
                addListener.onAdd();
            }
        });

        photoView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                // Passes the adapter position i captured for this bind.
                itemClickListener.onItemClick(i);
            }
        });

        // Returns true only for ACTION_DRAG_STARTED, so the tile shows interest when a drag begins
        // and returns false for later drag events.
        convertView.setOnDragListener((v, event) -> event.getAction() == DragEvent.ACTION_DRAG_STARTED);
        return convertView;
    }

    @Override
    public LocalMedia getItem(int position) {
        return photos.get(position);
    }

    public void clearPhotos() {
        // Removes every entry before the last one and keeps the final entry in place; from [a, b,
        // H] only H remains.
        photos.removeAll(photos.subList(0, getCount() - 1));
        notifyDataSetChanged();
    }

    public List<LocalMedia> getPhotos() {
        // Falls back to a new empty list when photos is null; that list is not stored, so adding
        // to it changes nothing here.
        return photos == null ? new ArrayList<>() : photos;
    }

    @Override
    public void a(int positionOne, int positionTwo) {
        // Swaps the two entries in place without calling notifyDataSetChanged, so redrawing is
        // left to the caller.
        Collections.swap(photos, positionOne, positionTwo);
    }

    @Override
    public boolean a(int position) {
        // True when the entry at position is the add tile.
        return PLACEHOLDER.equals(getItem(position).getCompressPath());
    }

    public void setAddListener(OnAddListener addListener) {
        this.addListener = addListener;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnAddListener {
        void onAdd();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
