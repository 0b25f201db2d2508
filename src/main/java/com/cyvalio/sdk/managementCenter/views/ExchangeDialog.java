/*
 * Lets the user pick one of five fixed exchange amounts (2, 5, 10, 50 and 100), greys out those
 * the current balance cannot cover, and submits the choice as a gift bag exchange request.
 * onCreate builds the views and attaches handlers, then runs selectByBalance, which reads
 * GlobalConfig.amount and either leaves every amount selectable or calls disableAmounts. Tapping
 * an amount goes through onClick to selectAmount, which records the pick in selectedIndex. Confirm
 * reads the checked button, starts exchange and dismisses the dialog. When the response is
 * handled, a failure message is shown and the listener is asked to reload its value.
 */
package com.cyvalio.sdk.managementCenter.views;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cyvalio.sdk.basecommon.common.utils.ResUtil;
import com.cyvalio.sdk.common.utils.AsyncCallback;
import com.cyvalio.sdk.common.views.NoticeDialog;
import com.cyvalio.sdk.core.account.GiftBagExchange;
import com.cyvalio.sdk.core.config.GlobalConfig;
import com.cyvalio.sdk.core.params.RequestClient;
import com.cyvalio.sdk.core.device.ResultInfo;
import com.cyvalio.sdk.core.util2.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class ExchangeDialog extends Dialog implements View.OnClickListener{

    private Activity activity;

    private int initialValue;

    /**
     * Its loadRedBagValue is called after every exchange response, success or failure.
     */
    private GiftBagView2 listener;

    private FrameLayout closeLayout;
    private RadioButton twoButton;
    private RadioButton fiveButton;
    private RadioButton tenButton;
    private RadioButton fiftyButton;
    private RadioButton hundredButton;

    private String title;

    public TextView hintView;

    public TextView ensureText;

    /**
     * Both lists are filled by selectByBalance and disableAmounts. refreshIcons uses them to
     * repaint the buttons that were not picked with their grey or normal icon.
     */
    private List<RadioButton> disabledButtons = new ArrayList<>();

    private List<RadioButton> enabledButtons = new ArrayList<>();

    public WebView webView;

    private View contentView;

    private boolean visible = true;

    /**
     * Index of the chosen amount, from 0 for 2 up to 4 for 100. It is -1 until the first pick.
     */
    private int selectedIndex = -1;

    private NoticeDialog loadingDialog;

    public ExchangeDialog(Activity activity, int amount,String title, GiftBagView2 listener) {
        super(activity, ResUtil.getStyleId(activity, "mqaw_download_dialog"));
        this.activity = activity;
        this.title = title;
        this.listener = listener;
        this.initialValue = amount;
    }

    @Override
    public void onClick(View v) {
        // Ids are looked up by name at click time, and each amount button maps to its index for
        // selectAmount.
        int id = v.getId();
        if (id == ResUtil.getId(v.getContext(), "mqaw_dialog_exchange_close")) {
            this.cancel();
        }

        if (id == ResUtil.getId(v.getContext(), "mqaw_dialog_exchange_two")) {
            selectAmount(0);
        } else if (id == ResUtil.getId(v.getContext(), "mqaw_dialog_exchange_five")) {
            selectAmount(1);
        } else if (id == ResUtil.getId(v.getContext(), "mqaw_dialog_exchange_ten")) {
            selectAmount(2);
        } else if (id == ResUtil.getId(v.getContext(), "mqaw_dialog_exchange_fifty")) {
            selectAmount(3);
        } else if (id == ResUtil.getId(v.getContext(), "mqaw_dialog_exchange_hundred")) {
            selectAmount(4);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    /**
     * 绘制布局
     */
    private void initViews() {
        contentView =
                LayoutInflater.from(getContext())
                        .inflate(ResUtil.getLayoutId(activity, "mqaw_mc_gb_exchange_dialog"), null);
        setContentView(contentView);


        // Back key presses and outside taps are ignored, so the dialog closes only through the
        // close area or by confirming.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        closeLayout = findViewById(ResUtil.getId(activity, "mqaw_dialog_exchange_close"));
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        twoButton = findViewById(ResUtil.getId(activity, "mqaw_dialog_exchange_two"));
        fiveButton = findViewById(ResUtil.getId(activity, "mqaw_dialog_exchange_five"));
        tenButton = findViewById(ResUtil.getId(activity, "mqaw_dialog_exchange_ten"));
        fiftyButton = findViewById(ResUtil.getId(activity, "mqaw_dialog_exchange_fifty"));
        hundredButton = findViewById(ResUtil.getId(activity, "mqaw_dialog_exchange_hundred"));

        // setOnClickListener makes each button clickable. selectByBalance runs later in initViews,
        // so its setClickable(false) calls take effect and greyed buttons ignore taps.
        twoButton.setOnClickListener(this);
        fiveButton.setOnClickListener(this);
        tenButton.setOnClickListener(this);
        fiftyButton.setOnClickListener(this);
        hundredButton.setOnClickListener(this);

        ensureText = (TextView)findViewById(ResUtil.getId(activity,"mqaw_dialog_exchange_ensure"));
        ensureText.setOnClickListener(new View.OnClickListener() {
            // This timestamp belongs to this listener instance, so the one-second guard applies
            // only to the confirm button.
            private long lastClickTime = 0;

            @Override
            public void onClick(View v) {
                // A tap within 1000 ms of the last accepted one is dropped. Taps at 0 ms and 800
                // ms send one request, and a third tap at 1900 ms is accepted again, because only
                // accepted taps update the timestamp.
                if ((lastClickTime > 0) && (System.currentTimeMillis() - lastClickTime <= 1000)) {
                    // 防止连续点击
                    return;
                }
                lastClickTime = System.currentTimeMillis();

                GiftBagExchange request = new GiftBagExchange();
                String amount = "0";

                // The largest checked amount wins. With none checked, the fee is an empty string
                // and the request is still built and sent.
                amount = hundredButton.isChecked() ? "100":fiftyButton.isChecked()? "50":tenButton.isChecked()?"10":fiveButton.isChecked()?"5":twoButton.isChecked()?"2":"";
                request.setExchangeFee(amount);

                exchange(request);
                // The dialog is dismissed straight after exchange is started. The response is
                // handled in exchange's onPostExecute, which works through the Activity and the
                // listener rather than this dialog's views.
                dismiss();
            }
        });

        // This call must come after every amount button and ensureText are found, since
        // disableAmounts changes all of them.
        selectByBalance();
    }

    public TextView getHintView() {
        return hintView;
    }

    /**
     * 根据当前余额禁用对应的金额按钮
     */
    private void selectByBalance() {

        double balance = 0;
        // The balance is read once, when the views are built. Later changes to GlobalConfig.amount
        // do not update an open dialog.
        balance = GlobalConfig.amount;

        // Balance in [50, 100) greys out 100. Balance in [10, 50) greys out 50 and 100. Balance in
        // [5, 10) greys out 10 and up. Balance in [2, 5) greys out 5 and up. A balance below 2
        // greys out everything, including confirm. From 100 up every amount stays selectable.
        if (balance >= 100) {
            // At 100 or more, all five buttons get the selectable icon and go into enabledButtons,
            // leaving disabledButtons empty.
            applySelectableIcons();
            enabledButtons.add(hundredButton);
            enabledButtons.add(fiftyButton);
            enabledButtons.add(tenButton);
            enabledButtons.add(fiveButton);
            enabledButtons.add(twoButton);
        } else if (balance < 100 && balance >= 50) {
            disableAmounts(100);
        } else if (balance >= 10 && balance < 50) {
            disableAmounts(50);
        } else if (balance >= 5 && balance < 10) {
            disableAmounts(5);
        } else if (balance >= 2 && balance < 5) {
            disableAmounts(2);
        } else {
            disableAmounts(0);
        }
    }

    /**
     * Gives all five buttons one shared selectable icon, 20 dp square. setCompoundDrawables draws
     * with the drawable's own bounds, so the bounds must be set first.
     */
    private void applySelectableIcons() {
        Drawable selectableDrawable = getContext().getResources().getDrawable(ResUtil.getDrawableId(activity, "mqaw_rb_selectable"));
        selectableDrawable.setBounds(0, 0, ScreenUtil.dpToPx(getContext(), 20), ScreenUtil.dpToPx(getContext(), 20));

        twoButton.setCompoundDrawables(selectableDrawable, null, null, null);
        fiveButton.setCompoundDrawables(selectableDrawable, null, null, null);
        tenButton.setCompoundDrawables(selectableDrawable, null, null, null);
        fiftyButton.setCompoundDrawables(selectableDrawable, null, null, null);
        hundredButton.setCompoundDrawables(selectableDrawable, null, null, null);
    }

    /**
     * Repaints each button in disabledButtons grey and each button in enabledButtons with the
     * selectable icon. This clears the selected icon left by the previous pick before selectAmount
     * paints the new one.
     */
    private void refreshIcons() {
        if (disabledButtons.size() > 0) {
            Drawable unSelectableDrawable = getContext().getResources().getDrawable(ResUtil.getDrawableId(getContext(), "mqaw_rb_unselectable"));
            unSelectableDrawable.setBounds(0, 0, ScreenUtil.dpToPx(getContext(), 20), ScreenUtil.dpToPx(getContext(), 20));


            for (RadioButton radioButton : disabledButtons) {
                radioButton.setCompoundDrawables(unSelectableDrawable, null, null, null);
            }
        }

        if (enabledButtons.size() > 0) {
            Drawable selectableDrawable = getContext().getResources().getDrawable(ResUtil.getDrawableId(getContext(), "mqaw_rb_selectable"));
            selectableDrawable.setBounds(0, 0, ScreenUtil.dpToPx(getContext(), 20), ScreenUtil.dpToPx(getContext(), 20));

            for (RadioButton radioButton : enabledButtons) {
                radioButton.setCompoundDrawables(selectableDrawable, null, null, null);
            }
        }
    }

    /**
     * 切换选中按钮
     *
     * @param i 按钮下标
     */
    private void selectAmount(int i) {
        // Tapping the current choice again returns early, so its selected icon is not repainted.
        if (this.selectedIndex == i) {
            return;
        }
        refreshIcons();

        // Clearing all five first leaves exactly one checked after the switch for indexes 0 to 4.
        // Any other index leaves none checked and selectedIndex unchanged.
        twoButton.setChecked(false);
        fiveButton.setChecked(false);
        tenButton.setChecked(false);
        fiftyButton.setChecked(false);
        hundredButton.setChecked(false);

        // The selected icon uses the same 20 dp bounds as the other two icon states, so swapping
        // icons does not shift the button text.
        Drawable selectedDrawable = getContext().getResources().getDrawable(ResUtil.getDrawableId(getContext(), "mqaw_rb_selected"));
        selectedDrawable.setBounds(0, 0, ScreenUtil.dpToPx(getContext(), 20), ScreenUtil.dpToPx(getContext(), 20));

        switch (i) {
            case 0:
                selectedIndex = 0;
                twoButton.setChecked(true);
                twoButton.setCompoundDrawables(selectedDrawable, null, null, null);
                break;
            case 1:
                selectedIndex = 1;
                fiveButton.setChecked(true);
                fiveButton.setCompoundDrawables(selectedDrawable, null, null, null);
                break;
            case 2:
                selectedIndex = 2;
                tenButton.setChecked(true);
                tenButton.setCompoundDrawables(selectedDrawable, null, null, null);
                break;
            case 3:
                selectedIndex = 3;
                fiftyButton.setChecked(true);
                fiftyButton.setCompoundDrawables(selectedDrawable, null, null, null);
                break;
            case 4:
                selectedIndex = 4;
                hundredButton.setChecked(true);
                hundredButton.setCompoundDrawables(selectedDrawable, null, null, null);
                break;
            default:
                break;
        }
    }

    /**
     * 禁用余额不足的金额按钮
     *
     * @param amount 禁用起点，0 表示全部禁用
     */
    private void disableAmounts(int amount) {

        // Every button starts from the selectable icon, and the branches below overwrite the
        // greyed ones.
        applySelectableIcons();

        Drawable unSelectableDrawable = getContext().getResources().getDrawable(ResUtil.getDrawableId(getContext(), "mqaw_rb_unselectable"));
        unSelectableDrawable.setBounds(0, 0, ScreenUtil.dpToPx(getContext(), 20), ScreenUtil.dpToPx(getContext(), 20));

        // An amount of 0 greys all five buttons and also makes confirm unclickable, so no request
        // can be sent from this dialog.
        if (amount == 0) {
            twoButton.setClickable(false);
            twoButton.setTextColor(getContext().getResources().getColor(ResUtil.getColorId(activity, "mqaw_color_high_light_grey")));
            twoButton.setCompoundDrawables(unSelectableDrawable, null, null, null);

            fiveButton.setClickable(false);
            fiveButton.setTextColor(getContext().getResources().getColor(ResUtil.getColorId(activity, "mqaw_color_high_light_grey")));
            fiveButton.setCompoundDrawables(unSelectableDrawable, null, null, null);

            tenButton.setClickable(false);
            tenButton.setTextColor(getContext().getResources().getColor(ResUtil.getColorId(activity, "mqaw_color_high_light_grey")));
            tenButton.setCompoundDrawables(unSelectableDrawable, null, null, null);

            fiftyButton.setClickable(false);
            fiftyButton.setTextColor(getContext().getResources().getColor(ResUtil.getColorId(activity, "mqaw_color_high_light_grey")));
            fiftyButton.setCompoundDrawables(unSelectableDrawable, null, null, null);

            hundredButton.setClickable(false);
            hundredButton.setTextColor(getContext().getResources().getColor(ResUtil.getColorId(activity, "mqaw_color_high_light_grey")));
            hundredButton.setCompoundDrawables(unSelectableDrawable, null, null, null);

            ensureText.setClickable(false);

            disabledButtons.add(hundredButton);
            disabledButtons.add(fiftyButton);
            disabledButtons.add(tenButton);
            disabledButtons.add(fiveButton);
            disabledButtons.add(twoButton);
        }

        // Each remaining branch greys a set and files the rest as enabled. 100 greys only 100, and
        // 50 greys 50 and 100. 5 greys 10, 50 and 100, and 2 greys 5 and up, leaving only 2
        // selectable. Any other value greys nothing and adds nothing to either list.
        if (amount == 100) {
            hundredButton.setClickable(false);
            hundredButton.setTextColor(getContext().getResources().getColor(ResUtil.getColorId(activity, "mqaw_color_high_light_grey")));
            hundredButton.setCompoundDrawables(unSelectableDrawable, null, null, null);
            disabledButtons.add(hundredButton);

            enabledButtons.add(fiftyButton);
            enabledButtons.add(tenButton);
            enabledButtons.add(fiveButton);
            enabledButtons.add(twoButton);
        } else if (amount == 50) {
            fiftyButton.setClickable(false);
            fiftyButton.setTextColor(getContext().getResources().getColor(ResUtil.getColorId(activity, "mqaw_color_high_light_grey")));
            fiftyButton.setCompoundDrawables(unSelectableDrawable, null, null, null);

            hundredButton.setClickable(false);
            hundredButton.setTextColor(getContext().getResources().getColor(ResUtil.getColorId(activity, "mqaw_color_high_light_grey")));
            hundredButton.setCompoundDrawables(unSelectableDrawable, null, null, null);

            disabledButtons.add(hundredButton);
            disabledButtons.add(fiftyButton);

            enabledButtons.add(tenButton);
            enabledButtons.add(fiveButton);
            enabledButtons.add(twoButton);
        } else if (amount == 5) {
            tenButton.setClickable(false);
            tenButton.setTextColor(getContext().getResources().getColor(ResUtil.getColorId(activity, "mqaw_color_high_light_grey")));
            tenButton.setCompoundDrawables(unSelectableDrawable, null, null, null);

            fiftyButton.setClickable(false);
            fiftyButton.setTextColor(getContext().getResources().getColor(ResUtil.getColorId(activity, "mqaw_color_high_light_grey")));
            fiftyButton.setCompoundDrawables(unSelectableDrawable, null, null, null);

            hundredButton.setClickable(false);
            hundredButton.setTextColor(getContext().getResources().getColor(ResUtil.getColorId(activity, "mqaw_color_high_light_grey")));
            hundredButton.setCompoundDrawables(unSelectableDrawable, null, null, null);

            disabledButtons.add(hundredButton);
            disabledButtons.add(fiftyButton);
            disabledButtons.add(tenButton);

            enabledButtons.add(fiveButton);
            enabledButtons.add(twoButton);
        } else if (amount == 2) {
            fiveButton.setClickable(false);
            fiveButton.setTextColor(getContext().getResources().getColor(ResUtil.getColorId(activity, "mqaw_color_high_light_grey")));
            fiveButton.setCompoundDrawables(unSelectableDrawable, null, null, null);

            tenButton.setClickable(false);
            tenButton.setTextColor(getContext().getResources().getColor(ResUtil.getColorId(activity, "mqaw_color_high_light_grey")));
            tenButton.setCompoundDrawables(unSelectableDrawable, null, null, null);

            fiftyButton.setClickable(false);
            fiftyButton.setTextColor(getContext().getResources().getColor(ResUtil.getColorId(activity, "mqaw_color_high_light_grey")));
            fiftyButton.setCompoundDrawables(unSelectableDrawable, null, null, null);

            hundredButton.setClickable(false);
            hundredButton.setTextColor(getContext().getResources().getColor(ResUtil.getColorId(activity, "mqaw_color_high_light_grey")));
            hundredButton.setCompoundDrawables(unSelectableDrawable, null, null, null);

            disabledButtons.add(hundredButton);
            disabledButtons.add(fiftyButton);
            disabledButtons.add(tenButton);
            disabledButtons.add(fiveButton);

            enabledButtons.add(twoButton);
        }
    }

    public void exchange(GiftBagExchange giftBagExchange){
        new AsyncCallback<ResultInfo>() {
            @Override
            public Activity getActivity() {
                return activity;
            }

            @Override
            public ResultInfo doInBackground() {
                // Gets the RequestClient for the dialog's Activity and sends the request carrying
                // the chosen fee.
                return RequestClient.getInstance(ExchangeDialog.this.activity).requestGiftBagExchange(giftBagExchange);
            }

            @Override
            public void onPostExecute(ResultInfo resultInfo) {
                // Any non-zero code counts as failure, and its message is shown in a NoticeDialog.
                // Code 0 shows nothing.
                if(resultInfo.code != 0){
                    loadingDialog = new NoticeDialog(activity,resultInfo.message);
                    loadingDialog.show();
                }

                // This runs after success and failure alike, so the listener reloads its value
                // after every response.
                listener.loadRedBagValue();
            }

            @Override
            public void onPreExecute() {

            }
        }.execute();
    }
}
