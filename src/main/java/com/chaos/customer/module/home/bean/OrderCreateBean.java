/*
 * Holds one created order's trade numbers, amounts, and its coupon and payment-method lists as
 * plain mutable fields with paired getters and setters. It does no validation or calculation of
 * its own. Every amount is a nested cent/cy string pair, and the nested classes handle null
 * differently: some getters turn an unset string into "", while others return null, so callers
 * must check each class. Setters may be called in any order, and nothing here links fields; for
 * example, orderAmt and payAmt are never compared.
 */
package com.chaos.customer.module.home.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Order data returned when a payment is created, holding coupon and payment-method choices and the
 * amounts involved. It implements Serializable, as do the nested classes here.
 */
public class OrderCreateBean implements Serializable {
    /**
     * The list reference is stored and returned as given, with no copy. A caller that adds to or
     * removes from the list returned by getCouponList changes this bean's contents, and an unset
     * list reads as null.
     */
    private List<CouponListBean> couponList;
    /**
     * Stored as an int, so only whole numbers can be held. It reads 0 when never set.
     */
    private int exchangeRate;
    /**
     * Shares references the same way as couponList: nothing is copied on set or get.
     */
    private List<MethodListBean> methodList;
    private OrderAmtBean orderAmt;
    private PayAmtBean payAmt;
    private PayeeAmtBean payeeAmt;
    private String payeeSymbol;
    /**
     * subTradeType and tradeType are bare ints with no range check. An unset value reads 0, which
     * cannot be told apart from an explicit 0.
     */
    private int subTradeType;
    /**
     * Returned exactly as stored, so an unset trade number is null, not the "" the coupon getters
     * give for unset strings.
     */
    private String tradeNo;
    private int tradeType;
    /**
     * The only top-level amount whose nested getters guard against null; see UserFeeAmtBean.
     */
    private UserFeeAmtBean userFeeAmt;

    public List<CouponListBean> getCouponList() {
        return couponList;
    }

    public int getExchangeRate() {
        return exchangeRate;
    }

    public List<MethodListBean> getMethodList() {
        return methodList;
    }

    public OrderAmtBean getOrderAmt() {
        return orderAmt;
    }

    public PayAmtBean getPayAmt() {
        return payAmt;
    }

    public PayeeAmtBean getPayeeAmt() {
        return payeeAmt;
    }

