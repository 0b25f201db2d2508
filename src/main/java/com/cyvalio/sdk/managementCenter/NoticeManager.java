/*
 * Fetches the customer service list in the background, then either opens one entry directly or
 * shows a dialog with the whole list. showNotice starts the request and then shows a LoadingDialog
 * held in a field of the singleton, which the result callback dismisses. In MODE_OPEN, an entry
 * flagged for auto-jump is opened in the in-app web view or through an ACTION_VIEW intent,
 * depending on its type and URL. Otherwise, or when no such entry qualifies, the list dialog is
 * shown.
 */
package com.cyvalio.sdk.managementCenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.cyvalio.sdk.basecommon.common.utils.StringUtils;
import com.cyvalio.sdk.common.utils.AsyncCallback;
import com.cyvalio.sdk.core.account.CustomerService;
import com.cyvalio.sdk.core.account.CustomerServiceResp;
import com.cyvalio.sdk.core.captcha2.CaptchaResult;
import com.cyvalio.sdk.core.listener.PayCallback;
import com.cyvalio.sdk.core.params.RequestClient;
import com.cyvalio.sdk.core.dialog.LoadingDialog;
import com.cyvalio.sdk.managementCenter.views.CustomerServiceDialog;
import com.cyvalio.sdk.pay.WebViewActivity;

import java.util.List;

public class NoticeManager {

    private static NoticeManager instance;

    /**
     * MODE_OPEN tries the auto-jump entry first; MODE_LIST goes straight to the list dialog once a
     * result arrives.
     */
    public static final int MODE_OPEN = 1;
    public static final int MODE_LIST = 2;
    /**
     * Holds the dialog from the latest showNotice call; onPostExecute dismisses whatever is stored
     * here when it runs.
     */
    private LoadingDialog loadingDialog;

    private NoticeManager() {
    }

    public static synchronized NoticeManager getInstance() {
        if (instance == null) {
            instance = new NoticeManager();
        }
        return instance;
    }

    public void showNotice(final Activity activity, final int mode) {
        new AsyncCallback<CustomerServiceResp>() {

            @Override
            public Activity getActivity() {
                return activity;
            }

            @Override
            public CustomerServiceResp doInBackground() {
                return RequestClient.getInstance(activity).requestCustomerServiceList();
            }

            @Override
            public void onPostExecute(CustomerServiceResp result) {
                // Dismissed before the null check, so the spinner closes even when the request
                // yields no response.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // A null response leaves nothing on screen once the loading dialog is closed.
                if (result != null) {
                    List<CustomerService> customerServiceList = result.getCustomerServices();
                    CustomerService tmpCustomerService = null;
                    // Picks the last entry whose auto-jump flag equals "1": for entries A ("1"), B
                    // ("0"), C ("1") the loop ends holding C. Entries with an empty flag are
                    // skipped.
                    if (customerServiceList != null && customerServiceList.size() > 0) {
                        for (CustomerService customerService : customerServiceList) {
                            if (!StringUtils.isEmpty(customerService.getAutoJump())) {
                                if (customerService.getAutoJump().equals("1")) {
                                    tmpCustomerService = customerService;
                                }
                            }
                        }
                    }
                    // The direct-open path needs MODE_OPEN, an auto-jump entry and a non-empty
                    // URL; failing any of these leads to the list dialog in the else branch.
                    if (mode == MODE_OPEN && tmpCustomerService != null && !StringUtils.isEmpty(tmpCustomerService.getUrl())) {
                        // Type "3" chooses by URL: one beginning with "http", which includes
                        // "https", opens in WebViewActivity, and anything else is handed to the
                        // system as an ACTION_VIEW intent. With MODE_OPEN and a qualifying entry
                        // of a type other than "3" or "4", nothing is shown.
                        if (tmpCustomerService.getType().equals("3")) {
                            if (tmpCustomerService.getUrl().startsWith("http") || tmpCustomerService.getUrl().startsWith("https")) {
                                PayCallback wrapperCallback = new PayCallback() {

                                    @Override
                                    public void onResult(CaptchaResult result) {
                                        if (result != null && !com.cyvalio.sdk.basecommon.common.utils.StringUtils.isEmpty(result.getCode())) {
                                            if (result.getCode().equals("0")) {

                                            }
                                        }
                                    }

                                };
                                WebViewActivity.launch(activity, wrapperCallback, tmpCustomerService.getUrl(), null, "", 0, null);

                            } else {
                                // startActivity throws when no app can handle the URI; the
                                // exception is printed and the user sees nothing further.
                                try {
                                    Uri uri = Uri.parse(tmpCustomerService.getUrl());
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    activity.startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else if (tmpCustomerService.getType().equals("4")) {//系统浏览器打开
                            try {
                                Uri uri = Uri.parse(tmpCustomerService.getUrl());
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                activity.startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        CustomerServiceDialog customerServiceDialog = new CustomerServiceDialog(activity, customerServiceList);
                        customerServiceDialog.show();
                    }
                }
            }

            @Override
            public void onCancelled() {

            }

        }.execute();
        // Created after the request has been started and stored in the field that onPostExecute
        // dismisses.
        loadingDialog = new LoadingDialog(activity);
        loadingDialog.show();
    }
}
