/*
 * Runs one charge from a pay page. startPay shows a progress dialog and runs OrderTask, which
 * fills a PayRequest and a ChargeRequest from the base page's order and role and asks
 * RequestClient for a charge order. onPostExecute parses the reply, keeps its code as orderId, and
 * either closes the page or shows a failure tip. payCallback later turns a payment result into a
 * ChargeResult with that orderId, reports it to the PayActivity, and starts a RequestThread with
 * the same request, so it depends on startPay having run first.
 */
package com.cyvalio.sdk.thirdsdk;

import android.app.Activity;
import android.view.View;

import com.cyvalio.sdk.basecommon.common.utils.ResUtil;
import com.cyvalio.sdk.basecommon.common.utils.StringUtils;
import com.cyvalio.sdk.common.utils.AsyncCallback;
import com.cyvalio.sdk.core.captcha2.CaptchaResult;
import com.cyvalio.sdk.core.device.GameRoleInfo;
import com.cyvalio.sdk.core.device.ResultInfo;
import com.cyvalio.sdk.core.listener.PayCallback;
import com.cyvalio.sdk.core.ui.DialogHelper;
import com.cyvalio.sdk.core.payment.ChargeRequest;
import com.cyvalio.sdk.core.payment.ChargeResponse;
import com.cyvalio.sdk.core.payment.ChargeResult;
import com.cyvalio.sdk.core.payment.PayRequest;
import com.cyvalio.sdk.core.payment.PaymentCallbackInfo;
import com.cyvalio.sdk.core.params.RequestClient;
import com.cyvalio.sdk.core.task.RequestThread;
import com.cyvalio.sdk.core.task.DialogUtil;
import com.cyvalio.sdk.core.util.JsonUtil;
import com.cyvalio.sdk.core.util2.Logger;
import com.cyvalio.sdk.core.device.Session;
import com.cyvalio.sdk.entity.OrderInfo;
import com.cyvalio.sdk.entity.RoleInfo;
import com.cyvalio.sdk.pay.PayActivity;

public class PayDialog extends com.cyvalio.sdk.pay.common.views.PayDetailPage implements View.OnClickListener{

	/**
	 * Set from the ChargeResponse code in onPostExecute; payCallback copies it, so it stays null
	 * if no order was obtained.
	 */
	private String orderId;
	private OrderTask orderTask;
	private ChargeRequest payOrder;
	private PayRequest request;

	public PayDialog(PayActivity context, int payType) {
		super(context,payType);
	}
	/**
	 * OrderTask reads orderInfo and roleInfo, so with the two-argument constructor they must
	 * already be set by the base page.
	 */
	public PayDialog(PayActivity context, int payType, OrderInfo orderInfo, RoleInfo roleInfo) {
		super(context,payType);
		this.orderInfo = orderInfo;
		this.roleInfo = roleInfo;
	}

	public void bindListeners() {
		confirmButton.setOnClickListener(this);
	}

	/**
	 * The pay type is recorded before the request starts, and the progress dialog is kept in
	 * dialog so every onPostExecute path can dismiss it.
	 */
	public void startPay() {
		DialogUtil.setPayType(activity, payType);
		dialog = DialogHelper.show(activity);
		orderTask = new OrderTask();
		orderTask.execute();
	}

	@Override
	public void refresh() {
		bindListeners();
	}

	@Override
	public void onClick(View view) {

	}

	/**
	 * 请求订单号
	 * 
	 */
	public class OrderTask extends AsyncCallback<String> {

		@Override
		public Activity getActivity() {
			return activity;
		}

