/*
 * Groups the DayRecord list under one day value; getRecords returns that stored list.
 */
package com.pelvatec.patriarch.net.model;

import java.util.ArrayList;

public class DayRecords {
    private long day;
    private ArrayList<DayRecord> records;

    public long getDay() {
        return day;
    }

    public ArrayList<DayRecord> getRecords() {
        return records;
    }
}
