package com.drateno.sdk.manage;

/**
 * An object registered with Yodo1SDK.addManage; destroy drops it.
 */
public interface Manageable {
	void destroy();
}
