/*
 * Uploads the locally stored orders to the server at intervals and applies the server's answer to
 * the local table. startSync queues an endless loop on a single-thread executor; each pass reads
 * valid orders from OrderDbHelper, passes them to uploadOrders, then sleeps for the poll interval.
 * A successful response replaces the static age limit and poll interval used by the next pass. It
 * also deletes rows whose result has type 1, and for status 3 it updates the row and reports the
 * payment through ChannelManager. The singleton is created on first use and keeps the first
 * Context it receives.
 */
package com.cyvalio.sdk.pay.common.utils;

import android.content.Context;

import com.cyvalio.sdk.core.params.RequestClient;
import com.cyvalio.sdk.core.payment.OrderListResponse;
import com.cyvalio.sdk.core.payment.OrderResult;
import com.cyvalio.sdk.core.util2.Logger;
import com.cyvalio.sdk.sub.ChannelManager;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class OrderSyncManager {
    /**
     * Created on the first getInstance call; later calls ignore their Context argument.
     */
    private static OrderSyncManager instance;

    private OrderDbHelper dbHelper;
    private ExecutorService executor;
    private Context context;
    /**
     * Time of the last request. It is read and written only inside uploadOrders, which runs on the
     * executor thread.
     */
    private long lastSyncTime = 0;

    /**
     * These start at one hour and 60 seconds. After each successful response they are overwritten
     * with the server's expire and poll values.
     */
    private static long maxOrderAgeMs = 1 * 60 * 60 * 1000;
    private static long syncIntervalMs = 60000;

    private OrderSyncManager(Context context) {
        this.context = context;
        dbHelper = new OrderDbHelper(context);
        executor = Executors.newSingleThreadExecutor();
    }

    public static long getMaxOrderAgeMs() {
        return maxOrderAgeMs;
    }

    public static long getSyncIntervalMs() {
        return syncIntervalMs;
    }

    /**
     * The queued task never returns, so it keeps the executor's only thread for as long as the
     * executor runs.
     */
    public void startSync() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                    while (true) {
                        try {
                            try {
                                ArrayList<OrderDbHelper.OrderRecord> orders =
                                        dbHelper.getValidOrders(getMaxOrderAgeMs());

                                if (orders != null && orders.size() > 0) {
                                    uploadOrders(orders);
                                }
                            } catch (RuntimeException e) {
                                // A runtime error while reading or uploading is logged, and the
                                // loop still reaches the sleep and continues.
                                Logger.logTagged2("stp error.", e.toString());
                            }

                            Thread.sleep(getSyncIntervalMs());
                        } catch (InterruptedException e) {
                            // An interrupt is logged and the loop carries on; it does not end the
                            // thread.
                            Logger.logTagged2("stp error.", e.toString());
                        }
                }
            }
        });
    }

    public static synchronized OrderSyncManager getInstance(Context context) {
        if (instance == null) {
            instance = new OrderSyncManager(context);
        }
        return instance;
    }

    /**
     * Converts each record to an OrderResult while tracking the newest create_time, sends all of
     * them in one request, then handles each result the server returns.
     */
    private void uploadOrders(ArrayList<OrderDbHelper.OrderRecord> orders) {
        if (orders == null) {
            return;
        }
        OrderListResponse orderList = new OrderListResponse();
        ArrayList<OrderResult> orderResults = new ArrayList<>();
        long maxCreateTime = 0;
        for(OrderDbHelper.OrderRecord record : orders) {
            OrderResult result = new OrderResult();
            result.setOrderId(record.orderId);
            result.setAmount(record.money);
            // The record's paymentId is sent in the quantity field.
            result.setQuantity(record.paymentId);
            result.setStatus(record.status);
            result.setRemark("");
            orderResults.add(result);
            if (record.createTime > maxCreateTime) {
                maxCreateTime = record.createTime;
            }
        }
        orderList.setOrders(orderResults);

        long currentTime = System.currentTimeMillis();
        // When even the newest order is more than an hour old, requests are held back until five
        // minutes have passed since the last one. Example: with the newest order two hours old and
        // the last request three minutes ago, the method returns without sending; six minutes
        // after the last request, it sends. A first call, where lastSyncTime is 0, or any order
        // under an hour old always sends.
        if (currentTime - maxCreateTime > 1 * 60 * 60 * 1000) {
            if (lastSyncTime > 0 && (currentTime - lastSyncTime) < 5 * 60 * 1000) {
                return;
            }
        }

        OrderListResponse res = RequestClient.getInstance(context)
                .requestChargeResultQuery(orderList);

        // This is set even when the response is null, so a failed request also starts the
        // five-minute hold.
        lastSyncTime = currentTime;

        if (res != null && res.getOrders() != null && dbHelper != null) {
            maxOrderAgeMs = res.getExpireMs();
            syncIntervalMs = res.getPollIntervalMs();

            for (OrderResult result : res.getOrders()) {
                // Type 1 removes the local row whatever its status.
                if (result.getType() == 1) {
                    dbHelper.deleteOrder(result.getOrderId());
                }
                else if(result.getStatus() == 3) {
                    int n = dbHelper.updateOrderStatus(result.getOrderId(), result.getStatus());
                    // The payment is reported only when the update changed a local row, so results
                    // for ids not stored locally are ignored.
                    if (n > 0) {
                        OrderDbHelper.OrderRecord dbRecord = dbHelper.getOrder(result.getOrderId());
                        if (dbRecord != null) {
                            // goodsCount is stored as text; a value that cannot be parsed as an
                            // integer leaves the count at 1.
                            int count = 1;
                            if (dbRecord.goodsCount != null) {
                                try {
                                    count = Integer.parseInt(dbRecord.goodsCount);
                                } catch (Exception ex) {
                                    // keep the default count
                                }
                            }
                            ChannelManager.getInstance().reportPay(
                                    dbRecord.userId, "", dbRecord.serverId, dbRecord.roleId,
                                    dbRecord.orderId, dbRecord.goodsId, dbRecord.goodsName, count,
                                    result.getAmount(), result.getDetail(), dbRecord.paymentId);
                        }
                    }
                }
            }
        }
    }
}
