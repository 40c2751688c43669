/*
 * Hosts the game. On creation it sets the layout and initializes the Mobile Ads SDK. It adds an
 * adaptive banner, starts loading one interstitial and one rewarded ad, and then creates
 * SakuraBladeScene inside a RelativeLayout. Ad callbacks report back to the scene through
 * handleRequest and getReward. Lifecycle callbacks forward pause, resume and destroy to both the
 * scene and the banner. Each ad field holds its loaded ad until the ad is shown or fails, and then
 * stays null, since no reload is started here.
 */
package jp.ne.valrevex.android.game.sakura_blade;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.util.Logger;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.SSLContext;

import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.MessageDialog;
import jp.ne.valrevex.util.andr_applet.StringTable;

public class MainActivity extends Activity{
    /**
     * Created in onCreate. attachBaseContext runs earlier, while this is still null, so it falls
     * back to the default locale.
     */
    private SakuraBladeScene game;
    private FirebaseAnalytics analytics;
    /**
     * Null until the interstitial load succeeds, and null again once the ad has shown.
     * showInterstitialAd treats null as not ready.
     */
    private AdManagerInterstitialAd interstitialAd;
    /**
     * Null until a rewarded load succeeds, and cleared when the ad is shown or dismissed, so each
     * loaded ad is shown at most once.
     */
    private RewardedAd rewardedAd;
    private AdView bannerAd;
    private boolean rewardRequested;
    /**
     * Cleared in onCreate and set by the first onResume, so startGame runs once per creation of
     * the activity.
     */
    private boolean rewardAdFailed;