    public String getPayeeSymbol() {
        return payeeSymbol;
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

    public UserFeeAmtBean getUserFeeAmt() {
        return userFeeAmt;
    }

    public void setCouponList(List<CouponListBean> couponList) {
        this.couponList = couponList;
    }

    public void setExchangeRate(int exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    public void setMethodList(List<MethodListBean> methodList) {
        this.methodList = methodList;
    }

    public void setOrderAmt(OrderAmtBean orderAmt) {
        this.orderAmt = orderAmt;
    }

    public void setPayAmt(PayAmtBean payAmt) {
        this.payAmt = payAmt;
    }

    public void setPayeeAmt(PayeeAmtBean payeeAmt) {
        this.payeeAmt = payeeAmt;
    }

    public void setPayeeSymbol(String payeeSymbol) {
        this.payeeSymbol = payeeSymbol;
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

    public void setUserFeeAmt(UserFeeAmtBean userFeeAmt) {
        this.userFeeAmt = userFeeAmt;
    }

    /**
     * Both getters map null to "", so new UserFeeAmtBean().getCent() returns "" where
     * PayeeAmtBean, PayAmtBean and OrderAmtBean return null. Code that moves values between these
     * types must not assume the same default. It implements Serializable because default Java
     * serialization of the outer bean fails unless every object reachable from it is serializable.
     */
    public static class UserFeeAmtBean implements Serializable {
        private String cent;
        private String cy;

        public String getCent() {
            return cent == null ? "" : cent;
        }

        public String getCy() {
            return cy == null ? "" : cy;
        }

        public void setCent(String cent) {
            this.cent = cent;
        }

        public void setCy(String cy) {
            this.cy = cy;
        }
    }

    /**
     * Both getters return null when the value is unset, so code that formats the payee amount must
     * null-check cent and cy.
     */
    public static class PayeeAmtBean implements Serializable {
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
     * The same unguarded cent/cy pair as PayeeAmtBean, but a separate type. Values must be copied
     * field by field to move between the two.
     */
    public static class PayAmtBean implements Serializable {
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
     * Also unguarded. The name is shared with PaymentCodeResultBean.OrderAmtBean, which is a
     * different class that does not implement Serializable, so imports must pick the right one.
     */
    public static class OrderAmtBean implements Serializable {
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
     * One coupon entry. Its String getters, from getDesc through getType, all return "" in place
     * of null, while its three nested amount objects are returned as stored and may be null. The
     * ints ableCurrencyType, origin, sort and usable read 0 when never set.
     */
    public static class CouponListBean implements Serializable {
        private int ableCurrencyType;
        private CouponAmtBean couponAmt;
        private CouponMoneyBean couponMoney;
        private String desc;
        /**
         * Kept as text, so the caller must parse it before doing arithmetic. An unset ratio reads
         * as "", and Double.parseDouble("") throws NumberFormatException.
         */
        private String discountRatio;
        /**
         * effectiveDate and expireDate are free-form strings; this class checks neither their
         * format nor their order.
         */
        private String effectiveDate;
        private String expireDate;
        private String no;
        private int origin;
        /**
         * Only stored here; this class never sorts the coupon list by it.
         */
        private int sort;
        private ThresholdMoneyBean thresholdMoney;
        private String title;
        private String type;
        /**
         * An int, not a boolean, so callers decide what each value means. An unset value reads 0.
         */
        private int usable;

        public int getAbleCurrencyType() {
            return ableCurrencyType;
        }

        public CouponAmtBean getCouponAmt() {
            return couponAmt;
        }

        public CouponMoneyBean getCouponMoney() {
            return couponMoney;
        }

        public String getDesc() {
            return desc == null ? "" : desc;
        }

        public String getDiscountRatio() {
            return discountRatio == null ? "" : discountRatio;
        }

        public String getEffectiveDate() {
            return effectiveDate == null ? "" : effectiveDate;
        }

        public String getExpireDate() {
            return expireDate == null ? "" : expireDate;
        }

        public String getNo() {
            return no == null ? "" : no;
        }

        public int getOrigin() {
            return origin;
        }

        public int getSort() {
            return sort;
        }

        public ThresholdMoneyBean getThresholdMoney() {
            return thresholdMoney;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }

        public String getType() {
            return type == null ? "" : type;
        }

        public int getUsable() {
            return usable;
        }

        public void setAbleCurrencyType(int ableCurrencyType) {
            this.ableCurrencyType = ableCurrencyType;
        }

        public void setCouponAmt(CouponAmtBean couponAmt) {
            this.couponAmt = couponAmt;
        }

        public void setCouponMoney(CouponMoneyBean couponMoney) {
            this.couponMoney = couponMoney;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setDiscountRatio(String discountRatio) {
            this.discountRatio = discountRatio;
        }

        public void setEffectiveDate(String effectiveDate) {
            this.effectiveDate = effectiveDate;
        }

        public void setExpireDate(String expireDate) {
            this.expireDate = expireDate;
        }

        public void setNo(String no) {
            this.no = no;
        }

        public void setOrigin(int origin) {
            this.origin = origin;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setThresholdMoney(ThresholdMoneyBean thresholdMoney) {
            this.thresholdMoney = thresholdMoney;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUsable(int usable) {
            this.usable = usable;
        }

        /**
         * Both getters are null-safe, returning "" for an unset cent or cy.
         */
        public static class ThresholdMoneyBean implements Serializable {
            private String cent;
            private String cy;

            public String getCent() {
                return cent == null ? "" : cent;
            }

            public String getCy() {
                return cy == null ? "" : cy;
            }

            public void setCent(String cent) {
                this.cent = cent;
            }

            public void setCy(String cy) {
                this.cy = cy;
            }
        }

        /**
         * Guarding is mixed: getCent maps null to "", but getCy returns null, so new
         * CouponMoneyBean().getCy() is null.
         */
        public static class CouponMoneyBean implements Serializable {
            private String cent;
            private String cy;

            public String getCent() {
                return cent == null ? "" : cent;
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
         * The reverse of CouponMoneyBean: getCy maps null to "", while getCent returns null.
         */
        public static class CouponAmtBean implements Serializable {
            private String cent;
            private String cy;

            public String getCent() {
                return cent;
            }

            public String getCy() {
                return cy == null ? "" : cy;
            }

            public void setCent(String cent) {
                this.cent = cent;
            }

            public void setCy(String cy) {
                this.cy = cy;
            }
        }
    }

    /**
     * A payment-method entry. Unlike CouponListBean, none of its String getters guard against
     * null, so getDesc, getMsg, getNo and getType can each return null. Both nested balances are
     * also returned as stored.
     */
    public static class MethodListBean implements Serializable {
        private BalanceBean balance;
        private String desc;
        private ExchangeBalanceBean exchangeBalance;
        private String msg;
        private String no;
        /**
         * sort and usable read 0 when unset, like the ints in CouponListBean.
         */
        private int sort;
        private String type;
        private int usable;

        public BalanceBean getBalance() {
            return balance;
        }

        public String getDesc() {
            return desc;
        }

        public ExchangeBalanceBean getExchangeBalance() {
            return exchangeBalance;
        }

        public String getMsg() {
            return msg;
        }

        public String getNo() {
            return no;
        }

        public int getSort() {
            return sort;
        }

        public String getType() {
            return type;
        }

        public int getUsable() {
            return usable;
        }

        public void setBalance(BalanceBean balance) {
            this.balance = balance;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setExchangeBalance(ExchangeBalanceBean exchangeBalance) {
            this.exchangeBalance = exchangeBalance;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setNo(String no) {
            this.no = no;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUsable(int usable) {
            this.usable = usable;
        }

        /**
         * getCent returns "" for null, but getCy returns null, as in BalanceBean.
         */
        public static class ExchangeBalanceBean implements Serializable {
            private String cent;
            private String cy;

            public String getCent() {
                return cent == null ? "" : cent;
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
         * Guarded the same way as ExchangeBalanceBean: "" for an unset cent, null for an unset cy.
         */
        public static class BalanceBean implements Serializable {
            private String cent;
            private String cy;

            public String getCent() {
                return cent == null ? "" : cent;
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
