/*
 * Holds the server-supplied ad and free-use limits as six mutable int fields, set through the full
 * constructor or setters and read through getters. Two getters derive values instead of returning
 * a field: getCategoryFrequency scales the banner spacing, and getInterstitialAd turns the
 * first-page type into a flag. The no-argument constructor fills every field with a built-in
 * default, so the object is usable before any server values arrive.
 */
package com.zaltario.repo.model;

/**
 * NConfig类，主要是后台返回的一些控制广告播放间隔的参数设置。
 *
 * freegoodviewcountlimit:免费用户播放精彩视频的次数
 * adfrequency：根据播放的视频数一段时间展示一次广告
 * categoryListBannerAdFrequency: 分类列表界面，N个视频之间展示横幅广告
 * firstPageBigPictureAdType：主界面首页 是否块屏
 * categoryPageBigPictureAdType: 主界面和分类界面的切换是否块屏
 */
public final class NConfig {
    //freegoodviewcountlimit:免费用户播放精彩视频的次数
    public int freegoodviewcountlimit;

    //adfrequency：根据播放的视频数一段时间展示一次广告
    public int adfrequency;

    //categoryListBannerAdFrequency: 分类列表界面，N个视频之间展示横幅广告
    public int categoryListBannerAdFrequency;

    //firstPageBigPictureAdType：主界面首页 是否块屏
    public int firstPageBigPictureAdType;

    //categoryPageBigPictureAdType: 主界面和分类界面的切换是否块屏
    public int categoryPageBigPictureAdType;

    //非付费用户限制
    public int freeDownloadCountLimitnopayuser;

    /**
     * Defaults map, in constructor order, to free views 2, ad frequency 3, banner spacing 3,
     * first-page type 2, category-page type 2 and free downloads 0.
     */
    public NConfig() {
        this(2, 3, 3, 2, 2, 0);
    }

    /**
     * categoryListBannerAdFrequency 小于等于0时返回9，否则返回其3倍
     */
    public final int getCategoryFrequency() {
        // A zero or negative spacing falls back to 9. Otherwise the value is tripled, so 4 gives
        // 12, and the default 3 also gives 9.
        if (categoryListBannerAdFrequency <= 0) {
            return 9;
        } else {
            return 3 * categoryListBannerAdFrequency;
        }
    }

    public final int getAdfrequency() {
        return adfrequency;
    }

    public final int getCategoryListBannerAdFrequency() {
        return categoryListBannerAdFrequency;
    }

    public final int getCategoryPageBigPictureAdType() {
        return categoryPageBigPictureAdType;
    }

    /**
     * 是否开启插屏广告
     */
    public final boolean getInterstitialAd() {
        // Only the value 1 turns this on, so the default of 2 and any other number read as false.
        return (firstPageBigPictureAdType == 1);
    }

    public final int getFirstPageBigPictureAdType() {
        return firstPageBigPictureAdType;
    }

    public final int getFreegoodviewcountlimit() {
        return freegoodviewcountlimit;
    }

    public final int getFreeDownloadCountLimitnopayuser() {
        return freeDownloadCountLimitnopayuser;
    }

    public final void setAdfrequency(int adfrequency) {
        this.adfrequency = adfrequency;
    }

    public final void setCategoryListBannerAdFrequency(int categoryListBannerAdFrequency) {
        this.categoryListBannerAdFrequency = categoryListBannerAdFrequency;
    }

    public final void setCategoryPageBigPictureAdType(int categoryPageBigPictureAdType) {
        this.categoryPageBigPictureAdType = categoryPageBigPictureAdType;
    }

    public final void setFirstPageBigPictureAdType(int firstPageBigPictureAdType) {
        this.firstPageBigPictureAdType = firstPageBigPictureAdType;
    }

    public final void setFreeDownloadCountLimitnopayuser(int freeDownloadCountLimitnopayuser) {
        this.freeDownloadCountLimitnopayuser = freeDownloadCountLimitnopayuser;
    }

    public final void setFreegoodviewcountlimit(int freegoodviewcountlimit) {
        this.freegoodviewcountlimit = freegoodviewcountlimit;
    }

    /**
     * Arguments are stored exactly as given, in the same order the fields are declared, with no
     * range checks.
     */
    public NConfig(int freegoodviewcountlimit, int adfrequency,
                   int categoryListBannerAdFrequency, int firstPageBigPictureAdType, int categoryPageBigPictureAdType, int freeDownloadCountLimitnopayuser) {
        super();
        this.freegoodviewcountlimit = freegoodviewcountlimit;
        this.adfrequency = adfrequency;
        this.categoryListBannerAdFrequency = categoryListBannerAdFrequency;
        this.firstPageBigPictureAdType = firstPageBigPictureAdType;
        this.categoryPageBigPictureAdType = categoryPageBigPictureAdType;
        this.freeDownloadCountLimitnopayuser = freeDownloadCountLimitnopayuser;
    }

}
