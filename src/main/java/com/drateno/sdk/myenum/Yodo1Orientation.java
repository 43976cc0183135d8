package com.drateno.sdk.myenum;

/**
 * Orientation of the SDK's own screens.
 */
public enum Yodo1Orientation {
	LANDSCAPE
}
