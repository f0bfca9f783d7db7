/*
 * Supplies a do-nothing implementation of every handler that OnProxyInterface declares, so a
 * subclass can extend it and override only the handlers it needs. Each handler takes a View and a
 * ProtocolModel and returns void. Every body here is empty, so none reads either argument, changes
 * any state or throws the JSONException that its signature permits. Handler names have three
 * underscore-joined parts, such as device_audio_play, and sit in groups by that prefix. The class
 * holds no fields, so instances share no state and the handlers may be called in any order.
 */
package com.zalterix.sdk.webview.javapoet;

import android.view.View;

import com.zalterix.sdk.webview.model.ProtocolModel;

import org.json.JSONException;

/**
 * The class is not abstract, so it can be created directly, and an instance of exactly this class
 * accepts every call and does nothing with it.
 */
public class OnProxyCallBackBase implements OnProxyInterface {

    /**
     * proxyCallBack has the same parameters as the named handlers but no three-part name. It is
     * left empty, so a subclass that does not override it gets no effect from it.
     */
    @Override
    public void proxyCallBack(View mWebView, ProtocolModel protocolModel) throws JSONException {

    }

    

//    连接


	
	@Override
	public void device_connection_getnetworktype(View mWebView,ProtocolModel protocolModel) throws JSONException {
		
	}





	
	
//    基础


	
	@Override
	public void device_base_getuuid(View mWebView,ProtocolModel protocolModel) throws JSONException {
		
	}





//    应用启动器


	
	@Override
	public void device_launcher_checkinstalledapps(View mWebView,ProtocolModel protocolModel) throws JSONException {
		
	}

	/**
	 * Like checkinstalledapps above, this is empty. A subclass that overrides only one of the two
	 * launcher handlers leaves the other as a silent no-op.
	 */
	@Override
	public void device_launcher_launchapp(View mWebView,ProtocolModel protocolModel) throws JSONException {
		
	}




//    地理位置


	
	@Override
	public void device_geolocation_get(View mWebView,ProtocolModel protocolModel) throws JSONException {
		
	}





//    音频


	
	@Override
	public void device_audio_play(View mWebView,ProtocolModel protocolModel) throws JSONException {
		
	}

	/**
	 * The audio group mixes action handlers such as play, pause and stop with on-prefixed ones
	 * such as onplayend. Each is a separate override, so implementing play does not implement
	 * onplayend.
	 */
	@Override
	public void device_audio_onplayend(View mWebView,ProtocolModel protocolModel) throws JSONException {
		
	}

	@Override
	public void device_audio_resume(View mWebView,ProtocolModel protocolModel) throws JSONException {
		
	}

	@Override
	public void device_audio_pause(View mWebView,ProtocolModel protocolModel) throws JSONException {
		
	}

	@Override
	public void device_audio_stop(View mWebView,ProtocolModel protocolModel) throws JSONException {
		
	}

	/**
	 * Nothing links startrecord to stoprecord here. A subclass that overrides one and not the
	 * other gets an empty response for the second.
	 */
	@Override
	public void device_audio_startrecord(View mWebView,ProtocolModel protocolModel) throws JSONException {
		
	}

	@Override
	public void device_audio_stoprecord(View mWebView,ProtocolModel protocolModel) throws JSONException {
		
	}

	@Override
	public void device_audio_onrecordend(View mWebView,ProtocolModel protocolModel) throws JSONException {
		
	}

	/**
	 * translatevoice does not touch the model or the view, so a null argument passed to it does no
	 * harm in this base class.
	 */
	@Override
	public void device_audio_translatevoice(View mWebView,ProtocolModel protocolModel) throws JSONException {
		
	}






//    日历


	
	@Override
	public void device_calendar_new(View mWebView,ProtocolModel protocolModel) throws JSONException {
		
	}

