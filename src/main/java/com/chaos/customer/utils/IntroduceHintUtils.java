/*
 * Tracks which introduce hints the user has already seen, keyed by an icon position and a version
 * code and persisted through UserPrefs. updateHintRecord compares and saves the result.
 * checkHintRecordChanged computes the same answer but never calls saveIntroduceHintRecords.
 */
package com.chaos.customer.utils;

import com.chaos.customer.account.UserPrefs;
import com.chaos.customer.module.main.bean.IntroduceHintRecordBean;

import java.util.ArrayList;
import java.util.List;

public class IntroduceHintUtils {
    /**
     * Returns true when a stored record for this type has a different version, or when no record
     * exists and type is not 0. For example, with a stored record of type 2 and version 5, calling
     * (2, 6) returns true and stores 6, and a repeat call returns false.
     */
    public static boolean updateHintRecord(int type, int version) {
        List<IntroduceHintRecordBean> recordBeans;
        if (ValidateUtils.isListNotEmpty(UserPrefs.getIntroduceHintRecords()))
            recordBeans = UserPrefs.getIntroduceHintRecords();
        else
            recordBeans = new ArrayList<>();
        boolean haveTarget = false;
        boolean haveUpdate = false;
        // Every record matching the type is updated, so duplicate records all end up with the same
        // version.
        for (IntroduceHintRecordBean bean : recordBeans) {
            if (type == bean.getIconPosition()) {
                haveTarget = true;
                if (version != bean.getVersionCode()) {
                    bean.setVersionCode(version);
                    haveUpdate = true;
                }
            }
        }
        if (!haveTarget) {
            // A new record for type 0 is stored but does not count as a change, so the first call
            // with type 0 returns false.
            if (type != 0) {
                haveUpdate = true;
            }
            IntroduceHintRecordBean bean = new IntroduceHintRecordBean();
            bean.setIconPosition(type);
            bean.setVersionCode(version);
            recordBeans.add(bean);
        }

        UserPrefs.saveIntroduceHintRecords(recordBeans);


        return haveUpdate;
    }

    /**
     * Gives the same result as updateHintRecord for the same stored data, but the updated list is
     * not saved.
     */
    public static boolean checkHintRecordChanged(int type, int version) {
        List<IntroduceHintRecordBean> recordBeans;
        if (ValidateUtils.isListNotEmpty(UserPrefs.getIntroduceHintRecords()))
            recordBeans = UserPrefs.getIntroduceHintRecords();
        else
            recordBeans = new ArrayList<>();
        boolean haveTarget = false;
        boolean haveUpdate = false;
        for (IntroduceHintRecordBean bean : recordBeans) {
            if (type == bean.getIconPosition()) {
                haveTarget = true;
                if (version != bean.getVersionCode()) {
                    bean.setVersionCode(version);
                    haveUpdate = true;
                }
            }
        }
        if (!haveTarget) {
            if (type != 0) {
                haveUpdate = true;
            }
            IntroduceHintRecordBean bean = new IntroduceHintRecordBean();
            bean.setIconPosition(type);
            bean.setVersionCode(version);
            recordBeans.add(bean);
        }
        return haveUpdate;
    }
}
