/*
 * Invokes a method by name through reflection, including non-public methods declared on a
 * superclass. It returns the method's result, or null when obj is null, the name is empty, no
 * match is found, the call throws, or the method returns void.
 */
package com.huxq17.handygridview.util;

import android.text.TextUtils;

import java.lang.reflect.Method;

public class ReflectionUtils {
    public static Object invokeMethod(Object obj, String methodName, Object[] parameters, Class[] parameterClasses) {
        Object result = null;
        if (obj == null || TextUtils.isEmpty(methodName)) {
            return null;
        }
        Class<?> cls = obj.getClass();
        Method method = null;
        // getDeclaredMethod needs the exact declared parameter types, such as int.class rather
        // than Integer.class. The walk stops before Object, so methods declared only on Object are
        // never found.
        while (cls != Object.class) {
            try {
                method = cls.getDeclaredMethod(methodName, parameterClasses);
                break;
            } catch (Exception e) {
                // Not declared on this class; look in the superclass.
            }
            cls = cls.getSuperclass();
        }
        if (method != null) {
            // setAccessible lets private and protected methods be called.
            method.setAccessible(true);
            try {
                result = method.invoke(obj, parameters);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
