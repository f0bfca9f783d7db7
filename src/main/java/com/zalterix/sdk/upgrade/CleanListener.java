/*
 * Serializable callback with one no-argument clean method, handed to download handlers.
 */
package com.zalterix.sdk.upgrade;

import java.io.Serializable;

public interface CleanListener extends Serializable{

    void clean();
}
