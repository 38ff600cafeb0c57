/*
 * Shows a remote PDF whose address comes in the "pdfUrl" intent extra. onCreate binds the layout
 * and starts the download. The RemotePDFViewPager then reports back through this activity's
 * DownloadFile.Listener callbacks: onSuccess builds the page adapter and swaps the pager into the
 * layout, while onFailure only hides the wait dialog and shows a toast. The adapter field stays
 * null until a download succeeds, which onDestroy checks before closing it.
 */
package com.solmevik.asiaLink.business.wb.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.common.util.ToastUtil;
import com.solmevik.asiaLink.common.util.log.LogUtils;
import com.solmevik.asiaLink.frame.activity.AppActivity;

import es.voghdev.pdfviewpager.library.PDFViewPager;
import es.voghdev.pdfviewpager.library.RemotePDFViewPager;
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;
import es.voghdev.pdfviewpager.library.remote.DownloadFile;
import es.voghdev.pdfviewpager.library.util.FileUtil;

public class HTDetailActivity extends AppActivity implements DownloadFile.Listener{

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.pdfViewPager)
    PDFViewPager pdfViewPager;
    @BindView(R.id.remote_pdf_root)
    RelativeLayout remotePdfRoot;
    @BindView(R.id.back_layout)
    RelativeLayout backLayout;

    private RemotePDFViewPager remotePDFViewPager;
    private PDFPagerAdapter adapter;

    private String url;
    private ViewGroup vg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pdf_show);
        ButterKnife.bind(this);
        vg = (ViewGroup) getWindow().getDecorView();
        changeChildWidgetColor(vg);
        // Null when the starting intent has no "pdfUrl" extra; LoginActivity puts PDF links under
        // this key.
        url = getIntent().getStringExtra("pdfUrl");
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        startPdfDownload(url);
    }

    /**
     * The wait dialog stays up until onSuccess or onFailure hides it. Passing this activity as the
     * listener is what routes the results back here.
     */
    protected void startPdfDownload(String url){
        showWaitDialog(R.string.load_loading,true);
        remotePDFViewPager = new RemotePDFViewPager(this,url,this);
        remotePDFViewPager.setId(R.id.pdfViewPager);
    }

    @Override
    public void onSuccess(String url, String destinationPath) {
        hideWaitDialog();
        // The adapter opens the file by the name taken from the URL, not by destinationPath.
        adapter = new PDFPagerAdapter(this, FileUtil.extractFileNameFromURL(url));
        remotePDFViewPager.setAdapter(adapter);
        updateLayout();
    }

    private void updateLayout(){
        // Clears whatever the root held before the downloaded pager is added, so only that pager
        // is shown.
        remotePdfRoot.removeAllViewsInLayout();
        remotePdfRoot.addView(remotePDFViewPager, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onFailure(Exception e) {
        hideWaitDialog();
        ToastUtil.showToast(this,R.string.request_data_failed_tip);
    }

    @Override
    public void onProgressUpdate(int progress, int total) {
        LogUtils.d("HTDetailActivity",progress + "," + total);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the renderer and file the adapter opened for the loaded PDF.
        if (adapter != null) {
            adapter.close();
        }
    }
}
