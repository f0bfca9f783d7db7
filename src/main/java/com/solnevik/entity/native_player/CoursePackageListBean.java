/*
 * Read-only course entry with a name and a description; there are no setters, so unset values read
 * as null.
 */
package com.solnevik.entity.native_player;

import java.io.Serializable;

/**
 * Function:课程包中的一门课程
 */
public class CoursePackageListBean implements Serializable {

    private String courseName;
    private String description;

    public String getCourseName() {
        return courseName;
    }

    public String getDescription() {
        return description;
    }
}
