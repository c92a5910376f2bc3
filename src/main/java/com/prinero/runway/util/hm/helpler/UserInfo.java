package com.prinero.runway.util.hm.helpler;

/**
 * The user's data that the fat scale needs for its handshake: id, birthday (yyyy-MM-dd), height
 * (cm) and sex, kept as the texts the profile gives.
 */
public class UserInfo {

	private String uid;
	private String birthday;
	private String height;
	private String sex;

	public UserInfo(String uid, String birthday, String height, String sex) {
		this.uid = uid;
		this.birthday = birthday;
		this.height = height;
		this.sex = sex;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getHeight() {
		return height;
	}

	public String getSex() {
		return sex;
	}

	@Override
	public String toString() {
		return "UserInfo{uid='" + uid + "', birthday='" + birthday + "', height='" + height + "', sex='" + sex + "'}";
	}
}
