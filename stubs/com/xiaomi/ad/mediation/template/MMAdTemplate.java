/*
 * Stand-in for the Xiaomi MIMO template ad loader: a load answers later, an ad bound to the
 * config's template container for a non-empty id, an error for an empty one.
 */
package com.xiaomi.ad.mediation.template;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.Collections;
import java.util.List;

import adstub.AdBox;

public class MMAdTemplate {
    private final String tagId;

    public MMAdTemplate(Context context, String tagId) {
        this.tagId = tagId;
    }

    public void onCreate() {
    }

    public void load(final MMAdConfig config, final TemplateAdListener listener) {
        AdBox.answerLoad(tagId,
                () -> listener.onTemplateAdLoaded(Collections.singletonList(new MMTemplateAd(config.getTemplateContainer()))),
                () -> listener.onTemplateAdLoadError(new MMAdError(AdBox.NO_AD_CODE, AdBox.NO_AD_MESSAGE)));
    }

    public interface TemplateAdListener {
        void onTemplateAdLoaded(List<MMTemplateAd> ads);

        void onTemplateAdLoadError(MMAdError error);
    }
}
