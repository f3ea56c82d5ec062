/*
 * Turns a distance string in metres into a short label: "<100m" below 100, whole metres strictly
 * between 100 and 999, kilometres with one decimal from 1000 on, and an empty label for
 * Float.MAX_VALUE. Input that Float.parseFloat cannot read throws instead of returning.
 */
package com.chaos.customer.utils;

public class DistanceFormatter {
    /**
     * 将多少米以内、多少米、多少公里，解析转换
     */
    public static String formatDistance(String _distance){
        String formatDistance = "";
        float distance = Float.parseFloat(_distance);
        if(distance < 100){
            formatDistance = "<100m";
        }

        if(100 < distance && distance < 999){
            // 直接带单位m
            formatDistance = AmountFormatter.formatWholeNumber(distance + "") +"m";
        }

        if(distance >= 1000){
            // 直接带单位km
            formatDistance = AmountFormatter.formatOneDecimal((distance/1000) + "") + "km";
        }
        if(distance == Float.MAX_VALUE) {
            formatDistance = "";
        }

        return formatDistance;
    }
}
