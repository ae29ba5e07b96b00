/*
 * Carries a share between screens as a Parcelable. writeToParcel writes the five strings in a
 * fixed order, and CREATOR rebuilds the object through the Parcel constructor, which reads them
 * back in that same order. shareImgPath and shareSubject travel in the parcel along with the three
 * fields that have getters.
 */
package com.njmlab.kiwi_common.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a share sends: a web page (shareUrl) with its title and description.
 */
public class SocialShare implements Parcelable {
    private String shareTitle;
    private String shareUrl;
    private String shareImgPath;
    private String shareSubject;
    private String shareDescription;

    public SocialShare() {
    }

    /**
     * Must read in exactly the order writeToParcel writes, because a parcel holds the strings
     * without names; swapping two lines would put one field's value into another.
     */
    protected SocialShare(Parcel in) {
        shareTitle = in.readString();
        shareUrl = in.readString();
        shareImgPath = in.readString();
        shareSubject = in.readString();
        shareDescription = in.readString();
    }

    /**
     * Android looks this field up by name when it unparcels a SocialShare, so it stays public,
     * static and named CREATOR.
     */
    public static final Creator<SocialShare> CREATOR = new Creator<SocialShare>() {
        @Override
        public SocialShare createFromParcel(Parcel in) {
            return new SocialShare(in);
        }

        @Override
        public SocialShare[] newArray(int size) {
            return new SocialShare[size];
        }
    };

    /**
     * 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null field is written as a null string and comes back as null.
        dest.writeString(shareTitle);
        dest.writeString(shareUrl);
        dest.writeString(shareImgPath);
        dest.writeString(shareSubject);
        dest.writeString(shareDescription);
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setShareImgPath(String shareImgPath) {
        this.shareImgPath = shareImgPath;
    }

    public void setShareSubject(String shareSubject) {
        this.shareSubject = shareSubject;
    }

    public String getShareDescription() {
        return shareDescription;
    }

    public void setShareDescription(String shareDescription) {
        this.shareDescription = shareDescription;
    }
}
