/*
 * Bill details as received, grouping the event, payer lists, available pay methods and payment
 * page links behind getters, with no setters. Price and total are boxed so that a missing value
 * can be told apart from 0, and their getters collapse that case back to 0.
 */
package com.pelvatec.patriarch.net.model;

import com.pelvatec.patriarch.net.model.base.Base;

import java.util.ArrayList;

/**
 * 账单详情
 */
public class BillModel extends Base {

    private ActEventModel event;

    // 付款类型
    private int payMethod;

    // 支付状态
    private int payStatus;

    // 可用支付方式
    private ArrayList<Integer> payMethods;

    // 家长
    private ArrayList<FamilyModel> parents;

    // 孩子
    private ArrayList<FamilyModel> children;

    // 创建时间
    private long createTime;

    // 应付费金额
    private Integer price;

    private Integer total;

    // 订单号
    private String number;

    private String host;
    private String wx_mweb_url;

    // 活动订单eventOrderId
    private long orderId;

    private String alipay_h5_url;

    public String getAlipay_h5_url() {
        return alipay_h5_url;
    }

    public String getHost() {
        return host;
    }

    public String getWx_mweb_url() {
        return wx_mweb_url;
    }

    public int getTotal() {
        // Returning the Integer unboxes it; a null total throws NullPointerException, which the
        // catch turns into 0.
        try {
            return total;
        } catch (Exception e) {
            return 0;
        }
    }

    public int getPayMethod() {
        return payMethod;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getPayStatus() {
        return payStatus;
    }

    /**
     * Returns the stored list itself, so a caller's changes show up in this model.
     */
    public ArrayList<Integer> getPayMethods() {
        return payMethods;
    }

    public long getOrderId() {
        return orderId;
    }

    public String getNumber() {
        return number;
    }

    public int getPrice() {
        // Same unboxing rule as getTotal: a null price reads as 0, so 0 can mean either free or
        // missing.
        try {
            return price;
        } catch (Exception e) {
            return 0;
        }
    }

    public ActEventModel getEvent() {
        return event;
    }

    public ArrayList<FamilyModel> getParents() {
        return parents;
    }

    public ArrayList<FamilyModel> getChildren() {
        return children;
    }
}
