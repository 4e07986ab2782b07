/*
 * Opens an attachment by picking a viewer from the file type of its URL. Documents go to
 * FileLookTXActivity through the BaseFileActivity factory, images to PhotoGallerySimpleActivity as
 * a one-image gallery, and other types to WebActivity with the URL as the uri extra. An empty URL
 * does nothing, as does a type outside these three.
 */
package com.smart.android.ui.files;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.smart.android.ui.R;
import com.smart.android.ui.photogallery.PhotoGallerySimpleActivity;
import com.smart.android.ui.web.WebActivity;

import java.util.ArrayList;

import map.android.com.lib.FileType;
import map.android.com.lib.FileTypeUtils;
import map.android.com.lib.model.FuJianModel;
import map.android.com.lib.ui.BaseFileActivity;
import map.android.com.lib.ui.FileLookTXActivity;

public class FileOpener {
    public static void open(Context context, FuJianModel fuJianModel) {
        // TextUtils.isEmpty treats null and the empty string alike; fuJianModel itself must not be
        // null.
        if (TextUtils.isEmpty(fuJianModel.getUrl())) {
            return;
        }

        final FileType fileType = FileTypeUtils.getFileType(fuJianModel.getUrl());
        if (fileType == FileType.FILE) {
            new BaseFileActivity.Factory(context, FileLookTXActivity.class)
                    .setBackGroundColor(R.color.colorPrimary)
                    .setFFile(new BaseFileActivity.FFile(fuJianModel.getTitle(), fuJianModel.getUrl()))
                    .start();
        } else if (fileType == FileType.IMAGE) {
            ArrayList<String> urlLists = new ArrayList<>();
            // One-element lists, so the gallery opens at position 0 with this file's title.
            urlLists.add(fuJianModel.getUrl());

            ArrayList<String> titleLists = new ArrayList<>();
            titleLists.add(fuJianModel.getTitle());

            Intent intent = new Intent(context, PhotoGallerySimpleActivity.class);
            // The keys must match those PhotoGallerySimpleActivity reads: id for the start page,
            // listData for URLs, listData_2 for titles.
            intent.putExtra("id", 0);
            intent.putExtra("listData", urlLists);
            intent.putExtra("listData_2", titleLists);
            context.startActivity(intent);

        } else if (fileType == FileType.OTHER) {
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("uri", fuJianModel.getUrl());
            context.startActivity(intent);
        }

    }
}