    /**
     * Turns the screen width from pixels into dp, then asks the SDK for an anchored adaptive
     * banner of that width in the current orientation. For example, 1080 px at density 3.0 gives
     * 360 dp.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels; // 表示幅（px）
        float density = outMetrics.density;   // 密度（0.75 / 1.0 / 1.5 / 2.0 / 3.0など）
        int adWidth = (int)(widthPixels / density);             // 表示幅（dp）
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    public void showInterstitialAd(){
        // Posts the work to the UI thread, so this can be called from any thread. When no ad is
        // loaded, the scene gets handleRequest(false) at once instead of waiting.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (interstitialAd != null) {
                    interstitialAd.show(MainActivity.this);
                } else {
                    Logger.log("The interstitial ad wasn't ready yet.");
                    game.handleRequest(false);
                }
            }
        });
   }

     public void showRewardedAd(int id) {
        // With a loaded ad, the reward callback calls game.getReward. Without one, a localized
        // error dialog appears and no load is attempted.
        if (rewardedAd != null) {
            rewardedAd.show(this, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    game.getReward();
                }
           });
        }
         else{
            MessageDialog dialog = new MessageDialog("alert", "", AppHolder.getStrings().get("error_load_reward_video"));
           dialog.show(true);
        }
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        Resources res = newBase.getResources();
        Locale locale;
        if (game == null) {
            locale = Locale.getDefault();
        } else {
            locale = game.getLocale();
        }
        Locale.setDefault(locale);
        Configuration conf = res.getConfiguration();
        conf.setLocale(locale);
        super.attachBaseContext(newBase.createConfigurationContext(conf));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the hardware volume keys change the music stream while this activity is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        setContentView(LayoutIds.mainLayoutId);
        // The container receives the banner first and the game layout second.
        LinearLayout container = (LinearLayout) findViewById(ViewIds.containerId);
        Logger.loadLibrary("example_dev");
        StringTable.init(getPackageName());
//広告の初期化


        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // An empty test-device list registers no device for test ads.
        List<String> testDeviceIds = Collections.emptyList();
        RequestConfiguration configuration =
                new  RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);

        // One request object is shared by the banner, interstitial and rewarded loads.
        AdManagerAdRequest adRequest = new  AdManagerAdRequest.Builder().build();
//バナー広告生成

        bannerAd = new AdView(this);
        bannerAd.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        // The ad size has to be set before loadAd, and here it comes from getAdSize.
        bannerAd.setAdSize(getAdSize());
        bannerAd.loadAd(adRequest);
        bannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError errorCode) {
// ロードに失敗
                Logger.logError("receive ad failed (" + errorCode + ").");
            }
        });
        container.addView(bannerAd);

        //インタースティシャル広告ロード

        AdManagerInterstitialAd.load(
                this,
                "YOUR_INTERSTITIAL_AD_UNIT_ID",
                adRequest,
                new AdManagerInterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AdManagerInterstitialAd ad) {
// The ad was loaded successfully and the AdManagerInterstitialAd object can now be used to show the ad.
                        interstitialAd = ad;
                        // These callbacks tell the scene whether the interstitial ran: true after
                        // it is dismissed, false if it could not show.
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
// Called when the interstitial ad is dismissed.
                                Logger.log("InterstitialAd: The ad was dismissed.");
                                game.handleRequest(true);
                            }
                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
// Called when the interstitial ad fails to show.
                                Logger.log("InterstitialAd: The ad failed to show. " + adError);
                                game.handleRequest(false);
                            }

                            // The ad is cleared when shown, not when dismissed. So a second
                            // showInterstitialAd call while it is on screen reports not ready.
                            @Override
                            public void onAdShowedFullScreenContent() {
// Called when the interstitial ad is shown.
                                interstitialAd = null;
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
// The ad failed to load.
                        Logger.log("InterstitialAd.onAdFailedToLoad: " + loadAdError.getMessage());
                        interstitialAd = null;
                        // A failed load also answers the scene with false, even if no show was
                        // requested yet.
                        game.handleRequest(false);
                    }
                });

        RewardedAd.load(this, "YOUR_REWARDED_AD_UNIT_ID",
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedAd ad) {
// The rewardedAd reference will be null until
// An ad is loaded.
                        rewardedAd = ad;
                        // None of these rewarded callbacks notify the scene. The reward itself
                        // arrives only through the listener passed in showRewardedAd.
                        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
// Called when ad is dismissed.
                                Logger.log("RewardedAd: Ad was dismissed.");
                                rewardedAd = null;
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
// Called when ad fails to show.
                                Logger.log("RewardedAd: Ad failed to show. " + adError);
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
// Called when ad is shown.
// Set the ad reference to null so you
// Don't show the ad a second time.
                                rewardedAd = null;
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
// Called when ad fails to load.
                        Logger.log("RewardedAd.load.onAdFailedToLoad: " + loadAdError.getMessage());
                        rewardedAd = null;
                        rewardRequested = true;
                    }
            });
        // Cleared before the scene is created, so the next onResume calls startGame.
        rewardAdFailed = false;
        //表画面を生成
        game = new SakuraBladeScene(this);
        RelativeLayout gameLayout = new RelativeLayout(getApplicationContext());
        gameLayout.addView(game);
        game.setLayout(gameLayout);
        container.addView(gameLayout);

        analytics = FirebaseAnalytics.getInstance(this);

        //sslhandshake error対応
        try {
            // Updates the security provider through Google Play services, then checks that a
            // TLSv1.3 context can be built with default key and trust managers. Any failure is
            // only logged, and startup continues.
            ProviderInstaller.installIfNeeded(getApplicationContext());
            SSLContext sslContext = SSLContext.getInstance("TLSv1.3");
            sslContext.init(null, null, null);
            sslContext.createSSLEngine();
        } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException
                | NoSuchAlgorithmException | KeyManagementException e) {
            Logger.logError("SSL handshake error");
        }

    }

    @Override
    public void onDestroy() {
        // The scene is cleaned up before the banner is destroyed, and both happen before the
        // superclass call.
        game.onActivityDestroy();
        bannerAd.destroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The scene and banner pause before super.onPause.
        game.onActivityPause();
        bannerAd.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        // startGame runs only on the first resume after onCreate. Every resume reapplies the
        // language and resumes the scene. The banner resumes last, after super.onResume.
        if ( ! rewardAdFailed){
            rewardAdFailed = true;
            game.startGame();
        }
        game.initLanguage();
        game.onActivityResume();
        super.onResume();
        bannerAd.resume();
    }
}
