/*
 * An empty FileProvider subclass that @Keep protects from removal or renaming during code
 * shrinking.
 */
package com.zalterix.sdk.utils.content;

import android.support.annotation.Keep;
import android.support.v4.content.FileProvider;

@Keep
public final class FileProvider4Util extends FileProvider {
}
