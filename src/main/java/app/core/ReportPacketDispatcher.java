package app.core;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ReportPacketDispatcher {
    private ReportImpl reporter;

    public ReportPacketDispatcher(ReportImpl rpt) {
        reporter = rpt;
    }

    public void dispatch(int kind, byte[] raw) {
        switch (kind) {
            case 1:
                handleStatusReport(raw);
                break;
            case 2:
                handleBroadcast(raw);
                break;
            case 3:
                handleAckResponse(raw);
                break;
            case 4:
                handleMetaReport(raw);
                break;
            case 5:
                handleUrlPing(raw);
                break;
            case 6:
                handleEventReport(raw);
                break;
            default:
                break;
        }
    }

    public void handleStatusReport(byte[] raw) {
        Responses.IntResponse response = new Responses.IntResponse();
        response.parseValue(raw);
        reporter.notifyListeners(response);
    }

    private String readAll(InputStream stream) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream), 8096);
        StringBuilder builder = new StringBuilder();
        String line;

        while ((line = reader.readLine()) != null) {
            builder.append(line);
            builder.append("\n");
        }
        return builder.toString();
    }


    public void handleBroadcast(byte[] raw) {
        Responses.NameResponse response = new Responses.NameResponse();
        response.unmarshal(raw);
        Broadcasts.publish(response.name);
    }

    public void handleAckResponse(byte[] raw) {
        Responses.TypedResponse response = new Responses.TypedResponse();
        response.parseValue(raw);
        reporter.notifyListeners(response);
    }

    public void handleMetaReport(byte[] raw) {
        Responses.StringResponse response = new Responses.StringResponse();
        response.unmarshal(raw);
        reporter.notifyListeners(response);
    }

    public void handleEventReport(byte[] raw) {
        Responses.EmptyResponse response = new Responses.EmptyResponse();
        response.unmarshal(raw);
        reporter.notifyListeners(response);
    }

    public void handleUrlPing(byte[] raw) {
        Responses.BufferResponse response = new Responses.BufferResponse();
        response.unmarshal(raw);
        TaskExecutor.getInstance().execute(new ReportUrlPingTask(this, response));
    }
}
