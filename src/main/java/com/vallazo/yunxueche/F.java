package com.vallazo.yunxueche;

import com.vallazo.yunxueche.model.GeoProvince;
import com.vallazo.yunxueche.model.User;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 全局数据
 */
public class F {

    /**
     * Never null: a blank User while logged out, the server's User after login.
     */
    public static User mUser = new User();
    public static List<GeoProvince> geoProvinces = new ArrayList<>();

    public static boolean isLogin() {
        return mUser.getToken() != null && !mUser.getToken().isEmpty();
    }
}
