// Stand-in for android-pdf-viewer's PDFView (com.github.barteksc.pdfviewer), which no registry
// serves; its renderer, pdfium, needs native code. It draws no pages: it opens the file or asset
// it is given off the main thread, checks that it is a PDF, reads its page count from the page
// tree and its title from the document information, and reports load, page and error to the
// listeners on the main thread as the real view does.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.shockwave.pdfium.PdfDocument;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends RelativeLayout {
    private static final Pattern PAGES_COUNT = Pattern.compile("/Type\\s*/Pages\\b[^>]*?/Count\\s+(\\d+)|/Count\\s+(\\d+)[^>]*?/Type\\s*/Pages\\b");
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page\\b(?!s)");
    private static final Pattern TITLE = Pattern.compile("/Title\\s*\\(((?:\\\\.|[^\\\\)])*)\\)");

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int currentPage;
    private int pageCount;
    private PdfDocument.Meta meta;

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
    }

    public Configurator fromUri(Uri uri) {
        return new Configurator(uri, null);
    }

    public Configurator fromAsset(String assetName) {
        return new Configurator(null, assetName);
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public PdfDocument.Meta getDocumentMeta() {
        return meta;
    }

    public class Configurator {
        private final Uri uri;
        private final String assetName;
        private int defaultPage;
        private OnPageChangeListener onPageChangeListener;
        private OnLoadCompleteListener onLoadCompleteListener;
        private OnErrorListener onErrorListener;

        private Configurator(Uri uri, String assetName) {
            this.uri = uri;
            this.assetName = assetName;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            onPageChangeListener = listener;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            onLoadCompleteListener = listener;
            return this;
        }

        public Configurator onError(OnErrorListener listener) {
            onErrorListener = listener;
            return this;
        }

        // Display options: the stand-in draws no pages, so these only take the values.
        public Configurator enableSwipe(boolean enableSwipe) {
            return this;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            return this;
        }

        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            return this;
        }

        public Configurator enableAntialiasing(boolean antialiasing) {
            return this;
        }

        public Configurator scrollHandle(DefaultScrollHandle scrollHandle) {
            return this;
        }

        public void load() {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final String text = read();
                        final int pages = countPages(text);
                        final PdfDocument.Meta documentMeta = readMeta(text);
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                loaded(pages, documentMeta);
                            }
                        });
                    } catch (final Exception e) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (onErrorListener != null) {
                                    onErrorListener.onError(e);
                                }
                            }
                        });
                    }
                }
            }, "PDFView-load").start();
        }

        private void loaded(int pages, PdfDocument.Meta documentMeta) {
            pageCount = pages;
            meta = documentMeta;
            currentPage = Math.max(0, Math.min(defaultPage, pages - 1));
            if (onLoadCompleteListener != null) {
                onLoadCompleteListener.loadComplete(pageCount);
            }
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageChanged(currentPage, pageCount);
            }
        }

        private String read() throws IOException {
            InputStream in = assetName != null ? getContext().getAssets().open(assetName)
                    : "file".equals(uri.getScheme()) ? new FileInputStream(uri.getPath())
                    : getContext().getContentResolver().openInputStream(uri);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
            }
            String text = new String(out.toByteArray(), StandardCharsets.ISO_8859_1);
            if (!text.startsWith("%PDF-")) {
                throw new IOException("File is not a PDF");
            }
            return text;
        }
    }

    /**
     * The page count comes from the raw bytes, so a page tree kept in a compressed object stream
     * is not seen; without uncompressed page objects the file then fails with "PDF has no pages",
     * where pdfium opens it.
     */
    private static int countPages(String text) throws IOException {
        Matcher tree = PAGES_COUNT.matcher(text);
        int pages = 0;
        while (tree.find()) {
            // the root of the page tree holds the largest count
            pages = Math.max(pages, Integer.parseInt(tree.group(1) != null ? tree.group(1) : tree.group(2)));
        }
        if (pages == 0) {
            Matcher page = PAGE.matcher(text);
            while (page.find()) {
                pages++;
            }
        }
        if (pages == 0) {
            throw new IOException("PDF has no pages");
        }
        return pages;
    }

    /**
     * Only the title is filled and the other meta fields stay unset, unlike pdfium, which reads
     * them all; a title written in hex or UTF-16 comes out here as raw ISO-8859-1 characters,
     * where pdfium decodes it.
     */
    private static PdfDocument.Meta readMeta(String text) throws ReflectiveOperationException {
        PdfDocument.Meta documentMeta = new PdfDocument.Meta();
        Matcher title = TITLE.matcher(text);
        if (title.find()) {
            // pdfium fills the meta fields from its own package; the stand-in sets the one it reads
            Field field = PdfDocument.Meta.class.getDeclaredField("title");
            field.setAccessible(true);
            field.set(documentMeta, title.group(1).replaceAll("\\\\(.)", "$1"));
        }
        return documentMeta;
    }
}
