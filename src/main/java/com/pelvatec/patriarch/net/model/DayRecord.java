/*
 * One record within a day: a type code plus lists of performances, life options, matters, photos
 * and attachments, a subject and free life text. Each is exposed only through a getter, and the
 * lists are returned as stored, not copied.
 */
package com.pelvatec.patriarch.net.model;

import java.util.ArrayList;

public class DayRecord {
    /**
     * A long like DayRecords.day, which groups these records under one day.
     */
    private long day;
    private int type; //记录类型
    private ArrayList<ContentItem> performances;
    private ArrayList<OptionItem> lifies;
    private SubjectModel subject;
    private ArrayList<MatterItem> matters;
    private String lifeContent;
    private ArrayList<StuPhotoModel> photos;
    private ArrayList<FuJianPmodel> attaches;

    public long getDay() {
        return day;
    }

    public int getType() {
        return type;
    }

    public ArrayList<ContentItem> getPerformances() {
        return performances;
    }

    public ArrayList<OptionItem> getLifies() {
        return lifies;
    }


    public SubjectModel getSubject() {
        return subject;
    }

    public String getLifeContent() {
        return lifeContent;
    }

    public ArrayList<StuPhotoModel> getPhotos() {
        return photos;
    }

    public ArrayList<MatterItem> getMatters() {
        return matters;
    }

    public ArrayList<FuJianPmodel> getAttaches() {
        return attaches;
    }
}
