/*
 * Copies the caller's order and role into SDK objects, creates a charge order on the server in a
 * background task, and passes the server's reply to CsiBridge for the actual payment. startPay
 * stores order, role, task info and listener in fields, and submitOrder shows a loading dialog and
 * starts a CreateOrderTask that reads those fields in doInBackground. When the reply parses with
 * code 0, the payment callback reports the final result to the server through RequestThread and
 * then to the listener. Any other reply ends in onFailed with a message, and the loading dialog is
 * dismissed on every path of onPostExecute.
 */
package com.cyvalio.sdk.sub;

import android.app.Activity;
import android.app.Dialog;

import com.cyvalio.sdk.basecommon.common.utils.ResUtil;
import com.cyvalio.sdk.basecommon.common.utils.StringUtils;
import com.cyvalio.sdk.basecommon.sub.entity.SubOrderInfo;
import com.cyvalio.sdk.basecommon.sub.entity.SubRoleInfo;
import com.cyvalio.sdk.common.utils.AsyncCallback;
import com.cyvalio.sdk.core.bridge.CsiBridge;
import com.cyvalio.sdk.core.callback.PayCallback;
import com.cyvalio.sdk.core.device.GameRoleInfo;
import com.cyvalio.sdk.core.device.ResultInfo;
import com.cyvalio.sdk.core.device.Session;
import com.cyvalio.sdk.core.enums.PayTaskInfo;
import com.cyvalio.sdk.core.entity.OrderInfo2;
import com.cyvalio.sdk.core.params.AccountDatabase;
import com.cyvalio.sdk.core.params.AccountInfo;
import com.cyvalio.sdk.core.params.RequestClient;
import com.cyvalio.sdk.core.payment.ChargeResponse;
import com.cyvalio.sdk.core.payment.ChargeResult;
import com.cyvalio.sdk.core.payment.PayRequest;
import com.cyvalio.sdk.core.task.RequestThread;
import com.cyvalio.sdk.core.ui.DialogHelper;
import com.cyvalio.sdk.core.util.JsonUtil;
import com.cyvalio.sdk.core.util2.Logger;
import com.cyvalio.sdk.entity.OrderInfo;
import com.cyvalio.sdk.entity.RoleInfo;
import com.cyvalio.sdk.listener.PayResultListener;

import java.util.ArrayList;
import java.util.Stack;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Singleton that creates a charge order and hands it to CsiBridge for payment. Only the last
 * startPay call's order, role and task info are kept; each order task keeps its own listener.
 */
public class PayManager {
    private static PayManager instance = null;
    /**
     * Static and replaced by every startPay call. Each order task keeps the listener that was
     * current when the task was created.
     */
    private static PayResultListener payListener = null;
    private Activity activity;
    public SubOrderInfo orderInfo;
    public SubRoleInfo roleInfo;
    private AccountDatabase accountDatabase;
    /**
     * Its value supplies both the request quantity and the reported paymentId; null is read as 0.
     */
    private PayTaskInfo paymentCallback;
    /**
     * Shown by submitOrder and dismissed in onPostExecute; a later startPay overwrites this
     * reference.
     */
    public Dialog loadingDialog;
    private Stack<Dialog> dialogStack = new Stack<>();
    public static boolean isPaying = false;
    public ArrayList<AccountDatabase.RequestParams> requestList = new ArrayList<>();
    public ArrayList<AccountInfo.ItemRecord> itemList = new ArrayList<>();
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    private PayManager() {
    }

    /**
     * Creates the instance on the first call under the class lock and returns the same instance
     * afterwards.
     */
    public static synchronized PayManager getInstance() {
        if (instance == null) {
            instance = new PayManager();
        }
        return instance;
    }

