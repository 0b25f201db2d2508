/*
 * Keeps saved login accounts in one SQLite table and maps rows to and from the nested
 * RequestParams class. Writes go through RequestParams.toContentValues, which lowercases the user
 * name and passes name and password through AesCipher.encryptToBase64. Reads go through
 * RequestParams.fromCursor, which applies AesCipher.decryptFromBase64 to those two columns. Every
 * lookup by user name repeats the lowercase-then-encryptToBase64 step so the where value matches
 * the stored column text. Accounts are switched off through is_valid rather than removed, and list
 * queries sort by last_login_time, newest first.
 */
package com.cyvalio.sdk.core.params;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cyvalio.sdk.basecommon.common.utils.StringUtils;
import com.cyvalio.sdk.core.util.AesCipher;
import com.cyvalio.sdk.core.util2.Logger;

import java.util.ArrayList;

/**
 * 帐号存储数据
 */
public class AccountDatabase extends SQLiteOpenHelper {
	/**
	 * 数据库名字
	 */
	private static final String DB_NAME = "mqaw_sdk_db";
	/**
	 * 数据库的版本号
	 */
	private static final int DB_VERSION = 16;
	/**
	 * 表名
	 */
	public final static String TABLE_NAME = "mqaw_sdk_account";

	/**
	 * 列定义
	 */
	/**
	 * 用户id
	 */
	public final static String COL_USER_ID = "user_id";
	/**
	 * 用户名
	 */
	public final static String COL_USER_NAME = "user_name";
	/**
	 * 用户密码
	 */
	public final static String COL_USER_PASSWORD = "user_password";
	/**
	 * 用户类型
	 */
	public final static String COL_USER_TYPE = "user_type";
	/**
	 * 第三方登录对应的uuid
	 */
	public final static String COL_THIRD_UUID = "third_uuid";
	/**
	 * 第三方登录的token
	 */
	public final static String COL_THIRD_TOKEN = "third_token";
	/**
	 * 第三方登录对应的昵称
	 */
	public final static String COL_THIRD_NAME = "third_name";

	/**
	 * 第三方登录对应的头像
	 */
	public final static String COL_THIRD_AVATAR = "third_avatar";

	/**
	 * 第三方登录对应的邮箱
	 */
	public final static String COL_THIRD_EMAIL = "third_email";

	/**
	 * 第三方登录对应的手机号
	 */
	public final static String COL_THIRD_MOBILE = "third_mobile";

	/**
	 * 第三方登录对应的unionid
	 */
	public final static String COL_THIRD_UNIONID = "third_unionid";

	/**
	 * 第三方登录平台自己的token
	 */
	public final static String COL_THIRD_ACCESS_TOKEN = "third_access_token";

	/**
	 * 第三方登录的附加信息
	 */
	public final static String COL_THIRD_EXTRA = "third_extra";

	/**
	 * 用户是否有效
	 */
	public final static String COL_IS_VALID = "is_valid";
	/**
	 * 用户是否为快速注册用户
	 */
	public final static String COL_IS_FASTREG = "is_fastreg";
	/**
	 * 用户是否设置自动登录
	 */
	public final static String COL_AUTO_LOGIN = "auto_login";
	/**
	 * 用户最后一次登录的时间
	 */
	public final static String COL_LAST_LOGIN_TIME = "last_login_time";

