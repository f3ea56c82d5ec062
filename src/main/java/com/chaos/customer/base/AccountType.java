/*
 * Lists the two account kinds, US_ACCOUNT and KHR_ACCOUNT, as enum constants.
 */
package com.chaos.customer.base;

public enum AccountType {
    US_ACCOUNT,KHR_ACCOUNT,;
}
