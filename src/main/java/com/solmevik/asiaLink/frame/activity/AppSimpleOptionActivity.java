package com.solmevik.asiaLink.frame.activity;

/**
 * Target of the personal-info Intent built in SettingActivity, which is never started.
 */
public class AppSimpleOptionActivity extends AppActivity {
}
