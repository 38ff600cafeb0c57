// Stand-in for PdfViewPager (es.voghdev.pdfviewpager): the library is not served by the package
// registries here, and PdfRenderer does not run under Robolectric, so pages are placeholders.
package es.voghdev.pdfviewpager.library;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/** A ViewPager that shows the pages of a PDF (set through a PDFPagerAdapter). */
public class PDFViewPager extends ViewPager {

    public PDFViewPager(Context context) {
        super(context);
    }

    public PDFViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
