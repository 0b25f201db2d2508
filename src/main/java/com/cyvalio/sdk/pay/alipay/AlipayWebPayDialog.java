/*
 * Runs the Alipay web order flow. It fetches a server order like the native flow, then a
 * WebPayThread opens WebViewActivity with the order id, sign info and payCallback, and finishes
 * the current activity. At the same time the order is saved locally through OrderDbHelper.
 * payCallback gets the web result: a null result, or a code other than "0", shows toasts and sends
 * a failed ChargeResult through RequestThread. request, payOrderId and chargeItem are shared
 * between the task, the thread and payCallback.
 */
package com.cyvalio.sdk.pay.alipay;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.cyvalio.sdk.basecommon.common.utils.ResUtil;
import com.cyvalio.sdk.basecommon.common.utils.StringUtils;
import com.cyvalio.sdk.common.utils.AsyncCallback;
import com.cyvalio.sdk.core.account.ActivityCoupon;
import com.cyvalio.sdk.core.device.GameRoleInfo;
import com.cyvalio.sdk.core.device.ResultInfo;
import com.cyvalio.sdk.core.device.Session;
import com.cyvalio.sdk.core.ui.DialogHelper;
import com.cyvalio.sdk.core.params.RequestClient;
import com.cyvalio.sdk.core.payment.ChargeList;
import com.cyvalio.sdk.core.payment.ChargeRequest;
import com.cyvalio.sdk.core.payment.ChargeResponse;
import com.cyvalio.sdk.core.payment.ChargeResult;
import com.cyvalio.sdk.core.payment.PayRequest;
import com.cyvalio.sdk.core.task.DialogUtil;
import com.cyvalio.sdk.core.task.RequestThread;
import com.cyvalio.sdk.core.util.JsonUtil;
import com.cyvalio.sdk.core.util.ResourceUtils;
import com.cyvalio.sdk.core.util2.Logger;
import com.cyvalio.sdk.core.listener.PayCallback;
import com.cyvalio.sdk.core.captcha2.CaptchaResult;
import com.cyvalio.sdk.entity.OrderInfo;
import com.cyvalio.sdk.entity.RoleInfo;
import com.cyvalio.sdk.pay.PayActivity;
import com.cyvalio.sdk.pay.WebViewActivity;
import com.cyvalio.sdk.pay.common.utils.OrderDbHelper;
import com.cyvalio.sdk.pay.common.views.PayDetailPage;

/**
 * 支付宝WEB页面支付页面处理类
 */
public class AlipayWebPayDialog extends PayDetailPage implements View.OnClickListener {

	private WebOrderTask orderTask;
	private PayRequest request;

	/**
	 * Sets only the superclass state; order, role, charge and callback data come from the
	 * six-argument constructor.
	 */
	public AlipayWebPayDialog(PayActivity activity, int mode) {
		super(activity, mode);
	}

	/**
	 * Created anew for each successful order just before its record is inserted.
	 */
	private OrderDbHelper webPayHelper;
	private static final int DEFAULT_PAY_MODE = 1;

	private String payOrderId;

	/**
	 * Kept as a field, unlike the native flow's local role object, and rebuilt on every task run.
	 */
	private GameRoleInfo orderParams;

	public AlipayWebPayDialog(PayActivity activity, int mode, ActivityCoupon callback, OrderInfo orders,
			RoleInfo roles, ChargeList items) {
		super(activity, mode);

		this.orderInfo = orders;
		this.roleInfo = roles;
		this.chargeItem = items;

		// Passed on to requestChargeOrder with each order request.
		this.callback = callback;

	}

	public void bindConfirmListener() {
		confirmButton.setOnClickListener(this);
	}

