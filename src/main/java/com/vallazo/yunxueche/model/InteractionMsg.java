/*
 * Holds an id and content; toString() returns the content that list rows show.
 */
package com.vallazo.yunxueche.model;

public class InteractionMsg {

    private long id;
    private String content;

    @Override
    public String toString() {
        return content;
    }
}
