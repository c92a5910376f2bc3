/*
 * Parses an account string holding accessToken, userId and userType as JSON, and keeps the raw
 * string alongside the parsed fields. Parsing happens once in the constructor, and isValid and
 * isEqual then read only the parsed fields. getAccountInfo returns the string exactly as it was
 * passed in, before any unquoting.
 */
package com.prinero.runway.bean.college;

import android.text.TextUtils;

import org.json.JSONObject;

public class StoreAccount {
	private String srcString;

	private String accessToken;
	private String userId;
	private String userType;

	public StoreAccount(String srcString) {
		this.srcString = srcString;
		if (!TextUtils.isEmpty(srcString)) {
			try {
				// A value wrapped in double quotes loses every backslash and its outer quotes, so
				// an escaped JSON string becomes a plain JSON object before parsing.
				if (srcString.startsWith("\"") &&
                        srcString.endsWith("\"")) {
					srcString = srcString.replace("\\", "");
					srcString = srcString.substring(1, srcString.length() - 1);
				}

				// Any parse failure or missing key is swallowed and leaves that field and the
				// later ones null, which isValid reports as false.
				JSONObject json = new JSONObject(srcString);
				this.accessToken = json.getString("accessToken");
				this.userId = json.getString("userId");
				this.userType = json.getString("userType");
			} catch (Throwable ignore) {
			}
		}
	}

	public boolean isEqual(StoreAccount account) {
		// Both accounts must be valid first, so the equals calls below never see a null field.
		if (account != null && account.isValid() && isValid()) {
			return accessToken.equals(account.accessToken) &&
					userId.equals(account.userId) &&
					userType.equals(account.userType);
		} else {
			return false;
		}
	}

	public boolean isValid() {
		return !TextUtils.isEmpty(accessToken) &&
				!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(userType);
	}

	public String getAccountInfo() {
		return srcString;
	}
}
