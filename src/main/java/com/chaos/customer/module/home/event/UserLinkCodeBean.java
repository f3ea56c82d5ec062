/*
 * Holds three strings: loginName, secrete and num. Each getter returns an empty string when its
 * field is null, while each setter keeps its argument unchanged, including null.
 */
package com.chaos.customer.module.home.event;

public class UserLinkCodeBean {
    String loginName;
    String secrete;
    String num;

    public String getLoginName() {
        return (loginName == null) ? "" : loginName;
    }

    public String getNum() {
        return (num == null) ?  "" : num;
    }

    public String getSecrete() {
        return secrete == null ? "" : secrete;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setSecrete(String secrete) {
        this.secrete = secrete;
    }
}
