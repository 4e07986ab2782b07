/*
 * Family member data as received, plus one local selection flag changed through setChoosed, the
 * only setter. isChild turns the numeric flag into a boolean, and the other fields are read as
 * given.
 */
package com.pelvatec.patriarch.net.model;

import com.pelvatec.patriarch.net.model.base.Base;

/**
 * 家庭成员
 */
public class FamilyModel extends Base {
    private String name;
    private long householdId;
    //1为孩子
    private int isChild;
    //生日
    private long birthday;
    //关系
    private int relation;
    private String phone;
    //性别
    private int sex;

    //自定义字段
    //设置为选中标志
    private boolean isChoosed;

    /**
     * Only 1 counts as a child; 0 when the field was never set reads as an adult.
     */
    public boolean isChild(){
        return isChild == 1;
    }

    public boolean isChoosed() {
        return isChoosed;
    }

    /**
     * Only local state changes; nothing here sends the choice anywhere.
     */
    public void setChoosed(boolean choosed) {
        isChoosed = choosed;
    }

    public long getHouseholdId() {
        return householdId;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public long getBirthday() {
        return birthday;
    }

    public int getSex() {
        return sex;
    }

    public int getRelation() {
        return relation;
    }
}
