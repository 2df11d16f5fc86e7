package app.core;

import android.content.Context;

final class StatReportThread extends Thread
{
    final Context context;

    StatReportThread(Context context)
    {
        this.context = context;
    }

    @Override
    public void run()
    {
        UpdateManager.reportStatistics(context);
    }
}
