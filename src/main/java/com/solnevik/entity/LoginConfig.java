/*
 * Serializable bean holding a login mode and a main color, both as plain Strings.
 */
package com.solnevik.entity;

import java.io.Serializable;

public class LoginConfig implements Serializable {

    private String loginmode;
    private String maincolor;

    public String getLoginmode() {
        return loginmode;
    }

    public void setLoginmode(String loginmode) {
        this.loginmode = loginmode;
    }

    public String getMaincolor() {
        return maincolor;
    }

    public void setMaincolor(String maincolor) {
        this.maincolor = maincolor;
    }
}
