/*
 * Gson target for the payload of the increment sync, one list per kind of record.
 * IncrementResponse.getData returns it. A list the JSON leaves out stays null, so readers check
 * before iterating.
 */
package com.pelvatec.dblibrary.model;

import com.pelvatec.dblibrary.dbmodel.Conversation;
import com.pelvatec.dblibrary.dbmodel.Member;
import com.pelvatec.dblibrary.dbmodel.Organization;
import com.pelvatec.dblibrary.dbmodel.Organization_Member;

import java.util.ArrayList;

/** The "data" of the increment sync answer (JSON only, not a table). */
public class IncrementModel {
    private ArrayList<Organization> organizes;
    private ArrayList<Member> persons;
    private ArrayList<Organization_Member> relations;
    /**
     * Named chats but holds Conversation records, not ChatMessage, and is a different field from
     * Conversation's in-memory chats list.
     */
    private ArrayList<Conversation> chats;

    public ArrayList<Organization> getOrganizes() { return organizes; }
    public void setOrganizes(ArrayList<Organization> organizes) { this.organizes = organizes; }
    public ArrayList<Member> getPersons() { return persons; }
    public void setPersons(ArrayList<Member> persons) { this.persons = persons; }
    public ArrayList<Organization_Member> getRelations() { return relations; }
    public void setRelations(ArrayList<Organization_Member> relations) { this.relations = relations; }
    public ArrayList<Conversation> getChats() { return chats; }
    public void setChats(ArrayList<Conversation> chats) { this.chats = chats; }
}
