/*
 * Runs the native Alipay order flow for a payment page. A confirm click or startPay shows a
 * loading dialog and starts an OrderTask. The task builds a PayRequest and a GameRoleInfo from the
 * order, role and charge data given to the constructor, and asks the server for an order. On
 * success the order is passed to the handler registered for channel key 13. The handler's success
 * or failure callback reports to the activity and sends a ChargeResult through a RequestThread.
 * Any other outcome dismisses the dialog and shows a toast.
 */
package com.cyvalio.sdk.pay.alipay;

import android.app.Activity;
import android.view.View;

import com.cyvalio.sdk.basecommon.common.utils.ResUtil;
import com.cyvalio.sdk.basecommon.common.utils.StringUtils;
import com.cyvalio.sdk.common.utils.AsyncCallback;
import com.cyvalio.sdk.core.account.ActivityCoupon;
import com.cyvalio.sdk.core.payment.PayChannelHandler;
import com.cyvalio.sdk.core.payment.PayChannelRegistry;
import com.cyvalio.sdk.core.callback.PayCallback;
import com.cyvalio.sdk.core.entity.OrderInfo2;
import com.cyvalio.sdk.core.device.GameRoleInfo;
import com.cyvalio.sdk.core.device.ResultInfo;
import com.cyvalio.sdk.core.ui.DialogHelper;
import com.cyvalio.sdk.core.params.RequestClient;
import com.cyvalio.sdk.core.payment.ChargeList;
import com.cyvalio.sdk.core.payment.ChargeRequest;
import com.cyvalio.sdk.core.payment.ChargeResponse;
import com.cyvalio.sdk.core.payment.ChargeResult;
import com.cyvalio.sdk.core.payment.PayRequest;
import com.cyvalio.sdk.core.payment.PaymentCallbackInfo;
import com.cyvalio.sdk.core.task.DialogUtil;
import com.cyvalio.sdk.core.task.RequestThread;
import com.cyvalio.sdk.core.util.JsonUtil;
import com.cyvalio.sdk.core.util2.Logger;
import com.cyvalio.sdk.entity.OrderInfo;
import com.cyvalio.sdk.entity.RoleInfo;
import com.cyvalio.sdk.pay.PayActivity;
import com.cyvalio.sdk.pay.common.views.PayDetailPage;

/**
 * 支付宝支付页面处理类
 */
public class AlipayPayDialog extends PayDetailPage implements View.OnClickListener {
	/**
	 * Set in doInBackground and reused later by the pay callbacks' RequestThread, so every report
	 * goes with the request of the most recently started task.
	 */
	private PayRequest request;
	/**
	 * Filled from the server response's code in onPostExecute and read by both handler callbacks
	 * as the ChargeResult order id.
	 */
	private String payOrderId;
	private ActivityCoupon callback;
	private OrderTask orderTask;
	private static final int DEFAULT_PAY_MODE = 1;

	/**
	 * 构造方法
	 * 
	 * @param activity
	 *            上下文实例对象
	 * @param mode
	 *            支付类型
	 * @param callback
	 *            支付结果回调接口实现类
	 * @param orders
	 *            通用类型订单数据
	 * @param roles
	 *            角色数据
	 * @param items
	 *            充值信息
	 */
	public AlipayPayDialog(PayActivity activity, int mode,
			ActivityCoupon callback, OrderInfo orders, RoleInfo roles,
			ChargeList items) {
		// orderInfo, roleInfo and chargeItem are inherited fields, and doInBackground dereferences
		// all three, so they must be set here before any task starts.
		super(activity, mode);
		orderInfo = orders;
		roleInfo = roles;
		chargeItem = items;
		this.callback = callback;
	}

	// 设置确定支付按钮监听
	public void bindConfirmListener() {
		// confirmButton comes from the superclass; refresh calls this so the listener is rebound
		// whenever the page refreshes.
		confirmButton.setOnClickListener(this);
	}

	@Override
	public void refresh() {
		bindConfirmListener();
	}

	@Override
	public void onClick(View v) {
		// The view id is resolved by resource name at click time, so only the confirm button
		// starts an order.
		if (v.getId() == ResUtil.getId(activity, "mqaw_paydetail_confirm")) {
			// 本地显示支付对话框
			DialogUtil.setPayType(activity, payType);
			dialog = DialogHelper.show(activity);

			// Each click starts a new OrderTask, and the field keeps only the latest one. The
			// loading dialog shown above is dismissed in onPostExecute.
			orderTask = new OrderTask();
			orderTask.execute();
		}
	}

	// 直接发起下单支付
	public void startPay() {
		// Same sequence as a confirm click, but with no view check, so callers can start an order
		// without user input.
		DialogUtil.setPayType(activity, payType);
		dialog = DialogHelper.show(activity);

		orderTask = new OrderTask();
		orderTask.execute();
	}

	/**
	 * 获取订单任务类
	 */
	public class OrderTask extends AsyncCallback<String> {
		@Override
		public Activity getActivity() {
			return activity;
		}

