/*
 * Bundles filter state: header titles, a permission flag, one int selection per filter group, and
 * FilterBean option lists for the category, service, coupon and circle groups. List getters return
 * a new empty list for null, so reading never yields null, while int selections default to 0.
 */
package com.chaos.customer.module.found.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现地图传值bean
 */

public class FoundMapTransitionBean {
    List<String> headTitles;
    /**
     * Plain flag as set by the caller; defaults to false.
     */
    boolean hasPermission;
    int categorySelection;
    int serviceSelection;
    int couponSelection;
    int circleSelection;
    /**
     * The only selection in this bean with no matching option list.
     */
    int distanceSelection;

    List<FilterBean> categoryBeans;
    List<FilterBean> serviceBeans;
    List<FilterBean> couponBeans;
    List<FilterBean> circleBeans;

    public List<FilterBean> getCategoryBeans() {
        // Returns a fresh empty list for null without storing it, so items added to it are lost;
        // call setCategoryBeans to keep a list.
        return categoryBeans == null ? new ArrayList<>() : categoryBeans;
    }

    public int getCategorySelection() {
        return categorySelection;
    }

    public List<FilterBean> getCircleBeans() {
        return circleBeans == null ? new ArrayList<>() : circleBeans;
    }

    public int getCircleSelection() {
        return circleSelection;
    }

    public List<FilterBean> getCouponBeans() {
        return couponBeans == null ? new ArrayList<>() : couponBeans;
    }

    public int getCouponSelection() {
        return couponSelection;
    }

    public int getDistanceSelection() {
        return distanceSelection;
    }

    public List<String> getHeadTitles() {
        // Same fallback as the option lists: null yields a new empty list that is not stored.
        return headTitles == null ? new ArrayList<>() : headTitles;
    }

    public List<FilterBean> getServiceBeans() {
        return serviceBeans == null ? new ArrayList<>() : serviceBeans;
    }

    public int getServiceSelection() {
        return serviceSelection;
    }

    public boolean isHasPermission() {
        return hasPermission;
    }

    public void setCategoryBeans(List<FilterBean> categoryBeans) {
        this.categoryBeans = categoryBeans;
    }

    public void setCategorySelection(int categorySelection) {
        this.categorySelection = categorySelection;
    }

    public void setCircleBeans(List<FilterBean> circleBeans) {
        this.circleBeans = circleBeans;
    }

    public void setCircleSelection(int circleSelection) {
        this.circleSelection = circleSelection;
    }

    public void setCouponBeans(List<FilterBean> couponBeans) {
        this.couponBeans = couponBeans;
    }

    public void setCouponSelection(int couponSelection) {
        this.couponSelection = couponSelection;
    }

    public void setDistanceSelection(int distanceSelection) {
        this.distanceSelection = distanceSelection;
    }

    public void setHasPermission(boolean hasPermission) {
        this.hasPermission = hasPermission;
    }

    public void setHeadTitles(List<String> headTitles) {
        this.headTitles = headTitles;
    }

    public void setServiceBeans(List<FilterBean> serviceBeans) {
        this.serviceBeans = serviceBeans;
    }

    public void setServiceSelection(int serviceSelection) {
        this.serviceSelection = serviceSelection;
    }
}
