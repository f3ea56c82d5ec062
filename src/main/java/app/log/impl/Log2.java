/*
 * Static facade that forwards every log call to one shared LogSink, using the tag "MOCK_NET" when
 * none is given. Until useConsoleSink or setSink is called, messages reach UninitializedLogSink.
 * The sink is volatile so that log calls, which take no lock, see the latest sink.
 */
package app.log.impl;

/**
 * 日志类
 */
public class Log2 {
    /**
     * 日志标签
     */
    private static String tag = "MOCK_NET";
    /**
     * 日志处理器
     */
    private static volatile LogSink sink = new UninitializedLogSink();

    /**
     * 切换为控制台输出
     */
    public static synchronized void useConsoleSink() {
        sink = new ConsoleLogSink();
    }

    /**
     * 指定输出日志处理类
     */
    public static synchronized void setSink(LogSink newSink) {
        // Ignoring null keeps the sink non-null, so log calls never need a null check.
        if (newSink == null) {
            return;
        }
        Log2.sink = newSink;
    }

    public static void log(String msg) {
        log(Log2.tag, msg);
    }

    public static void log(String tag, String msg) {
        Log2.sink.log(tag, msg);
    }

    public static void log(Exception e) {
        log(Log2.tag, e);
    }

    public static void log(String tag, Exception e) {
        Log2.sink.log(tag, e);
    }
}
