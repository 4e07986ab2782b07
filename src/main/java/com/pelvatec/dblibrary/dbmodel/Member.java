/*
 * LitePal record for one contact person, delivered in IncrementModel.persons and stored as a row;
 * accessors only.
 */
package com.pelvatec.dblibrary.dbmodel;

import org.litepal.crud.LitePalSupport;

/** A person of the contacts. Table "member". */
public class Member extends LitePalSupport {
    /**
     * The server's id for the person, not LitePal's row id; ChatMessage.target and
     * Organization_Member.personId hold the same kind of id.
     */
    private long personId;
    private String name;
    private String avatar;
    private String phone;
    private long updateTime;

    public long getPersonId() { return personId; }
    public void setPersonId(long personId) { this.personId = personId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public long getUpdateTime() { return updateTime; }
    public void setUpdateTime(long updateTime) { this.updateTime = updateTime; }
}