	@Override
	public void refresh() {
		bindConfirmListener();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ResUtil.getId(activity, "mqaw_paydetail_confirm")) {
			// 本地显示支付对话框
			DialogUtil.setPayType(activity, payType);
			dialog = DialogHelper.show(activity);

			orderTask = new WebOrderTask();
			orderTask.execute();
		}
	}

	// 直接发起下单支付
	public void startPay() {
		DialogUtil.setPayType(activity, payType);
		dialog = DialogHelper.show(activity);

		orderTask = new WebOrderTask();
		orderTask.execute();
	}

	/**
	 * 支付监听器
	 */
	public PayCallback payCallback = new PayCallback() {
		@Override
		public void onResult(CaptchaResult object) {
			if (object != null) {
				// An empty code or any code other than "0" counts as failure; a "0" code falls
				// through and this callback does nothing more.
				if (StringUtils.isEmpty(object.getCode()) || !object.getCode().equals("0")) {
					// Two toasts follow: first the result's own message posted to the UI thread,
					// then the localized fail text.
					showToastMessage(object.getMessage());
					showToast(activity.getResources().getString(
							ResUtil.getStringId(activity, "mqaw_pay_fail")));

					ChargeResult result = new ChargeResult();
					result.setOrderId(payOrderId);
					result.setPaymentId(chargeItem.getPaymentId());
					// For web failures the result code holds the message text, not an order id.
					result.setResultCode(object.getMessage());
					result.setStatusCode("-1");
					new RequestThread(activity, request, result).start();
					return;
				}
			} else {
				// With no result object, the localized fail text serves both as the toast and as
				// the reported result code.
				String str = ResourceUtils
						.getStringById(activity, ResUtil.getStringId(activity, "mqaw_pay_fail"));
				showToastMessage(str);
				showToast(activity.getResources().getString(ResUtil.getStringId(activity, "mqaw_pay_fail")));

				ChargeResult result = new ChargeResult();
				result.setOrderId(payOrderId);
				result.setPaymentId(chargeItem.getPaymentId());
				result.setResultCode(str);
				result.setStatusCode("-1");
				new RequestThread(activity, request, result).start();
			}
		}
	};

	private ActivityCoupon callback;

	public class WebOrderTask extends AsyncCallback<String> {
		@Override
		public Activity getActivity() {
			return activity;
		}

		@Override
		public String doInBackground() {
			if (request != null) {
				request = null;
			}
			request = new PayRequest();

			request.setExtra(orderInfo.getCallBackInfo());
			request.setQuantity(chargeItem.getPaymentId());
			request.setOrderId(orderInfo.getGoodsID());
			request.setProductName(orderInfo.getGoodsName());
			request.setReturnUrl(orderInfo.getCpOrderID());
			request.setChannelId(orderInfo.getCount());
			request.setAmount(chargeItem.getRate());// 充值金额
			request.setFee(orderInfo.getAmount());

			orderParams = new GameRoleInfo(roleInfo.getServerID(),
					roleInfo.getServerName(), roleInfo.getGameRoleName(),
					roleInfo.getGameRoleID(), roleInfo.getGameRoleLevel(),
					roleInfo.getVipLevel(), "order");

			// 获取订单
			Logger.logObject("获取订单号");
			ChargeRequest charge = new ChargeRequest();
			// Unlike the native flow, the charge request carries the goods id here.
			charge.setGoodsId(orderInfo.getGoodsID());
			return RequestClient.getInstance(activity).requestChargeOrder(
					request, orderParams, charge, callback);
		}

		@Override
		public void onPostExecute(String result) {
			String str = activity.getResources().getString(ResUtil.getStringId(
					activity, "mqaw_pay_paylist_fail"));
			if (!StringUtils.isEmpty(result)) {
				ResultInfo resultInfo = (ResultInfo) JsonUtil.parseObject(
						ResultInfo.class, result);
				if (resultInfo != null && resultInfo.code == 0) {
					ChargeResponse payInfo = (ChargeResponse) JsonUtil
							.parseNestedObject(ChargeResponse.class, result);
					if (payInfo != null) {
						Logger.logObject(payInfo);
						// 缓存订单号
						payOrderId = payInfo.getCode();

						// 跳转WEB支付
						DialogHelper.dismiss(dialog);
						// The thread starts the web page while this thread goes on to save the
						// order, so the two run at the same time.
						new WebPayThread(payInfo).start();

						// 保存到本地
						webPayHelper = new OrderDbHelper(activity);
						// 插入充值数据
						OrderDbHelper.OrderRecord record = new OrderDbHelper.OrderRecord();
						record.orderId = payOrderId;
						// The stored money is the charge rate set on the request, not the order
						// amount.
						record.money = request.getAmount();
						// payType is stored as the payment id, and the device id is stored as the
						// user id.
						record.paymentId = payType;
						record.userId = Session.getDeviceId(activity);
						record.serverId = roleInfo.getServerID();
						record.roleId = roleInfo.getGameRoleID();
						record.goodsId = orderInfo.getGoodsID();
						record.goodsName = orderInfo.getGoodsName();
						// The count is stored as a string by concatenation, e.g. 3 becomes "3".
						record.goodsCount = "" + orderInfo.getCount();
						record.cpOrderId = orderInfo.getCpOrderID();
						webPayHelper.insertOrder(record);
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

	/**
	 * 调用WEB 支付
	 */
	public class WebPayThread extends Thread {
		public ChargeResponse payInfo;

		public WebPayThread(ChargeResponse info) {
			this.payInfo = info;
		}

		@Override
		public void run() {
			// If the order id is empty, nothing is launched and the current activity stays open.
			if (!StringUtils.isEmpty(payInfo.getOrderId())) {
				WebViewActivity.launch(activity, payCallback,
						payInfo.getOrderId(), payInfo.getSignInfo(), "", payType,payOrderId);

				// Finishes the current activity after the web page is launched, so the result
				// reaches the user only through payCallback.
				if (null != activity) {
					activity.finish();
				}
			}
		}
	}

	/**
	 * 在UI线程显示Toast
	 * 
	 * @param message
	 *            内容
	 */
	public void showToastMessage(final String message) {
		if (null == activity)
			return;
		// Posting to the UI thread lets payCallback and other threads call this safely, since
		// Toast needs the main looper.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
			}
		});
	}

}
