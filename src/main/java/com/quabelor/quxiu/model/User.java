/*
 * Bean for the logged-in user: six private fields, each with a getter that returns it and a setter
 * that stores the argument as given, with no validation.
 */
package com.quabelor.quxiu.model;

import com.quabelor.model.JSONModel;

/**
 * The logged-in user. accessToken comes next to the user object and is set by the caller.
 */
public class User extends JSONModel {

    private String userId;
    private String phone;
    private String userName;
    private String imageUrl;
    /**
     * The accessors keep the underscore (getSession_id, setSession_id); renaming the field's
     * accessors changes the bean property name.
     */
    private String session_id;
    /**
     * Only setAccessToken assigns this field in this class, so it stays null until that is called.
     */
    private String accessToken;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
