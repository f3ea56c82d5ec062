/*
 * Sets a static flag when initialize is called; nothing here reads it.
 */
package lib.common.core;

public class CoreManager {

    private static boolean initialized;

    public static void initialize() {
        initialized = true;
    }
}
