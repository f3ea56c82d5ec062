/*
 * Wraps one RedPacketBean; the constructor stores it through setBean, so both paths assign the
 * same field.
 */
package com.chaos.customer.module.home.event;

import com.chaos.customer.module.home.bean.RedPacketBean;

public class RegisterRedPacketBean {
    RedPacketBean bean;

    public RegisterRedPacketBean(RedPacketBean redPacketBean) {
        setBean(redPacketBean);
    }

    public RedPacketBean getBean() {
        return bean;
    }

    public void setBean(RedPacketBean bean) {
        this.bean = bean;
    }
}
