/*
 * Holds one process-wide member id in a static field; it is null until set.
 */
package com.alsavo.baseui.user;

public class DDMemberManager {

	private static String memberId;

	public static String getMemberId() {
		return memberId;
	}

	public static void setMemberId(String id) {
		memberId = id;
	}
}
