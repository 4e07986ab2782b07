/*
 * Student data as received plus a local selection flag; sex is turned into a boolean only through
 * isMan. All other fields are read-only.
 */
package com.pelvatec.patriarch.net.model;

import com.pelvatec.patriarch.net.model.base.Base;

public class StudentModel extends Base {
    //姓名
    private String name;
    //用户头像
    private String avatar;
    //生日
    private long born;
    //入校日期
    private long inTime;
    //班级名字
    private String classRoomName;
    //机构id
    private long organizeId;
    //孩子id
    private long studentId;
    //性别
    private int sex;

    //自定义字段
    private boolean isChoosed;

    /**
     * Only the code 101 counts as male; any other value, including 0 when unset, returns false, so
     * false does not prove any particular other value.
     */
    public boolean isMan(){
        return sex == 101;
    }


    public long getStudentId() {
        return studentId;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public long getBorn() {
        return born;
    }

    public long getInTime() {
        return inTime;
    }

    public String getClassRoomName() {
        return classRoomName;
    }

    public long getOrganizeId() {
        return organizeId;
    }

    public boolean isChoosed() {
        return isChoosed;
    }


    /**
     * Changes only local state used for selection.
     */
    public void setChoosed(boolean choosed) {
        isChoosed = choosed;
    }
}
