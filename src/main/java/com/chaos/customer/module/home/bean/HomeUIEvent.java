package com.chaos.customer.module.home.bean;

/**
 * 用于触发首页UI中，各共通功能的更新
 */
public class HomeUIEvent {

}
