/*
 * Plain data holder for the account's fields, with getters and setters that a JSON mapper and Java
 * serialization both go through. It implements Serializable so that the whole bean can be written
 * out and read back as one object.
 */
package com.join.mgps.dto;

import java.io.Serializable;

/**
 * The signed-in user as the account server sends it and as it is stored locally. Property
 * names follow the server's JSON (uid, token, nickname, avatarSrc, svip_level, ...).
 */
public class AccountBean implements Serializable {

    /**
     * A fixed version number keeps earlier serialized copies readable after changes that stay
     * compatible, such as adding a field.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The snake_case fields must keep these exact names, since bean-style mappers derive property
     * names from the getters: getSvip_level gives svip_level and getAvatarSrc gives avatarSrc.
     */
    private int uid;
    private String token;
    private String nickname;
    private String avatarSrc;
    private int svip_level;
    private int vip_level;
    private int live_total_charm;
    /**
     * Kept as an int and not a boolean, so the stored value is whatever number the server sent.
     */
    private int is_anchor;
    private int papaMoney;
    private String member_title;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatarSrc() {
        return avatarSrc;
    }

    public void setAvatarSrc(String avatarSrc) {
        this.avatarSrc = avatarSrc;
    }

    public int getSvip_level() {
        return svip_level;
    }

    public void setSvip_level(int svip_level) {
        this.svip_level = svip_level;
    }

    public int getVip_level() {
        return vip_level;
    }

    public void setVip_level(int vip_level) {
        this.vip_level = vip_level;
    }

    public int getLive_total_charm() {
        return live_total_charm;
    }

    public void setLive_total_charm(int live_total_charm) {
        this.live_total_charm = live_total_charm;
    }

    public int getIs_anchor() {
        return is_anchor;
    }

    public void setIs_anchor(int is_anchor) {
        this.is_anchor = is_anchor;
    }

    public int getPapaMoney() {
        return papaMoney;
    }

    public void setPapaMoney(int papaMoney) {
        this.papaMoney = papaMoney;
    }

    public String getMember_title() {
        return member_title;
    }

    public void setMember_title(String member_title) {
        this.member_title = member_title;
    }
}
