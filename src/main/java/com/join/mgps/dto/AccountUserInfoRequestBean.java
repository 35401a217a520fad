/*
 * Holds the uid, token and device_id form params of the user info call. Each setter stores into
 * the sorted map of the base class, so setting a param twice keeps only the last value.
 */
package com.join.mgps.dto;

/**
 * Params of the user info request.
 */
public class AccountUserInfoRequestBean extends RequestBean {

    public void setUid(String uid) {
        put("uid", uid);
    }

    public void setToken(String token) {
        put("token", token);
    }

    public void setDevice_id(String device_id) {
        put("device_id", device_id);
    }
}
