/*
 * Holds a lightweight in-memory account record, ItemRecord, plus three static values shared by all
 * code in the process. ItemRecord sorts by last login time and uses the same completeness rule as
 * AccountDatabase.RequestParams.
 */
package com.cyvalio.sdk.core.params;

/**
 * 记录账号信息
 */
public class AccountInfo {
	public static int count = 0;
	public static int defaultState = 1;
	public static int platform = 0;

	public static class ItemRecord implements Comparable<ItemRecord> {

		public String username = "";
		public String password = "";
		public int valid = 1;
		public int userType = 1;
		public long lastLoginTime = 0;
		public String thirdToken = "";

		public ItemRecord() {

		}

		/**
		 * Both constructors lowercase the user name, as AccountDatabase does before storing; this
		 * shorter one leaves lastLoginTime at 0.
		 */
		public ItemRecord(String username, String password, int valid, int userType, String thirdToken) {
			this.username = username.toLowerCase();
			this.password = password;
			this.valid = valid;
			this.userType = userType;
			this.thirdToken = thirdToken;
		}

		public ItemRecord(String username, String password, int valid, long lastLoginTime, int userType, String thirdToken) {
			this.username = username.toLowerCase();
			this.password = password;
			this.valid = valid;
			this.lastLoginTime = lastLoginTime;
			this.userType = userType;
			this.thirdToken = thirdToken;
		}

		/**
		 * Orders ascending by lastLoginTime, so Collections.sort puts the oldest record first;
		 * equal times compare as 0.
		 */
		@Override
		public int compareTo(ItemRecord another) {
			if (lastLoginTime < another.lastLoginTime) {
				return -1;
			} else if (lastLoginTime == another.lastLoginTime) {
				return 0;
			}
			return 1;
		}

		public String toString() {
			return "username=" + this.username + ",password=" + this.password
					+ ",valid=" + this.valid + ",last_login_time="
					+ this.lastLoginTime + ",userType=" + this.userType
					+ ",thirdToken=" + this.thirdToken;
		}

		// 判断账号信息的完整性
		public boolean isIncomplete() {

			// Type 1 needs a non-empty password; any other type only needs a username.
			if ("".equals(this.username)) {
				return true;
			}
			// 只有类型为 1 的账号需要密码
			if (this.userType != 1) {
				return false;
			}
			if ("".equals(this.password)) {
				return true;
			}
			return false;
		}
	}
}
