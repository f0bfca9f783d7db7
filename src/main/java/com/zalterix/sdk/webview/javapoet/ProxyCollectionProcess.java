/*
 * Routes a named command, received with a view and a ProtocolModel, to the one matching method of
 * an OnProxyInterface implementation. The single static process method tests the command name
 * against 64 string literals in an if/else-if chain. It passes the same view and model unchanged
 * to the chosen callback method. No state is kept between calls, so nothing needs to be set up or
 * called first. A name that matches none of the literals causes no callback and no error.
 */
package com.zalterix.sdk.webview.javapoet;

import android.view.View;

import com.zalterix.sdk.webview.model.ProtocolModel;

import org.json.JSONException;

/**
 * Has no fields, and its own code never creates an instance; all work happens in the static
 * dispatcher below. Adding a command means adding a branch here and a method of the same name on
 * OnProxyInterface, or the call will not compile.
 */
public class ProxyCollectionProcess {
    /**
     * Each literal is tested in turn until one matches, so at most one callback runs per call. The
     * cost grows with the name's position in the chain, up to 64 comparisons for a name that
     * matches nothing. JSONException is declared only so it can pass up from a callback, since
     * this method parses nothing itself. The method argument must be non-null, because
     * equalsIgnoreCase is called on it and a null name throws NullPointerException before any
     * branch runs.
     */
    public static void process(OnProxyInterface onProxyCallBack, String method, View webView,
                               ProtocolModel model) throws JSONException {
        // Matching ignores case, so "Device_Base_GetUUID" reaches the same callback as the
        // lower-case form. Whole strings are compared, so surrounding spaces or an extra suffix
        // prevent a match.
        if (method.equalsIgnoreCase("device_base_getuuid")) {
            onProxyCallBack.device_base_getuuid(webView, model);

        } else if (method.equalsIgnoreCase("device_connection_getnetworktype")) {
            onProxyCallBack.device_connection_getnetworktype(webView, model);

        } else if (method.equalsIgnoreCase("device_launcher_checkinstalledapps")) {
            onProxyCallBack.device_launcher_checkinstalledapps(webView, model);

        } else if (method.equalsIgnoreCase("device_launcher_launchapp")) {
            onProxyCallBack.device_launcher_launchapp(webView, model);

        } else if (method.equalsIgnoreCase("device_geolocation_get")) {
            onProxyCallBack.device_geolocation_get(webView, model);

        } else if (method.equalsIgnoreCase("device_audio_play")) {
            onProxyCallBack.device_audio_play(webView, model);

        } else if (method.equalsIgnoreCase("device_audio_onplayend")) {
            onProxyCallBack.device_audio_onplayend(webView, model);

        } else if (method.equalsIgnoreCase("device_audio_resume")) {
            onProxyCallBack.device_audio_resume(webView, model);

        } else if (method.equalsIgnoreCase("device_audio_pause")) {
            onProxyCallBack.device_audio_pause(webView, model);

        } else if (method.equalsIgnoreCase("device_audio_stop")) {
            onProxyCallBack.device_audio_stop(webView, model);

        } else if (method.equalsIgnoreCase("device_audio_startrecord")) {
            onProxyCallBack.device_audio_startrecord(webView, model);

        } else if (method.equalsIgnoreCase("device_audio_stoprecord")) {
            onProxyCallBack.device_audio_stoprecord(webView, model);

        } else if (method.equalsIgnoreCase("device_audio_onrecordend")) {
            onProxyCallBack.device_audio_onrecordend(webView, model);

        } else if (method.equalsIgnoreCase("device_audio_translatevoice")) {
            onProxyCallBack.device_audio_translatevoice(webView, model);

        } else if (method.equalsIgnoreCase("device_calendar_new")) {
            onProxyCallBack.device_calendar_new(webView, model);

        } else if (method.equalsIgnoreCase("device_calendar_cancel")) {
            onProxyCallBack.device_calendar_cancel(webView, model);

        } else if (method.equalsIgnoreCase("ui_pulltorefresh_enable")) {
            onProxyCallBack.ui_pulltorefresh_enable(webView, model);

        } else if (method.equalsIgnoreCase("ui_pulltorefresh_stop")) {
            onProxyCallBack.ui_pulltorefresh_stop(webView, model);

        } else if (method.equalsIgnoreCase("ui_pulltorefresh_disable")) {
            onProxyCallBack.ui_pulltorefresh_disable(webView, model);

        } else if (method.equalsIgnoreCase("ui_message_post")) {
            onProxyCallBack.ui_message_post(webView, model);

        } else if (method.equalsIgnoreCase("ui_notification_alert")) {
            onProxyCallBack.ui_notification_alert(webView, model);

        } else if (method.equalsIgnoreCase("ui_notification_confirm")) {
            onProxyCallBack.ui_notification_confirm(webView, model);

        } else if (method.equalsIgnoreCase("ui_notification_prompt")) {
            onProxyCallBack.ui_notification_prompt(webView, model);

        } else if (method.equalsIgnoreCase("ui_notification_vibrate")) {
            onProxyCallBack.ui_notification_vibrate(webView, model);

        } else if (method.equalsIgnoreCase("ui_notification_showpreloader")) {
            onProxyCallBack.ui_notification_showpreloader(webView, model);

        } else if (method.equalsIgnoreCase("ui_notification_hidepreloader")) {
            onProxyCallBack.ui_notification_hidepreloader(webView, model);

        } else if (method.equalsIgnoreCase("ui_notification_toast")) {
            onProxyCallBack.ui_notification_toast(webView, model);

        } else if (method.equalsIgnoreCase("ui_notification_actionsheet")) {
            onProxyCallBack.ui_notification_actionsheet(webView, model);

        } else if (method.equalsIgnoreCase("ui_notification_modal")) {
            onProxyCallBack.ui_notification_modal(webView, model);

        } else if (method.equalsIgnoreCase("ui_component_datepicker")) {
            onProxyCallBack.ui_component_datepicker(webView, model);

        } else if (method.equalsIgnoreCase("ui_component_timepicker")) {
            onProxyCallBack.ui_component_timepicker(webView, model);

        } else if (method.equalsIgnoreCase("ui_component_chosen")) {
            onProxyCallBack.ui_component_chosen(webView, model);

        } else if (method.equalsIgnoreCase("ui_component_chosen2")) {
            onProxyCallBack.ui_component_chosen2(webView, model);

        } else if (method.equalsIgnoreCase("ui_nav_push")) {
            onProxyCallBack.ui_nav_push(webView, model);

        } else if (method.equalsIgnoreCase("ui_nav_pop")) {
            onProxyCallBack.ui_nav_pop(webView, model);

        } else if (method.equalsIgnoreCase("ui_nav_quit")) {
            onProxyCallBack.ui_nav_quit(webView, model);

        } else if (method.equalsIgnoreCase("ui_nav_close")) {
            onProxyCallBack.ui_nav_close(webView, model);

        } else if (method.equalsIgnoreCase("ui_navigation_setleft")) {
            onProxyCallBack.ui_navigation_setleft(webView, model);

        } else if (method.equalsIgnoreCase("ui_navigation_setright")) {
            onProxyCallBack.ui_navigation_setright(webView, model);

        } else if (method.equalsIgnoreCase("ui_navigation_settitle")) {
            onProxyCallBack.ui_navigation_settitle(webView, model);

        } else if (method.equalsIgnoreCase("ui_navigation_setbgcolor")) {
            onProxyCallBack.ui_navigation_setbgcolor(webView, model);

        } else if (method.equalsIgnoreCase("ui_navigation_back")) {
            onProxyCallBack.ui_navigation_back(webView, model);

        } else if (method.equalsIgnoreCase("ui_navigation_goback")) {
            onProxyCallBack.ui_navigation_goback(webView, model);

        } else if (method.equalsIgnoreCase("ui_navigation_setmenu")) {
            onProxyCallBack.ui_navigation_setmenu(webView, model);

        } else if (method.equalsIgnoreCase("ui_navigation_seticon")) {
            onProxyCallBack.ui_navigation_seticon(webView, model);

        } else if (method.equalsIgnoreCase("ui_navigation_close")) {
            onProxyCallBack.ui_navigation_close(webView, model);

        } else if (method.equalsIgnoreCase("biz_util_scan")) {
            onProxyCallBack.biz_util_scan(webView, model);

        } else if (method.equalsIgnoreCase("biz_util_open")) {
            onProxyCallBack.biz_util_open(webView, model);

        } else if (method.equalsIgnoreCase("biz_util_openlink")) {
            onProxyCallBack.biz_util_openlink(webView, model);

        } else if (method.equalsIgnoreCase("biz_util_share")) {
            onProxyCallBack.biz_util_share(webView, model);

        } else if (method.equalsIgnoreCase("biz_util_uploadimage")) {
            onProxyCallBack.biz_util_uploadimage(webView, model);

        } else if (method.equalsIgnoreCase("biz_util_uploadimageplus")) {
            onProxyCallBack.biz_util_uploadimageplus(webView, model);

        } else if (method.equalsIgnoreCase("biz_util_previewimage")) {
            onProxyCallBack.biz_util_previewimage(webView, model);

        } else if (method.equalsIgnoreCase("biz_user_login")) {
            onProxyCallBack.biz_user_login(webView, model);

        } else if (method.equalsIgnoreCase("biz_user_logout")) {
            onProxyCallBack.biz_user_logout(webView, model);

        } else if (method.equalsIgnoreCase("biz_user_info")) {
            onProxyCallBack.biz_user_info(webView, model);

        } else if (method.equalsIgnoreCase("biz_map_locate")) {
            onProxyCallBack.biz_map_locate(webView, model);

        } else if (method.equalsIgnoreCase("biz_map_view")) {
            onProxyCallBack.biz_map_view(webView, model);

        } else if (method.equalsIgnoreCase("biz_player_open")) {
            onProxyCallBack.biz_player_open(webView, model);

        } else if (method.equalsIgnoreCase("biz_alipay_pay")) {
            onProxyCallBack.biz_alipay_pay(webView, model);

        } else if (method.equalsIgnoreCase("biz_wxpay_pay")) {
            onProxyCallBack.biz_wxpay_pay(webView, model);

        } else if (method.equalsIgnoreCase("biz_util_timestamp")) {
            onProxyCallBack.biz_util_timestamp(webView, model);

        } else if (method.equalsIgnoreCase("biz_util_encrypt")) {
            onProxyCallBack.biz_util_encrypt(webView, model);

        } else if (method.equalsIgnoreCase("biz_util_decrypt")) {
            onProxyCallBack.biz_util_decrypt(webView, model);

        }
    }
}
