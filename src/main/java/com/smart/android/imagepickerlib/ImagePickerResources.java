/*
 * Maps the picker's resource names onto constants of the app's R class. Picker code refers only to
 * these fields, and the app supplies the actual ids, layouts, strings, drawables and colour. Each
 * value is read from R, so renaming or removing one of these resources in the app breaks
 * compilation here.
 */
package com.smart.android.imagepickerlib;

import com.pelvatec.patriarch.R;

/**
 * The picker's resources, which live in the app's res.
 */
public final class ImagePickerResources {

    /**
     * View ids that the picker's layouts must contain. findViewById returns null for an id missing
     * from the inflated layout, and the screens use the result without checking.
     */
    public static final class IdResources {
        public static final int btn_back = R.id.btn_back;
        public static final int btn_ok = R.id.btn_ok;
        public static final int btn_dir = R.id.btn_dir;
        public static final int btn_preview = R.id.btn_preview;
        public static final int gridview = R.id.gridview;
        public static final int footer_bar = R.id.footer_bar;
        public static final int tv_des = R.id.tv_des;
        public static final int cv_crop_image = R.id.cv_crop_image;
        public static final int recyclerview = R.id.recyclerview;
        public static final int cb_check = R.id.cb_check;
        public static final int tvshowcheck = R.id.tvshowcheck;
        public static final int ivshowcheck = R.id.ivshowcheck;
        public static final int mask = R.id.mask;
        public static final int iv_thumb = R.id.iv_thumb;
        public static final int viewpager = R.id.viewpager;
        public static final int tv_folder_name = R.id.tv_folder_name;
        public static final int tv_image_count = R.id.tv_image_count;
    }

    /**
     * Layouts inflated by the picker screens and adapters. Each must hold the ids its screen looks
     * up.
     */
    public static final class LayoutResources {
        public static final int activity_image_grid = R.layout.activity_image_grid;
        public static final int activity_image_crop = R.layout.activity_image_crop;
        public static final int activity_image_preview = R.layout.activity_image_preview;
        public static final int fragment_image_grid = R.layout.fragment_image_grid;
        public static final int adapter_image_list_item_2 = R.layout.adapter_image_list_item_2;
        public static final int adapter_folder_list_item = R.layout.adapter_folder_list_item;
    }

    public static final class StringResources {
        /**
         * The app's string names carry a picker_ prefix that these field names drop.
         */
        public static final int all_images = R.string.picker_all_images;
        /**
         * Several are format strings with string arguments: select_complete gets the selected
         * count and the limit, select_limit gets the limit, and folder_image_count gets the count.
         */
        public static final int select_complete = R.string.picker_select_complete;
        public static final int complete = R.string.picker_complete;
        public static final int preview_count = R.string.picker_preview_count;
        public static final int select_limit = R.string.picker_select_limit;
        public static final int photo_crop = R.string.picker_photo_crop;
        public static final int folder_image_count = R.string.picker_folder_image_count;
    }

    public static final class DrawableResources {
        /**
         * Check box icons.
         */
        public static final int ic_cb_checked_unclick = R.drawable.ic_cb_checked_unclick;
        public static final int ic_cb_checked_off = R.drawable.ic_cb_checked_off;
    }

    public static final class StyleResources {
        /** A colour resource. */
        public static final int status_bar = R.color.black;
    }
}
