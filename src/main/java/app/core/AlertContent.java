/*
 * Contract for one alert: it accepts parameters, says whether it can be shown, names its type and
 * supplies the view to display.
 */
package app.core;

import android.view.View;

import com.duowan.kiwipad.channelpage.alerts.widget.TypeDef;

public interface AlertContent
{
    void setParams( AlertParams params );

    boolean isAlertAvailable();

    TypeDef getAlertType();

    View getAlert();
}
