/*
 * Immutable holder for a LoginStatus value, LOGIN or LOGINOUT, fixed at construction.
 */
package com.chaos.customer.account;

public class SessionHolder {
    private LoginStatus status;

    public SessionHolder(LoginStatus status) {
        this.status = status;
    }

    public LoginStatus getStatus() {
        return status;
    }

    public enum LoginStatus {
        LOGIN,
        LOGINOUT;
    }
}
