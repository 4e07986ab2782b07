/*
 * LitePal join record that links a person (Member.personId) to a unit (Organization.organizeId)
 * with a role code; it arrives in IncrementModel.relations. A person in several units has one row
 * per link.
 */
package com.pelvatec.dblibrary.dbmodel;

import org.litepal.crud.LitePalSupport;

/** Membership of a person in an organization. Table "organization_member". */
public class Organization_Member extends LitePalSupport {
    /**
     * The server's id for the link itself, separate from the two ids it joins.
     */
    private long relationId;
    private long organizeId;
    private long personId;
    /**
     * An int code whose values are not defined in this class.
     */
    private int role;
    private long updateTime;

    public long getRelationId() { return relationId; }
    public void setRelationId(long relationId) { this.relationId = relationId; }
    public long getOrganizeId() { return organizeId; }
    public void setOrganizeId(long organizeId) { this.organizeId = organizeId; }
    public long getPersonId() { return personId; }
    public void setPersonId(long personId) { this.personId = personId; }
    public int getRole() { return role; }
    public void setRole(int role) { this.role = role; }
    public long getUpdateTime() { return updateTime; }
    public void setUpdateTime(long updateTime) { this.updateTime = updateTime; }
}
