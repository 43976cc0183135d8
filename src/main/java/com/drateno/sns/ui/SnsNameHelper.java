/*
 * Maps a social-network type code to a display name, returning the caller's default for null or
 * unmatched codes and a localized string resource, found by name, for the two recognized types.
 */
package com.drateno.sns.ui;

import android.content.Context;

import com.drateno.sdk.UIUtils;
import com.drateno.sdk.myenum.Yodo1SNSType;

public class SnsNameHelper {
    public static String getSnsName(Context context, String snsType, String defaultSnsName) {
        String name = null;
        // Checking null first keeps the equals calls below from throwing.
        if (snsType == null) name = defaultSnsName;
        else if (snsType.equals(Yodo1SNSType.SNSTYPE_SINA.getSnsType())) {
            name = context.getString(UIUtils.getResStringId(context, "drateno_string_sina_weibo"));
        } else if (snsType.equals(Yodo1SNSType.SNSTYPE_TENCENT.getSnsType())) {
            name = context.getString(UIUtils.getResStringId(context, "drateno_string_tencent_weibo"));
        } else {
            // Any unrecognized type falls back to the supplied default.
            name = defaultSnsName;
        }
        return name;
    }
}
