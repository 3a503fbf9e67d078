package com.pelnetia.startAppInfo;

public class StartAppInfo {

	/** The StartApp account id: a placeholder. */
	public static String getStartAppAccountId() {
		return "000000000";
	}
}
