/*
 * Lists each server endpoint with the path that DataLoader appends directly to the server_url
 * string to build its URL.
 */
package com.vallazo.yunxueche.constants;

/**
 * 描述: 接口, each with its path under the server_url setting
 */
public enum API {
    LOGIN("user/login"),
    CHECK_VERSION("app/checkVersion"),
    GEO_PROVINCES("geo/provinces"),
    GET_USER_CLUB_INFO("user/clubInfo"),
    CONFIG_TOPIC_PLATE("user/configTopicPlate"),
    GET_FRIEND_LIST("friend/list"),
    GET_FRIEND_UNREAD_REQ_CNT("friend/unreadReqCnt"),
    GET_INTERACTION_MSGS("interaction/msgs"),
    CLEAR_INTERACTION_MSG("interaction/clear");

    public final String path;

    API(String path) {
        this.path = path;
    }
}
