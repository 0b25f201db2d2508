/*
 * Renders customer service contacts as list rows and turns a tap on a row into an action chosen by
 * the item's type string. getView fills a SuperTextView with the item's name and content, picks
 * left and right icons for types "1" to "4", and attaches a click listener that copies text, opens
 * the dialer, opens a link in an in-app web page or hands a URI to the system. The adapter keeps
 * the Activity it was built with, and every action it starts, as well as its toast, goes through
 * that Activity.
 */
package com.cyvalio.sdk.managementCenter.views;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.cyvalio.sdk.basecommon.common.utils.ResUtil;
import com.cyvalio.sdk.basecommon.common.utils.StringUtils;
import com.cyvalio.sdk.common.views.NoticeDialog;
import com.cyvalio.sdk.core.account.CustomerService;
import com.cyvalio.sdk.core.listener.PayCallback;
import com.cyvalio.sdk.core.captcha2.CaptchaResult;
import com.cyvalio.sdk.core.util.ClipboardUtils;
import com.cyvalio.sdk.pay.WebViewActivity;
import com.cyvalio.sdk.v2.widget.textview.supertextview.SuperTextView;

import java.util.List;

public class CustomerServiceAdapter extends BaseAdapter {

    private NoticeDialog dialog;

    private Activity activity;

    /**
     * Backing list, read directly by getView. A null list counts as zero rows in getCount, so
     * getView is never asked for a row in that case.
     */
    private List<CustomerService> items;

    public CustomerServiceAdapter(Activity activity, List<CustomerService>  items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id stays tied to a row only while the list order
        // is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused and only re-filled below. A new one is inflated without being
        // attached to a parent.
        RelativeLayout view = (RelativeLayout) convertView;
        if (view == null) {
            view =
                    (RelativeLayout)
                            LayoutInflater.from(activity)
                                    .inflate(
                                            ResUtil.getLayoutId(activity,"mqaw_mc_customer_service_adapter"),
                                            null);
        }

        LayoutInflater inflater = LayoutInflater.from(activity);

        CustomerService item;

        item = items.get(position);

        SuperTextView customer_service_list_item = view.findViewById(ResUtil.getId(activity,"mqaw_mc_customer_service_info_layout"));

        customer_service_list_item.setLeftText(item.getName());

        customer_service_list_item.setRightText(item.getContent());
        // Types other than "1" to "4" set no icons, so a recycled row keeps whatever icons its
        // previous item left on it.
        if(item.getType().equals("1")){
            customer_service_list_item.setLeftIcon(ResUtil.getResId(activity,"R.drawable.mqaw_cs_contact_info"));
            customer_service_list_item.setRightIcon(ResUtil.getResId(activity,"R.drawable.mqaw_iconcopy"));
        }else if(item.getType().equals("2")){
            customer_service_list_item.setLeftIcon(ResUtil.getResId(activity,"R.drawable.mqaw_cs_phone"));
            customer_service_list_item.setRightIcon(ResUtil.getResId(activity,"R.drawable.mqaw_iconphone"));
        }else if(item.getType().equals("3")){
            customer_service_list_item.setLeftIcon(ResUtil.getResId(activity,"R.drawable.mqaw_img_community"));
            customer_service_list_item.setRightIcon(ResUtil.getResId(activity,"R.drawable.mqaw_icon_social"));
        }
        else if(item.getType().equals("4")){
            customer_service_list_item.setLeftIcon(ResUtil.getResId(activity,"R.drawable.mqaw_img_community"));
            customer_service_list_item.setRightIcon(ResUtil.getResId(activity,"R.drawable.mqaw_icon_link"));
        }

        // A new listener is attached on every getView, so a recycled row always acts on the item
        // captured for its current position.
        customer_service_list_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(item.getType().equals("1")){
                    // Type "1" copies the content to the clipboard and confirms with a short
                    // toast.
                    ClipboardUtils.copyToClipboard(getActivity(CustomerServiceAdapter.this),item.getContent());
                    showToast("已复制");
                }else if(item.getType().equals("2")){
                    String phone = item.getContent();  //客服电话
                    // Type "2" treats the content as the phone number and passes it to dial.
                    dialPhone(CustomerServiceAdapter.this,getActivity(CustomerServiceAdapter.this),phone);
                } else if(item.getType().equals("3")){
                    // Type "3" is split by scheme. A URL that does not start with "http" goes to
                    // the system as an ACTION_VIEW intent, so a custom-scheme link can open
                    // another app. An http or https URL opens in WebViewActivity instead.
                    if(!item.getUrl().startsWith("http") && !item.getUrl().startsWith("https")){
                        try {
                            Uri uri = Uri.parse(item.getUrl());
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            getActivity(CustomerServiceAdapter.this).startActivity(intent);
                        }catch (Exception e){
                            // If starting the activity throws, for example when no app handles the
                            // URI, the exception is printed and the tap has no visible effect.
                            e.printStackTrace();
                        }
                    } else {
                        PayCallback callback = new PayCallback() {
                            @Override
                            public void onResult(CaptchaResult result) {
                                if (result != null && !StringUtils.isEmpty(result.getCode())) {
                                    if (result.getCode().equals("0")) {

                                    }
                                }
                            }
                        };
                        WebViewActivity.launch(getActivity(CustomerServiceAdapter.this), callback, item.getUrl(), null, "", 0, null);
                    }
                }
                else if(item.getType().equals("4")){
                    // Type "4" always goes to the system viewer, whatever the scheme, with the
                    // same exception handling as type "3".
                    try {
                        Uri uri = Uri.parse(item.getUrl());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        getActivity(CustomerServiceAdapter.this).startActivity(intent);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });

        return view;
    }

    /**
     * These static bridges let the anonymous click listener reach the adapter's Activity and its
     * private dial method through the adapter instance.
     */
    public static void dialPhone(CustomerServiceAdapter customerServiceAdapter, Activity activity, String phone) {
        customerServiceAdapter.dial(activity,phone);
    }

    public static Activity getActivity(CustomerServiceAdapter customerServiceAdapter) {
        return customerServiceAdapter.activity;
    }

    //拨号
    private void dial(Activity activity, String cusPhone){
        // ACTION_DIAL only opens the dialer with the number filled in, and the user still places
        // the call. A phone value of 12345 becomes the URI tel:12345.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+cusPhone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    public void showToast(final String message) {
        // Without an Activity there is nowhere to post or show the toast, so the call is dropped.
        if (activity == null) {
            return;
        }
        // Posting to the UI thread lets callers show the toast from any thread.
        activity.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity,message,Toast.LENGTH_SHORT).show();
                    }
                });
    }

}