	/**
	 * calendar_cancel stays empty even when calendar_new is overridden, because each handler has
	 * to be replaced on its own.
	 */
	@Override
	public void device_calendar_cancel(View mWebView,ProtocolModel protocolModel) throws JSONException {
		
	}










//    下拉刷新


	
	@Override
	public void ui_pulltorefresh_enable(View mWebView,ProtocolModel protocolModel) throws JSONException {
		
	}

	/**
	 * All three pulltorefresh handlers are empty and the class has no fields, so no enabled or
	 * disabled flag is kept here. Any such state must live in a subclass.
	 */
	@Override
	public void ui_pulltorefresh_stop(View mWebView,ProtocolModel protocolModel) throws JSONException {
		
	}

	@Override
	public void ui_pulltorefresh_disable(View mWebView,ProtocolModel protocolModel) throws JSONException {
		
	}





//    消息


	
	@Override
	public void ui_message_post(View mWebView,ProtocolModel protocolModel) throws JSONException {
		
	}





//    通知服务


	
	@Override
	public void ui_notification_alert(View mWebView,ProtocolModel protocolModel) throws JSONException {
		
	}

	/**
	 * confirm and prompt have the same signature as alert. Their empty bodies return at once and
	 * write nothing back into protocolModel or the view.
	 */
	@Override
	public void ui_notification_confirm(View mWebView,ProtocolModel protocolModel) throws JSONException {
	   
	}

	@Override
	public void ui_notification_prompt(View mWebView,ProtocolModel protocolModel) throws JSONException {
		
	}

	@Override
	public void ui_notification_vibrate(View mWebView,ProtocolModel protocolModel) throws JSONException {
		
	}

	/**
	 * Show and hide are two handlers with no shared flag here. Calling hide without show, or
	 * calling show twice, is harmless in this base class.
	 */
	@Override
	public void ui_notification_showpreloader(View mWebView,ProtocolModel protocolModel) throws JSONException {
		
	}

	@Override
	public void ui_notification_hidepreloader(View mWebView,ProtocolModel protocolModel) throws JSONException {
		
	}

	@Override
	public void ui_notification_toast(View mWebView,ProtocolModel protocolModel) throws JSONException {
		
	}

	@Override
	public void ui_notification_actionsheet(View mWebView,ProtocolModel protocolModel) throws JSONException {
		
	}

	@Override
	public void ui_notification_modal(View mWebView,ProtocolModel protocolModel) throws JSONException {
		
	}




//    组件

	
	@Override
	public void ui_component_datepicker(View mWebView,ProtocolModel protocolModel) throws JSONException {
		
	}

	@Override
	public void ui_component_timepicker(View mWebView,ProtocolModel protocolModel) throws JSONException {
		
	}

	@Override
	public void ui_component_chosen(View mWebView,ProtocolModel protocolModel) throws JSONException {
		
	}

	/**
	 * ui_component_chosen2 is a separate method from ui_component_chosen, not an overload, so each
	 * needs its own override.
	 */
	@Override
	public void ui_component_chosen2(View mWebView,ProtocolModel protocolModel) throws JSONException {
		
	}




//    窗口导航

	

	@Override
	public void ui_nav_push(View mWebView,ProtocolModel protocolModel) throws JSONException {
		
	}

	@Override
	public void ui_nav_pop(View mWebView,ProtocolModel protocolModel) throws JSONException {
		
	}

	@Override
	public void ui_nav_quit(View mWebView,ProtocolModel protocolModel) throws JSONException {
		
	}

	/**
	 * ui_nav_close and ui_navigation_close further down differ in their middle part, nav versus
	 * navigation, and are two separate handlers.
	 */
	@Override
	public void ui_nav_close(View mWebView,ProtocolModel protocolModel) throws JSONException {
		
	}



//    标题栏

	
	@Override
	public void ui_navigation_setleft(View mWebView,ProtocolModel protocolModel) throws JSONException {
		
	}

	@Override
	public void ui_navigation_setright(View mWebView,ProtocolModel protocolModel) throws JSONException {
		
	}

