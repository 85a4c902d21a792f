package com.qualerel.android.module.comment.thirdcomment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * What a third-party comment tab gives the shell of ThirdBaseFragment: its body, its arguments
 * and its request.
 */
public interface IThirdComment {
    /**
     * The tab's own content, put in the shell's scrolling area.
     */
    View createBodyView();

    /**
     * Reads the tab's arguments before its first request.
     */
    void getBundle(Bundle bundle);

    /**
     * Asks for the tab's comments; the answer ends in showContent, showError or showNoResult.
     */
    void requestData(Activity activity);
}
