/*
 * Stores pending payment orders in a local SQLite table and reads them back as OrderRecord
 * objects. OrderRecord converts in both directions: inserts go through toContentValues, and every
 * query maps rows through fromCursor. Queries sort newest first by create_time. getValidOrders
 * drops rows with status 3 and, when given a positive age, rows older than that age. The unique
 * order_id column is the key that updateOrderStatus, getOrder and deleteOrder match with a bound
 * argument.
 */
package com.cyvalio.sdk.pay.common.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cyvalio.sdk.basecommon.common.utils.StringUtils;
import com.cyvalio.sdk.core.util2.Logger;

import java.util.ArrayList;

public class OrderDbHelper extends SQLiteOpenHelper {
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on existing installs, which only
     * re-runs the create-if-not-exists statement.
     */
    private static final int DATABASE_VERSION = 11;
    private static final String DATABASE_NAME = "mqaw_sdk_order_db";

    public static final String TABLE_NAME = "mqaw_sdk_order";
    public static final String COLUMN_ORDER_ID = "order_id";
    public static final String COLUMN_MONEY = "money";
    public static final String COLUMN_PAYMENT_ID = "payment_id";
    public static final String COLUMN_SERVER_ID = "server_id";
    public static final String COLUMN_USER_ID = "user_id";
    public static final String COLUMN_ROLE_ID = "role_id";
    public static final String COLUMN_GOODS_ID = "goods_id";
    public static final String COLUMN_GOODS_NAME = "goods_name";
    public static final String COLUMN_GOODS_COUNT = "goods_count";
    public static final String COLUMN_CP_ORDER_ID = "cp_order_id";
    public static final String COLUMN_CREATE_TIME = "create_time";
    public static final String COLUMN_STATUS = "status";

    public OrderDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // order_id is declared unique, so inserting a second record with the same id fails inside
        // SQLite and insertOrder returns -1 instead of replacing the row.
        db.execSQL("create table if not exists " + TABLE_NAME + " ("
                + " _id integer primary key autoincrement , "
                + COLUMN_ORDER_ID + " varchar(100) unique,"
                + COLUMN_MONEY + " double,"
                + COLUMN_USER_ID + " varchar(100),"
                + COLUMN_SERVER_ID + " varchar(100),"
                + COLUMN_ROLE_ID + " varchar(100),"
                + COLUMN_PAYMENT_ID + " integer,"
                + COLUMN_GOODS_ID + " varchar(100), "
                + COLUMN_GOODS_NAME + " varchar(100), "
                + COLUMN_GOODS_COUNT + " varchar(100), "
                + COLUMN_CP_ORDER_ID + " varchar(100),"
                + COLUMN_STATUS + " integer,"
                + COLUMN_CREATE_TIME + " integer);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Because the create statement uses "if not exists", an existing table is left as it is,
        // with its old columns and rows, and no schema change is applied to it.
        onCreate(db);
    }

