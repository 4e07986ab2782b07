/*
 * Lays out a record's photos: a lone photo with known dimensions is sized from its own shape, and
 * any other count fills a three-across grid of square cells. Each cell loads its URL with a
 * placeholder and reports a tap through the optional listener with the bound position. The context
 * is cast to Activity to read the screen width, so it must be one.
 */
package com.pelvatec.patriarch.ui.record;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.smart.android.image.ImageLoader;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.net.model.StuPhotoModel;
import com.pelvatec.patriarch.utils.DensityUtils;

import java.util.ArrayList;

public class RecordPhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<StuPhotoModel> photos;
    /**
     * Side of a grid cell in px, (screen width − 100dp) / 3; for example, a 1080 px screen at
     * density 3 gives (1080 − 300) / 3 = 260.
     */
    private int itemSize;
    public OnPhotoClickListener listener;

    public RecordPhotoAdapter(Context context, ArrayList<StuPhotoModel> photos) {
        this.photos = photos;
        this.context = context;
        itemSize = computeItemSize();
    }

    private int computeItemSize() {
        return (DensityUtils.screenWidth((Activity) context) - DensityUtils.dpToPx(100)) / 3;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhotoViewHolder(View.inflate(parent.getContext(), R.layout.item_record_image, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        PhotoViewHolder viewHolder = (PhotoViewHolder) holder;
        int photoHigh = photos.get(position).getPhotoHigh();
        int photoWide = photos.get(position).getPhotoWide();
        // Both dimensions must be positive for the single-photo layout; otherwise even a lone
        // photo takes a grid cell, and the ratio below never divides by zero.
        if (getItemCount() == 1 && photoHigh > 0 && photoWide > 0) {
            int maxItemSize = DensityUtils.dpToPx(250);
            // With M as maxItemSize, a photo 500 wide and 1000 high is taller, so it becomes M ×
            // 500 / 1000 = M/2 wide and M high; equal sides fall to the else branch and become M
            // by M. Photos under M on both sides keep their raw pixel size.
            if (photoHigh >= maxItemSize || photoWide >= maxItemSize) {
                //大于最大尺寸  保持比例
                if (photoHigh > photoWide) {
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(maxItemSize * photoWide / photoHigh, maxItemSize);
                    viewHolder.photoView.setLayoutParams(layoutParams);
                } else {
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(maxItemSize, photoHigh * maxItemSize / photoWide);
                    viewHolder.photoView.setLayoutParams(layoutParams);
                }
            } else {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(photoWide, photoHigh);
                viewHolder.photoView.setLayoutParams(layoutParams);
            }
        } else {
            // Recomputed at bind time if the constructor's measurement gave 0 or less.
            if (itemSize <= 0)
                itemSize = computeItemSize();
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(itemSize, itemSize);
            // Top and right margins of 4dp separate the cells.
            layoutParams.setMargins(0, DensityUtils.dpToPx(4), DensityUtils.dpToPx(4), 0);
            viewHolder.photoView.setLayoutParams(layoutParams);
        }

        ImageLoader.getRequestManager(context).load(photos.get(position).getUrl()).placeholderRes(R.drawable.ic_def_logo).dontAnimate().into(viewHolder.photoView);
        viewHolder.photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Reports the position captured at bind time.
                    listener.onPhotoClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    private class PhotoViewHolder extends RecyclerView.ViewHolder {
        ImageView photoView;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            photoView = itemView.findViewById(R.id.image_photo);
        }
    }

    public void setOnPhotoClickListener(OnPhotoClickListener listener) {
        this.listener = listener;
    }

    public interface OnPhotoClickListener {
        void onPhotoClick(int position);
    }
}
