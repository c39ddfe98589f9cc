/*
 * Stand-in for the ad SDK, which is not served: it loads and shows no ad. Each call that takes a
 * Callback calls its onFinished() at once, as the SDK does when no ad is loaded.
 */
package booster.cleaner.antivirussecurity;

import android.app.Activity;
import android.view.View;

import unnamed.Callback;

public final class BroadcastProcess {
    private BroadcastProcess() {
    }

    public static void init(Activity activity) {
    }

    public static void loadAds(Activity activity, String adUnitId1, String adUnitId2) {
    }

    public static void loadInterstitialAd(Activity activity, String adUnitId1, String adUnitId2) {
    }

    public static void loadInterstitialAds(Activity activity, String adUnitId1, String adUnitId2) {
    }

    public static void loadBanner(Activity activity, View container, String adUnitId, String extra) {
    }

    public static void loadBannerAd(Activity activity, View container, String adUnitId, String extra) {
    }

    public static void showBanner(Activity activity, View container, String adUnitId, String extra) {
    }

    public static void showBannerAd(Activity activity, View container, String adUnitId, String extra) {
    }

    public static void execute(Callback callback) {
        callback.onFinished();
    }

    public static void start(Callback callback) {
        callback.onFinished();
    }

    public static void runAfterAd(Callback callback) {
        callback.onFinished();
    }

    public static void showInterstitialAd(Callback callback) {
        callback.onFinished();
    }
}