	/**
	 * SQLiteOpenHelper opens the file lazily, so onCreate or onUpgrade runs only on the first
	 * getWritableDatabase call made by one of the methods below.
	 */
	public AccountDatabase(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The full column set is declared here, so on a fresh table the column checks below all
		// find their names and no ALTER runs.
		StringBuilder createTabBuilder = new StringBuilder();
		createTabBuilder.append("create table if not exists ");
		createTabBuilder.append(TABLE_NAME + " ");
		createTabBuilder.append("( ");
		// _id is the only key and nothing constrains user_name, so two inserts with the same name
		// give two rows.
		createTabBuilder.append("_id integer primary key autoincrement , ");
		createTabBuilder.append(COL_USER_ID + " varchar(500),");
		createTabBuilder.append(COL_USER_NAME + " varchar(500),");
		createTabBuilder.append(COL_USER_PASSWORD + " varchar(500),");
		createTabBuilder.append(COL_IS_VALID + " integer, ");
		createTabBuilder.append(COL_AUTO_LOGIN + " integer, ");
		createTabBuilder.append(COL_USER_TYPE + " integer, ");
		createTabBuilder.append(COL_LAST_LOGIN_TIME + " integer, ");
		createTabBuilder.append(COL_IS_FASTREG + " integer,");

		createTabBuilder.append(COL_THIRD_UUID + " varchar(500),");
		createTabBuilder.append(COL_THIRD_TOKEN + " varchar(5000),");

		createTabBuilder.append(COL_THIRD_NAME + " varchar(500),");
		createTabBuilder.append(COL_THIRD_AVATAR + " varchar(1000),");
		createTabBuilder.append(COL_THIRD_EMAIL + " varchar(500),");
		createTabBuilder.append(COL_THIRD_MOBILE + " varchar(100),");
		createTabBuilder.append(COL_THIRD_UNIONID + " varchar(500),");
		createTabBuilder.append(COL_THIRD_ACCESS_TOKEN + " varchar(5000),");
		createTabBuilder.append(COL_THIRD_EXTRA + " varchar(5000)  ");
		createTabBuilder.append(");");

		// Because of 'if not exists', this does nothing when onUpgrade calls onCreate on an
		// existing table, and the old rows survive.
		db.execSQL(createTabBuilder.toString());

		// 如果数据库字段不存在,则新增
		if (!checkColumnExists(db, TABLE_NAME, COL_USER_TYPE))
			db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD  " + COL_USER_TYPE
					+ " integer;");

