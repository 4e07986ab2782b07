/*
 * Serializable image record that can be passed through Intent extras. Two instances count as equal
 * when their paths match ignoring case and their addTime values are equal.
 */
package com.smart.android.imagepickerlib.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class ImageItem implements Serializable {


    public String name;       //图片的名字
    public String path;       //图片的路径
    public long size;         //图片的大小
    public int width;         //图片的宽度
    public int height;        //图片的高度
    public String mimeType;   //图片的类型
    public long addTime;      //图片的创建时间

    /**
     * Combined with the MD5 of name to build the key map keys in ImageRecyclerAdapter.
     */
    public String deviceId;

    @Override
    public boolean equals(Object o) {
        try {
            ImageItem item = (ImageItem) o;
            // Items built from only a path, such as camera or crop results, have addTime 0.
            return this.path.equalsIgnoreCase(item.path) && this.addTime == item.addTime;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return super.equals(o);
    }

}
