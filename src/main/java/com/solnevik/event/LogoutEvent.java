package com.solnevik.event;

/**
 * @Description: 退出登录
 */
public class LogoutEvent {
}
