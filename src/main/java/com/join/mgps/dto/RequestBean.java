/*
 * Keeps request params in one sorted map that subclasses fill only through put. Because a TreeMap
 * is used, iteration is always ordered by key no matter the order the setters were called in.
 * getParams hands out a copy, so the stored map can only change through put.
 */
package com.join.mgps.dto;

import java.util.Map;
import java.util.TreeMap;

/**
 * Base of the account request beans: the form params, kept sorted by key for signing.
 */
public abstract class RequestBean {

    /**
     * Keys sort as plain strings, so for example device_id, mac, sign, source and version iterate
     * in that order.
     */
    private final TreeMap<String, String> params = new TreeMap<String, String>();

    /**
     * Stores a param. null is stored as "" so it signs and posts the same as an empty value.
     */
    protected void put(String key, String value) {
        params.put(key, value == null ? "" : value);
    }

    public void setSign(String sign) {
        // sign is stored like any other param, so once set it also appears in getParams and sorts
        // among the other keys.
        put("sign", sign);
    }

    /**
     * A sorted copy of the params.
     */
    public Map<String, String> getParams() {
        // Callers get a copy, so changes to the returned map never reach the stored params.
        return new TreeMap<String, String>(params);
    }
}
