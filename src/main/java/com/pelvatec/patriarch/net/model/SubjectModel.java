/*
 * Read-only model with getters only; fields are filled reflectively from JSON and stay null or 0
 * when the server leaves them out.
 */
package com.pelvatec.patriarch.net.model;

import com.pelvatec.patriarch.net.model.base.Base;

/**
 * The subject a growth record belongs to.
 */
public class SubjectModel extends Base {
    private String name;
    private String description;
    private long endTime;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public long getEndTime() {
        return endTime;
    }
}
