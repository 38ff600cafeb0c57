/*
 * Shows the language list passed in the "dataList" argument, with the "currentTitle" entry
 * highlighted. Tapping an entry with non-empty text saves its position to the Realm-stored
 * settings and sets the app language code from the same position in set_lang_code_arrays. It then
 * rebuilds the WBConst URLs, reloads the broker setting, writes an init_lan property, switches the
 * web view language, posts ChangeLanEvent and pops this screen. The order matters, because
 * WBConst.init() and AgentWebManager both read the language code set just before them. The back
 * button and the system back press only pop the parent back stack.
 */
package com.solmevik.asiaLink.business.wb.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solmevik.asiaLink.AppContext;
import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.business.db.RealmHelper;
import com.solmevik.asiaLink.business.db.bean.SettingBean;
import com.solmevik.asiaLink.business.wb.adapter.LanguageAdapter;
import com.solmevik.asiaLink.business.wb.bean.WBConst;
import com.solmevik.asiaLink.business.wb.bean.event.ChangeLanEvent;
import com.solmevik.asiaLink.business.wb.manager.AgentWebManager;
import com.solmevik.asiaLink.business.wb.manager.BrokerManager;
import com.solmevik.asiaLink.common.util.PropertiesUtil;
import com.solmevik.asiaLink.common.util.StringUtils;
import com.solmevik.asiaLink.frame.activity.AppActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.greenrobot.eventbus.EventBus;

public class FragmentLan extends BaseFragment {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.listview)
    ListView listview;

    /**
     * Overwritten in initViews by the list taken from the arguments.
     */
    private List<String> dataList = new ArrayList<>();
    private String currentTitle;
    private RealmHelper mRealmHleper;
    private SettingBean settingBean;
    LanguageAdapter optionAdapter;
    private List<String> langCodeList;
    private ViewGroup vg;
    @Override
    protected int createLayout() {
        return R.layout.fragment_changelan;
    }

    @Override
    public void initViews() {
        vg=(ViewGroup) getActivity().getWindow().getDecorView();
        ((AppActivity)getActivity()).changeChildWidgetColor(vg);
        tvTitle.setText(R.string.me_language_settings);
        // Position i of this array must match position i of dataList, since a tap on row i uses
        // langCodeList.get(i); tapping the second row picks the array's second code.
        langCodeList=Arrays.asList(getResources().getStringArray(R.array.set_lang_code_arrays));
        mRealmHleper = new RealmHelper(getActivity());
        settingBean = mRealmHleper.getSettingData();
        // Unchecked cast: the caller must pass arguments holding a List of strings under
        // "dataList", or this throws.
        dataList = (List<String>) getArguments().getSerializable("dataList");
        currentTitle = getArguments().getString("currentTitle");
        optionAdapter = new LanguageAdapter(getActivity(), dataList, currentTitle);
        setCurrentFragment(this);
        listview.setAdapter(optionAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String mCurrentTitle = (String) optionAdapter.getItem(position);
                // The highlight moves to the tapped row even when its text is empty and nothing
                // else happens.
                optionAdapter.setCurrentTitle(mCurrentTitle);
                if (!StringUtils.getIsEmpty(mCurrentTitle)) {
                    // Stores the row index, not the code string, in the setting.
                    settingBean.setLangCode(position);
                    mRealmHleper.updateSettingData(settingBean);
                    // Must run before WBConst.init(), which reads this code to choose the
                    // agreement page.
                    AppContext.getInstance().setLangCode(langCodeList.get(position));
                    WBConst.init();
                    BrokerManager.loadBrokerSetting(AppContext.context());
                    // Anonymous Properties subclass whose initializer block adds the single
                    // init_lan entry.
                    PropertiesUtil.set(new Properties(){{
                        setProperty("init_lan", "language");
                    }});
                    // Reads the code set above, so the web view gets the new language.
                    AgentWebManager.changeLanguage(AppContext.getInstance().getLangCode());
                    EventBus.getDefault().post(new ChangeLanEvent());
                    // Runs only after every update above, returning to the previous screen.
                    getParentFragmentManager().popBackStack();
                }
            }
        });
    }
    @OnClick(R.id.back_layout)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                getParentFragmentManager().popBackStack();
                break;
        }
    }
    /**
     * Always consumes back by popping the parent manager's stack, like back_layout.
     */
    @Override
    public boolean onBackPressed() {
        getParentFragmentManager().popBackStack();
        return true;
    }
}
