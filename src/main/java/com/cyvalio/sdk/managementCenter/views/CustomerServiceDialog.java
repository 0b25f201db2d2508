/*
 * Shows customer service contacts in a dialog that does not close on outside taps, with its list
 * sized to its rows. The constructor runs setup, which inflates the content, wires both the back
 * and close buttons of the title bar to dismiss, and, when contacts exist, attaches a
 * CustomerServiceAdapter. It then resizes the ListView from the first row's measured height and
 * scrolls to the top. Taps on rows are handled by the adapter.
 */
package com.cyvalio.sdk.managementCenter.views;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.cyvalio.sdk.basecommon.common.utils.ResUtil;
import com.cyvalio.sdk.core.util.ResourceUtils;
import com.cyvalio.sdk.core.account.CustomerService;
import com.cyvalio.sdk.v2.view.QGTitleBar;
import com.cyvalio.sdk.v2.widget.dialog.BaseDialog;

import java.util.List;

public class CustomerServiceDialog extends BaseDialog {

    private Activity activity;

    private View contentView;

    public QGTitleBar titleBar;

    public ListView listView;

    private CustomerServiceAdapter adapter;

    public CustomerServiceDialog(final Activity activity,  List<CustomerService> customerServices) {
        super(activity, ResUtil.getLayoutId(activity, "mqaw_fragment_phone_unbind"));

        this.activity = activity;

        // setup runs from the constructor, so the views exist as soon as the dialog is built,
        // before show is called.
        setup(customerServices);
    }

    private void setup( List<CustomerService> customerServices) {
        contentView =
                LayoutInflater.from(getContext())
                        .inflate(ResUtil.getLayoutId(activity, "mqaw_mc_customer_service_view"), null);
        setContentView(contentView);

        setCanceledOnTouchOutside(false);

        titleBar = contentView.findViewById(ResourceUtils.getResId(activity,"R.id.mqaw_title_bar"));
        titleBar.addBackListener(
                new QGTitleBar.OnBackListener() {
                    @Override
                    public void onBack() {
                        dismiss();
                    }
                });
        titleBar.addCloseListener(
                new QGTitleBar.OnCloseListener() {
                    @Override
                    public void onClose() {
                        dismiss();
                    }
                });

        listView = (ListView)contentView.findViewById(ResUtil.getId(activity,"mqaw_customer_service_list_view"));
        listView.setVisibility(View.VISIBLE);
        // A null or empty list leaves the ListView visible but with no adapter, so no rows appear.
        // Any exception while building the list is printed, and the dialog still opens.
        if(customerServices != null){
            try {
                if (customerServices.size() > 0) {
                    adapter = new CustomerServiceAdapter(activity, customerServices);
                    listView.setAdapter(adapter);
                    // The height can only be set after setAdapter, because adjustListHeight reads
                    // its rows back from the list's adapter.
                    adjustListHeight(listView);
                    scrollToPosition(0);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * 根据容纳数据源调整listview高度
     */
    private void adjustListHeight(ListView listview){
        ListAdapter listAdapter = listview.getAdapter();
        if (listAdapter == null || listAdapter.getCount() == 0) {
            return;
        }
        // Only the first row is built and measured with unspecified bounds, and its height is used
        // for every row.
        View listItem = listAdapter.getView(0, null, listview);
        listItem.measure(0, 0);
        int listItemHeight = listItem.getMeasuredHeight();//获取某一个item的高度
        int count = listAdapter.getCount();
        int listViewHeight = 0;
        LinearLayout.LayoutParams listParams = null;
        // With three rows or fewer, the height is the row total plus 50 pixels, so 100 px rows and
        // a count of 3 give 350. With more rows, it is the row height times (count + 2), so 100 px
        // rows and a count of 5 give 700.
        if(count <=3){
            listViewHeight = listItemHeight*count+50;//设置listview的高度为item高度的相加之和
            listParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,listViewHeight);
        }else if(count>3){
            listViewHeight = listItemHeight*(count+2);//item高度之和再加两行的高度
            listParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,listViewHeight);
        }
        // The new params replace those from the layout, so the width becomes MATCH_PARENT and any
        // margins set there are dropped.
        listview.setLayoutParams(listParams);
    }

    /**
     * 将ListView指定到指定的位置
     */
    public void scrollToPosition(int position) {
        // Scrolls with animation. setup calls it with position 0 right after the adapter is
        // attached.
        listView.smoothScrollToPosition(position);
    }
}
