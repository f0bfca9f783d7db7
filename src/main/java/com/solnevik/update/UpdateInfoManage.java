/*
 * Turns update-check JSON text into an UpdateInfo, reading five required keys by name. If parsing
 * throws a JSONException, for example because any key is missing or has the wrong type, the error
 * is logged and null is returned. The private constructor leaves only the static method usable.
 */
package com.solnevik.update;

import com.solnevik.util.LOGGER;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class UpdateInfoManage {

	public static UpdateInfo parserUpdateInfo(String jsonParasre) {
		UpdateInfo updateInfo = null;
		try {
			JSONObject json = NBSJSONObjectInstrumentation.init(jsonParasre);
			updateInfo = new UpdateInfo();

            updateInfo.setAndroidinstallurl(json.getString("androidinstallurl"));
            updateInfo.setAndroidmustupdate(json.getBoolean("androidmustupdate"));
			updateInfo.setAndroiddesc(json.getString("androiddesc"));
            updateInfo.setAndroidver(json.getInt("androidver"));
            updateInfo.setAndroidlastmustupdatever(json.getInt("androidlastmustupdatever"));
		} catch (JSONException e) {
			LOGGER.info(e);
			// Reset so a partly filled object is never returned.
			updateInfo = null;
		}
		return updateInfo;
	}

	private UpdateInfoManage() {

	}
}
