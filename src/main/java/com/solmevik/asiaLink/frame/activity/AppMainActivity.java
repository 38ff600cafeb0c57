package com.solmevik.asiaLink.frame.activity;

/**
 * Base of a main (home) screen. AppApiClientHelper checks its inherited isFront before showing a
 * message.
 */
public abstract class AppMainActivity extends AppActivity {
}
