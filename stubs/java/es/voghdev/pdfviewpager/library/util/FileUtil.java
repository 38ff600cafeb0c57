// Stand-in for PdfViewPager (es.voghdev.pdfviewpager): the library is not served by the package
// registries here, and PdfRenderer does not run under Robolectric, so pages are placeholders.
package es.voghdev.pdfviewpager.library.util;

/** File name helpers. */
public class FileUtil {

    /** The last path segment of the url, without query or fragment. */
    public static String extractFileNameFromURL(String url) {
        String path = url.replaceFirst("[?#].*$", "");
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
