/*
 * Stand-in for the Xiaomi MIMO SDK: the reward a watched video grants.
 */
package com.xiaomi.ad.mediation.rewardvideoad;

public class MMAdReward {
}
