/*
 * Event object carrying one EditType. Each constant maps to a fixed int from 1 to 3, read through
 * getValue; for example, ed_increment_con gives 3.
 */
package com.pelvatec.patriarch.vendor.eventbus;

public class ChatGroupEvent {

    public enum EditType{

        ed_init_con(1),ed_increment_send(2),ed_increment_con(3);

        private EditType(int type){
            this.value=type;
        }

        private int value;

        public int getValue() {
            return value;
        }
    }

    private EditType editType;

    public ChatGroupEvent(EditType editType){
        this.editType=editType;
    }


    public EditType getEditType(){
        return editType;
    }

}