    public void startPay(Activity activity, OrderInfo orderInfo, RoleInfo roleInfo, PayTaskInfo payTaskInfo, PayResultListener payResultListener) {
        this.activity = activity;
        this.accountDatabase = new AccountDatabase(this.activity.getBaseContext());
        // Errors inside this block, for instance from a null orderInfo or roleInfo, are only
        // logged, and the listener is not called.
        try {
            SubOrderInfo subOrderInfo = new SubOrderInfo();
            subOrderInfo.setGoodsID(orderInfo.getGoodsID());
            subOrderInfo.setGoodsName(orderInfo.getGoodsName());
            subOrderInfo.setAmount(orderInfo.getAmount());
            subOrderInfo.setCount(orderInfo.getCount());
            subOrderInfo.setCallBackInfo(orderInfo.getCallBackInfo());
            subOrderInfo.setCpOrderID(orderInfo.getCpOrderID());
            SubRoleInfo subRoleInfo = new SubRoleInfo();
            subRoleInfo.setGameRoleID(roleInfo.getGameRoleID());
            subRoleInfo.setGameRoleName(roleInfo.getGameRoleName());
            subRoleInfo.setServerID(roleInfo.getServerID());
            subRoleInfo.setServerName(roleInfo.getServerName());
            subRoleInfo.setGameRoleLevel(roleInfo.getGameRoleLevel());
            subRoleInfo.setVipLevel(roleInfo.getVipLevel());
            this.orderInfo = subOrderInfo;
            this.roleInfo = subRoleInfo;
            // Stored before submitOrder, because the new CreateOrderTask reads it through
            // getPayListener when it is constructed.
            payListener = payResultListener;
            this.paymentCallback = payTaskInfo;
            submitOrder(activity, subOrderInfo, subRoleInfo, payResultListener);
        } catch (Exception e) {
            Logger.log("initac error." + e.getMessage());
        }
    }

    public static PayResultListener getPayListener() {
        return payListener;
    }

    private void submitOrder(Activity activity, SubOrderInfo subOrderInfo, SubRoleInfo subRoleInfo, PayResultListener payResultListener) {
        // Shows the loading dialog on the given Activity, then starts the order task, which reads
        // order, role and task info from this manager's fields.
        this.loadingDialog = DialogHelper.show(activity);
        new CreateOrderTask().execute();
    }

    /**
     * One task per order. Its listener is captured at construction, so a later startPay does not
     * redirect its results, while order, role and paymentCallback are read from the manager when
     * the task runs.
     */
    public class CreateOrderTask extends AsyncCallback<String> {
        public PayRequest orderRequest = null;
        private final PayResultListener payResultListener = PayManager.getPayListener();

        public CreateOrderTask() {
        }

        @Override // com.cyvalio.sdk.common.utils.AsyncCallback
        public Activity getActivity() {
            return PayManager.this.activity;
        }

        @Override // com.cyvalio.sdk.common.utils.AsyncCallback
        public String doInBackground() {
            // Field mapping: extra comes from callback info, quantity from the task info value or
            // 0, order ID from goods ID, return URL from CP order ID, channel ID from count, and
            // both amount and fee from amount.
            this.orderRequest = new PayRequest();
            this.orderRequest.setExtra(PayManager.this.orderInfo.getCallBackInfo());
            this.orderRequest.setQuantity(PayManager.this.paymentCallback == null ? 0 : PayManager.this.paymentCallback.getValue().intValue());
            this.orderRequest.setOrderId(PayManager.this.orderInfo.getGoodsID());
            this.orderRequest.setProductName(PayManager.this.orderInfo.getGoodsName());
            this.orderRequest.setReturnUrl(PayManager.this.orderInfo.getCpOrderID());
            this.orderRequest.setChannelId(PayManager.this.orderInfo.getCount());
            this.orderRequest.setAmount(PayManager.this.orderInfo.getAmount());
            this.orderRequest.setFee(PayManager.this.orderInfo.getAmount());
            GameRoleInfo gameRoleInfo = new GameRoleInfo(PayManager.this.roleInfo.getServerID(), PayManager.this.roleInfo.getServerName(), PayManager.this.roleInfo.getGameRoleName(), PayManager.this.roleInfo.getGameRoleID(), PayManager.this.roleInfo.getGameRoleLevel(), PayManager.this.roleInfo.getVipLevel(), "order");
            Logger.logObject((Object) "获取订单号");
            // Returns the raw JSON reply; onPostExecute treats an empty reply like any failed one.
            return RequestClient.getInstance(PayManager.this.activity).requestChargeOrder(this.orderRequest, gameRoleInfo, null, null);
        }

        @Override // com.cyvalio.sdk.common.utils.AsyncCallback
        public void onCancelled() {
        }

