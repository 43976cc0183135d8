/*
 * Manages a single shared ad helper that shows placeholder offline banner images over the game
 * view, chooses phone or tablet banner spots from the screen width, and asks the player through a
 * dialog whether to allow ads or buy their removal. Static entry points all go through the lazily
 * created shared instance, which holds the per-spot positions and the banner views created so far.
 * Positions set with setPosition are read when a banner is first created and when generic spots
 * are resolved, so they must be set before the banner is requested. View and dialog work is posted
 * to the UI thread, and dialog choices are reported to native callbacks.
 */
package com.hg.android.cocos2dx.hgext;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.hg.android.cocos2dx.Application;
import com.hg.android.cocos2dx.R;

import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AdManager {

    private static enum AdErrors {
        AD_ERROR_NO_ERROR,       // all went fine
        AD_ERROR_NO_IDENTIFIER,  // no identifier specified
        AD_ERROR_NETWORK,        // general networking error
        AD_ERROR_NO_FILL,        // ad unit reported 'no fill'
        AD_ERROR_INVALID_REQUEST,// invalid ad request
        AD_ERROR_UNKNOWN         // unknown error
    }

    /**
     * Callers pass spots as ordinals of this enum, in this order (PHONE_BANNER_TOP 0 through
     * BANNER_BOTTOM 7), and convertAdSpot turns an int back into a constant, so reordering these
     * changes which spot each int names.
     */
    private static enum AdSpots {
        PHONE_BANNER_TOP,              // Top banner ad on phones
        PHONE_BANNER_BOTTOM,           // Bottom banner ad on phones
        TABLET_BANNER_TOP,             // Top banner ad on tablets
        TABLET_BANNER_BOTTOM,          // Bottom banner ad on tablets
        INTERSTITIAL_GAME_START,       // Interstitial shown on game start
        INTERSTITIAL_LEVEL_START,      // Interstitial shown before a game level starts
        BANNER_TOP,                    // normalized top banner ad
        BANNER_BOTTOM
    }

    /**
     * Created on the first sharedInstance() call and cleared by dispose, after which the next call
     * builds a fresh instance with empty maps.
     */
    private static AdManager sharedInstance = null;

    /**
     * Bit flags tested in setLayoutParams and combined with OR, e.g. ANCHOR_LEFT | ANCHOR_BOTTOM =
     * 36 places a banner at the bottom left; centring comes from setting neither side bit on an
     * axis.
     */
    private int ANCHOR_HCENTER = 1;
    private int ANCHOR_VCENTER = 2;
    private int ANCHOR_LEFT = 4;
    private int ANCHOR_RIGHT = 8;
    private int ANCHOR_TOP = 16;
    private int ANCHOR_BOTTOM = 32;

    /**
     * Keyed by the resolved phone or tablet spot; each view is created once and afterwards only
     * shown or hidden.
     */
    private HashMap<AdSpots, ImageView> offlineBanner = new HashMap<AdSpots, ImageView>();
    /**
     * The same PositionData may be stored under both a generic spot and the spot it maps to.
     */
    private HashMap<AdSpots, PositionData> adPosition = new HashMap<AdSpots, PositionData>();

    /**
     * Read once when the shared instance is built; all banner views and UI posts from the instance
     * use this activity.
     */
    private Activity mActivity = Cocos2dxActivity.getInstance();

    private boolean prepareInterstitial = false;

    /**
     * Margins become the banner view's padding, and xOffset is subtracted from the window width
     * when mapMetaSpot picks phone or tablet banners.
     */
    private static class PositionData {

        public int anchor;
        public int marginLeft, marginTop;
        public int marginRight, marginBottom;
        public int xOffset, yOffset;

        public PositionData(int anchor, int mLeft, int mTop, int mRight, int mBottom, int mOffsetX, int mOffsetY) {
            this.anchor = anchor;
            marginLeft = mLeft;
            marginTop = mTop;
            marginRight = mRight;
            marginBottom = mBottom;
            xOffset = mOffsetX;
            yOffset = mOffsetY;
        }
    }

    /**
     * Every static entry point goes through here, so the first call also fixes which activity the
     * instance holds.
     */
    public static AdManager sharedInstance() {
        if (sharedInstance == null) {
            sharedInstance = new AdManager();
        }

        return sharedInstance;
    }

    private void setupInstance() {
    }

    /**
     * Only the reference is dropped; a later call builds a new instance, so positions must be set
     * again.
     */
    private void disposeInstance() {
        sharedInstance = null;
    }

    public void prepareAdInstance(final int adSpot, final int metaSpot, final String adIdentifier) {
    }

    private void requestAdInstance(final int adSpot, final int metaSpot, String adIdentifier) {
    }

    public void forgetInterstitial() {
    }

    public static boolean isInterstitialReady() {
        return false;
    }

    /**
     * The force flag is passed back unchanged to whichever native callback the chosen button
     * fires.
     */
    private static void showForceAdsDialog(final String title, final String message,
            final String buttonAllowAds, final String buttonPurchase, final boolean force) {
        Activity a = Cocos2dxActivity.getInstance();
        a.runOnUiThread(new Runnable() {

            public void run() {
                AlertDialog.Builder dialog = new AlertDialog.Builder(Cocos2dxActivity.getContext());
                // Not cancelable, so the back key and outside taps cannot close it; the player has
                // to press a button.
                dialog.setCancelable(false);
                dialog.setTitle(title);
                dialog.setMessage(message);
                dialog.setNeutralButton(buttonAllowAds, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {
                        sharedInstance().jniOnRequestEnableAds(force);
                    }
                }).create();
                // An empty purchase label leaves the allow-ads button as the only choice.
                if (buttonPurchase.length() > 0) {
                    dialog.setPositiveButton(buttonPurchase, new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            sharedInstance().jniOnRequestPurchaseNoAds(force);
                        }
                    });
                }
                // Consumes the first press of the search key so it cannot act while the dialog is
                // up; every other key is left to default handling.
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if ((keyCode == KeyEvent.KEYCODE_SEARCH) && (event.getRepeatCount() == 0)) {
                            return true;
                        }

                        return false;
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * With no position data the view goes top-centre with its padding untouched. Otherwise left
     * wins over right and top over bottom when both bits are set, and an axis with neither bit is
     * centred, e.g. anchor 12 (left and right) aligns left and vertically centres.
     */
    private RelativeLayout.LayoutParams setLayoutParams(View view, PositionData posData) {
        RelativeLayout.LayoutParams layParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        if (posData == null) {
            layParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        } else {
            int anchor = posData.anchor;
            if ((ANCHOR_LEFT & anchor) == ANCHOR_LEFT) {
                layParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            } else if ((ANCHOR_RIGHT & anchor) == ANCHOR_RIGHT) {
                layParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            } else {
                layParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            }
            if ((ANCHOR_TOP & anchor) == ANCHOR_TOP) {
                layParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            } else if ((ANCHOR_BOTTOM & anchor) == ANCHOR_BOTTOM) {
                layParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            } else {
                layParams.addRule(RelativeLayout.CENTER_VERTICAL);
            }
            // Margins are applied as padding on the view rather than as layout margins, so they
            // enlarge the view's area, e.g. marginTop 10 pushes the image 10 px below the view's
            // own top edge.
            view.setPadding(posData.marginLeft, posData.marginTop,
                    posData.marginRight, posData.marginBottom);
        }
        return layParams;
    }

    private void setAdVisibilityInstance(int adSpotId, boolean visible) {
    }

    /**
     * Posted to the UI thread like the dialogs. The first request for a spot lays a banner over
     * the game at the spot's position; later ones reuse it.
     */
    private void requestOfflineBannerInstance(final int spotId, final boolean visible) {
        mActivity.runOnUiThread(new Runnable() {

            public void run() {
                // Generic BANNER_TOP or BANNER_BOTTOM is resolved here to a phone or tablet spot
                // using the current width, and that resolved spot is the key the view is stored
                // under.
                AdSpots spot = convertAdSpot(mapMetaSpot(spotId));
                if (!offlineBanner.containsKey(spot)) {
                    ImageView view = new ImageView(mActivity);
                    // Only spots whose name starts with TABLET_ get the tablet image; all others,
                    // interstitials included, get the phone image.
                    view.setImageResource(spot.name().startsWith("TABLET_")
                            ? R.drawable.offline_banner_tablet : R.drawable.offline_banner_phone);
                    // Each banner gets its own full-window RelativeLayout added on top of the
                    // content so it can be aligned against the whole window.
                    RelativeLayout layout = new RelativeLayout(mActivity);
                    // The position is read only here, so a later setPosition call does not move a
                    // banner that already exists.
                    layout.addView(view, setLayoutParams(view, adPosition.get(spot)));
                    mActivity.addContentView(layout, new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                    offlineBanner.put(spot, view);
                }
                // Runs for new and existing banners alike, so a repeated request just re-applies
                // visibility.
                setOfflineBannerVisibilityInstance(spotId, visible);
            }
        });
    }

    /**
     * A spot with no banner yet is ignored; hidden banners are GONE and not clickable, so they
     * take no space and no taps.
     */
    private void setOfflineBannerVisibilityInstance(int adSpotId, boolean visible) {
        ImageView view = offlineBanner.get(convertAdSpot(mapMetaSpot(adSpotId)));
        if (view != null) {
            if (visible) {
                view.setVisibility(View.VISIBLE);
                view.setClickable(true);
            } else {
                view.setVisibility(View.GONE);
                view.setClickable(false);
            }
        }
    }

    /**
     * Stores one PositionData under the spot given and, when that spot resolves to another, under
     * the resolved spot too, e.g. BANNER_TOP (6) on a 1024 px window at density 1 with xOffset 0
     * is also stored under TABLET_BANNER_TOP (2).
     */
    private void setPositionInstance(int adSpot, int anchor, int marginLeft, int marginTop,
            int marginRight, int marginBottom, int xOffset, int yOffset) {
        PositionData data = new PositionData(anchor, marginLeft, marginTop, marginRight,
                marginBottom, xOffset, yOffset);
        adPosition.put(convertAdSpot(adSpot), data);
        // Runs after the put above, so the mapping already sees the new xOffset.
        int metaSpot = mapMetaSpot(adSpot);
        if (metaSpot != adSpot) {
            adPosition.put(convertAdSpot(metaSpot), data);
        }
    }

    /**
     * Any int outside 0..7, e.g. -1 or 8, falls back to PHONE_BANNER_TOP rather than throwing.
     */
    private static AdSpots convertAdSpot(int spot) {
        final AdSpots[] spots = AdSpots.values();
        if ((spot < 0) || (spot >= spots.length)) {
            return AdSpots.PHONE_BANNER_TOP;
        }
        return spots[spot];
    }

    public static void setup() {
        sharedInstance().setupInstance();
    }

    public static void dispose() {
        sharedInstance().disposeInstance();
    }

    /**
     * Returns an ordinal: only BANNER_TOP and BANNER_BOTTOM change, every other spot maps to
     * itself, and out-of-range input comes back as 0. The xOffset comes from whatever position is
     * stored under the generic spot, or 0 if none.
     */
    public static int mapMetaSpot(int adSpot) {
        AdSpots adSpotId = convertAdSpot(adSpot);
        int xOffset = 0;
        int yOffset = 0;

        AdManager ref = sharedInstance();
        PositionData posData = ref.adPosition.get(adSpotId);
        if (posData != null) {
            xOffset = posData.xOffset;
            yOffset = posData.yOffset;
        }

        switch (adSpotId) {
            case INTERSTITIAL_LEVEL_START:
                return AdSpots.INTERSTITIAL_LEVEL_START.ordinal();
            case BANNER_TOP:
            case BANNER_BOTTOM:
                // Only the density is used, to convert the 728 dp banner width to pixels.
                DisplayMetrics dm = new DisplayMetrics();
                Application.getApplicationInstance().getWindowManager().getDefaultDisplay().getMetrics(dm);
                float density = dm.density;
                // tablet banners whenever the usable width exceeds the banner width
                int type = 0;
                // Tablet when the decor view width minus xOffset exceeds the 728 dp tablet banner in
                // pixels, e.g. 1024 - 0 at density 1. A view not yet laid out has width 0, which
                // picks phone.
                if (728.0f * density < Application.getApplicationInstance().getWindow().getDecorView().getWidth() - xOffset) {
                    type = 1;
                }

                if (type == 0) {        // Phone
                    if (adSpotId == AdSpots.BANNER_TOP) {       // top
                        return AdSpots.PHONE_BANNER_TOP.ordinal();
                    }
                    // bottom
                    return AdSpots.PHONE_BANNER_BOTTOM.ordinal();
                }
                // tablet
                if (adSpotId == AdSpots.BANNER_TOP) {           // top
                    return AdSpots.TABLET_BANNER_TOP.ordinal();
                }
                // bottom
                return AdSpots.TABLET_BANNER_BOTTOM.ordinal();
        }
        return adSpotId.ordinal();
    }

    public static void prepareAd(final int adSpot, final int metaSpot, final String adIdentifier) {
        sharedInstance().prepareAdInstance(adSpot, metaSpot, adIdentifier);
    }

    public static void requestAd(final int adSpot, final int metaSpot, String adIdentifier) {
        sharedInstance().requestAdInstance(adSpot, metaSpot, adIdentifier);
    }

    public static void setAdVisibility(int adSpot, boolean visible) {
        sharedInstance().setAdVisibilityInstance(adSpot, visible);
    }

    /**
     * Always asks for the banner to be visible; hide it afterwards with
     * setOfflineBannerVisibility.
     */
    public static void requestOfflineBanner(int adSpot) {
        sharedInstance().requestOfflineBannerInstance(adSpot, true);
    }

    /**
     * Posted to the UI thread behind any pending banner request, so it applies to that banner.
     */
    public static void setOfflineBannerVisibility(final int adSpot, final boolean visible) {
        sharedInstance().mActivity.runOnUiThread(new Runnable() {

            public void run() {
                sharedInstance().setOfflineBannerVisibilityInstance(adSpot, visible);
            }
        });
    }

    /**
     * alignment is the anchor bit mask and the pad values become the banner's padding.
     */
    public static void setPosition(int adSpot, int alignment, int padLeft, int padTop,
            int padRight, int padBottom, int xOffset, int yOffset) {
        sharedInstance().setPositionInstance(adSpot, alignment, padLeft, padTop,
                padRight, padBottom, xOffset, yOffset);
    }

    public static int getAdWidth(int adSpot) {
        AdSpots adSpotId = convertAdSpot(mapMetaSpot(adSpot));
        switch (adSpotId) {
            default:
                return 0;
        }
    }

    public static int getAdHeight(int adSpot) {
        AdSpots adSpotId = convertAdSpot(mapMetaSpot(adSpot));
        switch (adSpotId) {
            default:
                return 0;
        }
    }

// implemented in native code
    public native void jniOnReceiveAd(int adSpotId);

    public native void jniOnDismissAd(int adSpotId);

    public native void jniOnFailedToReceiveAd(int adSpotId, int errorType);

    public native void jniOnAdVisibilityChanged(int adSpotId, boolean visible);

    /**
     * Fired by the dialog's allow-ads button.
     */
    public native void jniOnRequestEnableAds(boolean force);

    /**
     * Fired by the dialog's purchase button, which appears only when a purchase label was given.
     */
    public native void jniOnRequestPurchaseNoAds(boolean force);
}
