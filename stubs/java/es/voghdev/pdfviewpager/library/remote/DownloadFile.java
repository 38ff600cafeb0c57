// Stand-in for PdfViewPager (es.voghdev.pdfviewpager): the library is not served by the package
// registries here, and PdfRenderer does not run under Robolectric, so pages are placeholders.
package es.voghdev.pdfviewpager.library.remote;

/** A file download; its listener hears progress and the end. */
public interface DownloadFile {

    interface Listener {
        void onSuccess(String url, String destinationPath);

        void onFailure(Exception e);

        void onProgressUpdate(int progress, int total);
    }
}
