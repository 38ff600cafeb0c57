// Stand-in for PdfViewPager (es.voghdev.pdfviewpager): the library is not served by the package
// registries here, and PdfRenderer does not run under Robolectric, so pages are placeholders.
package es.voghdev.pdfviewpager.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import es.voghdev.pdfviewpager.library.remote.DownloadFile;
import es.voghdev.pdfviewpager.library.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A PDFViewPager that first downloads its PDF into the cache dir, under the file name of the url,
 * on a background thread. The listener hears progress, then success or failure, on the main
 * thread; an HTTP status outside 2xx is a failure.
 */
public class RemotePDFViewPager extends PDFViewPager {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public RemotePDFViewPager(Context context, String pdfUrl, DownloadFile.Listener listener) {
        super(context);
        new Thread(() -> download(context, pdfUrl, listener), "pdf-download").start();
    }

    private void download(Context context, String url, DownloadFile.Listener listener) {
        try {
            File dest = new File(context.getCacheDir(), FileUtil.extractFileNameFromURL(url));
            Request request = new Request.Builder().url(url).build();
            try (Response response = new OkHttpClient().newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " for " + url);
                }
                int total = (int) response.body().contentLength();
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(dest)) {
                    byte[] buf = new byte[8192];
                    int done = 0;
                    for (int n; (n = in.read(buf)) != -1; ) {
                        out.write(buf, 0, n);
                        done += n;
                        final int progress = done;
                        mainHandler.post(() -> listener.onProgressUpdate(progress, total));
                    }
                }
            }
            mainHandler.post(() -> listener.onSuccess(url, dest.getAbsolutePath()));
        } catch (Exception e) {
            mainHandler.post(() -> listener.onFailure(e));
        }
    }
}
