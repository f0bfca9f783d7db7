/*
 * Sends one test-environment flag to both the download session and the player session, so both
 * read the same setting.
 */
package com.zalterix.sdk.course;

import com.zalterix.sdk.course.bplayer.logic.PlaymoduleLogic;
import com.zalterix.sdk.course.download.DownloadInnerManager;

public class InitCourseEnvironment {
   public static void initTestEnvironment(boolean isTestEnvironment) {
       DownloadInnerManager.getDownloadSession().setTestEnvironment(isTestEnvironment);
       PlaymoduleLogic.getIns().getPlayerSession().setTestEnvironment(isTestEnvironment);
    }

}
