package com.cyvalio.sdk.core.request;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONObject;

import com.cyvalio.sdk.core.callback.TextListenerHolder;
import com.cyvalio.sdk.core.http.HttpClient;

public class RequestManager {

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile RequestManager instance;
    private HttpClient client;

    private RequestManager(){
        client = new HttpClient();
    }

    public static RequestManager getInstance() {
        if (null == instance) {
            synchronized (RequestManager.class) {
                if (null == instance) {
                    instance = new RequestManager();
                }
            }
        }
        return instance;
    }

    /**
     * Starts a new thread for each call. The callback runs on that thread, not the main thread.
     * HttpClient hands back a failed request as a 444 reply or null, which the callback gets; an
     * exception thrown by the callback itself is swallowed.
     */
    public void postAsync(final Context context, final String url, final HashMap<String, String> params, final HashMap<String, String> headers, final ResponseCallback callback){

        //开启线程运行
        Thread thread = new Thread (new Runnable() {
            @Override
            public void run() {
                try{
                    String response =  client.postForm(url,params,headers);
                    callback.onResponse(response);
                }catch (Exception e){}
            }
        });
        thread.start();
    }

    /**
     * Sends content as the request body; threading and failure handling are the same as postAsync.
     */
    public void requestAsync(final String url, final String content, final HashMap<String, String> headers, final ResponseCallback callback){

        //开启线程运行
        Thread thread = new Thread (new Runnable() {
            @Override
            public void run() {
                try{
                    String response =  client.postBody(url,content,headers);
                    callback.onResponse(response);
                }catch (Exception e){}
            }
        });
        thread.start();
    }

    public void postAsyncCheckCode(final Context context, final String url, final HashMap<String, String> params, final HashMap<String, String> headers, final ResponseCallback callback){
//开启线程运行
        Thread thread = new Thread (new Runnable() {
            @Override
            public void run() {
                try{
                    String response =  client.postForm(url,params,headers);
                    // A reply that is not JSON, or none, carries no 444 and goes to the callback.
                    JSONObject object;
                    try {
                        object = new JSONObject(response);
                    } catch (Exception notJson) {
                        object = new JSONObject();
                    }
                    // optString yields an empty string for a missing code, so the equals check
                    // below never sees null.
                    String code = object.optString("code");
                    // 返回码 444 交给全局监听处理，不回调调用方
                    if(code.equals("444")){
                        TextListenerHolder.getInstance().getListener().onText(response.toString());
                    }else {
                        callback.onResponse(response);
                    }
                }catch (Exception e){}
            }
        });
        thread.start();
    }
}
