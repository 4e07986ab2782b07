/*
 * Concrete grid that loads cells through ImageLoader and opens PhotoGalleryActivity on a tap. A
 * lone image is sized from its bitmap's proportions once the bitmap arrives. The gallery receives
 * every URL wrapped in a StuPhotoModel, together with the tapped position.
 */
package com.pelvatec.patriarch.widget.ninegrid;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.smart.android.image.ImageLoader;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.net.model.StuPhotoModel;
import com.pelvatec.patriarch.ui.chatgroup.PhotoGalleryActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid that loads images through ImageLoader and opens PhotoGalleryActivity when an image is
 * tapped.
 */
public class NineGridTestLayout extends NineGridLayout {
    public NineGridTestLayout(Context context) {
        super(context);
    }

    public NineGridTestLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean loadImageSized(final RatioImageView iv, String url, final int size) {
        // Loads the bitmap asynchronously. The view's size is applied only in onResourceReady,
        // after layoutChildren has already added the view.
        ImageLoader.getRequestManager(context)
                .asBitmap()
                .load(url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        // Examples with size 300: a 100×400 bitmap gives 150×250, a 400×200 bitmap
                        // gives 200×133, and a 200×300 bitmap gives 150 × 300 / 200 = 150×225. All
                        // of these use integer division.
                        if (height > width * 3) {//如果图片高度大于宽度的3倍了 就宽取1/2，高为宽的5/3
                            width = size / 2;
                            height = width * 5 / 3;
                        } else if (height < width) {//如果宽比高大  就宽2/3高2/3
                            width = size * 2 / 3;
                            height = width * 2 / 3;
                        } else {
                            //等比
                            width = size / 2;
                            height = height * width / bitmap.getWidth();
                        }
                        if (bitmap != null) {
                            iv.setImageBitmap(bitmap);
                        } else {
                            iv.setImageResource(R.drawable.ic_def_logo);
                        }
                        //有了尺寸后才设置布局
                        setImageSize(iv, width, height);
                    }
                });
        // Returning false makes layoutChildren add the view itself instead of placing it as a grid
        // cell.
        return false;
    }

    @Override
    protected void loadImage(RatioImageView iv, String url) {
        // Falls back to the default logo drawable when loading fails.
        ImageLoader.getRequestManager(context).loadUrl(url).errorRes(R.drawable.ic_def_logo).into(iv);
    }

    @Override
    protected void onImageClick(int position, String url, List<String> urlList) {
        List<StuPhotoModel> list = new ArrayList<>();
        for (String url1 : urlList) {
            StuPhotoModel sp = new StuPhotoModel();
            sp.setPhotoUrl(url1);
            list.add(sp);
        }
        Intent intent = new Intent(context, PhotoGalleryActivity.class);
        // Extras: "id" holds the tapped index, "listData" holds all URLs as StuPhotoModel objects,
        // and "booleanData" is always true.
        intent.putExtra("id", position);
        // The cast holds because the list was built as an ArrayList just above.
        intent.putExtra("listData", (ArrayList<StuPhotoModel>) list);
        intent.putExtra("booleanData", true);
        context.startActivity(intent);

    }
}
