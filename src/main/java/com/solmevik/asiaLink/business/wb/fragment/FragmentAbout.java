package com.solmevik.asiaLink.business.wb.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.business.wb.bean.WBConst;
import com.solmevik.asiaLink.common.util.DateUtil;
import com.solmevik.asiaLink.common.util.TDevice;
import com.solmevik.asiaLink.frame.activity.AppActivity;

public class FragmentAbout extends BaseFragment {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.versionInfo)
    TextView tvVersion; // 版本号
    @BindView(R.id.copyrightInfo)
    TextView copyrightInfo;
    private ViewGroup vg;

    @Override
    protected int createLayout() {
        return R.layout.fragment_about;
    }

    @Override
    public void initViews() {
        // Recolours every child of the activity's decor view; the host activity must be an
        // AppActivity or this cast throws ClassCastException.
        vg=(ViewGroup) getActivity().getWindow().getDecorView();
        ((AppActivity)getActivity()).changeChildWidgetColor(vg);
        tvTitle.setText(R.string.me_about_me);
        tvVersion.setText(getString(R.string.set_version) + " " + TDevice.getVersionName());
        // version_info is used as a format pattern, and the current year from DateUtil is its only
        // argument.
        copyrightInfo.setText(String.format(getString(R.string.version_info), DateUtil.getCurrentYear()));
        setCurrentFragment(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick({R.id.privacyBn, R.id.disclaimerBn, R.id.contactBn, R.id.versionBn, R.id.back_layout})
    public void onViewClicked(View view) {
        // Each click builds its own Bundle and FragmentWeb, so arguments from one page never carry
        // over to the next.
        Bundle bundle = new Bundle();
        FragmentWeb fragmentWeb = new FragmentWeb();
        switch (view.getId()) {
            case R.id.privacyBn:
                bundle.putString("url", WBConst.privacyUrl);
                bundle.putString("currentTitle", getString(R.string.me_privacy));
                fragmentWeb.setArguments(bundle);
                // add rather than replace keeps this fragment underneath, and addToBackStack(null)
                // lets a back press remove only the web page and return here.
                getFragmentManager().beginTransaction().add(R.id.container, fragmentWeb, FragmentWeb.class.getName()).addToBackStack(null).commit();
                break;
            case R.id.disclaimerBn:
                bundle.putString("currentTitle", getString(R.string.login_disclaimer));
                bundle.putString("url", WBConst.ristDisclaimerPageUrl);
                fragmentWeb.setArguments(bundle);
                getFragmentManager().beginTransaction().add(R.id.container, fragmentWeb, FragmentWeb.class.getName()).addToBackStack(null).commit();
                break;
            case R.id.contactBn:
                bundle.putString("currentTitle", getString(R.string.me_contact));
                bundle.putString("url", WBConst.contactUsPageUrl);
                fragmentWeb.setArguments(bundle);
                getFragmentManager().beginTransaction().add(R.id.container, fragmentWeb, FragmentWeb.class.getName()).addToBackStack(null).commit();
                break;
            // The versionBn button opens the risk disclosure URL and title, not a version page.
            case R.id.versionBn:
                bundle.putString("currentTitle", getString(R.string.risk_disclosure));
                bundle.putString("url", WBConst.ristDisclosurePageUrl);
                fragmentWeb.setArguments(bundle);
                getFragmentManager().beginTransaction().add(R.id.container, fragmentWeb, FragmentWeb.class.getName()).addToBackStack(null).commit();
                break;
            case R.id.back_layout:
                getFragmentManager().popBackStack();
                break;
        }
    }

    /**
     * Always consumes the back press by popping the back stack, the same as back_layout.
     */
    @Override
    public boolean onBackPressed() {
        getFragmentManager().popBackStack();
        return true;
    }
}
