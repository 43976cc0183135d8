package com.drateno.sdk.myenum;

/**
 * The SNS services, each with the type string that names it.
 */
public enum Yodo1SNSType {
	SNSTYPE_SINA("sina"), SNSTYPE_TENCENT("tencent");

	private final String snsType;

	private Yodo1SNSType(String snsType) {
		this.snsType = snsType;
	}

	public String getSnsType() {
		return snsType;
	}
}
