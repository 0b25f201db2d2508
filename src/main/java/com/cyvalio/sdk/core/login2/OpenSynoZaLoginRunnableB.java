package com.cyvalio.sdk.core.login2;

import android.content.Context;
import android.content.Intent;

import com.synoZa.sdk.operator_mut.synoZaLoginActivity;

/**
 * Same as OpenSynoZaLoginRunnable: the flagless intent means context should be an Activity.
 */
public class OpenSynoZaLoginRunnableB implements Runnable{
    public final Context context;
    public OpenSynoZaLoginRunnableB(Context context){
        this.context = context;
    }
    @Override
    public void run() {
        Intent intent = new Intent(context, synoZaLoginActivity.class);
        context.startActivity(intent);
    }
}
