/*
 * Enumerates payment methods with int codes 101 to 106 and display labels, and converts a raw code
 * back to its constant or its label. getValue gives the code to send, getDesc gives the label, and
 * the two static lookups handle the reverse direction for codes that come back from elsewhere.
 */
package com.pelvatec.patriarch.customertype;

public enum PayType {

    WEIXIN(101, "微信"),
    ALIPAY(102, "支付宝"),
    BANK(103, "银联"),
    OFFLINE(104, "线下"),
    FREE(105, "免费"),
    POINT(106, "积分");


    private int value;
    private String text;


    private PayType(int value, String text) {

        this.value = value;
        this.text = text;
    }

    public int getValue() {
        return value;
    }

    public String getDesc() {
        return text;
    }


    /**
     * Maps a code back to its constant by an explicit switch rather than by scanning values(); any
     * code outside 101 to 106 falls through and returns null, so callers must null-check.
     */
    public static PayType getType(int key) {
        PayType payType = null;

        switch (key) {
            case 101: {
                payType = PayType.WEIXIN;
            }
            break;
            case 102: {
                payType = PayType.ALIPAY;
            }
            break;
            case 103: {
                payType = PayType.BANK;
            }
            break;
            case 104: {
                payType = PayType.OFFLINE;
            }
            break;
            case 105: {
                payType = PayType.FREE;
            }
            break;
            case 106: {
                payType = PayType.POINT;
            }
            break;
        }

        return payType;
    }

    /**
     * Same switch as getType but returns the constant's label; for example 103 yields BANK's
     * label, while an unknown code such as 999 returns the empty string it started with instead of
     * null.
     */
    public static String getContent(int key) {
        String label = "";

        switch (key) {
            case 101: {
                label = PayType.WEIXIN.getDesc();
            }
            break;
            case 102: {
                label = PayType.ALIPAY.getDesc();
            }
            break;
            case 103: {
                label = PayType.BANK.getDesc();
            }
            break;
            case 104: {
                label = PayType.OFFLINE.getDesc();
            }
            break;
            case 105: {
                label = PayType.FREE.getDesc();
            }
            break;
            case 106: {
                label = PayType.POINT.getDesc();
            }
            break;
        }

        return label;
    }

}