		// These checks matter when onUpgrade reaches an older table that lacks some columns; each
		// adds one nullable column, and rows already stored read back NULL for it.
		if (!checkColumnExists(db, TABLE_NAME, COL_THIRD_UUID))
			db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD  " + COL_THIRD_UUID
					+ " varchar(500);");

		if (!checkColumnExists(db, TABLE_NAME, COL_THIRD_TOKEN))
			db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD  " + COL_THIRD_TOKEN
					+ " varchar(5000);");

		if (!checkColumnExists(db, TABLE_NAME, COL_THIRD_NAME))
			db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD  " + COL_THIRD_NAME
					+ " varchar(500);");
		if (!checkColumnExists(db, TABLE_NAME, COL_THIRD_AVATAR))
			db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD  " + COL_THIRD_AVATAR
					+ " varchar(1000);");
		if (!checkColumnExists(db, TABLE_NAME, COL_THIRD_EMAIL))
			db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD  " + COL_THIRD_EMAIL
					+ " varchar(500);");
		if (!checkColumnExists(db, TABLE_NAME, COL_THIRD_MOBILE))
			db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD  " + COL_THIRD_MOBILE
					+ " varchar(100);");
		if (!checkColumnExists(db, TABLE_NAME, COL_THIRD_UNIONID))
			db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD  " + COL_THIRD_UNIONID
					+ " varchar(500);");
		if (!checkColumnExists(db, TABLE_NAME, COL_THIRD_ACCESS_TOKEN))
			db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD  " + COL_THIRD_ACCESS_TOKEN
					+ " varchar(5000);");
		if (!checkColumnExists(db, TABLE_NAME, COL_THIRD_EXTRA))
			db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD  " + COL_THIRD_EXTRA
					+ " varchar(5000);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Upgrades reuse onCreate instead of dropping the table, so moving from an older version
		// to 16 keeps saved accounts and only adds missing columns such as third_extra.
		onCreate(db);
	}

	/*
	 * 向数据库插入新的账号记录
	 */
	public long insertAccount(RequestParams params) {
		// Returns the new row id, or -1 for null or incomplete params, when SQLite reports an
		// insert error, or when any exception is caught.
		long result = -1;
		if (params == null || params.isIncomplete()) {
			return result;
		}
		try {
			SQLiteDatabase db = getWritableDatabase();
			// No existence check happens here; since repeated names are allowed, isAccountPresent2
			// can be used beforehand to avoid a second row.
			result = db.insert(TABLE_NAME, null, params.toContentValues());
			if (result > 0) {
				// toString masks a non-empty password and token, so only those two appear as
				// ****** in this log line.
				Logger.logDefault("DBHelper.insertNewAccount() - "+params.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = -1;
		}
		return result;
	}

	/**
	 * Removes every row whose stored name matches, not just one, and returns true if at least one
	 * was deleted; a null or empty name returns false without touching the database. Unlike insert
	 * and update, exceptions here are not caught.
	 */
	public boolean deleteAccount(String username) {
		boolean result = false;
		if (username == null || "".equals(username)) {
			return result;
		}
		String where = COL_USER_NAME + "=?";
		// Lowercasing before encryptToBase64 mirrors toContentValues, so 'Alice' and 'alice'
		// target the same stored rows.
		String whereValue = AesCipher.encryptToBase64(username.toLowerCase());
		String[] params = { whereValue };
		SQLiteDatabase db = getWritableDatabase();
		int i = db.delete(TABLE_NAME, where, params);
		if (i > 0) {
			result = true;
		}
		return result;
	}


	/**
	 * Clears the whole table; returns false when it was already empty, because the delete count is
	 * then 0.
	 */
	public boolean deleteAllAccounts() {
		SQLiteDatabase db = getWritableDatabase();
		boolean result = false;
		int i = db.delete(TABLE_NAME, null, null);
		if (i > 0) {
			result = true;
		}
		return result;
	}

	/*
	 * 更新数据库中的用户记录
	 */
	public int updateAccount(RequestParams params) {
		// Returns the number of rows changed, 0 when no stored name matches, or -1 for null or
		// incomplete params and on any exception.
		int result = -1;
		if (params == null || params.isIncomplete()) {
			return result;
		}
		try {
			Logger.logError("DBHelper.updateAccount() - ", params.toString());
			SQLiteDatabase db = getWritableDatabase();
			String where = COL_USER_NAME +  "=?";
			String[] whereValue = { AesCipher.encryptToBase64(params.userName.toLowerCase())};
			// SQL update changes only the columns present in the values, and toContentValues
			// leaves out an empty userId and empty third-party fields, so blank values here keep
			// what is stored. Every row with the matching name is updated.
			result = db.update(TABLE_NAME, params.toContentValues(), where,
					whereValue);
			if (result > 0) {
				Logger.logError("DBHelper.updateAccount(...)","update a record");
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = -1;
		}
		return result;
	}

	/*
	 * getAllValidAccounts *
	 */
	public ArrayList<RequestParams> getAllValidAccounts() {
		// The result is an empty list, not null, when no valid rows exist.
		ArrayList<RequestParams> list = new ArrayList<RequestParams>();
		SQLiteDatabase db = getWritableDatabase();

		// is_valid=1 leaves out accounts switched off by invalidateAccount; the desc order puts
		// the most recently stamped account at index 0.
		Cursor cursor = db.query(TABLE_NAME, null,COL_IS_VALID+"=1", null, null, null, COL_LAST_LOGIN_TIME + " desc");
		// fromCursor returns null only for a null cursor or one past its last row, neither of
		// which can happen inside this loop, so every row is added.
		if (cursor.moveToFirst()) {
			while (!cursor.isAfterLast()) {
				RequestParams account = RequestParams.fromCursor(cursor);
				if (account != null) {
					Logger.logError("DBHelper.getAllValidAccounts() - ",account.toString());
					list.add(account);
				}
				cursor.moveToNext();
			}
		}
		cursor.close();
		return list;
	}

	/*
	 * getAllAccounts
	 */
	public ArrayList<RequestParams> getAllAccounts() {
		// Same walk as getAllValidAccounts but with no is_valid filter, so invalidated accounts
		// are included.
		ArrayList<RequestParams> list =new ArrayList<RequestParams>();
		SQLiteDatabase db = getWritableDatabase();

		Cursor cursor = db.query(TABLE_NAME,null, null,
				null, null, null, COL_LAST_LOGIN_TIME + " desc");
		if (cursor.moveToFirst()) {
			while (!cursor.isAfterLast()) {
				RequestParams account = RequestParams.fromCursor(cursor);
				if (account != null) {
					Logger.logError("DBHelper.getAllAccounts() - ",account.toString());
					list.add(account);
				}
				cursor.moveToNext();
			}
		}
		cursor.close();
		return list;
	}

	/*
	 * 根据用户userId获取用户
	 */
	public RequestParams getAccountByUserId(String userId) {
		// Only valid rows match, and user_id is stored as plain text, so it is compared directly.
		// Because params is overwritten for each row of a last_login_time desc result, the
		// returned account is the last row, which is the one with the oldest login time when
		// several rows share this userId. Null comes back when nothing matches or userId is empty.
		RequestParams params=null;
		if (userId == null || "".equals(userId)) {
			return params;
		}
		SQLiteDatabase db = getWritableDatabase();

		Cursor cursor = db.query(TABLE_NAME,null, COL_IS_VALID+"=1 and "
						+ COL_USER_ID + "=?",
				new String[] { userId }, null, null,
				COL_LAST_LOGIN_TIME + " desc");
		if (cursor.moveToFirst()) {
			while (!cursor.isAfterLast()) {
				params = RequestParams.fromCursor(cursor);
				if (params != null) {
					Logger.logError("DBHelper.getAllValidAccounts() - ",params.toString());
				}
				cursor.moveToNext();
			}
		}
		cursor.close();
		return params;
	}

	/**
	 * Sets is_valid to 0 on every row with this name and keeps the data, so getAllAccounts and
	 * isAccountPresent2 still see it. Returns the count of updated rows, or -1 for a null or empty
	 * name or when an exception is caught.
	 */
	public int invalidateAccount(String username) {
		int result = -1;
		if (username == null || "".equals(username)) {
			return result;
		}
		try {
			SQLiteDatabase db = getWritableDatabase();
			String where = COL_USER_NAME + "=?";
			String[] params = { AesCipher
					.encryptToBase64(username.toLowerCase()) };
			ContentValues cv = new ContentValues();
			cv.put(COL_IS_VALID, 0);

			result = db.update(TABLE_NAME, cv, where, params);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/*
	 * 检测数据库表中是否具有相应字段
	 */
	private boolean checkColumnExists(SQLiteDatabase db, String tableName,
			String columnName) {
		// Reads the CREATE statement text SQLite keeps in sqlite_master rather than the live
		// column list: the check succeeds when the table exists and its sql contains the column
		// name anywhere as a substring. An error is logged and reported as missing, which leads
		// onCreate to attempt an ALTER.
		boolean result = false;
		Cursor cursor = null;
		try {
			String sql = "select * from sqlite_master where name = ? and sql like ?";

			// For columnName third_email the bound pattern is %third_email%; SQLite LIKE compares
			// ASCII letters without regard to case.
			cursor = db.rawQuery(sql, new String[] { tableName,
					"%" + columnName + "%" });

			result = null != cursor && cursor.moveToFirst();
		} catch (Exception e) {
			Logger.logDefault("checkColumnExists..." + e.getMessage());
		} finally {
			if (null != cursor && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return result;
	}

	/*
	 * 判断用户是否存在表中
	 */
	public boolean isAccountPresent2(RequestParams params) {
		// Counts rows with the same transformed name regardless of is_valid, so an invalidated
		// account still counts as present. Incomplete params, for example a type 1 account with an
		// empty password, return false before any query.
		boolean flag = false;
		if (params == null || params.isIncomplete()) {
			return flag;
		}
		SQLiteDatabase db = getWritableDatabase();
		String where = COL_USER_NAME + "=?";
		String[] whereValue = { AesCipher
				.encryptToBase64(params.userName.toLowerCase()) };

		Cursor cursor = db.query(TABLE_NAME, null, where, whereValue, null,
				null, null);

		int count = cursor.getCount();
		cursor.close();
		if (count < 1) {
			flag = false;
			Logger.logError("isAccountPresent(...) - ", "false");
		} else {
			flag = true;
			Logger.logError("isAccountPresent(...) - ","true");
		}

		return flag;
	}


	/**
	 * Serves both as the row model for this table and as a carrier for request-only fields. The
	 * defaults give a type 1 account that is valid, has autoLogin 1 and isFastReg 0, and whose
	 * lastLoginTime of 0 is replaced by the current time when written.
	 */
	public static class RequestParams {
		public String userId = "";
		public String userName = "";
		public String userPassword = "";
		public int userType = 1;
		public int isValid = 1;
		public int isFastReg = 0;
		public int autoLogin = 1;
		public long lastLoginTime = 0;

		public String thirdUuid = "";
		public String thirdToken = "";
		public String thirdName = "";
		public String thirdAvatar = "";
		public String thirdEmail = "";
		public String thirdMobile = "";
		public String thirdUnionId = "";
		public String thirdAccessToken = "";
		public String thirdExtra = "";

		// 只写入、不存库的信息
		public int level;
		public int status;
		public int source;
		public int platform;
		public int sdkVersion;
		public String channelId = "";
		public String phone = "";
		public String email = "";
		public String appKey = "";

		/**
		 * Builds an account from the cursor's current row without moving the cursor. user_id,
		 * name, password and the flag columns are read unconditionally, while user_type and the
		 * third_* columns are read only when the cursor has them; otherwise the field defaults
		 * remain.
		 */
		public static RequestParams fromCursor(Cursor cursor) {
			RequestParams account = null;
			if (cursor != null && !cursor.isAfterLast()) {
				account = new RequestParams();
				account.userId = cursor.getString(cursor
						.getColumnIndex(COL_USER_ID));
				account.userName = AesCipher.decryptFromBase64(cursor
						.getString(cursor.getColumnIndex(COL_USER_NAME)));
				account.userPassword = AesCipher.decryptFromBase64(cursor
						.getString(cursor.getColumnIndex(COL_USER_PASSWORD)));
				if (cursor.getColumnIndex(COL_USER_TYPE) >= 0) {
					account.userType = cursor.getInt(cursor
							.getColumnIndex(COL_USER_TYPE));
				}

				// 保持空值判断
				{
					// A password that StringUtils.isEmpty reports as empty, or that is the text
					// 'null' after trimming, becomes '', which is the value isIncomplete checks
					// for.
					if (StringUtils
							.isEmpty(account.userPassword)
							|| account.userPassword.trim().equals("null")) {
						account.userPassword = "";
					}
				}

				account.isValid = cursor.getInt(cursor
						.getColumnIndex(COL_IS_VALID));

				account.isFastReg = cursor.getInt(cursor
						.getColumnIndex(COL_IS_FASTREG));
				account.autoLogin = cursor.getInt(cursor
						.getColumnIndex(COL_AUTO_LOGIN));
				account.lastLoginTime = cursor.getLong(cursor
						.getColumnIndex(COL_LAST_LOGIN_TIME));

				// The same replacement applies to these third-party fields: values isEmpty reports
				// as empty, and the trimmed text 'null', become ''.
				if (cursor.getColumnIndex(COL_THIRD_UUID) >= 0) {
					account.thirdUuid = cursor.getString(cursor
							.getColumnIndex(COL_THIRD_UUID));
					if (StringUtils
							.isEmpty(account.thirdUuid) || account.thirdUuid.trim().equals("null")) {
						account.thirdUuid = "";
					}
				}

				if (cursor.getColumnIndex(COL_THIRD_TOKEN) >= 0) {
					account.thirdToken = cursor.getString(cursor
							.getColumnIndex(COL_THIRD_TOKEN));
					if (StringUtils
							.isEmpty(account.thirdToken) || account.thirdToken.trim().equals("null")) {
						account.thirdToken = "";
					}
				}

				if (cursor.getColumnIndex(COL_THIRD_NAME) >= 0) {
					account.thirdName = cursor.getString(cursor
							.getColumnIndex(COL_THIRD_NAME));
					if (StringUtils
							.isEmpty(account.thirdName) || account.thirdName.trim().equals("null")) {
						account.thirdName = "";
					}
				}
				if (cursor.getColumnIndex(COL_THIRD_AVATAR) >= 0) {
					account.thirdAvatar = cursor.getString(cursor
							.getColumnIndex(COL_THIRD_AVATAR));
					if (StringUtils
							.isEmpty(account.thirdAvatar) || account.thirdAvatar.trim().equals("null")) {
						account.thirdAvatar = "";
					}
				}

				if (cursor.getColumnIndex(COL_THIRD_EMAIL) >= 0) {
					account.thirdEmail = cursor.getString(cursor
							.getColumnIndex(COL_THIRD_EMAIL));
					if (StringUtils
							.isEmpty(account.thirdEmail) || account.thirdEmail.trim().equals("null")) {
						account.thirdEmail = "";
					}
				}

				if (cursor.getColumnIndex(COL_THIRD_MOBILE) >= 0) {
					account.thirdMobile = cursor.getString(cursor
							.getColumnIndex(COL_THIRD_MOBILE));
					if (StringUtils
							.isEmpty(account.thirdMobile) || account.thirdMobile.trim().equals("null")) {
						account.thirdMobile = "";
					}
				}

				if (cursor.getColumnIndex(COL_THIRD_UNIONID) >= 0) {
					account.thirdUnionId = cursor.getString(cursor
							.getColumnIndex(COL_THIRD_UNIONID));
					if (StringUtils
							.isEmpty(account.thirdUnionId) || account.thirdUnionId.trim().equals("null")) {
						account.thirdUnionId = "";
					}
				}
				// For third_access_token and third_extra only the isEmpty test applies, so the
				// text 'null' is kept as read.
				if (cursor.getColumnIndex(COL_THIRD_ACCESS_TOKEN) >= 0) {
					account.thirdAccessToken = cursor.getString(cursor.getColumnIndex(COL_THIRD_ACCESS_TOKEN));
					if (StringUtils.isEmpty(account.thirdAccessToken)) {
						account.thirdAccessToken = "";
					}
				}
				if (cursor.getColumnIndex(COL_THIRD_EXTRA) >= 0) {
					account.thirdExtra = cursor.getString(cursor.getColumnIndex(COL_THIRD_EXTRA));
					if (StringUtils.isEmpty(account.thirdExtra)) {
						account.thirdExtra = "";
					}
				}

			}
			return account;
		}


		/**
		 * Produces the column map for both insert and update. The name is lowercased, then name
		 * and password pass through encryptToBase64; userId and the third_* fields are added only
		 * when non-empty. Request-only fields such as channelId and appKey are never written.
		 */
		public ContentValues toContentValues() {
			ContentValues cv = new ContentValues();

			if (!StringUtils.isEmpty(userId)) {
				cv.put(COL_USER_ID, userId);
			}
			cv.put(COL_USER_NAME, AesCipher.encryptToBase64(userName.toLowerCase()));

			cv.put(COL_USER_PASSWORD, AesCipher.encryptToBase64(userPassword));

			cv.put(COL_IS_VALID, isValid);

			cv.put(COL_USER_TYPE, userType);


			cv.put(COL_AUTO_LOGIN, autoLogin);

			if (!StringUtils.isEmpty(thirdUuid)) {
				cv.put(COL_THIRD_UUID, thirdUuid);
			}

			if (!StringUtils.isEmpty(thirdUnionId)) {
				cv.put(COL_THIRD_UNIONID, thirdUnionId);
			}
			if (!StringUtils.isEmpty(thirdToken)) {
				cv.put(COL_THIRD_TOKEN, thirdToken);
			}

			if (!StringUtils.isEmpty(thirdName)) {
				cv.put(COL_THIRD_NAME, thirdName);
			}

			if (!StringUtils.isEmpty(thirdAvatar)) {
				cv.put(COL_THIRD_AVATAR, thirdAvatar);
			}

			if (!StringUtils.isEmpty(thirdEmail)) {
				cv.put(COL_THIRD_EMAIL, thirdEmail);
			}

			if (!StringUtils.isEmpty(thirdMobile)) {
				cv.put(COL_THIRD_MOBILE, thirdMobile);
			}
			if (!StringUtils.isEmpty(thirdAccessToken)) {
				cv.put(COL_THIRD_ACCESS_TOKEN, thirdAccessToken);
			}
			if (!StringUtils.isEmpty(thirdExtra)) {
				cv.put(COL_THIRD_EXTRA, thirdExtra);
			}

			// A zero time means now: lastLoginTime 0 stores System.currentTimeMillis(), which
			// moves this account to the front of the desc-ordered lists, while a nonzero value
			// such as 42 is stored unchanged.
			if (lastLoginTime == 0) {
				cv.put(COL_LAST_LOGIN_TIME, System.currentTimeMillis());
			} else {
				cv.put(COL_LAST_LOGIN_TIME, lastLoginTime);
			}

			cv.put(COL_IS_FASTREG, isFastReg);

			return cv;
		}

		// 用于日志输出, 密码和token不以明文显示
		public String toString() {
			// Only the user id, user name, flags and login time appear in clear. Password and
			// third_token print as ****** when set and as nothing when empty, and the other
			// third-party fields are left out.
			String ret = "";
			ret += "user_id=" + this.userId;
			ret += " user_name=" + this.userName;
			ret += " user_password=" + (StringUtils.isEmpty(this.userPassword) ? "" : "******");
			ret += " auto_login=" + this.autoLogin;
			ret += " is_valid=" + this.isValid;
			ret += " user_type=" + this.userType;
			ret += " third_token=" + (StringUtils.isEmpty(this.thirdToken) ? "" : "******");
			ret += " last_login_time=" + this.lastLoginTime + "\n";
			return ret;
		}

		// 判断账号信息的完整性
		public boolean isIncomplete() {

			// An empty name always makes the record incomplete, and a password is required only
			// for userType 1. For example, name 'abc' with type 2 and password '' is complete,
			// while the same with type 1 is incomplete. insertAccount, updateAccount and
			// isAccountPresent2 all refuse incomplete records.
			if ("".equals(this.userName)) {
				return true;
			}
			// 只有类型为 1 的账号需要密码
			if (this.userType != 1) {
				return false;
			}
			if ("".equals(this.userPassword)) {
				return true;
			}
			return false;
		}
	}

}
