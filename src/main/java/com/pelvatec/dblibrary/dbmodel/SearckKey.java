/*
 * LitePal record of one keyword with its creation time; accessors only.
 */
package com.pelvatec.dblibrary.dbmodel;

import org.litepal.crud.LitePalSupport;

/** Registered as a table by DbManager; nothing in the app reads or writes it. Table "searckkey". */
public class SearckKey extends LitePalSupport {
    /**
     * Has no server id, and it is not among IncrementModel's lists, so the increment sync does not
     * deliver it.
     */
    private String keyword;
    private long createTime;

    public String getKeyword() { return keyword; }
    public void setKeyword(String keyword) { this.keyword = keyword; }
    public long getCreateTime() { return createTime; }
    public void setCreateTime(long createTime) { this.createTime = createTime; }
}