	@Override
	public void ui_navigation_settitle(View mWebView,ProtocolModel protocolModel) throws JSONException {
		
	}

	@Override
	public void ui_navigation_setbgcolor(View mWebView,ProtocolModel protocolModel) throws JSONException {
		
	}

	/**
	 * ui_navigation_back and ui_navigation_goback are likewise two independent empty handlers, so
	 * overriding one leaves the other doing nothing.
	 */
	@Override
	public void ui_navigation_back(View mWebView,ProtocolModel protocolModel) throws JSONException {
		
	}

	@Override
	public void ui_navigation_goback(View mWebView,ProtocolModel protocolModel) throws JSONException {
		
	}

	@Override
	public void ui_navigation_setmenu(View mWebView,ProtocolModel protocolModel) throws JSONException {
		
	}

	@Override
	public void ui_navigation_seticon(View mWebView,ProtocolModel protocolModel) throws JSONException {
		
	}

	@Override
	public void ui_navigation_close(View mWebView,ProtocolModel protocolModel) throws JSONException {
		
	}



//    业务工具

//    二维码

	
	@Override
	public void biz_util_scan(View mWebView,ProtocolModel protocolModel) throws JSONException {
		
	}





//    应用打开器

	
	@Override
	public void biz_util_open(View mWebView,ProtocolModel protocolModel) throws JSONException {

	}


//    H5打开器

	
	@Override
	public void biz_util_openlink(View mWebView,ProtocolModel protocolModel) throws JSONException {
		
	}





	
	
//    分享


	@Override
	public void biz_util_share(View mWebView,ProtocolModel protocolModel) throws JSONException {
		
	}


//    照片上传


	@Override
	public void biz_util_uploadimage(View mWebView,ProtocolModel protocolModel) throws JSONException {
		
	}


	/**
	 * uploadimageplus is its own handler and does not fall back to biz_util_uploadimage. If it is
	 * not overridden it does nothing, even when uploadimage is implemented.
	 */
	@Override
	public void biz_util_uploadimageplus(View mWebView,ProtocolModel protocolModel) throws JSONException {
		
	}



//    图片预览


	@Override
	public void biz_util_previewimage(View mWebView,ProtocolModel protocolModel) throws JSONException {
		
	}










//    业务用户


	
	@Override
	public void biz_user_login(View mWebView,ProtocolModel protocolModel) throws JSONException {
		
	}

	/**
	 * logout and info keep their empty defaults independently of login, so a subclass must
	 * override each one it supports.
	 */
	@Override
	public void biz_user_logout(View mWebView,ProtocolModel protocolModel) throws JSONException {
		
	}

	@Override
	public void biz_user_info(View mWebView,ProtocolModel protocolModel) throws JSONException {
		
	}

	//	Map

	
	@Override
	public void biz_map_locate(View mWebView,ProtocolModel protocolModel) throws JSONException {
		
	}

	/**
	 * biz_map_view is separate from biz_map_locate just above, and each returns without effect
	 * unless overridden.
	 */
	@Override
	public void biz_map_view(View mWebView,ProtocolModel protocolModel) throws JSONException {
		
	}



//    播放器

	
	@Override
	public void biz_player_open(View mWebView,ProtocolModel protocolModel) throws JSONException {
		
	}



//    阿里支付

	
	@Override
	public void biz_alipay_pay(View mWebView,ProtocolModel protocolModel) throws JSONException {
		
	}



//    微信支付

	
	@Override
	public void biz_wxpay_pay(View mWebView,ProtocolModel protocolModel) throws JSONException {
		
	}



//     时间戳


	
	@Override
	public void biz_util_timestamp(View mWebView,ProtocolModel protocolModel) throws JSONException {
		
	}



//     加密


	
	@Override
	public void biz_util_encrypt(View mWebView,ProtocolModel protocolModel) throws JSONException {
		
	}



//     解密


	
	@Override
	public void biz_util_decrypt(View mWebView,ProtocolModel protocolModel) throws JSONException {
		
	}
}
