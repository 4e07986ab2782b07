/*
 * Shows photo groups as a list of date headers, each above its own grid of thumbnails. Every bind
 * of an outer row builds a fresh child adapter over that group's getPics list. All child cells
 * share one height, computed from the first grid's width and span count and then reused. Tapping a
 * thumbnail flattens every group's photos in group order and opens PhotoGalleryActivity at the
 * tapped photo's index in that flattened list.
 */
package com.pelvatec.patriarch.ui.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lqr.adapter.LQRAdapterForRecyclerView;
import com.lqr.adapter.LQRViewHolderForRecyclerView;
import com.lqr.recyclerview.LQRRecyclerView;
import com.smart.android.image.ImageLoader;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.net.model.StuPhotoModel;
import com.pelvatec.patriarch.ui.chatgroup.PhotoGalleryActivity;
import com.pelvatec.patriarch.utils.DensityUtils;
import com.pelvatec.patriarch.utils.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class PhotoAlbumAdapter extends LQRAdapterForRecyclerView<StuPhotoModel> {
    private ArrayList<StuPhotoModel> photoGroups;

    public PhotoAlbumAdapter(Context ctx, ArrayList<StuPhotoModel> list) {
        super(ctx, list);
        // Kept so the click handler can walk all groups, not just the one whose grid was tapped.
        this.photoGroups = list;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports the same view type, so the outer list has a single kind of row.
        return R.layout.listitem_album_parent;
    }

    /**
     * Pixel height of a thumbnail cell, shared by every child adapter this adapter creates; it
     * stays at zero until the first cell is bound and is recomputed while it is not positive.
     */
    private int itemHeight;
    @Override
    public void convert(LQRViewHolderForRecyclerView holder, StuPhotoModel parent, int position) {
        holder.setText(R.id.tvdate, parent.getDateUi()); //显示日期

        //处理相册组内照片信息
        LQRRecyclerView recyclerView = holder.getView(R.id.sonlistview);
        LQRAdapterForRecyclerView childAdapter = new LQRAdapterForRecyclerView<StuPhotoModel>(holder.getConvertView().getContext(), parent.getPics(), R.layout.listitem_album) {
            @Override
            public void convert(LQRViewHolderForRecyclerView childHolder, StuPhotoModel child, int position) {
                ImageView ivLogo = childHolder.getView(R.id.ivlogo);

                //根据列宽设置图片高度，计算一次后复用
                FrameLayout.LayoutParams params= (FrameLayout.LayoutParams) ivLogo.getLayoutParams();
                if(itemHeight <= 0) {
                    // Requires the inner list to use a GridLayoutManager; any other manager fails
                    // this cast.
                    GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                    // Cell height is one column's width minus 6dp; for example a 1080 px wide grid
                    // with 3 spans, where 6dp is 18 px, gives 360 - 18 = 342 px.
                    params.height = layoutManager.getWidth()/layoutManager.getSpanCount() - DensityUtils.dpToPx(6);
                    itemHeight = params.height;
                }else{
                    params.height = itemHeight;
                }
                ivLogo.setLayoutParams(params);

                ImageLoader.loadImageWithPlaceholder(childHolder.getConvertView().getContext()
                        , StringUtils.thumbnail200(child.getPhotoUrl()),ivLogo, R.drawable.ic_def_logo);

                //查看大图
                ivLogo.setOnClickListener(view -> {
                    //拼接所有图片，校正id
                    ArrayList<StuPhotoModel> allImgs = new ArrayList<>();
                    // Rebuilt on each click, so it reflects the groups as they are at click time.
                    for (Iterator iterator = photoGroups.iterator(); iterator.hasNext(); ) {
                        StuPhotoModel album = (StuPhotoModel) iterator.next();
                        allImgs.addAll(album.getPics());
                    }

                    long pid = child.getPhotoId(); //根据photoId查询当前位
                    // Stays 0 when the tapped photo's id is not found, so the gallery then opens
                    // at the first photo; with duplicate ids the first match wins.
                    int id = 0;
                    for (int i = 0; i < allImgs.size(); i++) {
                        StuPhotoModel item = allImgs.get(i);
                        if (item.getPhotoId() == pid) {
                            id = i; break;
                        }
                    }

                    Intent intent = new Intent(view.getContext(),PhotoGalleryActivity.class);
                    // This id is an index into the flattened listData, not a photo id.
                    intent.putExtra("id", id);
                    intent.putExtra("listData", allImgs);
                    view.getContext().startActivity(intent);
                });
            }
        };
        // A new child adapter replaces the old one on every bind, so a recycled row never shows
        // another group's photos.
        recyclerView.setAdapter(childAdapter);
    }
}
