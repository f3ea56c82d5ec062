/*
 * Default Log2 sink: it ignores the tag, message and exception, and prints a fixed reminder
 * instead.
 */
package app.log.impl;

/**
 * 未初始化日志
 */
public class UninitializedLogSink implements LogSink {
    @Override
    public void log(String tag, String message) {
        System.out.println("please init logger");
    }

    @Override
    public void log(String tag, Exception e) {
        System.out.println("please init logger");
    }
}
