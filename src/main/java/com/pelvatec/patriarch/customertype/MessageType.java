/*
 * Enumerates message kinds, each with an int code read through getValue and a text label; the
 * codes come in groups by hundreds: 101 to 106, 201 to 204, 301 to 303, and 401 to 411.
 */
package com.pelvatec.patriarch.customertype;

public enum MessageType {

    TEXT(101, "文本"),
    VOICE(102, "语音"),
    IMAGE(103, "图片"),
    VIDEO(104, "视频"),
    GEO(105, "地理位置"),
    LINK(106, "链接"),
    NOTIFY(201, "通知消息"),
    READ(202, "已读消息"),
    DRAW(203, "撤回消息"),
    UPDATEMSG(204, "更新消息"),
    INVALID(301, "账号失效"),
    INCRESE(302, "增量消息"),
    CONFLICT(303, "冲突下线"),
    NOTICE(401, "公告通知"),
    APPROVAL(402, "我发起的审批"),
    FLOW(403, "发给我的审批"),
    LEAVE(411, "请假"),
    ;

    private int value;

    private String text;


    private MessageType(int value, String text) {

        this.value = value;
        this.text = text;
    }

    public int getValue() {
        return value;
    }

}
