/*
 * Holds one ad entry as seven string fields, each starting empty and filled through its own
 * setter. A static list shares the most recently set collection of entries across the app.
 */
package com.eldera.spinscrach.SFT.AdsGridServiceUtils;

import java.util.ArrayList;

public class AdsDataGetSet {
    /**
     * Shared by all instances. setList replaces this reference rather than copying the entries
     * into it.
     */
    public static ArrayList<AdsDataGetSet> list = new ArrayList();
    public String bannerImage = "";
    public String desc = "";
    public String image = "";
    public String installApp = "";
    public String name = "";
    public String packageName = "";
    public String review = "";

    public AdsDataGetSet() {
    }

    public static void setList(ArrayList<AdsDataGetSet> list) {
        AdsDataGetSet.list = list;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setBannerImage(String bannerImage) {
        this.bannerImage = bannerImage;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setInstallApp(String installApp) {
        this.installApp = installApp;
    }

    public void setReview(String review) {
        this.review = review;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
