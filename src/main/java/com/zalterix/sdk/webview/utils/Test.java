/*
 * Declares an empty class with no fields or methods.
 */
package com.zalterix.sdk.webview.utils;

public class Test {

}
