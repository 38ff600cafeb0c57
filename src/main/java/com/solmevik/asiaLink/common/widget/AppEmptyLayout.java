/*
 * Builds its own spinner and message in code and switches between them by state. Loading shows the
 * spinner with its text, the error and no-data states show only text, and any other value hides
 * the whole view. The state set last also decides whether a tap reaches the listener.
 */
package com.solmevik.asiaLink.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solmevik.asiaLink.R;

/**
 * Covers a list while it has nothing to show. Error types: 1 network error (a tap calls the
 * layout click listener), 2 loading, 3 no data, 4 hidden.
 */
public class AppEmptyLayout extends LinearLayout implements View.OnClickListener {
    public static final int NETWORK_ERROR = 1;
    public static final int NETWORK_LOADING = 2;
    public static final int NODATA = 3;
    public static final int HIDE_LAYOUT = 4;

    private final ProgressBar mProgress;
    private final TextView mText;
    /**
     * Set by setOnLayoutClickListener; while it is null, taps on the error view do nothing.
     */
    private View.OnClickListener mListener;
    private int mErrorState;

    public AppEmptyLayout(Context context) {
        this(context, null);
    }

    public AppEmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Opaque, so the list below does not show through.
        TypedValue bg = new TypedValue();
        // The theme background is used only when it resolves to a plain colour; a drawable
        // background leaves the layout transparent.
        if (context.getTheme().resolveAttribute(android.R.attr.colorBackground, bg, true)
                && bg.type >= TypedValue.TYPE_FIRST_COLOR_INT
                && bg.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            setBackgroundColor(bg.data);
        }
        mProgress = new ProgressBar(context);
        addView(mProgress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mText = new TextView(context);
        mText.setGravity(Gravity.CENTER);
        // 12 dp in pixels, e.g. 36 px at density 3.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        mText.setPadding(pad, pad, pad, pad);
        addView(mText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(this);
        // Starts hidden, so the layout appears only once a caller sets a state.
        setErrorType(HIDE_LAYOUT);
    }

    public void setErrorType(int type) {
        mErrorState = type;
        switch (type) {
            case NETWORK_ERROR:
                show(false, R.string.empty_network_error);
                break;
            case NETWORK_LOADING:
                show(true, R.string.empty_loading);
                break;
            case NODATA:
                show(false, R.string.empty_no_data);
                break;
            // Covers HIDE_LAYOUT and any unknown number; mErrorState still keeps the value that
            // was passed.
            default:
                setVisibility(View.GONE);
                break;
        }
    }

    private void show(boolean loading, int textId) {
        // GONE rather than INVISIBLE, so the text moves up to the centre when no spinner is shown.
        mProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
        mText.setText(textId);
        setVisibility(View.VISIBLE);
    }

    public int getErrorState() {
        return mErrorState;
    }

    public void setOnLayoutClickListener(View.OnClickListener listener) {
        mListener = listener;
    }

    /**
     * Only the network-error layout reacts to a tap; the others just keep touches off the list.
     */
    @Override
    public void onClick(View v) {
        if (mErrorState == NETWORK_ERROR && mListener != null) {
            mListener.onClick(v);
        }
    }
}
