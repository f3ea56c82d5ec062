package app.log.impl;

/**
 * 日志处理类
 */
public interface LogSink {
    /**
     * 打印日志
     */
    void log(String tag, String message);

    /**
     * 打印异常日志
     */
    void log(String tag, Exception e);
}
