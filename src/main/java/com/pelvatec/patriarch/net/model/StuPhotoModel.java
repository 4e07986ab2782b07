/*
 * Photo data as received, plus local-only fields: url, a nested pics list and a display date
 * string. Only photoUrl, pics and dateUi have setters, so a photo can be re-pointed, grouped or
 * relabelled locally while the other fields keep their received values. The class is Serializable,
 * and its nested list holds only more StuPhotoModel objects.
 */
package com.pelvatec.patriarch.net.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 学生照片
 */
public class StuPhotoModel implements Serializable{
    // 以下用于网络请求的字段
    //图片id
    private long photoId;

    //图片名称
    private String photoName;

    //图片链接地址
    private String photoUrl;

    //图片描述
    private String photoDescription;

    //拍摄时间
    private long photoShootTime;

    //图片宽度 高度
    private int photoHigh;
    private int photoWide;

    // 以下是自定义字段、，用于本地数据使用
    //留存图片接口地址
    private String url;

    /**
     * Lets one entry stand for a group of photos; because ArrayList and this class are both
     * Serializable, the whole nested tree serializes together.
     */
    private ArrayList<StuPhotoModel> pics;

    //展示日期
    private String dateUi;

    public String getUrl() {
        return url;
    }

    public String getPhotoName() {
        return photoName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getPhotoDescription() {
        return photoDescription;
    }

    public long getPhotoShootTime() {
        return photoShootTime;
    }

    public ArrayList<StuPhotoModel> getPics() {
        return pics;
    }

    /**
     * Stores the given list itself, so later changes to that list show up here.
     */
    public void setPics(ArrayList<StuPhotoModel> pics) {
        this.pics = pics;
    }

    public String getDateUi() {
        return dateUi;
    }

    public void setDateUi(String dateUi) {
        this.dateUi = dateUi;
    }

    public long getPhotoId() {
        return photoId;
    }

    /**
     * Height and width are separate ints, each 0 if never set.
     */
    public int getPhotoHigh() {
        return photoHigh;
    }

    public int getPhotoWide() {
        return photoWide;
    }
}
