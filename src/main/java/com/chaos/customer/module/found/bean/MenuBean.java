/*
 * Declares an empty class with no fields or methods.
 */
package com.chaos.customer.module.found.bean;

public class MenuBean {
}
