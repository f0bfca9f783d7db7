/*
 * Callback for a single dialog button, handed the Dialog that was clicked.
 */
package com.zalterix.sdk.live.lib.helper

import android.app.Dialog

interface SingleButtonListener {
    fun onClick(dialog: Dialog)
}
