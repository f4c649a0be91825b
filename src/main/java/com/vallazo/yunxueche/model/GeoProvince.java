/*
 * Holds a province's id and name in private fields with no accessors; F keeps a list of these.
 */
package com.vallazo.yunxueche.model;

public class GeoProvince {

    private long id;
    private String name;
}
