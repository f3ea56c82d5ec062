/*
 * Keeps app-wide lists of open screens, one list per flow, so that a whole group can be closed
 * with one finishAll call. Nothing here adds or removes entries: the code that registers a screen
 * must also remove it. The lists are plain ArrayLists with no locking of their own.
 */
package com.chaos.customer.utils;

import android.app.Activity;

import com.chaos.customer.module.home.bean.RedPacketBean;

import java.util.ArrayList;
import java.util.List;

public class ActivityStacks {
    /**
     * Each list is a separate group, and one activity can sit in several of them. Calling
     * finishAll on one group leaves the other groups still holding references to the finished
     * activities.
     */
    public static List<Activity> activitiesA = new ArrayList<>();
    public static List<Activity> activitiesB = new ArrayList<>();
    public static List<Activity> activitiesC = new ArrayList<>();
    public static List<Activity> activitiesD = new ArrayList<>();
    public static List<Activity> activitiesE = new ArrayList<>();
    public static List<Activity> activitiesF = new ArrayList<>();
    public static List<Activity> activitiesG = new ArrayList<>();
    public static List<Activity> activitiesH = new ArrayList<>();
    public static List<Activity> activitiesI = new ArrayList<>();
    public static List<Activity> activitiesJ = new ArrayList<>();
    public static List<Activity> activitiesK = new ArrayList<>();
    public static List<Activity> activitiesL = new ArrayList<>();
    public static List<Activity> activitiesM = new ArrayList<>();
    /**
     * Unlike the lists around it, this one holds RedPacketBean entries rather than screens, so the
     * compiler rejects passing it to finishAll.
     */
    public static List<RedPacketBean> redPacketList = new ArrayList<>();
    public static List<Activity> activitiesO = new ArrayList<>();
    public static List<Activity> activitiesP = new ArrayList<>();
    public static List<Activity> activities = new ArrayList<>();
    public static List<Activity> registerActivities = new ArrayList<>();
    public static List<Activity> authActivities = new ArrayList<>();
    public static List<Activity> loginActivities = new ArrayList<>();
    public static List<Activity> authenActivities = new ArrayList<>();
    public static List<Activity> activityStack = new ArrayList<>();
    public static List<Activity> loginActivityStack = new ArrayList<>();
    public static List<Activity> activityList = new ArrayList<>();
    public static List<Activity> pswActivityList = new ArrayList<>();
    public static List<Activity> phoneChargeActivities = new ArrayList<>();
    public static List<Activity> paymentCodeActivities = new ArrayList<>();
    public static List<Activity> businessType11Activities = new ArrayList<>();
    public static List<Activity> businessType13Activities = new ArrayList<>();
    public static List<Activity> defaultFlowActivities = new ArrayList<>();

    /**
     * Calls finish on each entry in list order but leaves every entry in the list, so the caller
     * must clear the list or a later call finishes the same objects again. A null list or null
     * entry throws NullPointerException, and changing the list during the loop throws
     * ConcurrentModificationException.
     */
    public static void finishAll(List<Activity> list){
        for (Activity activity:
                list) {
            activity.finish();

        }
    }
}
