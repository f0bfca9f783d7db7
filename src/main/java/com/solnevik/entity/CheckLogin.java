/*
 * Serializable bean carrying one flag that tells whether login is allowed.
 */
package com.solnevik.entity;

import java.io.Serializable;

/**
 * 项目名称：Solnevik
 * 类描述：判断配置信息国教的类
 */
public class CheckLogin implements Serializable {


    /**
     * isAllowLogin : true
     */

    private boolean isAllowLogin;

    /**
     * Because of the isX and setX naming, bean tools see the property as allowLogin.
     */
    public boolean isAllowLogin() {
        return isAllowLogin;
    }

    public void setAllowLogin(boolean allowLogin) {
        isAllowLogin = allowLogin;
    }


}
