package cn.com.chinatelecom.account.api;

/** Stand-in for the China Telecom account SDK's log sink. */
public interface TraceLogger {
    void debug(String tag, String msg);

    void info(String tag, String msg);

    void warn(String tag, String msg, Throwable t);
}
