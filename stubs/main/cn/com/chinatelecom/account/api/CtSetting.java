package cn.com.chinatelecom.account.api;

/** Stand-in for the China Telecom account SDK's request timeouts (ms). */
public class CtSetting {
    public final int connTimeout, readTimeout, totalTimeout;

    public CtSetting(int connTimeout, int readTimeout, int totalTimeout) {
        this.connTimeout = connTimeout;
        this.readTimeout = readTimeout;
        this.totalTimeout = totalTimeout;
    }
}
