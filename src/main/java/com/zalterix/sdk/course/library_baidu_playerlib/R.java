package com.zalterix.sdk.course.library_baidu_playerlib;

public final class R {
}
