/*
 * Defines the single callback that receives each log record for output.
 */
package logging;

/**
 * 实现这个接口，完成日志输出功能。
 */
public interface LogSink {
    void log(int level, String tag, String msg, Throwable t);
}
