/*
 * Event object holding an EditType, which setEditType can replace, and a separate int type that
 * stays 0 until setType is called.
 */
package com.pelvatec.patriarch.vendor.eventbus;

import android.support.annotation.Keep;

/**
 * Stops code shrinking from removing or renaming the class.
 */
@Keep
public class ContactsEvent {

    public enum EditType{
        ed_init(1),ed_increment_member(2),ed_increment_relation(3);

        private EditType(int type){
            this.value=type;
        }

        private int value;
    }

    private EditType editType;

    private int type;

    public ContactsEvent(EditType editType){
        this.editType=editType;
    }

    public EditType getEditType() {
        return editType;
    }

    public void setEditType( EditType editType){
        this.editType=editType;
    }

    public int getType(){
        return type;
    }

    public void setType(int type){
        this.type=type;
    }

}
