/*
 * Describes one payment channel and the currencies it supports, and can be passed between Android
 * components as a Parcelable. writeToParcel and the protected constructor form a pair. The
 * constructor reads the same seven strings in the order they are written, then the typed list of
 * SupportCurrency entries. Each of those entries parcels its own limit and currency strings the
 * same way. Field declaration order plays no part; only the write and read sequences must match.
 */
package com.chaos.customer.module.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BankBean implements Parcelable {
    private String agreementUrl;

    private String channelId;

    private String channelImage;

    private String channelName;

    private String channelRoute;

    private String channelStatus;

    private String needIdentify;

    private List<SupportCurrency> supportCurrency;

    /**
     * The only constructor, so instances are built from a Parcel. Reads must follow writeToParcel
     * exactly: swapping two reads would put, for example, the channel name into channelId with no
     * error, since both are strings.
     */
    protected BankBean(Parcel in) {
        channelId = in.readString();
        channelName = in.readString();
        channelImage = in.readString();
        channelRoute = in.readString();
        channelStatus = in.readString();
        needIdentify = in.readString();
        agreementUrl = in.readString();
        // Builds each element through SupportCurrency.CREATOR; a null list written by
        // writeTypedList comes back as null here, not as an empty list.
        supportCurrency = in.createTypedArrayList(SupportCurrency.CREATOR);
    }

    public String getAgreementUrl() {
        return agreementUrl;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelImage() {
        return channelImage;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getChannelRoute() {
        return channelRoute;
    }

    public String getChannelStatus() {
        return channelStatus;
    }

    public String getNeedIdentify() {
        return needIdentify;
    }

    public List<SupportCurrency> getSupportCurrency() {
        return supportCurrency;
    }

    public void setAgreementUrl(String agreementUrl) {
        this.agreementUrl = agreementUrl;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChannelImage(String channelImage) {
        this.channelImage = channelImage;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setChannelRoute(String channelRoute) {
        this.channelRoute = channelRoute;
    }

    public void setChannelStatus(String channelStatus) {
        this.channelStatus = channelStatus;
    }

    public void setNeedIdentify(String needIdentify) {
        this.needIdentify = needIdentify;
    }

    public void setSupportCurrency(List<SupportCurrency> supportCurrency) {
        this.supportCurrency = supportCurrency;
    }

    /**
     * Parcelable requires this public static CREATOR. The framework calls createFromParcel to
     * rebuild an instance and newArray to size arrays of this type.
     */
    public static final Creator<BankBean> CREATOR = new Creator<BankBean>() {
        @Override
        public BankBean createFromParcel(Parcel in) {
            return new BankBean(in);
        }

        @Override
        public BankBean[] newArray(int size) {
            return new BankBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(channelId);
        dest.writeString(channelName);
        dest.writeString(channelImage);
        dest.writeString(channelRoute);
        dest.writeString(channelStatus);
        dest.writeString(needIdentify);
        dest.writeString(agreementUrl);
        dest.writeTypedList(supportCurrency);
    }


    public static class SupportCurrency implements Parcelable {

        /**
         * Reads upperLimit, lowerLimit and currency in the same order writeToParcel writes them;
         * the limits stay strings exactly as received.
         */
        protected SupportCurrency(Parcel in) {
            upperLimit = in.readString();
            lowerLimit = in.readString();
            currency = in.readString();
        }

        public static final Creator<SupportCurrency> CREATOR = new Creator<SupportCurrency>() {
            @Override
            public SupportCurrency createFromParcel(Parcel in) {
                return new SupportCurrency(in);
            }

            @Override
            public SupportCurrency[] newArray(int size) {
                return new SupportCurrency[size];
            }
        };

        public String getCurrency() {
            return currency;
        }

        public String getLowerLimit() {
            return lowerLimit;
        }

        public String getUpperLimit() {
            return upperLimit;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public void setLowerLimit(String lowerLimit) {
            this.lowerLimit = lowerLimit;
        }

        public void setUpperLimit(String upperLimit) {
            this.upperLimit = upperLimit;
        }

        private String upperLimit;

        private String lowerLimit;

        private String currency;

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(upperLimit);
            dest.writeString(lowerLimit);
            dest.writeString(currency);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }


}
