/*
 * LitePal record for one organization unit, delivered in IncrementModel.organizes. Units form a
 * tree through parentId, and Organization_Member rows attach people to a unit by organizeId.
 */
package com.pelvatec.dblibrary.dbmodel;

import org.litepal.crud.LitePalSupport;

/** A school unit (school, class); parentId = the enclosing organizeId. Table "organization". */
public class Organization extends LitePalSupport {
    private long organizeId;
    private String name;
    private int type;
    /**
     * Walking up the tree means finding the row whose organizeId equals this value; a new object
     * has 0 here until it is set.
     */
    private long parentId;
    private long updateTime;

    public long getOrganizeId() { return organizeId; }
    public void setOrganizeId(long organizeId) { this.organizeId = organizeId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public long getParentId() { return parentId; }
    public void setParentId(long parentId) { this.parentId = parentId; }
    public long getUpdateTime() { return updateTime; }
    public void setUpdateTime(long updateTime) { this.updateTime = updateTime; }
}
