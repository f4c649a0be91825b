/*
 * Holds an int value and a name; toString() returns the name, which list rows show.
 */
package com.vallazo.yunxueche.model;

public class ConfigOption {

    private int value;
    private String name;

    public int getValue() {
        return value;
    }

    @Override
    public String toString() {
        return name;
    }
}
