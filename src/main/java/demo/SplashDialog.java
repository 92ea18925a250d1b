/*
 * Full-screen, non-cancellable dialog built from the splash_dialog layout, with a root view, a
 * tips line and a percent line. The colour and visibility setters change the views at once.
 * setTips and setPercent instead store their value and both call showTip, so the tip shown is
 * always picked from the latest tips array and the latest percent together, whichever of the two
 * arrives first.
 */
package demo;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sylelix.wgljyx.R;

/**
 * Full-screen loading dialog shown while the engine starts; the script drives its tips, percent
 * and colours through JSBridge until hideSplash closes it.
 */
public class SplashDialog extends Dialog {

    private final View mRoot;
    private final TextView mTipsView;
    private final TextView mPercentView;
    /**
     * Starts empty, so a percent set before any tips shows no tip.
     */
    private String[] mTips = new String[0];
    private int mPercent = 0;

    public SplashDialog(Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        setContentView(R.layout.splash_dialog);
        setCancelable(false);
        mRoot = findViewById(R.id.splash_root);
        mTipsView = (TextView) findViewById(R.id.splash_tips);
        mPercentView = (TextView) findViewById(R.id.splash_percent);
    }

    public void showSplash() {
        show();
    }

    public void dismissSplash() {
        dismiss();
    }

    public void setFontColor(int color) {
        mTipsView.setTextColor(color);
        mPercentView.setTextColor(color);
    }

    public void setBackgroundColor(int color) {
        mRoot.setBackgroundColor(color);
    }

    public void setTips(String[] tips) {
        mTips = tips;
        showTip();
    }

    public void setPercent(int percent) {
        mPercent = percent;
        mPercentView.setText(percent + "%");
        showTip();
    }

    public void showTextInfo(boolean isShow) {
        int visibility = isShow ? View.VISIBLE : View.INVISIBLE;
        mTipsView.setVisibility(visibility);
        mPercentView.setVisibility(visibility);
    }

    // The tips share the way from 0 to 100 evenly; 100 keeps the last one.
    private void showTip() {
        if (mTips.length == 0) return;
        // Integer division: with four tips and 50, 50*4/100 gives 2, the third tip; with 100 it
        // gives 4, which is clamped to 3.
        int idx = Math.min(mPercent * mTips.length / 100, mTips.length - 1);
        mTipsView.setText(mTips[idx]);
    }
}
