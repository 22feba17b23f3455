// Stand-in for the Appnext SDK (an ad service that can't be reached here): one native ad, with only
// what the app and AppnextAPI read.
package com.appnext.appnextsdk.API;

public class AppnextAd {
    private final String adTitle;
    private final String imageURL;
    private final String storeRating;
    private final String link;

    public AppnextAd(String adTitle, String imageURL, String storeRating, String link) {
        this.adTitle = adTitle;
        this.imageURL = imageURL;
        this.storeRating = storeRating;
        this.link = link;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getStoreRating() {
        return storeRating;
    }

    public String getLink() {
        return link;
    }
}
