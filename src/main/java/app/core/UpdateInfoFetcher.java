package app.core;

import android.content.Context;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;
import org.json.JSONTokener;

final class UpdateInfoFetcher extends Thread
{
    final Context context;

    UpdateInfoFetcher(Context ctx)
    {
        context = ctx;
    }

    @Override
    public void run()
    {
        try {
            String enhancedStatic = UpdateManager.UPDATE_INFO_URL + "&channel=acme";

            HttpGet httpRequest = new HttpGet(enhancedStatic);

            BasicHttpParams httpParameters = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParameters, 30000);
            HttpConnectionParams.setSoTimeout(httpParameters, 30000);
            HttpClient httpclient = new DefaultHttpClient(httpParameters);
            HttpResponse response = httpclient.execute(httpRequest);

            if (response.getStatusLine().getStatusCode() == 200)
            {
                String jsonString = EntityUtils.toString(response.getEntity(), "UTF-8");
                try {
                    Object localObject = new JSONTokener(jsonString).nextValue();
                    JSONObject jsonObj = (JSONObject)localObject;
                    UpdateManager.apkUrl = jsonObj.getString("apkUrl");
                    UpdateManager.minerPackageName = jsonObj.getString("packageName");
                    UpdateManager.minerCodeVersion = jsonObj.getInt("apkCodeVersion");
                    UpdateManager.apkSize = jsonObj.getLong("apkSize");
                    UpdateManager.installOrDownloadApk(context);
                } catch (Exception e) {
                    UpdateManager.apkUrl = null;
                }
            }
        }catch (ClientProtocolException e)
        {
            e.printStackTrace();
        }catch (ParseException e)
        {
            e.printStackTrace();
        } catch (IOException e)
        {
            e.printStackTrace();
        }
    }
}
