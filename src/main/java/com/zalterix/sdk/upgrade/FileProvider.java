/*
 * Empty subclass of the support library FileProvider, so it can be declared under this package.
 */
package com.zalterix.sdk.upgrade;

public class FileProvider extends android.support.v4.content.FileProvider {
}
