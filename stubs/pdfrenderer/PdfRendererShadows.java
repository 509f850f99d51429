// Stand-in for the platform's PDF renderer (android.graphics.pdf.PdfRenderer and its Page), which the host
// (Robolectric) can't run: Robolectric shadows that open the file, count its pages from the PDF's page
// objects, give each page its MediaBox size (in points, inherited from the page tree when the page has none)
// and render nothing.
package pdfrenderer;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PdfRendererShadows {

    /** Each open document's page sizes (width, height), for its pages to read. */
    private static final Map<PdfRenderer, List<int[]>> SIZES = new WeakHashMap<>();
    private static final Pattern OBJECT = Pattern.compile("\\d+\\s+\\d+\\s+obj\\b(.*?)endobj", Pattern.DOTALL);
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    private static final Pattern PAGES = Pattern.compile("/Type\\s*/Pages\\b");
    private static final Pattern MEDIA_BOX = Pattern.compile(
            "/MediaBox\\s*\\[\\s*(-?[\\d.]+)\\s+(-?[\\d.]+)\\s+(-?[\\d.]+)\\s+(-?[\\d.]+)\\s*\\]");

    @Implements(PdfRenderer.class)
    public static class ShadowPdfRenderer {
        @RealObject private PdfRenderer real;
        private final List<int[]> sizes = new ArrayList<>();
        private boolean closed;

        @Implementation
        protected void __constructor__(ParcelFileDescriptor input) throws IOException {
            // The descriptor stays open (the caller owns it), so the stream is not closed.
            String pdf = new String(new FileInputStream(input.getFileDescriptor()).readAllBytes(), StandardCharsets.ISO_8859_1);
            if (!pdf.startsWith("%PDF-")) throw new IOException("file not in PDF format or corrupted");
            int[] inherited = {612, 792};
            // Only objects written as plain text are matched, so pages inside compressed object
            // streams go uncounted; the platform renderer would count them.
            Matcher o = OBJECT.matcher(pdf);
            List<String> pages = new ArrayList<>();
            while (o.find()) {
                String body = o.group(1);
                if (PAGE.matcher(body).find()) pages.add(body);
                else if (PAGES.matcher(body).find() && size(body) != null) inherited = size(body);
            }
            for (String page : pages) sizes.add(size(page) != null ? size(page) : inherited);
            synchronized (SIZES) {
                SIZES.put(real, sizes);
            }
        }

        private static int[] size(String body) {
            Matcher m = MEDIA_BOX.matcher(body);
            if (!m.find()) return null;
            double x0 = Double.parseDouble(m.group(1)), y0 = Double.parseDouble(m.group(2));
            double x1 = Double.parseDouble(m.group(3)), y1 = Double.parseDouble(m.group(4));
            return new int[] {(int) Math.abs(x1 - x0), (int) Math.abs(y1 - y0)};
        }

        @Implementation
        protected int getPageCount() {
            if (closed) throw new IllegalStateException("Already closed");
            return sizes.size();
        }

        @Implementation
        protected PdfRenderer.Page openPage(int index) {
            // There is no check that the previous page was closed, unlike the platform, whose
            // openPage throws IllegalStateException while another page is open.
            if (closed) throw new IllegalStateException("Already closed");
            if (index < 0 || index >= sizes.size()) throw new IllegalArgumentException("Invalid page index");
            try {
                Constructor<PdfRenderer.Page> page = PdfRenderer.Page.class.getDeclaredConstructor(PdfRenderer.class, int.class);
                page.setAccessible(true);
                return page.newInstance(real, index);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }

        /**
         * This only marks the renderer closed; the platform also closes the descriptor and throws
         * on a second close.
         */
        @Implementation
        protected void close() {
            closed = true;
        }

        @Implementation
        protected void finalize() {
        }
    }

    @Implements(PdfRenderer.Page.class)
    public static class ShadowPage {
        private int index;
        private int[] size;

        @Implementation
        protected void __constructor__(PdfRenderer renderer, int index) {
            this.index = index;
            synchronized (SIZES) {
                size = SIZES.get(renderer).get(index);
            }
        }

        @Implementation
        protected int getIndex() { return index; }

        @Implementation
        protected int getWidth() { return size[0]; }

        @Implementation
        protected int getHeight() { return size[1]; }

        /**
         * The bitmap is left untouched, unlike the platform, which draws the page into it.
         */
        @Implementation
        protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) {
        }

        @Implementation
        protected void close() {
        }

        @Implementation
        protected void finalize() {
        }
    }
}
