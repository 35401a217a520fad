/*
 * A Serializable holder so that one link string can travel in an intent extra. The fixed
 * serialVersionUID stays the same when the class is rebuilt.
 */
package com.join.mgps.Util;

import java.io.Serializable;

/**
 * Data handed to a screen through an intent. link_type_val holds the link to open.
 */
public class IntentDateBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String link_type_val;

    public String getLink_type_val() {
        return link_type_val;
    }

    public void setLink_type_val(String link_type_val) {
        this.link_type_val = link_type_val;
    }
}
