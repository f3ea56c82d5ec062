/*
 * Declares an empty class with no fields or methods, so its instances carry no data.
 */
package com.chaos.customer.module.home.bean;

public class RegisterCouponBean {
}
