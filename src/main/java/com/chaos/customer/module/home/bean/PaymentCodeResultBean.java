/*
 * Carries the result of a payment-code transaction: merchant and store names, order and trade
 * numbers, int status codes, order and paid amounts, and a list of coupon entries, each with
 * coupon, merchant and platform amounts. Only getMerchantNo substitutes "" for null. Every other
 * getter, nested ones included, returns exactly what was set, so unset strings and objects come
 * back as null. Its nested classes share names with those in OrderCreateBean but are separate
 * types that do not implement Serializable, so values must be copied cent and cy by hand to move
 * between the two beans.
 */
package com.chaos.customer.module.home.bean;

import java.util.List;

public class PaymentCodeResultBean {
    /**
     * collectionWay, status, subTradeType and tradeType are bare ints with no range check; each
     * reads 0 when never set.
     */
    private int collectionWay;
    /**
     * A plain string; no date format is parsed or checked here.
     */
    private String date;
    private String merName;
    /**
     * The only String field whose getter guards against null: getMerchantNo returns "" when unset,
     * while getMerName, getStoreName and the rest return null.
     */
    private String merchantNo;
    private String operaName;
    private OrderAmtBean orderAmt;
    private String orderNo;
    private String outerBizNo;
    private PayAmtBean payAmt;
    private String payType;
    private String payerMp;
    private int status;
    private String storeName;
    private int subTradeType;
    private String tradeNo;
    private int tradeType;
    /**
     * The list reference is stored and returned without copying, so changes made through
     * getCouponList change this bean.
     */
    private List<CouponListBean> couponList;

    public int getCollectionWay() {
        return collectionWay;
    }

    public List<CouponListBean> getCouponList() {
        return couponList;
    }

    public String getDate() {
        return date;
    }

    public String getMerName() {
        return merName;
    }

    public String getMerchantNo() {
        return merchantNo == null ? "" : merchantNo;
    }

    public String getOperaName() {
        return operaName;
    }

    public OrderAmtBean getOrderAmt() {
        return orderAmt;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOuterBizNo() {
        return outerBizNo;
    }

    public PayAmtBean getPayAmt() {
        return payAmt;
    }

    public String getPayType() {
        return payType;
    }

    public String getPayerMp() {
        return payerMp;
    }

    public int getStatus() {
        return status;
    }

    public String getStoreName() {
        return storeName;
    }

    public int getSubTradeType() {
        return subTradeType;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public int getTradeType() {
        return tradeType;
    }

    public void setCollectionWay(int collectionWay) {
        this.collectionWay = collectionWay;
    }

    public void setCouponList(List<CouponListBean> couponList) {
        this.couponList = couponList;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setMerName(String merName) {
        this.merName = merName;
    }

    public void setMerchantNo(String merchantNo) {
        this.merchantNo = merchantNo;
    }

    public void setOperaName(String operaName) {
        this.operaName = operaName;
    }

    public void setOrderAmt(OrderAmtBean orderAmt) {
        this.orderAmt = orderAmt;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOuterBizNo(String outerBizNo) {
        this.outerBizNo = outerBizNo;
    }

    public void setPayAmt(PayAmtBean payAmt) {
        this.payAmt = payAmt;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPayerMp(String payerMp) {
        this.payerMp = payerMp;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setSubTradeType(int subTradeType) {
        this.subTradeType = subTradeType;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public void setTradeType(int tradeType) {
        this.tradeType = tradeType;
    }

    /**
     * An unguarded cent/cy pair. It differs from OrderCreateBean.OrderAmtBean in not implementing
     * Serializable.
     */
    public static class OrderAmtBean {
        private String cent;
        private String cy;

        public String getCent() {
            return cent;
        }

        public String getCy() {
            return cy;
        }

        public void setCent(String cent) {
            this.cent = cent;
        }

        public void setCy(String cy) {
            this.cy = cy;
        }
    }

    /**
     * Shaped like OrderAmtBean above; both getters return null when unset.
     */
    public static class PayAmtBean {
        private String cent;
        private String cy;

        public String getCent() {
            return cent;
        }

        public String getCy() {
            return cy;
        }

        public void setCent(String cent) {
            this.cent = cent;
        }

        public void setCy(String cy) {
            this.cy = cy;
        }
    }

    /**
     * A coupon applied to this payment. Here type is an int, while OrderCreateBean.CouponListBean
     * stores type as a String, so code that maps one to the other must convert it. origin and type
     * read 0 when unset, and incomeFlag may be null.
     */
    public static class CouponListBean {
        private CouponAmtBean couponAmt;
        private String incomeFlag;
        private MerchantAmtBean merchantAmt;
        private int origin;
        private PlatformAmtBean platformAmt;
        private int type;

        public CouponAmtBean getCouponAmt() {
            return couponAmt;
        }

        public String getIncomeFlag() {
            return incomeFlag;
        }

        public MerchantAmtBean getMerchantAmt() {
            return merchantAmt;
        }

        public int getOrigin() {
            return origin;
        }

        public PlatformAmtBean getPlatformAmt() {
            return platformAmt;
        }

        public int getType() {
            return type;
        }

        public void setCouponAmt(CouponAmtBean couponAmt) {
            this.couponAmt = couponAmt;
        }

        public void setIncomeFlag(String incomeFlag) {
            this.incomeFlag = incomeFlag;
        }

        public void setMerchantAmt(MerchantAmtBean merchantAmt) {
            this.merchantAmt = merchantAmt;
        }

        public void setOrigin(int origin) {
            this.origin = origin;
        }

        public void setPlatformAmt(PlatformAmtBean platformAmt) {
            this.platformAmt = platformAmt;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * CouponAmtBean, MerchantAmtBean and PlatformAmtBean are three identical unguarded cent/cy
         * pairs. No relation among the three amounts, such as a sum, is enforced.
         */
        public static class CouponAmtBean {
            private String cent;
            private String cy;

            public String getCent() {
                return cent;
            }

            public String getCy() {
                return cy;
            }

            public void setCent(String cent) {
                this.cent = cent;
            }

            public void setCy(String cy) {
                this.cy = cy;
            }
        }

        /**
         * getMerchantAmt returns this object as stored, so it is null whenever setMerchantAmt was
         * never called.
         */
        public static class MerchantAmtBean {
            private String cent;
            private String cy;

            public String getCent() {
                return cent;
            }

            public String getCy() {
                return cy;
            }

            public void setCent(String cent) {
                this.cent = cent;
            }

            public void setCy(String cy) {
                this.cy = cy;
            }
        }

        public static class PlatformAmtBean {
            private String cent;
            private String cy;

            public String getCent() {
                return cent;
            }

            public String getCy() {
                return cy;
            }

            public void setCent(String cent) {
                this.cent = cent;
            }

            public void setCy(String cy) {
                this.cy = cy;
            }
        }
    }
}
