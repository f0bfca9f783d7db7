// Stand-in for android-pdf-viewer's page scroll handle (com.github.barteksc.pdfviewer), which no
// registry serves: the handle the PDF view shows beside its pages; the stand-in view keeps it.
package com.github.barteksc.pdfviewer.scroll;

import android.content.Context;
import android.view.View;

public class DefaultScrollHandle extends View {
    public DefaultScrollHandle(Context context) {
        super(context);
    }
}
