/*
 * Rotates a bottom ad slot between a banner ad from BannerAdViewModel and a template ad from
 * TemplateAdViewModel. initbanner binds both models to the activity, starts the first loads and
 * registers load and show callbacks, and those callbacks update the shared static flags below.
 * loadxiaomibanner then runs showbanner every start_delay milliseconds on the static handler. Each
 * show success records which kind was shown and requests the other kind, so showbanner can prefer
 * the other kind on the next tick. A dismiss stops the cycle and restarts it after a further
 * delay.
 */
package com.unity3d.player;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import java.util.Timer;

/**
 * 底
 */

public class BannerAdController {
    private static final String TAG = "BannerAdController";
    /**
     * bannershowed and temshowed record which kind last reported a show success. Both are false
     * before the first success, and after it exactly one is true.
     */
    private static boolean bannershowed = false;
    private static boolean temshowed = false;
    /**
     * Counts consecutive banner load failures and is reset to zero by a banner load success;
     * temcount does the same for template loads.
     */
    private static int count = 0;
    private static int temcount = 0;
    /**
     * True after the most recent banner load failed and false after one succeeded. Only the
     * template failure callback reads it.
     */
    private static boolean bannerloaded = false;
    private static boolean tembannerloaded = false;
    /**
     * Stays true until either kind reports its first show success, and selects the first-show
     * branch of showbanner.
     */
    private static boolean isfirst = true;
    /**
     * Cleared at the start of each showbanner call and set by either show-success callback.
     * showbanner checks it between its blocks.
     */
    private static boolean showed = false;
    private static Handler showbannerhandler;
    private static Handler showhandler;
    private static Runnable task;
    public static Timer timer;
    /**
     * The no-argument Handler binds to the looper of the thread that initializes this class, and
     * every rotation tick runs on that thread.
     */
    static Handler handler = new Handler();
    /**
     * 30 000 ms is both the wait before the first tick and the gap between ticks.
     */
    public static int start_delay = 30 * 1000;

    /**
     * setActivity and the init calls must come before requestbanner, because requestbanner reads
     * mActivity, mAdContainer and mAdBanner.
     */
    public static void initbanner(Activity activity) {
        TemplateAdViewModel.setActivity(activity);
        TemplateAdViewModel.initAdTemplateBanner(activity);

        BannerAdViewModel.setActivity(activity);
        BannerAdViewModel.initBannerView(activity);

        BannerAdViewModel.requestbanner();
        TemplateAdViewModel.requestAd(2);
        BannerAdViewModel.setListener(new BannerAdViewModel.BannerloadListener() {
            @Override
            public void onBannerLoadSuccess(String placementId) {
                count = 0;
                bannerloaded = false;
                TemplateAdViewModel.requestAd(2);
            }

            @Override
            public void onBannerLoadFailed(String placementId) {
                bannerloaded = true;
                // Example: the first and second consecutive failures (count 1 and 2) only log. On
                // the third (count 3), a template is requested only if the last template load did
                // not fail.
                count++;
                if (count <= 2) {
                    Log.d("HandlerTask", "requestbanner111");
                } else if (!tembannerloaded) {
                    TemplateAdViewModel.requestAd(2);
                }
            }
        });

        TemplateAdViewModel.setListener(new TemplateAdViewModel.Tem_BannerloadListener() {
            @Override
            public void onTemBannerLoadSuccess(String placementId) {
                temcount = 0;
                tembannerloaded = false;
            }

            @Override
            public void onTemBannerLoadFailed(String placementId) {
                tembannerloaded = true;
                temcount++;
                // The template is re-requested on temcount 1 and 2. On the third consecutive
                // failure there is no retry, only a log when the last banner load succeeded.
                if (temcount <= 2) {
                    TemplateAdViewModel.requestAd(2);
                } else {
                    if (!bannerloaded) {
                        Log.d("HandlerTask", "requestbanner2222");
                    }
                }
            }
        });


        TemplateAdViewModel.setTemBannerShowListener(new TemplateAdViewModel.Tem_BannershowListener() {
            @Override
            public void onTemBannerShowSuccess(String placementId) {
                isfirst=false;
                bannershowed = false;
                temshowed = true;
                showed=true;

                // After a template shows, a fresh banner is loaded so the next tick can switch to
                // it.
                BannerAdViewModel.requestbanner();

            }

            @Override
            public void onTemBannerShowfailed(String placementId) {
                Log.d("HandlerTask", "onTemBannerShowfailed");
            }

            @Override
            public void onTemBannerShowDismissed(String placementId) {
                // The delayed lambda is not stored in task, so stopTask cannot cancel it.
                // loadxiaomibanner then waits another start_delay, so the next show comes about 30
                // + 30 = 60 s after the dismiss.
                stopTask();
                handler.postDelayed(() -> {
                    loadxiaomibanner();
                }, 30*1000);

            }
        });

        BannerAdViewModel.setBannerShowListener(new BannerAdViewModel.BannershowListener() {

            @Override
            public void onBannerShowSuccess(String placementId) {
                isfirst=false;
                bannershowed = true;
                temshowed = false;
                showed=true;

                TemplateAdViewModel.requestAd(2);
                Log.e("HandlerTask", "show banner");

            }

            @Override
            public void onBannerShowfailed(String placementId) {
                Log.d("HandlerTask", "onBannerShowfailed");


            }

            @Override
            public void onBannerShowAdDismissed(String placementId) {
                Log.e("HandlerTask", "banner dismiss");
                stopTask();
                handler.postDelayed(() -> {
                    loadxiaomibanner();
                }, 30*1000);

            }
        });
    }