		@Override
		public String doInBackground() {
			// 构建下单请求类
			if (request != null) {
				request = null;
			}
			// A fresh request is built on every run, so fields from an earlier task never leak
			// into the new order.
			request = new PayRequest();
			request.setExtra(orderInfo.getCallBackInfo());
			// The setters are filled from getters with other names: setQuantity takes the payment
			// id, setOrderId the goods id, setReturnUrl the CP order id and setChannelId the
			// count.
			request.setQuantity(chargeItem.getPaymentId());
			request.setOrderId(orderInfo.getGoodsID());
			request.setProductName(orderInfo.getGoodsName());
			request.setReturnUrl(orderInfo.getCpOrderID());
			request.setChannelId(orderInfo.getCount());
			request.setAmount(chargeItem.getRate());// 充值金额
			request.setFee(orderInfo.getAmount());
			// 创建游戏角色对象并赋值
			GameRoleInfo role = new GameRoleInfo(roleInfo.getServerID(),
					roleInfo.getServerName(), roleInfo.getGameRoleName(),
					roleInfo.getGameRoleID(), roleInfo.getGameRoleLevel(),
					roleInfo.getVipLevel(), "order");

			// 构建充值请求类
			ChargeRequest charge = new ChargeRequest();

			// 请求服务器获取订单号
			Logger.logObject("获取订单号");
			// The raw JSON string returned here is parsed in onPostExecute, which also handles an
			// empty result.
			return RequestClient.getInstance(activity).requestChargeOrder(
					request, role, charge, callback);
		}

		@Override
		public void onPostExecute(String result) {
			// Default error text, used unless the server sends a non-empty message.
			String str = activity.getResources().getString(ResUtil.getStringId(
					activity, "mqaw_pay_paylist_fail"));
			if (!StringUtils.isEmpty(result)) {
				ResultInfo resultInfo = (ResultInfo) JsonUtil.parseObject(
						ResultInfo.class, result);
				// Only code 0 continues to payment; any other code falls through to the message
				// and toast path below.
				if (resultInfo != null && resultInfo.code == 0) {
					ChargeResponse payInfo = (ChargeResponse) JsonUtil
							.parseNestedObject(ChargeResponse.class, result);
					// If the nested payload cannot be parsed, control also falls through, and a
					// non-empty server message still replaces the default text.
					if (payInfo != null) {
						Logger.logObject(payInfo);
						// 缓存订单号
						payOrderId = payInfo.getCode();
						PayChannelRegistry factory = PayChannelRegistry
								.getInstance();
						PayChannelHandler handler = factory.getChannel(13);
						// If the channel is unavailable, callbackFaild is the only response; no
						// toast is shown and the order is not handed on.
						if (!handler.available) {
							activity.callbackFaild();
							return;
						}
						// The loading dialog is closed before the handler takes over, because this
						// path returns without reaching the dismiss at the end.
						DialogHelper.dismiss(dialog);
						handler.pay(activity, payOrderId,
								payInfo.getOrderId(), new PayCallback() {

									@Override
									public void onSuccess(OrderInfo2 object) {
										PaymentCallbackInfo callbackInfo = new PaymentCallbackInfo();
										// Status 0 marks success to the activity, and the amount
										// comes from the original order, not from the charge
										// item's rate.
										callbackInfo.statusCode = 0;
										callbackInfo.money = orderInfo
												.getAmount();
										callbackInfo.desc = activity
												.getResources()
												.getString(
														ResUtil.getStringId(
																activity,
																"mqaw_pay_success_des"));
										activity.callback(callbackInfo);

										ChargeResult result = new ChargeResult();
										result.setOrderId(payOrderId);
										result.setPaymentId(chargeItem
												.getPaymentId());
										// The result code carries the order id from the handler's
										// OrderInfo2, and status "0" marks the report as
										// successful.
										result.setResultCode(object
												.getOrderId());
										result.setStatusCode("0");
										new RequestThread(activity,
												request, result).start();
									}

									@Override
									public void onCancel(String result) {
									}

									@Override
									public void onFailure(OrderInfo2 object) {
										ChargeResult result = new ChargeResult();
										result.setOrderId(payOrderId);
										result.setPaymentId(chargeItem
												.getPaymentId());
										result.setResultCode(object
												.getProductId());
										// Status "-1" marks the failure report, which is sent
										// before the fail dialog is shown.
										result.setStatusCode("-1");
										new RequestThread(activity,
												request, result).start();

										activity.showFailDialogTip(activity
												.getResources()
												.getString(
														ResUtil.getStringId(
																activity,
																"mqaw_pay_fail")));
									}
								});
						// Returning here skips the dismiss and toast below, which are meant only
						// for the error path.
						return;
					}
				}
				if (resultInfo != null && resultInfo.message != null
						&& resultInfo.message.length() != 0) {
					str = resultInfo.message;
				}
			}
			DialogHelper.dismiss(dialog);
			showToast(str);
		}

		@Override
		public void onPreExecute() {
		}
	}

}
