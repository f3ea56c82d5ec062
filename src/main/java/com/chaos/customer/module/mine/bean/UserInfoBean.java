/*
 * Holds the logged-in user's profile as parsed from the server response. The String getters never
 * return null. accountLevel is a primitive and authInfoList is returned as stored. Callers can
 * therefore use the names and URLs directly, but must still check the list before iterating it.
 */
package com.chaos.customer.module.mine.bean;

import java.util.List;

/**
 * The logged-in user's profile from userinfo/info/query.do: names, avatar, invitation code, bill
 * e-mail, account level and the linked third-party accounts. version is sent back with each
 * profile update. The String getters return "" for null.
 */
public class UserInfoBean {

    private String loginName;
    private String nickName;
    private String headUrl;
    private String invitationCode;
    private String billEmail;
    private String firstName;
    private String lastName;
    private String version;
    /**
     * A primitive int, so a response without this field reads as level 0.
     */
    private int accountLevel;
    /**
     * Unlike the String fields, this has no null default: the getter hands back null when the
     * response held no list.
     */
    private List<AuthInfoListBean> authInfoList;

    public String getLoginName() {
        return loginName==null?"":loginName;
    }

    public String getNickName() {
        return nickName==null?"":nickName;
    }

    public String getHeadUrl() {
        return headUrl==null?"":headUrl;
    }

    public String getInvitationCode() {
        return invitationCode==null?"":invitationCode;
    }

    public String getBillEmail() {
        return billEmail==null?"":billEmail;
    }

    /**
     * The only setter in this class, so billEmail is the one profile value a caller can change
     * after parsing.
     */
    public void setBillEmail(String billEmail) {
        this.billEmail = billEmail;
    }

    public String getFirstName() {
        return firstName==null?"":firstName;
    }

    public String getLastName() {
        return lastName==null?"":lastName;
    }

    public String getVersion() {
        return version==null?"":version;
    }

    public int getAccountLevel() {
        return accountLevel;
    }

    /**
     * May return null; check before iterating.
     */
    public List<AuthInfoListBean> getAuthInfoList() {
        return authInfoList;
    }

    /**
     * A third-party account linked to this user, e.g. channel "Facebook".
     */
    public static class AuthInfoListBean {
        private String channel;
        private String authNickName;
        private String authHeadUrl;

        public String getChannel() {
            return channel==null?"":channel;
        }

        public String getAuthNickName() {
            return authNickName==null?"":authNickName;
        }

        public String getAuthHeadUrl() {
            return authHeadUrl==null?"":authHeadUrl;
        }
    }
}
