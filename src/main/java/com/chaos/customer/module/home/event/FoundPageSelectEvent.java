package com.chaos.customer.module.home.event;

/**
 * 切换到发现页的Event
 */
public class FoundPageSelectEvent {

}
