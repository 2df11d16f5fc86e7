package app.core;

import java.net.HttpURLConnection;
import java.net.URL;

class ReportUrlPingTask implements Runnable
{
    final ReportPacketDispatcher dispatcher;
    final Responses.BufferResponse request;

    ReportUrlPingTask(ReportPacketDispatcher disp, Responses.BufferResponse req) {
        this.dispatcher = disp;
        this.request = req;
    }

    @Override
    public void run() {
        HttpURLConnection conn = null;
        try {
            URL url = new URL(new String(request.bufferA) + "?" + new String(request.bufferB));
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.getInputStream(); //打开输入流才会真正发出请求
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
