/*
 * Handles broadcasts carrying a string under DATA_KEY. It builds a ScriptRunner from that string
 * and the receiving context, and runs it asynchronously only when the runner reports itself valid.
 * An extra that StringUtils3 reports as empty is ignored.
 */
package com.duowan.kiwipad.services.sdkservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.core.ScriptRunner;
import app.core.StringUtils3;

public class AppProcessReceiver extends BroadcastReceiver
{

    public static final String ACTION = "com.duowan.kiwi.AppProcessReceiver";
    public static final String DATA_KEY = ACTION + ".Data";

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String argsStr = intent.getStringExtra(DATA_KEY);
        if (!StringUtils3.isEmpty(argsStr))
        {
            ScriptRunner runner = new ScriptRunner(argsStr, context);
            if (runner.isValid())
            {
                runner.runAsync();
            }
        }
    }
}
