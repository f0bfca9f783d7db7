/*
 * Routes a command name to one method of an OnProxyInterface2 implementation, passing the given
 * view and ProtocolModel through unchanged. The static process method walks an if/else-if chain of
 * 45 string literals, each beginning with "yxtapp_ntv_", and stops at the first case-insensitive
 * match. It keeps no state between calls. A name that matches none of the literals returns without
 * calling anything.
 */
package com.zalterix.sdk.webview.javapoet;

import android.view.View;

import com.zalterix.sdk.webview.model.ProtocolModel;

import org.json.JSONException;

/**
 * Has no fields; its only entry point is the static process method. Each command it handles needs
 * a method of the same name on OnProxyInterface2 for the branch to compile.
 */
public class ProxyCollectionProcessOld {

    /**
     * A null method throws NullPointerException at the first comparison, since equalsIgnoreCase is
     * called on it. JSONException can only come from the callback that was reached, because this
     * method reads nothing from the model. A name absent from the chain costs 45 string
     * comparisons before the method returns.
     */
    public static void process(OnProxyInterface2 onProxyCallBack, String method, View webView,
                               ProtocolModel model) throws JSONException {
        if (method.equalsIgnoreCase("yxtapp_ntv_bar_set_navbar")) {
            onProxyCallBack.yxtapp_ntv_bar_set_navbar(webView, model);

        } else if (method.equalsIgnoreCase("yxtapp_ntv_bar_set_toolbar")) {
            onProxyCallBack.yxtapp_ntv_bar_set_toolbar(webView, model);

        } else if (method.equalsIgnoreCase("yxtapp_ntv_bar_set_toolbar_select")) {
            onProxyCallBack.yxtapp_ntv_bar_set_toolbar_select(webView, model);

        } else if (method.equalsIgnoreCase("yxtapp_ntv_bar_set_navbar_share")) {
            onProxyCallBack.yxtapp_ntv_bar_set_navbar_share(webView, model);

        } else if (method.equalsIgnoreCase("yxtapp_ntv_bar_shareInfoFromH5")) {
            onProxyCallBack.yxtapp_ntv_bar_shareInfoFromH5(webView, model);

        } else if (method.equalsIgnoreCase("yxtapp_ntv_bar_open_scan")) {
            onProxyCallBack.yxtapp_ntv_bar_open_scan(webView, model);

        } else if (method.equalsIgnoreCase("yxtapp_ntv_util_play_doc")) {
            onProxyCallBack.yxtapp_ntv_util_play_doc(webView, model);

        } else if (method.equalsIgnoreCase("yxtapp_ntv_util_play_video")) {
            onProxyCallBack.yxtapp_ntv_util_play_video(webView, model);

        } else if (method.equalsIgnoreCase("yxtapp_ntv_util_play_article")) {
            onProxyCallBack.yxtapp_ntv_util_play_article(webView, model);

        } else if (method.equalsIgnoreCase("yxtapp_ntv_util_play_xuanyes")) {
            onProxyCallBack.yxtapp_ntv_util_play_xuanyes(webView, model);

        } else if (method.equalsIgnoreCase("yxtapp_ntv_util_play_picture")) {
            onProxyCallBack.yxtapp_ntv_util_play_picture(webView, model);

        } else if (method.equalsIgnoreCase("yxtapp_ntv_util_req_down")) {
            onProxyCallBack.yxtapp_ntv_util_req_down(webView, model);

        } else if (method.equalsIgnoreCase("yxtapp_ntv_util_user_login")) {
            onProxyCallBack.yxtapp_ntv_util_user_login(webView, model);

        } else if (method.equalsIgnoreCase("yxtapp_ntv_util_user_changeorg")) {
            onProxyCallBack.yxtapp_ntv_util_user_changeorg(webView, model);

        } else if (method.equalsIgnoreCase("yxtapp_ntv_util_user_reg")) {
            onProxyCallBack.yxtapp_ntv_util_user_reg(webView, model);

        } else if (method.equalsIgnoreCase("yxtapp_ntv_util_user_logout")) {
            onProxyCallBack.yxtapp_ntv_util_user_logout(webView, model);

        } else if (method.equalsIgnoreCase("yxtapp_ntv_util_user_takephoto")) {
            onProxyCallBack.yxtapp_ntv_util_user_takephoto(webView, model);

        } else if (method.equalsIgnoreCase("yxtapp_ntv_util_user_uploadphotoes")) {
            onProxyCallBack.yxtapp_ntv_util_user_uploadphotoes(webView, model);

        } else if (method.equalsIgnoreCase("yxtapp_ntv_util_user_bindaccount")) {
            onProxyCallBack.yxtapp_ntv_util_user_bindaccount(webView, model);

        } else if (method.equalsIgnoreCase("yxtapp_ntv_util_user_reqweixin")) {
            onProxyCallBack.yxtapp_ntv_util_user_reqweixin(webView, model);

        } else if (method.equalsIgnoreCase("yxtapp_ntv_util_pay_ali")) {
            onProxyCallBack.yxtapp_ntv_util_pay_ali(webView, model);

        } else if (method.equalsIgnoreCase("yxtapp_ntv_util_pay_weixin")) {
            onProxyCallBack.yxtapp_ntv_util_pay_weixin(webView, model);

        } else if (method.equalsIgnoreCase("yxtapp_ntv_util_sys_info")) {
            onProxyCallBack.yxtapp_ntv_util_sys_info(webView, model);

        } else if (method.equalsIgnoreCase("yxtapp_ntv_util_sys_scan")) {
            onProxyCallBack.yxtapp_ntv_util_sys_scan(webView, model);

        } else if (method.equalsIgnoreCase("yxtapp_ntv_util_sys_getlocation")) {
            onProxyCallBack.yxtapp_ntv_util_sys_getlocation(webView, model);

        } else if (method.equalsIgnoreCase("yxtapp_ntv_util_sys_getnetworktype")) {
            onProxyCallBack.yxtapp_ntv_util_sys_getnetworktype(webView, model);

        } else if (method.equalsIgnoreCase("yxtapp_ntv_util_chat_openvcard")) {
            onProxyCallBack.yxtapp_ntv_util_chat_openvcard(webView, model);

        } else if (method.equalsIgnoreCase("yxtapp_ntv_util_contact_openmanage")) {
            onProxyCallBack.yxtapp_ntv_util_contact_openmanage(webView, model);

        } else if (method.equalsIgnoreCase("yxtapp_ntv_util_open_home")) {
            onProxyCallBack.yxtapp_ntv_util_open_home(webView, model);

        } else if (method.equalsIgnoreCase("yxtapp_ntv_util_open_download")) {
            onProxyCallBack.yxtapp_ntv_util_open_download(webView, model);

        } else if (method.equalsIgnoreCase("yxtapp_ntv_util_open_native")) {
            onProxyCallBack.yxtapp_ntv_util_open_native(webView, model);

        } else if (method.equalsIgnoreCase("yxtapp_ntv_util_open_h5")) {
            onProxyCallBack.yxtapp_ntv_util_open_h5(webView, model);

        } else if (method.equalsIgnoreCase("yxtapp_ntv_util_reg_event")) {
            onProxyCallBack.yxtapp_ntv_util_reg_event(webView, model);

        } else if (method.equalsIgnoreCase("yxtapp_ntv_util_canlender_new")) {
            onProxyCallBack.yxtapp_ntv_util_canlender_new(webView, model);

        } else if (method.equalsIgnoreCase("yxtapp_ntv_util_canlender_cancel")) {
            onProxyCallBack.yxtapp_ntv_util_canlender_cancel(webView, model);

        } else if (method.equalsIgnoreCase("yxtapp_ntv_util_meeting_start")) {
            onProxyCallBack.yxtapp_ntv_util_meeting_start(webView, model);

        } else if (method.equalsIgnoreCase("yxtapp_ntv_util_meeting_join")) {
            onProxyCallBack.yxtapp_ntv_util_meeting_join(webView, model);

        } else if (method.equalsIgnoreCase("yxtapp_ntv_util_meeting_openjoin")) {
            onProxyCallBack.yxtapp_ntv_util_meeting_openjoin(webView, model);

        } else if (method.equalsIgnoreCase("yxtapp_ntv_util_meeting_openedit")) {
            onProxyCallBack.yxtapp_ntv_util_meeting_openedit(webView, model);

        } else if (method.equalsIgnoreCase("yxtapp_ntv_ui_set_navbar")) {
            onProxyCallBack.yxtapp_ntv_ui_set_navbar(webView, model);

        } else if (method.equalsIgnoreCase("yxtapp_ntv_ui_set_toolbar")) {
            onProxyCallBack.yxtapp_ntv_ui_set_toolbar(webView, model);

        } else if (method.equalsIgnoreCase("yxtapp_ntv_ui_set_toolbar_select")) {
            onProxyCallBack.yxtapp_ntv_ui_set_toolbar_select(webView, model);

        } else if (method.equalsIgnoreCase("yxtapp_ntv_ui_set_navbar_share")) {
            onProxyCallBack.yxtapp_ntv_ui_set_navbar_share(webView, model);

        } else if (method.equalsIgnoreCase("yxtapp_ntv_ui_shareInfoFromH5")) {
            onProxyCallBack.yxtapp_ntv_ui_shareInfoFromH5(webView, model);

        } else if (method.equalsIgnoreCase("yxtapp_ntv_ui_open_scan")) {
            onProxyCallBack.yxtapp_ntv_ui_open_scan(webView, model);

        }
    }

}