    /**
     * A maxAgeMs of zero or less turns the age filter off. Example: with maxAgeMs 3600000 at time
     * T, only rows whose create_time is greater than T minus 3600000 are kept, so a row created
     * exactly at the cutoff is dropped. The list is created before the try block, so callers get a
     * non-null list even when the query throws, holding whatever rows were read before the
     * failure.
     */
    public ArrayList<OrderRecord> getValidOrders(long maxAgeMs) {
        ArrayList<OrderRecord> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            // The status value and the cutoff are plain numbers, so they are concatenated into the
            // SQL text without quoting or bound arguments.
            String whereClause = COLUMN_STATUS + "!=3";
            if (maxAgeMs > 0) {
                long cutoffTime = System.currentTimeMillis() - maxAgeMs;
                whereClause += " AND " + COLUMN_CREATE_TIME + ">" + cutoffTime;
            }
            SQLiteDatabase db = this.getWritableDatabase();
            cursor = db.query(TABLE_NAME, null, whereClause, null, null, null,
                    COLUMN_CREATE_TIME + " desc");
            // moveToFirst returns false for an empty result, so the loop is skipped and an empty
            // list comes back.
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    OrderRecord record = OrderRecord.fromCursor(cursor);
                    if (record != null) {
                        // Each returned row is written to the log at error level.
                        Logger.logError("DBHelper.getAllValidAccounts() - ", record.toString());
                        list.add(record);
                    }
                    cursor.moveToNext();
                }
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Unlike getValidOrders, this method applies no filter and has no try block, so an exception
     * from the query reaches the caller.
     */
    public ArrayList<OrderRecord> getAllOrders() {
        ArrayList<OrderRecord> list = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.query(TABLE_NAME, null, null, null, null, null,
                COLUMN_CREATE_TIME + " desc");
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                OrderRecord record = OrderRecord.fromCursor(cursor);
                if (record != null) {
                    Logger.logError("DBHelper.getAllOrders() - ", record.toString());
                    list.add(record);
                }
                cursor.moveToNext();
            }
        }
        cursor.close();
        return list;
    }

    /**
     * Returns the first row that maps to a record, or null when no row has this id or the query
     * throws. Because order_id is unique, at most one row can match.
     */
    public OrderRecord getOrder(String orderId) {
        OrderRecord record = null;
        Cursor cursor = null;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            String where = COLUMN_ORDER_ID + "=?";

            cursor = db.query(TABLE_NAME, null, where, new String[]{orderId}, null, null,
                    COLUMN_CREATE_TIME + " desc");
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    record = OrderRecord.fromCursor(cursor);
                    if (record != null) {
                        Logger.logError("DBHelper.getAllOrders() - ", record.toString());
                        break;
                    }
                    cursor.moveToNext();
                }
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return record;
    }

    /**
     * A null record or one whose order id is the empty string is refused before the database is
     * touched. Otherwise the method returns SQLite's new row id, or -1 when the insert fails or
     * throws.
     */
    public long insertOrder(OrderRecord record) {
        if (record == null || record.isOrderIdEmpty()) {
            return -1;
        }
        long res = -1;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            res = db.insert(TABLE_NAME, null, record.toContentValues());
            // Autoincrement row ids start at 1, so a positive result means a row was written.
            if (res > 0) {
                Logger.logDefault("DBHelper.insertNewOrder() - " + record.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            res = -1;
        }
        return res;
    }

    /**
     * Returns the number of rows changed: 0 when no row has this id, at most 1 because order_id is
     * unique, and -1 for an empty id or an exception. Only the status column is written.
     */
    public int updateOrderStatus(String orderId, int status) {
        int res = -1;
        if (orderId == null || orderId.isEmpty()) {
            return res;
        }
        try {
            Logger.logError("DBHelper.updateOrder() - ", "" + orderId);
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put(COLUMN_STATUS, status);
            res = db.update(TABLE_NAME, cv, COLUMN_ORDER_ID + "=?", new String[]{orderId});
            if (res > 0) {
                Logger.logError("DBHelper.updateOrder(...)", "update a record");
            }
        } catch (Exception e) {
            e.printStackTrace();
            res = -1;
        }
        return res;
    }

    /**
     * Returns true only when at least one row was removed. Database exceptions are not caught
     * here.
     */
    public boolean deleteOrder(String orderId) {
        boolean res = false;
        if (orderId == null || "".equals(orderId)) {
            return res;
        }

        SQLiteDatabase db = this.getWritableDatabase();
        int n = db.delete(TABLE_NAME, COLUMN_ORDER_ID + "=?", new String[]{orderId});
        if (n > 0) {
            res = true;
        }
        return res;
    }

    /**
     * Holds one table row. Fields start as empty strings and zeros, but fromCursor stores null for
     * any text column that is NULL in the database.
     */
    public static class OrderRecord {
        public String orderId = "";
        public double money = 0;
        public int paymentId = 0;
        public String userId = "";
        public String serverId = "";
        public String roleId = "";
        public String goodsId = "";
        public String goodsName = "";
        public String goodsCount = "";
        public String cpOrderId = "";
        public long createTime = 0;
        public int status = 0;

        /**
         * Reads the row the cursor currently points at, finding each column by name. Returns null
         * for a null cursor or one past its last row, so the caller must position the cursor
         * first.
         */
        public static OrderRecord fromCursor(Cursor cursor) {
            OrderRecord record = null;
            if (cursor != null && !cursor.isAfterLast()) {
                record = new OrderRecord();
                record.orderId = cursor.getString(cursor.getColumnIndex(COLUMN_ORDER_ID));
                record.money = cursor.getDouble(cursor.getColumnIndex(COLUMN_MONEY));
                record.paymentId = cursor.getInt(cursor.getColumnIndex(COLUMN_PAYMENT_ID));
                record.userId = cursor.getString(cursor.getColumnIndex(COLUMN_USER_ID));
                record.serverId = cursor.getString(cursor.getColumnIndex(COLUMN_SERVER_ID));
                record.roleId = cursor.getString(cursor.getColumnIndex(COLUMN_ROLE_ID));
                record.goodsId = cursor.getString(cursor.getColumnIndex(COLUMN_GOODS_ID));
                record.goodsName = cursor.getString(cursor.getColumnIndex(COLUMN_GOODS_NAME));
                record.goodsCount = cursor.getString(cursor.getColumnIndex(COLUMN_GOODS_COUNT));
                record.cpOrderId = cursor.getString(cursor.getColumnIndex(COLUMN_CP_ORDER_ID));
                record.status = cursor.getInt(cursor.getColumnIndex(COLUMN_STATUS));
                record.createTime = cursor.getLong(cursor.getColumnIndex(COLUMN_CREATE_TIME));
            }
            return record;
        }

        /**
         * orderId is left out when empty, so such an insert would store NULL in that column. A
         * createTime of 0 is replaced by the current time. For example, a new record inserted with
         * default fields gets create_time set to now in milliseconds, which is the value
         * getValidOrders compares against its cutoff.
         */
        public ContentValues toContentValues() {
            ContentValues cv = new ContentValues();
            if (!StringUtils.isEmpty(orderId)) {
                cv.put(COLUMN_ORDER_ID, orderId);
            }
            cv.put(COLUMN_MONEY, money);
            cv.put(COLUMN_PAYMENT_ID, paymentId);
            cv.put(COLUMN_USER_ID, userId);
            cv.put(COLUMN_SERVER_ID, serverId);
            cv.put(COLUMN_ROLE_ID, roleId);
            cv.put(COLUMN_GOODS_ID, goodsId);
            cv.put(COLUMN_GOODS_NAME, goodsName);
            cv.put(COLUMN_GOODS_COUNT, goodsCount);
            cv.put(COLUMN_CP_ORDER_ID, cpOrderId);
            cv.put(COLUMN_STATUS, status);

            if (createTime == 0) {
                cv.put(COLUMN_CREATE_TIME, System.currentTimeMillis());
            } else {
                cv.put(COLUMN_CREATE_TIME, createTime);
            }
            return cv;
        }

        /**
         * userId, serverId and roleId are left out of this text, which is what the query and
         * insert methods log.
         */
        @Override
        public String toString() {
            return "SDK_ORDER" +
                    " [order_id=" + orderId + ", money=" + money + ", payment_id=" + paymentId +
                    ", goods_id=" + goodsId + ", goods_name=" + goodsName +
                    ", goods_count=" + goodsCount + ", cp_order_id=" + cpOrderId +
                    ", create_time=" + createTime + ", status=" + status + "]";
        }

        /**
         * Only the exact empty string counts as empty; a null orderId returns false.
         */
        public boolean isOrderIdEmpty() {
            return "".equals(orderId);
        }
    }
}
