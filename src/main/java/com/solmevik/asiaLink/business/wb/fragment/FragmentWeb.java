package com.solmevik.asiaLink.business.wb.fragment;

import android.view.View;
import android.widget.TextView;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.business.wb.bean.event.ThemeEvent;
import com.solmevik.asiaLink.business.wb.manager.AgentWebManager;
import com.solmevik.asiaLink.common.util.ColorUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows the page of the "url" argument under the "currentTitle" title. Opened with "isColorPage",
 * it is the theme page: as it closes it posts a ThemeEvent, so the screens apply the theme the page
 * saved.
 */
public class FragmentWeb extends BaseFragment {
    private AgentWeb mAgentWeb;
    private boolean isColorPage;

    @Override
    protected int createLayout() {
        return R.layout.fragment_webview;
    }

    @Override
    public void initViews() {
        View view = getView();
        isColorPage = getArguments().getBoolean("isColorPage", false);
        String title = getArguments().getString("currentTitle");
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(isColorPage ? getString(R.string.me_color_settings) : title);
        view.findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The page covers the settings rows underneath, so it is opaque and takes their touches.
        view.setBackgroundColor(ColorUtil.getPrimaryBgColor());
        view.setClickable(true);
        View errorPage = View.inflate(getActivity(), R.layout.webview_error_page, null);
        mAgentWeb = AgentWebManager.newAgentWeb(getActivity(), getArguments().getString("url"),
                view.findViewById(R.id.lay_webview), errorPage, new WebViewClient(), new WebChromeClient());
        setCurrentFragment(this);
    }

    @Override
    public void onDestroyView() {
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroyView();
        if (isColorPage) {
            EventBus.getDefault().post(new ThemeEvent());
        }
    }

    @Override
    public boolean onBackPressed() {
        getParentFragmentManager().popBackStack();
        return true;
    }
}
