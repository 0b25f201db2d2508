/*
 * Hosts a management-center screen that shows one page at a time inside a scroll container and
 * keeps earlier pages on a stack so back navigation can return to them. The static launchers put a
 * page id and an origin flag into the intent. onCreate copies these into cur_view_id and static
 * flags, then initView finds the views, builds the tab titles and shows the starting page. Tabs,
 * bottom menu buttons and pages acting through PageHost all change the stack, and back either pops
 * one page or, when the screen was opened for phone binding, reports binding status to a static
 * callback and closes.
 */
package com.cyvalio.sdk.managementCenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvalio.sdk.IBindPhoneCallback;
import com.cyvalio.sdk.MqawSdkManager;
import com.cyvalio.sdk.basecommon.common.utils.ResUtil;
import com.cyvalio.sdk.core.config.GlobalConfig;
import com.cyvalio.sdk.core.device.SdkBaseInfo;
import com.cyvalio.sdk.core.device.Session;
import com.cyvalio.sdk.core.dialog.LoadingDialog;
import com.cyvalio.sdk.core.ui.BaseLayout;
import com.cyvalio.sdk.core.ui.PageHost;
import com.cyvalio.sdk.core.views.CustomerServiceView;
import com.cyvalio.sdk.core.util.ResourceUtils;
import com.cyvalio.sdk.core.util2.Logger;
import com.cyvalio.sdk.managementCenter.views.AccountManageView;
import com.cyvalio.sdk.managementCenter.views.BindPhoneView;
import com.cyvalio.sdk.managementCenter.views.GiftBagView;
import com.cyvalio.sdk.managementCenter.views.GiftBagView2;
import com.cyvalio.sdk.managementCenter.views.MyManageView;
import com.cyvalio.sdk.managementCenter.views.NoticeView;
import com.cyvalio.sdk.v2.widget.tabbar.EasyIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class ManagementCenterActivity extends Activity implements View.OnClickListener, PageHost {
    public static final String MC_VIEW_ID = "mc_view_id";

    public static final String MC_OPEN_FROM_BUTTON = "mc_open_source";
    /**
     * Static, so every instance shares it; onCreate overwrites it from the intent each time the
     * activity is created.
     */
    public static boolean isOpenedFromButton = false;

    public static final String MC_OPEN_FOR_BIND = "mc_open_for_bind";
    public static boolean isOpenedForBindPhone = false;
    /**
     * Static callback that the bind launcher sets before starting the activity; onBackPressed
     * reads it when leaving the bind page in bind mode.
     */
    public static IBindPhoneCallback bindCallback;

    /**
     * Page ids that showViewById understands; HOT_GAMES_VIEW_ID and BBS_VIEW_ID have no case
     * there, so passing them only updates cur_view_id and leaves the stack and screen unchanged.
     */
    public static final int MY_MANAGEMENT_VIEW_ID = 1;
    public static final int GIFT_BAG_VIEW_ID = 2;
    public static final int HOT_GAMES_VIEW_ID = 3;
    public static final int BIND_PHONE_VIEW_ID = 4;
    public static final int BBS_VIEW_ID = 5;
    public static final int CUSTOMER_SERVICES_VIEW_ID = 6;
    public static final int ACTIVITY_GIFT_BAG_ID = 7;
    public static final int NOTICE_ID = 8;

    //当前中间页面id
    private int cur_view_id = MY_MANAGEMENT_VIEW_ID;

    //当前页面内容
    public LinearLayout currentView = null;

    public EasyIndicator mEasyIndicator;
    private ScrollView content;//管理中心主页容器
    private LinearLayout logoBar;// 中间上方logo栏
    private LinearLayout menu_items;// 底部菜单栏
    public RelativeLayout backBt;

    public LinearLayout titleSteps;
    private Button titleStep1;
    private Button titleStep2;
    private TextView titleDes;
    private LinearLayout titleBar;

    //阴影视图
    private LinearLayout shadowLayout = null;

    //异步任务
    public AsyncTask<?, ?, ?> async = null;

    //视图顺序列表
    private Stack<BaseLayout> vStack = new Stack<BaseLayout>();

    //增加子layout之后对其的布局参数
    private FrameLayout.LayoutParams ScrollViewLayoutParams = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

    /**
     * 等待动画
     */
    private Dialog waitingDialog = null;

    /**
     * Stores the callback in the static field before starting the activity so it is already set
     * when back is pressed; FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the activity.
     */
    public static void openUserManagementCenterForBind(Context context, IBindPhoneCallback bindCallback){
        Intent intent = new Intent(context, ManagementCenterActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(MC_VIEW_ID, BIND_PHONE_VIEW_ID);
        intent.putExtra(MC_OPEN_FOR_BIND, true);
        ManagementCenterActivity.bindCallback = bindCallback;
        context.startActivity(intent);
    }

    /**
     * Marks the launch as coming from the button, which stops onBackPressed from showing the
     * dragon controller when the last page closes.
     */
    public static void openUserManagementCenterFromButton(Context context){
        Intent intent = new Intent(context, ManagementCenterActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(MC_VIEW_ID, MY_MANAGEMENT_VIEW_ID);
        intent.putExtra(MC_OPEN_FROM_BUTTON, true);
        context.startActivity(intent);
    }

    /**
     * Each handled id clears the stack first so the chosen page becomes the root entry, then
     * pushes it, which also puts it on screen through updateContent.
     */
    private void showViewById(int viewId) {
        cur_view_id = viewId;
        switch (cur_view_id) {
            case MY_MANAGEMENT_VIEW_ID:
                vStack.clear();
                pushViewToStack(new MyManageView(this, this));
                break;

            case GIFT_BAG_VIEW_ID:
                vStack.clear();
                pushViewToStack(new GiftBagView2(this, this));
                break;

            case BIND_PHONE_VIEW_ID:
                vStack.clear();
                // The account page stays under the bind page, so back from the bind page returns
                // to the account page unless bind mode handles back first.
                pushViewToStack(new AccountManageView(this, this));
                // 在账号管理页面之上直接显示绑定手机页面
                if (isOpenedForBindPhone) {
                    // In bind mode a non-empty trimmed nickname, for example " abc " becoming
                    // "abc", is passed to the bind page; an empty one falls through to the
                    // constructor without a nickname.
                    String nickname = Session.getNickname(getBaseContext()).trim();
                    if (nickname != null && !"".equals(nickname)) {
                        pushViewToStack(new BindPhoneView(getBaseContext(), this, nickname));
                        break;
                    }
                }
                pushViewToStack(new BindPhoneView(getBaseContext(), this));
                break;

            case CUSTOMER_SERVICES_VIEW_ID:
                vStack.clear();
                pushViewToStack(new CustomerServiceView(getBaseContext(), this));
                break;
            case ACTIVITY_GIFT_BAG_ID:
                vStack.clear();
                pushViewToStack(new GiftBagView(this, this));
                break;
            case NOTICE_ID:
                vStack.clear();
                pushViewToStack(new NoticeView(this, this));
                break;

            default:
                break;
        }
    }

    /************************
     * PageHost interface
     ************************/
    @Override
    public synchronized void pushViewToStack(BaseLayout layout) {
        // Synchronized on the activity, the same lock onBackPressed takes, so a push and a back
        // press cannot change the stack at the same time.
        vStack.push(layout);
        updateContent(layout);
    }

    /**
     * No-op here: dialogs are not tracked on the page stack.
     */
    @Override
    public void pushDialogToStack(Dialog dialog) {

    }

    /**
     * No-op, matching pushDialogToStack.
     */
    @Override
    public void popDialogFromStack() {

    }

    @Override
    public void showTitleBar(boolean show) {
        if (show) {
            if (titleBar != null) {
                titleBar.setVisibility(View.VISIBLE);
            }

        } else {
            if (titleBar != null) {
                titleBar.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void popViewFromStack(){
        // Only removes the top entry and does not refresh the screen; the caller must show the new
        // top, as onBackPressed does with updateContent.
        if (vStack.size() > 0) {
            vStack.pop();
        }
    }

    @Override
    public void popViewFromStackWithUpdatedContent(){
        // Delegates to onBackPressed, so on the last page this can also finish the activity or, in
        // bind mode, fire the bind callback.
        onBackPressed(); // 作用相同
    }

    @Override
    public void showToastMsg(final String msg){
        // Posted to the UI thread so pages may call it from background work.
        ManagementCenterActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText( ManagementCenterActivity.this, msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void showWaitingDialog(){
        // Dismisses any earlier dialog first so only one waiting dialog is referenced and shown at
        // a time.
        cancelWaitingDialog();
        waitingDialog = new LoadingDialog(this);
        waitingDialog.setCanceledOnTouchOutside(false);// 点别的地方不消失
        waitingDialog.setCancelable(true); // 点击back键消失
        waitingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface arg0) {
                // When the user cancels with back and a page is showing, a cancel toast appears
                // and setLoading(true) is called on the top page.
                if (vStack.size() > 0) {
                    showToastMsg(ResourceUtils.getStringById(ManagementCenterActivity.this.getBaseContext(),
                            ResUtil.getStringId(getBaseContext(),"mqaw_operate_cancelled")));
                    vStack.peek().setLoading(true);
                }
            }
        });
        waitingDialog.show();
    }

    @Override
    public void cancelWaitingDialog(){
        // The reference is cleared even when the dialog was not showing, so a later call starts
        // from a clean state.
        if(waitingDialog != null && waitingDialog.isShowing()){
            waitingDialog.dismiss();
        }
        waitingDialog = null;
    }

    /**
     * Must run after setContentView, since every lookup uses the inflated layout, and content must
     * be assigned before showViewById because updateContent writes into it.
     */
    public void initView() {
        String myTitle = ResourceUtils.getStringById(this, ResUtil.getStringId(this, "mqaw_m_title_my"));
        String giftBagTitle = ResourceUtils.getStringById(this, ResUtil.getStringId(this, "mqaw_m_gift_bag"));
        String activityGiftBagTitle = ResourceUtils.getStringById(this, ResUtil.getStringId(this, "mqaw_m_title_gift_bag"));
        String noticeTitle = ResourceUtils.getStringById(this, ResUtil.getStringId(this, "mqaw_m_title_notice"));
        mEasyIndicator = (EasyIndicator) findViewById(ResUtil.getId(getBaseContext(),"mqaw_title_indicator"));
        titleBar = (LinearLayout) findViewById(ResUtil.getId(getBaseContext(),"mqaw_title_bar"));;
        titleDes = (TextView) findViewById(ResUtil.getId(getBaseContext(),"mqaw_title_desc"));;
        titleSteps = (LinearLayout) findViewById(ResUtil.getId(getBaseContext(),"mqaw_title_steps"));;
        titleStep1 = (Button) findViewById(ResUtil.getId(getBaseContext(),"mqaw_step1"));;
        titleStep2 = (Button) findViewById(ResUtil.getId(getBaseContext(),"mqaw_step2"));

        shadowLayout = (LinearLayout) findViewById(ResUtil.getId(getBaseContext(),"mqaw_account_title_shadow"));
        menu_items = (LinearLayout) findViewById(ResUtil.getId(getBaseContext(),"mqaw_menu_items"));
        // The "my" tab is always first and the others depend on config; for example adType 1,
        // loginType 0 and pollCount 1 give the tabs [my, gift bag, notice].
        List<String> mTitles = new ArrayList<String>();
        mTitles.add(myTitle);
        if (SdkBaseInfo.getAdType(this) == 1) {
            mTitles.add(giftBagTitle);
        }
        if (GlobalConfig.loginType == 1) {
            mTitles.add(activityGiftBagTitle);
        }
        if (GlobalConfig.pollCount == 1) {
            mTitles.add(noticeTitle);
        }
        backBt = (RelativeLayout) findViewById(ResUtil.getId(getBaseContext(),"mqaw_back"));
        backBt.setOnClickListener(this);
        // Each of these ids must exist in the layout, because the result of findViewById is used
        // directly.
        for (String menu : new String[]{"mqaw_menu_acct", "mqaw_menu_serv", "mqaw_menu_gift_bag", "mqaw_menu_activity_gift_bag", "mqaw_menu_notice"}) {
            findViewById(ResUtil.getId(getBaseContext(), menu)).setOnClickListener(this);
        }
        content = (ScrollView) findViewById(ResUtil.getId(getBaseContext(),"mqaw_m_content"));
        final String[] titles = mTitles.toArray(new String[mTitles.size()]);
        mEasyIndicator.setTabTitles(titles);
        mEasyIndicator.setOnTabClickListener(new EasyIndicator.OnTabClickListener() {

            @Override
            public void onTabClick(String title, int position) {
                // Tabs are matched by title text, not position, because the conditional tabs shift
                // positions; if two titles were equal, the first matching branch would win.
                if(myTitle.equals(title)){
                    showViewById(MY_MANAGEMENT_VIEW_ID);
                } else if(giftBagTitle.equals(title)){
                    showViewById(GIFT_BAG_VIEW_ID);
                } else if(activityGiftBagTitle.equals(title)){
                    showViewById(ACTIVITY_GIFT_BAG_ID);
                } else if(noticeTitle.equals(title)){
                    showViewById(NOTICE_ID);
                }
            }
        });
        //显示初始页面
        showViewById(cur_view_id);
    }

    /**
     * 跟新页面
     *
     * @param newView
     */
    public void updateContent(View newView) {
        // ScrollView accepts only one direct child, so the old page is removed before the new one
        // is added.
        content.setVisibility(View.VISIBLE);
        content.removeAllViews();
        content.addView(newView, ScrollViewLayoutParams);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResUtil.getLayoutId(getBaseContext(), "mqaw_management_center_activity"));
        // On API 28 and above the window goes fullscreen and is allowed to draw into the display
        // cutout along the short edges.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
            WindowManager.LayoutParams params = this.getWindow().getAttributes();
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        if(getIntent() != null){
            // The intent's page id wins when present; without it the default is the gift bag page
            // when adType is 1, else the "my" page.
            if (SdkBaseInfo.getAdType(this) == 1) {//默认打开我的礼包
                cur_view_id = getIntent().getIntExtra(ManagementCenterActivity.MC_VIEW_ID, GIFT_BAG_VIEW_ID);
            } else {
                cur_view_id = getIntent().getIntExtra(ManagementCenterActivity.MC_VIEW_ID, MY_MANAGEMENT_VIEW_ID);
            }
            // Both flags default to false, so a plain launch without extras clears any value left
            // over from an earlier instance.
            isOpenedFromButton = getIntent().getBooleanExtra(MC_OPEN_FROM_BUTTON, false);
            isOpenedForBindPhone = getIntent().getBooleanExtra(MC_OPEN_FOR_BIND, false);
            Logger.logDefault("ManagementCenterActivity Opened with viewid=" + cur_view_id
                    + " isOpenedFromButton=" + isOpenedFromButton + " isOpenedForBindPhone=" + isOpenedForBindPhone);
        }
        // 矫正viewid后再initView
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Ids are resolved by name through ResUtil at run time and are not compile-time constants,
        // so an if-chain is used instead of a switch.
        int id = v.getId();
        if (id == ResUtil.getId(getBaseContext(), "mqaw_back")) {
            onBackPressed();
            return;
        } else if (id == ResUtil.getId(getBaseContext(), "mqaw_menu_acct")) {
            showViewById(MY_MANAGEMENT_VIEW_ID);
            return;
        } else if (id == ResUtil.getId(getBaseContext(), "mqaw_menu_serv")) {
            showViewById(CUSTOMER_SERVICES_VIEW_ID);
            return;
        } else if (id == ResUtil.getId(getBaseContext(), "mqaw_menu_gift_bag")) {
            showViewById(GIFT_BAG_VIEW_ID);
            return;
        } else if (id == ResUtil.getId(getBaseContext(), "mqaw_menu_activity_gift_bag")) {
            showViewById(ACTIVITY_GIFT_BAG_ID);
            return;
        } else if (id == ResUtil.getId(getBaseContext(), "mqaw_menu_notice")) {
            showViewById(NOTICE_ID);
            return;
        }
    }

    @Override
    public void onBackPressed() {
        synchronized (this) {
            // With no page on the stack, back does nothing and the activity stays open.
            if (vStack == null || vStack.isEmpty() || vStack.size() == 0) {
                return;
            }
            // 主动击退时先回调当前状态，渠道主动绑定手机的时候
            if(vStack.peek() instanceof BindPhoneView && isOpenedForBindPhone){
                String device_id = Session.getDeviceId(this.getBaseContext());
                String username = Session.getAccount(this.getBaseContext()).trim();
                String nickname = Session.getNickname(this.getBaseContext()).trim();
                if(bindCallback == null){
                    return;
                }
                // 已绑定手机
                if(nickname != null && !"".equals(nickname)){
                    int res = -2;
                    bindCallback.callback(res, device_id, username, nickname);
                } else {
                    // 未绑定手机
                    bindCallback.callback(-1, device_id, username, "");
                }
                finish();
                return;
            }
            // Pops one page and shows the new top; once the last page is removed, the activity
            // closes through super.onBackPressed.
            popViewFromStack();
            if (vStack.size() > 0) {
                updateContent(vStack.peek());
            } else {
                // 点击dragon控制器的按钮打开的时候点击back键不显示控制器
                if (!isOpenedFromButton) {
                    MqawSdkManager.getInstance().showDragonController2(ManagementCenterActivity.this);
                }
                super.onBackPressed();
            }
        }
    }

    @Override
    public void showTitleSteps(int step, int visible) {
        titleSteps.setVisibility(step);
        if (visible == 1) {
            titleStep1.setSelected(true);
            titleStep2.setSelected(false);
        } else if (visible == 2) {
            titleStep1.setSelected(false);
            titleStep2.setSelected(true);
        }

    }

    public void showMenuItems(int show, int id) {
        // show is a View visibility constant applied to the bottom menu bar.
        menu_items.setVisibility(show);
    }

    public void showShadowView(boolean show) {
        // Shows the shadow drawable when on and a flat background colour when off.
        if(show){
            shadowLayout.setBackgroundDrawable(this.getBaseContext().getResources().getDrawable(ResUtil.getDrawableId(this.getBaseContext(), "mqaw_shadow")));
        }else{
            shadowLayout.setBackgroundColor(0xFFF5F4ED);
        }
    }

    /**
     * Does nothing in this activity.
     */
    @Override
    public void showLogoBar(int show) {
    }

    @Override
    public void setTitleDesc(int show, String str) {
        // Visibility is always applied, but the text changes only for a non-null str, so null
        // keeps the previous description.
        titleDes.setVisibility(show);
        if (str != null) {
            titleDes.setText(str);
        }
    }

    @Override
    public void setTitleStep1Content(String text) {
        titleStep1.setText(text);
    }

    @Override
    public void setTitleStep2Content(String text) {
        titleStep2.setText(text);
    }
}
