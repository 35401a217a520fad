/*
 * Collects the version, device_id, mac and source params of the tourist login. Storing, null
 * handling and key order come from RequestBean.
 */
package com.join.mgps.dto;

/**
 * Params of the tourist login request.
 */
public class TouristLoginRequestBean extends RequestBean {

    public void setVersion(String version) {
        put("version", version);
    }

    public void setDevice_id(String device_id) {
        put("device_id", device_id);
    }

    public void setMac(String mac) {
        put("mac", mac);
    }

    public void setSource(String source) {
        put("source", source);
    }
}
