/*
 * Typed payload of a Result that carries a list of GeoProvince records, read through its one
 * getter.
 */
package com.vallazo.yunxueche.result;

import com.vallazo.yunxueche.model.GeoProvince;

import java.util.List;

public class ResultGetGeoProvince extends Result<ResultGetGeoProvince.Data> {

    public static class Data {
        private List<GeoProvince> provinces;

        public List<GeoProvince> getProvinces() {
            return provinces;
        }
    }
}
