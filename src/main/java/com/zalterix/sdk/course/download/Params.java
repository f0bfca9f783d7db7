/*
 * Holds string key constants in the nested INTENT_EXTRA class. Private constructors on both
 * classes stop them from being instantiated.
 */
package com.zalterix.sdk.course.download;

public class Params {

    private Params() {
    }

    /**
     * Each constant's value is the key string used for an intent extra.
     */
    public static class INTENT_EXTRA {
        public static final String EXTRA_TASK_KNOWLEDGE_ID = "knowledgeId";
        public static final String EXTRA_PACKAGE_ID = "packageId";
        public static final String EXTRA_PACKAGE_TITLE = "packageTitle";
        public static final String EXTRA_TASK_STATUS_TYPE = "taskStatusType";

        private INTENT_EXTRA() {
        }
    }

}
