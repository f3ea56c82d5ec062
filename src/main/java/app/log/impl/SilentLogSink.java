/*
 * Discards ordinary messages but prints the stack traces of logged exceptions to standard error.
 */
package app.log.impl;

/**
 * 静默日志
 */
public class SilentLogSink implements LogSink {
    @Override
    public void log(String tag, String message) {
        // The message is split as in ConsoleLogSink, but no line is written.
        String[] lines = splitLines(message);
        for (String line : lines) {
            // 静默模式下不输出
        }
    }

    @Override
    public void log(String tag, Exception e) {
        e.printStackTrace();
    }

    private static String[] splitLines(String str) {
        if (str == null) {
            return new String[] {"null"};
        }
        return str.split("\n");
    }
}
