/*
 * Payload of the tourist login, bound through Jackson. The annotations pin the success flag to one
 * JSON name across its field, getter and setter.
 */
package com.join.mgps.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Payload of a tourist login: whether it succeeded, the new user with its token, or the
 * server's message when it did not.
 */
public class AccountTokenSuccess {

    /**
     * Without the annotations, Jackson would read is_success() as a boolean "is" getter named
     * _success while the setter maps to is_success, so the flag would be split across two names.
     */
    @JsonProperty("is_success")
    private boolean is_success;
    /**
     * Reuses AccountBean, so the login's user info is parsed with the same field names as the
     * stored account.
     */
    private AccountBean user_info;
    private String error_msg;

    @JsonProperty("is_success")
    public boolean is_success() {
        return is_success;
    }

    @JsonProperty("is_success")
    public void setIs_success(boolean is_success) {
        this.is_success = is_success;
    }

    public AccountBean getUser_info() {
        return user_info;
    }

    public void setUser_info(AccountBean user_info) {
        this.user_info = user_info;
    }

    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }
}
