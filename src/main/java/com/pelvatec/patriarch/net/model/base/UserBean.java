/*
 * Read-only user model filled reflectively from JSON. Only name and avatar have setters, so those
 * two can be changed locally before SessionManager.setUser saves the object.
 */
package com.pelvatec.patriarch.net.model.base;

import com.pelvatec.patriarch.net.model.StudentModel;

import java.util.ArrayList;

/**
 * The logged-in parent as the server sends it; the login answer also carries the session.
 */
public class UserBean extends Base {

    private long personId;
    private String name;
    private String avatar;
    private String phone;
    private String accessToken;
    private String source;
    /**
     * Null when the JSON leaves it out; SessionManager.getStudentId checks for null and empty
     * before taking the first entry.
     */
    private ArrayList<StudentModel> students;

    public long getPersonId() {
        return personId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPhone() {
        return phone;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getSource() {
        return source;
    }

    public ArrayList<StudentModel> getStudents() {
        return students;
    }
}
