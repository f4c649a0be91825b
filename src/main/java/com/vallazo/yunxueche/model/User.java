/*
 * Holds a user's profile fields, read through getters only. F starts with a blank instance whose
 * null token keeps F.isLogin() false until a logged-in User replaces it.
 */
package com.vallazo.yunxueche.model;

public class User {

    private long userId;
    private String name;
    private int gender;
    private String avatar;
    private long memberNum;
    private String token;

    public long getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public int getGender() {
        return gender;
    }

    public String getAvatar() {
        return avatar;
    }

    public long getMemberNum() {
        return memberNum;
    }

    public String getToken() {
        return token;
    }
}