        @Override // com.cyvalio.sdk.common.utils.AsyncCallback
        public void onPostExecute(String str) {
            // Default failure text from resources; it is replaced below only when the reply parses
            // with a nonzero code and carries a non-empty message.
            String failMsg = PayManager.this.activity.getResources().getString(ResUtil.getStringId(PayManager.this.activity, "mqaw_pay_paylist_fail"));
            if (!StringUtils.isEmpty(str)) {
                ResultInfo resultInfo = (ResultInfo) JsonUtil.parseObject(ResultInfo.class, str);
                // For example, a reply with code 3 and message "x" fails with "x"; code 3 with an
                // empty message fails with the default text; code 0 goes on to parse the charge
                // details.
                if (resultInfo == null || resultInfo.code != 0) {
                    if (resultInfo != null && resultInfo.message != null) {
                        if (resultInfo.message.length() > 0) {
                            failMsg = resultInfo.message;
                        }
                    }
                } else {
                    // The same reply string is parsed a second time as the nested charge payload;
                    // if that yields null, the flow falls through to the failure path with the
                    // default text.
                    ChargeResponse chargeResponse = (ChargeResponse) JsonUtil.parseNestedObject(ChargeResponse.class, str);
                    if (chargeResponse != null) {
                        Logger.logObject(chargeResponse);
                        // Kept as final locals so the callback reports the server's charge code as
                        // the order ID; paymentId is read from the manager's current task info
                        // when the reply arrives.
                        final String code = chargeResponse.getCode();
                        final int paymentId = PayManager.this.paymentCallback == null ? 0 : PayManager.this.paymentCallback.getValue().intValue();
                        PayCallback payCallback = new PayCallback() {
                            @Override
                            public void onSuccess(OrderInfo2 orderInfo2) {
                                ChargeResult chargeResult = new ChargeResult();
                                chargeResult.setOrderId(code);
                                chargeResult.setPaymentId(paymentId);
                                chargeResult.setResultCode("success");
                                chargeResult.setStatusCode("0");
                                // The result is sent to the server on its own thread before the
                                // listener hears of it; the listener gets the order ID from
                                // OrderInfo2, not the charge code.
                                new RequestThread(PayManager.this.activity, CreateOrderTask.this.orderRequest, chargeResult).start();
                                if (CreateOrderTask.this.payResultListener != null) {
                                    CreateOrderTask.this.payResultListener.onSuccess(orderInfo2.getOrderId());
                                }
                            }

                            @Override
                            public void onFailure(OrderInfo2 orderInfo2) {
                                ChargeResult chargeResult = new ChargeResult();
                                chargeResult.setOrderId(code);
                                chargeResult.setPaymentId(paymentId);
                                chargeResult.setResultCode("failed");
                                chargeResult.setStatusCode("-1");
                                // The product ID of OrderInfo2 serves both as the failure
                                // description sent to the server and as the listener's message.
                                chargeResult.setDesc(orderInfo2.getProductId());
                                new RequestThread(PayManager.this.activity, CreateOrderTask.this.orderRequest, chargeResult).start();
                                if (CreateOrderTask.this.payResultListener != null) {
                                    CreateOrderTask.this.payResultListener.onFailed(orderInfo2.getProductId());
                                }
                            }

                            @Override
                            public void onCancel(String str2) {
                            }
                        };
                        String bindPhone = Session.getBindPhone(PayManager.this.activity);
                        CsiBridge.getInstance().pay(PayManager.this.activity, code, bindPhone, PayManager.this.orderInfo, PayManager.this.roleInfo, chargeResponse.getOrderId(), chargeResponse.getPayUrl(), chargeResponse.getPayToken(), payCallback);
                        // Dismissed right after handing off to CsiBridge, and the return then
                        // skips the failure path.
                        DialogHelper.dismiss(PayManager.this.loadingDialog);
                        return;
                    }
                }
            }
            // Reached for an empty reply, a reply that does not parse, a nonzero code or a null
            // charge payload.
            DialogHelper.dismiss(PayManager.this.loadingDialog);
            if (this.payResultListener != null) {
                this.payResultListener.onFailed(failMsg);
            }
        }
    }
}
