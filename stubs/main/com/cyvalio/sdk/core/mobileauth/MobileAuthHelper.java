package com.cyvalio.sdk.core.mobileauth;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvalio.sdk.core.auth.TokenResultListener;
import com.cyvalio.sdk.core.theme.config.AuthThemeBuilder;
import com.synoZa.sdk.operator_mut.PrivacyActivity;

import org.json.JSONException;
import org.json.JSONObject;

import carrierstub.SimCard;

/**
 * Stand-in for the China Mobile one-key login SDK. The carrier and network come from the device's
 * SIM and connection; mobileAuth pre-fetches (103000 without a token when a China Mobile SIM with
 * a number is there); loginAuth shows the auth page as a dialog laid out from the AuthThemeBuilder
 * (the host's content view, the masked number, the login button and the agreement row) and answers
 * 103000 with a token for the number when login is tapped with the box ticked, 200020 when the
 * page is backed out of; getPhoneInfo answers a token for number verification. Its callers know
 * 103000 (success) and 200020 (backed out) and forward any other code as a failure: its own are
 * the ones after success, 103001 (no app id) and 103002 (no China Mobile number on the device).
 * Its terms are its own page (a data: link with their name). Answers come on the main thread.
 */
public class MobileAuthHelper {
    private static final String TERMS = "中国移动认证服务条款";
    private static final String TERMS_URL = "data:text/plain;charset=utf-8," + android.net.Uri.encode(TERMS);
    static final String NO_APP_ID = "103001", NO_NUMBER = "103002";
    private static MobileAuthHelper instance;
    private Context context;
    private AuthThemeBuilder theme = new AuthThemeBuilder();
    private Dialog page;

    public static synchronized MobileAuthHelper getInstance(Context context) {
        if (instance == null) {
            instance = new MobileAuthHelper();
        }
        instance.context = context;
        return instance;
    }

