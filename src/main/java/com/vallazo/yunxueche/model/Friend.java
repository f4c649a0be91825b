/*
 * Holds a friend's user id and name; toString() gives the name that FriendsAdapter's rows display.
 */
package com.vallazo.yunxueche.model;

public class Friend {

    private long userId;
    private String name;

    public long getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
