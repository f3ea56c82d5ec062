package com.chaos.customer.module.home.event;

//订单关闭
public class OrderCloseEvent {
}
