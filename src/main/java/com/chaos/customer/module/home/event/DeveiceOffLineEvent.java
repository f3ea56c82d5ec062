/*
 * An empty class whose instances carry no data beyond their type.
 */
package com.chaos.customer.module.home.event;

public class DeveiceOffLineEvent {
}
