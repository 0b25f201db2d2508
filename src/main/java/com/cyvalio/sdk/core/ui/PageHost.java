/*
 * Contract for the screen that hosts SDK pages. It shows toasts and a waiting dialog, controls the
 * title and logo bars, and keeps stacks of page layouts and dialogs that callers push and pop.
 */
package com.cyvalio.sdk.core.ui;

import android.app.Dialog;

public interface PageHost {
    void showToastMsg(String msg);
    void showWaitingDialog();
    void cancelWaitingDialog();

    void showTitleBar(boolean show);
    void setTitleDesc(int labelId,String tips);

    void setTitleStep1Content(String title);
    void setTitleStep2Content(String title);
    void showTitleSteps(int step1Res, int step2Res);
    void showLogoBar(int logoNum);

    void pushViewToStack(BaseLayout baseLayout);
    void popViewFromStack();
    void popViewFromStackWithUpdatedContent();

    void pushDialogToStack(Dialog dialog);
    void popDialogFromStack();
}
