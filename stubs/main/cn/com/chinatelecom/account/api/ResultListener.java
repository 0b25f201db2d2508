package cn.com.chinatelecom.account.api;

/** Stand-in for the China Telecom account SDK's result listener: the result as a JSON string. */
public interface ResultListener {
    void onResult(String result);
}
