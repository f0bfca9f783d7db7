/*
 * Callback asked to open the PDF at downloadPath, given a Context and an int position.
 */
package com.zalterix.sdk.course.download.logic;

import android.content.Context;

public interface DownloadPDFInfoCallback {

    void openPDF(Context mContext, String downloadPath, int position);
}
