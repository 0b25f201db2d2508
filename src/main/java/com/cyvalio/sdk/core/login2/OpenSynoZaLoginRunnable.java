/*
 * Opens synoZaLoginActivity from the stored context each time run() is called. The intent carries
 * no FLAG_ACTIVITY_NEW_TASK, so the context passed in needs to be an Activity for the launch to
 * work.
 */
package com.cyvalio.sdk.core.login2;

import android.content.Context;
import android.content.Intent;

import com.synoZa.sdk.operator_mut.synoZaLoginActivity;

public class OpenSynoZaLoginRunnable implements Runnable{
    public final Context context;
    public OpenSynoZaLoginRunnable(Context context){
        this.context = context;
    }
    @Override
    public void run() {
        Intent intent = new Intent(context, synoZaLoginActivity.class);
        context.startActivity(intent);
    }
}
