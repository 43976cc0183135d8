package com.drateno.sns.ui;

/**
 * Told how a share ended: 0 when the text (and picture) went to the platform's share.
 */
public interface Yodo1ShareListener {
	void onYodo1ShareResult(int result);
}