    public JSONObject getNetworkType(Context context) {
        JSONObject json = new JSONObject();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        String network = info == null || !info.isConnected() ? "0" : info.getType() == ConnectivityManager.TYPE_WIFI ? "2" : "1";
        try {
            json.put("operatortype", SimCard.carrier(context));
            json.put("networktype", network);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    /**
     * The timeout is ignored in this stub, while the China Mobile SDK uses it as its request
     * timeout in milliseconds.
     */
    public void setOverTime(long ms) {
    }

    public void clearCache() {
    }

    public void setAuthThemeConfig(AuthThemeBuilder theme) {
        this.theme = theme;
    }

    public void mobileAuth(String appId, String appKey, TokenResultListener listener, int requestCode) {
        answer(listener, requestCode, check(appId), false);
    }

    public void getPhoneInfo(String appId, String appKey, TokenResultListener listener, int requestCode) {
        answer(listener, requestCode, check(appId), true);
    }

    public void loginAuth(String appId, String appKey, final TokenResultListener listener, final int requestCode) {
        final String failure = check(appId);
        if (failure != null) {
            answer(listener, requestCode, failure, false);
            return;
        }
        final Context ctx = context;
        final String number = SimCard.number(ctx);
        page = new Dialog(ctx);
        RelativeLayout root = new RelativeLayout(ctx);
        if (theme.authContentView != null) {
            if (theme.authContentView.getParent() != null) {
                ((ViewGroup) theme.authContentView.getParent()).removeView(theme.authContentView);
            }
            root.addView(theme.authContentView, new RelativeLayout.LayoutParams(-1, -1));
        }
        TextView numberTv = new TextView(ctx);
        numberTv.setText(SimCard.mask(number));
        numberTv.setTextColor(theme.numberColor);
        numberTv.setTextSize(theme.numberSize);
        RelativeLayout.LayoutParams np = new RelativeLayout.LayoutParams(-2, -2);
        np.topMargin = dp(theme.numFieldOffsetY);
        np.leftMargin = dp(theme.numberOffsetX);
        if (theme.numberOffsetX == 0) {
            np.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        root.addView(numberTv, np);

        final CheckBox box = new CheckBox(ctx);
        box.setChecked(theme.privacyState);
        box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton b, boolean checked) {
                if (theme.checkedChangeListener != null) {
                    theme.checkedChangeListener.onCheckedChanged(ctx, checked);
                }
            }
        });
        Button login = new Button(ctx);
        login.setText(theme.logBtnText);
        login.setTextColor(theme.logBtnTextColor);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!box.isChecked()) {
                    if (theme.checkBoxListener != null) {
                        theme.checkBoxListener.onCheckBoxUnticked(ctx);
                    }
                    return;
                }
                if (theme.loginClickListener != null) {
                    theme.loginClickListener.onLoginClick(ctx);
                }
                answer(listener, requestCode, null, true);
            }
        });
        RelativeLayout.LayoutParams bp = new RelativeLayout.LayoutParams(-1, theme.logBtnHeight == 0 ? -2 : dp(theme.logBtnHeight));
        bp.topMargin = dp(theme.logBtnOffsetY);
        bp.leftMargin = dp(theme.logBtnMarginLeft);
        bp.rightMargin = dp(theme.logBtnMarginRight);
        root.addView(login, bp);

        LinearLayout privacy = new LinearLayout(ctx);
        privacy.addView(box);
        TextView privacyTv = new TextView(ctx);
        privacyTv.setTextColor(theme.privacyTextColor);
        privacyTv.setText(privacyText(ctx));
        privacyTv.setMovementMethod(LinkMovementMethod.getInstance());
        privacy.addView(privacyTv);
        RelativeLayout.LayoutParams pp = new RelativeLayout.LayoutParams(-1, -2);
        pp.leftMargin = dp(theme.privacyMarginLeft);
        pp.rightMargin = dp(theme.privacyMarginRight);
        if (theme.privacyOffsetYBottom != 0) {
            pp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            pp.bottomMargin = dp(theme.privacyOffsetYBottom);
        } else {
            pp.topMargin = dp(theme.privacyOffsetY);
        }
        root.addView(privacy, pp);

        page.setContentView(root);
        page.setOnCancelListener(new android.content.DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(android.content.DialogInterface d) {
                answer(listener, requestCode, "200020", false);
            }
        });
        if (theme.windowWidth > 0 && page.getWindow() != null) {
            page.getWindow().setLayout(dp(theme.windowWidth), dp(theme.windowHeight));
        }
        page.show();
        if (theme.authLoginListener != null) {
            theme.authLoginListener.onAuthPageShown(ctx);
        }
    }

    public void quitAuthActivity() {
        if (page != null && page.isShowing()) {
            page.dismiss();
        }
        page = null;
    }

    private CharSequence privacyText(final Context ctx) {
        String terms = theme.bookSymbol ? "《" + TERMS + "》" : TERMS;
        String text = theme.privacyText == null ? "$$运营商条款$$" : theme.privacyText;
        SpannableStringBuilder sb = new SpannableStringBuilder(text.replace("$$运营商条款$$", terms));
        link(ctx, sb, terms, TERMS_URL);
        for (int i = 0; i < 8; i += 2) {
            link(ctx, sb, theme.clauses[i], theme.clauses[i + 1]);
        }
        return sb;
    }

    private void link(final Context ctx, SpannableStringBuilder sb, final String name, final String url) {
        int at = name == null || name.isEmpty() ? -1 : sb.toString().indexOf(name);
        if (at < 0) {
            return;
        }
        sb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(ctx, PrivacyActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("name", name);
                intent.putExtra("pageTye", "dialog");
                ctx.startActivity(intent);
            }
        }, at, at + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new ForegroundColorSpan(theme.clauseColor), at, at + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /** null when the SDK can answer for this device, else the failure code. */
    private String check(String appId) {
        if (appId == null || appId.isEmpty()) {
            return NO_APP_ID;
        }
        if (!"1".equals(SimCard.carrier(context)) || SimCard.number(context) == null) {
            return NO_NUMBER;
        }
        return null;
    }

    private void answer(final TokenResultListener listener, final int requestCode, String code, boolean withToken) {
        final JSONObject json = new JSONObject();
        try {
            json.put("resultCode", code == null ? "103000" : code);
            json.put("desc", code == null ? "success" : "failed");
            if (code == null && withToken) {
                json.put("token", SimCard.accessCode(SimCard.number(context)));
                json.put("authTypeDes", "网关鉴权");
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        SimCard.post(new Runnable() {
            @Override
            public void run() {
                listener.onGetTokenComplete(requestCode, json);
            }
        });
    }

    private int dp(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
