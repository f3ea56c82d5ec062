/*
 * Holds the full detail of one trade: int amounts, long times, int type and status codes, payer
 * and payee name fields, two Object-typed fields, a nested fee holder and a list of nested coupon
 * entries. Apart from those in UserFeeAmtBean, no getter here maps null to an empty string, so any
 * String, Object, list or nested bean can read back as null. Both nested classes are static, so
 * they can be built without an outer instance.
 */
package com.chaos.customer.module.mine.bean;

import java.util.List;

public class BillsDetailOnlineBean {

    private String address;
    private String body;
    /**
     * The int amount fields default to 0, so an amount that was never set cannot be told apart
     * from a real zero.
     */
    private int cashDeduction;
    private String channelCode;
    private long createTime;
    private String currency;
    private String description;
    private int discount;
    private int displayStatus;
    /**
     * exchangeRate and payeeCy are declared as Object, so their runtime type is whatever the
     * setter received; check the type before casting.
     */
    private Object exchangeRate;
    private String incomeFlag;
    private String merName;
    private int orderAmt;
    private String originTradeNo;
    private int originTradeType;
    /**
     * payeeAmt, orderAmt and realAmt are independent ints; no method here derives one from
     * another.
     */
    private int payeeAmt;
    private Object payeeCy;
    private String payeeUsrMp;
    private String payeeUsrName;
    private String payerRealNameEnd;
    private String payerRealNameFirst;
    private String payerUsrMp;
    private String payerUsrName;
    /**
     * realAmt is an int here while BillsBean stores realAmt as a String, so copying between the
     * two needs a conversion.
     */
    private int realAmt;
    private String realNameEnd;
    private String realNameFirst;
    private int serviceAmt;
    private int status;
    private int subTradeType;
    private String title;
    private long tmFinished;
    private String tradeNo;
    /**
     * tradeType, subTradeType and originTradeType are plain int codes; this class defines no
     * constants for them and checks no allowed values.
     */
    private int tradeType;
    /**
     * A single nested object, not a list; it stays null until setUserFeeAmt runs.
     */
    private UserFeeAmtBean userFeeAmt;
    private int voucher;
    /**
     * Stored and returned by reference, so adding to or clearing the returned list changes this
     * bean's list; it is null until set, not an empty list.
     */
    private List<CouponListBean> couponList;

    public List<CouponListBean> getCouponList() {
        return couponList;
    }

    public void setCouponList(List<CouponListBean> couponList) {
        this.couponList = couponList;
    }

    /**
     * Holds three int amounts (amt, merchantAmt, platformAmt), an int type and the strings cy and
     * incomeFlag, all private with plain accessors. Unlike UserFeeAmtBean, its string getters
     * return null when the field is unset.
     */
    public static class CouponListBean {

        private int amt;
        private String cy;
        private String incomeFlag;
        private int merchantAmt;
        private int platformAmt;
        private int type;

        public int getAmt() {
            return amt;
        }

        public String getCy() {
            return cy;
        }

        public String getIncomeFlag() {
            return incomeFlag;
        }

        public int getMerchantAmt() {
            return merchantAmt;
        }

        public int getPlatformAmt() {
            return platformAmt;
        }

        public int getType() {
            return type;
        }

        public void setAmt(int amt) {
            this.amt = amt;
        }

        public void setCy(String cy) {
            this.cy = cy;
        }

        public void setIncomeFlag(String incomeFlag) {
            this.incomeFlag = incomeFlag;
        }

        public void setMerchantAmt(int merchantAmt) {
            this.merchantAmt = merchantAmt;
        }