    public static void loadxiaomibanner() {
        stopTask();
        // The runnable re-posts itself, and task holds that same object, so stopTask's
        // removeCallbacks drops whichever tick is pending.
        handler.postDelayed(task = new Runnable() {
            public void run() {
                showbanner();

                handler.postDelayed(this, start_delay);
            }
        }, start_delay);
    }

    public static void stopTask() {
        if (task != null) {
            handler.removeCallbacks(task);
            task = null;
        }
    }

    public static void showbanner() {
        // showed becomes true again only if a show-success callback runs before the checks below.
        // Otherwise the later blocks also run.
        showed = false;
        // On the first round the template is preferred, then the banner. If neither is ready, both
        // are requested.
        if (isfirst) {
            if (TemplateAdViewModel.isready()) {
                BannerAdViewModel.destroyBanner();
                TemplateAdViewModel.showtemplatead(2);
                Log.d("HandlerTask", "show tem 0");
            } else if (BannerAdViewModel.isready()) {
                TemplateAdViewModel.onCleareds(2);
                BannerAdViewModel.showBannerAd();
                Log.d("HandlerTask", "show banner-b");
            } else {
                Log.d("HandlerTask", "requestbanner777");
                TemplateAdViewModel.requestAd(2);
                BannerAdViewModel.requestbanner();
            }


        }

        if (showed) {
            return;
        }

        // The last success was a banner, so the template is tried first to alternate the kinds.
        if (bannershowed) {
            if (TemplateAdViewModel.isready()) {
                BannerAdViewModel.destroyBanner();
                TemplateAdViewModel.showtemplatead(2);
                Log.d("HandlerTask", "show tem 1");
            } else if (BannerAdViewModel.isready()) {
                TemplateAdViewModel.onCleareds(2);
                BannerAdViewModel.showBannerAd();
                Log.d("HandlerTask", "show banner-t");
            } else {
                Log.d("HandlerTask", "requestbanner888");
                TemplateAdViewModel.requestAd(2);
            }

        }

        if (showed) {
            return;
        }

        // The last success was a template, so the banner is tried first.
        if (temshowed) {
            if (BannerAdViewModel.isready()) {
                TemplateAdViewModel.onCleareds(2);
                BannerAdViewModel.showBannerAd();
                Log.d("HandlerTask", "show banner-2");
            } else if (TemplateAdViewModel.isready()) {
                BannerAdViewModel.destroyBanner();
                TemplateAdViewModel.onCleareds(2);
                TemplateAdViewModel.showtemplatead(2);
                Log.d("HandlerTask", "show tem2");
            } else {
                Log.d("HandlerTask", "requestbanner9999");
                TemplateAdViewModel.requestAd(2);
            }

        }
    }


}
