/*
 * Event details as received, with three helpers that each compare one code field to a fixed value
 * to produce a boolean. Every field is read-only through getters; the model has no setters.
 */
package com.pelvatec.patriarch.net.model;

import com.pelvatec.patriarch.net.model.base.Base;

/**
 * 活动详情
 */
public class ActEventModel extends Base {
    //eventId
    private long eventId;
    //活动名称
    private String name;
    //活动图片
    private String image;
    //活动开始时间
    private long startTime;
    //活动结束时间
    private long endTime;
    //价格
    private int price;
    //当前是否可报名人数
    private int amount;
    //活动地点
    private String address;
    //活动规则
    private String description;
    private int signButtonType;
    //报名或支付按钮文字
    private String signButtonName;
    //已报名人数
    private int signAmount;
    //活动是否已经结束:0-未结束，1-已经结束
    private int isSignClose;

    // 可报名者：100-仅支持孩子报名
    private int signPersonType;

    // 活动性质：101-收费活动
    private int priceType;

    /**
     * Any value other than 1, including 0 when the field was never set, reads as not closed.
     */
    public boolean isActClose() {  //活动已结束
        return isSignClose == 1;
    }

    /**
     * Only 100 counts; any other signPersonType, or 0 when unset, returns false.
     */
    public boolean isChildPay() {  //孩子支付
        return signPersonType == 100;
    }

    /**
     * Only 101 marks a paid event; 0 or any other code returns false.
     */
    public boolean isPayActType() {  //是否是付费活动
        return priceType == 101;
    }

    public long getEventId() {
        return eventId;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getPrice() {
        return price;
    }

    /**
     * The raw count as received; nothing here checks it against signAmount.
     */
    public int getAmount() {
        return amount;
    }

    public String getAddress() {
        return address;
    }

    public String getDescription() {
        return description;
    }

    public int getSignAmount() {
        return signAmount;
    }

    public int getSignButtonType() {
        return signButtonType;
    }

    public String getSignButtonName() {
        return signButtonName;
    }
}