        public void setPlatformAmt(int platformAmt) {
            this.platformAmt = platformAmt;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    public String getAddress() {
        return address;
    }

    public String getBody() {
        return body;
    }

    public int getCashDeduction() {
        return cashDeduction;
    }

    public String getChannelCode() {
        return channelCode;
    }

    /**
     * Returned as raw longs with no unit conversion in this class.
     */
    public long getCreateTime() {
        return createTime;
    }

    public String getCurrency() {
        return currency;
    }

    public String getDescription() {
        return description;
    }

    public int getDiscount() {
        return discount;
    }

    /**
     * displayStatus and status are separate fields; setting one does not change the other.
     */
    public int getDisplayStatus() {
        return displayStatus;
    }

    public Object getExchangeRate() {
        return exchangeRate;
    }

    public String getIncomeFlag() {
        return incomeFlag;
    }

    public String getMerName() {
        return merName;
    }

    public int getOrderAmt() {
        return orderAmt;
    }

    /**
     * originTradeNo and originTradeType are stored apart from tradeNo and tradeType; nothing here
     * links them or checks them against each other.
     */
    public String getOriginTradeNo() {
        return originTradeNo;
    }

    public int getOriginTradeType() {
        return originTradeType;
    }

    public int getPayeeAmt() {
        return payeeAmt;
    }

    public Object getPayeeCy() {
        return payeeCy;
    }

    public String getPayeeUsrMp() {
        return payeeUsrMp;
    }

    public String getPayeeUsrName() {
        return payeeUsrName;
    }

    public String getPayerRealNameEnd() {
        return payerRealNameEnd;
    }

    public String getPayerRealNameFirst() {
        return payerRealNameFirst;
    }

    public String getPayerUsrMp() {
        return payerUsrMp;
    }

    public String getPayerUsrName() {
        return payerUsrName;
    }

    public int getRealAmt() {
        return realAmt;
    }

    public String getRealNameEnd() {
        return realNameEnd;
    }

    public String getRealNameFirst() {
        return realNameFirst;
    }

    public int getServiceAmt() {
        return serviceAmt;
    }

    public int getStatus() {
        return status;
    }

    public int getSubTradeType() {
        return subTradeType;
    }

    public String getTitle() {
        return title;
    }

    public long getTmFinished() {
        return tmFinished;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public int getTradeType() {
        return tradeType;
    }

    /**
     * Returns null until set, so a chain such as getUserFeeAmt().getCent() needs a null check on
     * the outer result first.
     */
    public UserFeeAmtBean getUserFeeAmt() {
        return userFeeAmt;
    }

    public int getVoucher() {
        return voucher;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setCashDeduction(int cashDeduction) {
        this.cashDeduction = cashDeduction;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public void setDisplayStatus(int displayStatus) {
        this.displayStatus = displayStatus;
    }

    public void setExchangeRate(Object exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    public void setIncomeFlag(String incomeFlag) {
        this.incomeFlag = incomeFlag;
    }

    public void setMerName(String merName) {
        this.merName = merName;
    }

    public void setOrderAmt(int orderAmt) {
        this.orderAmt = orderAmt;
    }

    public void setOriginTradeNo(String originTradeNo) {
        this.originTradeNo = originTradeNo;
    }

    public void setOriginTradeType(int originTradeType) {
        this.originTradeType = originTradeType;
    }

    public void setPayeeAmt(int payeeAmt) {
        this.payeeAmt = payeeAmt;
    }

    public void setPayeeCy(Object payeeCy) {
        this.payeeCy = payeeCy;
    }

    public void setPayeeUsrMp(String payeeUsrMp) {
        this.payeeUsrMp = payeeUsrMp;
    }

    public void setPayeeUsrName(String payeeUsrName) {
        this.payeeUsrName = payeeUsrName;
    }

    public void setPayerRealNameEnd(String payerRealNameEnd) {
        this.payerRealNameEnd = payerRealNameEnd;
    }

    public void setPayerRealNameFirst(String payerRealNameFirst) {
        this.payerRealNameFirst = payerRealNameFirst;
    }

    public void setPayerUsrMp(String payerUsrMp) {
        this.payerUsrMp = payerUsrMp;
    }

    public void setPayerUsrName(String payerUsrName) {
        this.payerUsrName = payerUsrName;
    }

    public void setRealAmt(int realAmt) {
        this.realAmt = realAmt;
    }

    public void setRealNameEnd(String realNameEnd) {
        this.realNameEnd = realNameEnd;
    }

    public void setRealNameFirst(String realNameFirst) {
        this.realNameFirst = realNameFirst;
    }

    public void setServiceAmt(int serviceAmt) {
        this.serviceAmt = serviceAmt;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubTradeType(int subTradeType) {
        this.subTradeType = subTradeType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTmFinished(long tmFinished) {
        this.tmFinished = tmFinished;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public void setTradeType(int tradeType) {
        this.tradeType = tradeType;
    }

    public void setUserFeeAmt(UserFeeAmtBean userFeeAmt) {
        this.userFeeAmt = userFeeAmt;
    }

    public void setVoucher(int voucher) {
        this.voucher = voucher;
    }

    /**
     * Pairs a String cent with a String cy; both getters turn null into an empty string, so once
     * this object exists its reads never yield null. Because cent is held as text, arithmetic on
     * it needs parsing first.
     */
    public static class UserFeeAmtBean {

        private String cent;
        private String cy;

        public String getCent() {
            return cent==null?"":cent;
        }

        public String getCy() {
            return cy==null?"":cy;
        }

        public void setCent(String cent) {
            this.cent = cent;
        }

        public void setCy(String cy) {
            this.cy = cy;
        }
    }
}
