package com.qualerel.widget.scrollview.pulldown;

import android.view.View;
import android.view.animation.Animation;

/**
 * The header that {@link PullDownScrollView} pulls out: its view and height, and what it shows in each
 * state (arrow, progress, tips, time of the last update).
 */
public interface IPullDownElastic {
    View getElasticLayout();

    int getElasticHeight();

    void showArrow(int visibility);

    void startAnimation(Animation animation);

    void clearAnimation();

    void showProgressBar(int visibility);

    void setTips(String tips);

    void showLastUpdate(int visibility);

    void setShowLastUpdate(boolean isShowLastUpdate);

    void setLastUpdateText(String text);

    /** Told of each state change of the pull; isBack tells a return from release to pull. */
    void changeElasticState(int state, boolean isBack);
}