		@Override
		public String doInBackground() {
			if(request != null){
				request = null;
			}
			// A fresh request is made on each run and kept in the field because payCallback passes
			// it to RequestThread; quantity carries payType, and fee and amount both carry the
			// order amount.
			request = new PayRequest();
			request.setExtra(orderInfo.getCallBackInfo());
			request.setQuantity(payType);
			request.setOrderId(orderInfo.getGoodsID());
			request.setProductName(orderInfo.getGoodsName());
			request.setReturnUrl(orderInfo.getCpOrderID());
			request.setChannelId(orderInfo.getCount());
			request.setAmount(orderInfo.getAmount());
			request.setFee(orderInfo.getAmount());
			GameRoleInfo gameRoleInfo = new GameRoleInfo(roleInfo.getServerID(), roleInfo.getServerName(),
					roleInfo.getGameRoleName(), roleInfo.getGameRoleID(), roleInfo.getGameRoleLevel(), roleInfo.getVipLevel(), "order");
			Logger.logObject("获取订单号");
			// The ChargeRequest is reused across runs, and only its goods id is reset.
			if (payOrder == null) {
				payOrder = new ChargeRequest();
			}
			payOrder.setGoodsId(orderInfo.getGoodsID());
			// The raw reply string returned here is what onPostExecute receives.
			return RequestClient.getInstance(activity).requestChargeOrder(request,gameRoleInfo,payOrder,null);
		}

		@Override
		public void onPostExecute(String ret) {
			// The failure tip starts from a string resource and gets a suffix: (10001) when the
			// reply was parsed and carries a non-empty message but no usable order, and (10002)
			// when the reply is empty. For example, code 1 with message "x" gives the tip plus
			// (10001).
			String strTip = activity.getResources().getString(ResUtil.getStringId(activity, "mqaw_pay_fail"));
			// 解析订单
			if (!StringUtils.isEmpty(ret)) {

				ResultInfo info = JsonUtil.parseObject(ResultInfo.class, ret);
				if (null != info && info.code == 0) {
					ChargeResponse obj = JsonUtil.parseNestedObject(ChargeResponse.class, ret);
					if (obj != null) {
						Logger.logObject(obj);
						orderId = obj.getCode();
						Logger.logObject(obj);
						orderId = obj.getCode();
						String request_url = obj.getOrderId();
						obj.getAmount();
						String url = obj.getNotifyUrl();
						// If both the order id and the notify URL are empty, the flow stops with
						// its own failure tip and never reaches the generic one.
						if(StringUtils.isEmpty(request_url) && StringUtils.isEmpty(url)){
							DialogHelper.dismiss(dialog);
							activity.showFailDialogTip("支付失败-2");
							return;
						}
						Session.getBindPhone(activity);
						// A non-empty notify URL closes the whole activity; otherwise only the
						// progress dialog is closed and the page stays open.
						if(!StringUtils.isEmpty(url)){
							DialogHelper.dismiss(dialog);
							if(activity != null){
								activity.finish();
							}
						}else{
							DialogHelper.dismiss(dialog);
						}
						return;
					}
				}
				if(null != info){
					String msg = info.message;
					if (msg != null && msg.length() != 0) {
						//返回了错误消息
						strTip += "(10001)";
					}
				}
			}else{
				//订单号为空
				strTip += "(10002)";
			}
			// Reached on every path that did not return early above.
			DialogHelper.dismiss(dialog);
			activity.showFailDialogTip(strTip);
		}

		@Override
		public void onCancelled() {

		}
	}

	public PayCallback payCallback = new PayCallback() {

		@Override
		public void onResult(CaptchaResult result) {

			ChargeResult chargeResult = new ChargeResult();
			try {
				chargeResult.setOrderId(orderId);//设置订单号
				chargeResult.setPaymentId(payType);//支付方式
				chargeResult.setDesc(result.getExtra());//回调信息
				chargeResult.setResultCode(result.getMessage());//回调信息
				// The code is compared with "0" ignoring case; success reports the order amount
				// and a resource description, and anything else reports failure.
				if (result.getCode().equalsIgnoreCase("0")) {
					chargeResult.setStatusCode("0");//支付成功
					PaymentCallbackInfo callbackInfo = new PaymentCallbackInfo();
					callbackInfo.statusCode = 0;
					callbackInfo.money = orderInfo.getAmount();
					callbackInfo.desc = activity.getResources().getString(ResUtil.getStringId(activity, "mqaw_pay_success_des"));
					activity.callback(callbackInfo);
				} else {
					chargeResult.setStatusCode("-1");//支付失败
					activity.callbackFaild();
				}
			} catch (Exception e) {
			}
			// Runs whether or not the block above completed, and uses the request from the latest
			// OrderTask run.
			new RequestThread(activity, request, chargeResult).start();
		}
	};
}
