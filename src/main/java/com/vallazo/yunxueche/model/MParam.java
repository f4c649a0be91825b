/*
 * Pairs an API with its ordered request parameters. The LinkedHashMap keeps addParam() order,
 * which becomes the POST body order, and a repeated key replaces its value but keeps its first
 * place.
 */
package com.vallazo.yunxueche.model;

import com.vallazo.yunxueche.constants.API;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 描述: 请求参数
 */
public class MParam {

    private final API api;
    private final Map<String, Object> params = new LinkedHashMap<>();

    public MParam(API api) {
        this.api = api;
    }

    public API getApi() {
        return api;
    }

    public void addParam(String key, Object value) {
        params.put(key, value);
    }

    public Map<String, Object> getParams() {
        return params;
    }
}
