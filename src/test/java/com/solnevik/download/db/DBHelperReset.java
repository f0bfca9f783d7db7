package com.solnevik.download.db;

import java.lang.reflect.Field;

/** Lets a test start on the course DB of its own sandbox, not on one an earlier test left open. */
public final class DBHelperReset {
    private DBHelperReset() {
    }

    /**
     * This clears the static DBHelper, so the next DAO opens the database anew instead of reusing
     * one already open.
     */
    public static void freshDatabase() throws ReflectiveOperationException {
        Field helper = DBHelper.class.getDeclaredField("sDbHelper");
        helper.setAccessible(true);
        helper.set(null, null);
    }
}
