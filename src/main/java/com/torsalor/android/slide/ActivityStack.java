/*
 * Keeps a static, creation-ordered list of activities so an activity can find the one shown
 * beneath it.
 */
package com.torsalor.android.slide;

import android.app.Activity;

import java.util.LinkedList;

final class ActivityStack {
    private static LinkedList<Activity> activities = new LinkedList<>();

    public static synchronized void push(Activity activity){
        // Removing first means a repeated push moves the activity to the end instead of adding it
        // twice.
        activities.remove(activity);
        activities.add(activity);
        updateStack();
    }
    public static Activity getPreviousActivity(Activity activity){
        Activity foundActivity = null;
        LinkedList<Activity> activitiesCopy = activities;
        // The entry just before the match is the result, or null when the activity is first in the
        // list or absent.
        for(int i = (activitiesCopy.size() - 1); i >= 0; i--){
            Activity tActivity = activitiesCopy.get(i);
            if(tActivity == activity){
                int previousIndex = i - 1;
                if(previousIndex >= 0)
                    foundActivity = activitiesCopy.get(previousIndex);
            }
        }
        return foundActivity;
    }
    public static synchronized void remove(Activity activity){
        activities.remove(activity);
        updateStack();
    }
    private static void updateStack(){
    }
}
