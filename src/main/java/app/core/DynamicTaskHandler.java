/*
 * Applies one server-sent activity task to the shared DynamicActivityState, choosing the action by
 * task_type and reading parameters from the task's info map through MapValues, which turns missing
 * keys into empty strings, false or 0. Types 4, 6, 8 and 10 append a new entry to a list, types 7,
 * 9, 11 and 12 replace a single value, and type 5 shows a toast. After the switch the task is
 * reported finished with code 0 to DynamicActivityModel, including unknown types, which do nothing
 * else. The only path that skips this report is a type 9 task whose clickReport is true.
 */
package app.core;

import com.duowan.biz.dynamicActivity.DAModel;
import com.duowan.biz.dynamicActivity.DynamicActivityModel;
import com.duowan.kiwipad.data.Model;

import java.util.Map;

public class DynamicTaskHandler {

    public void handleTask(DAModel.Task task) {
        switch (task.task_type) {
            case 4:
                Map<String, Object> map1 = task.info;
                DAModel.Advertisement advertisement = new DAModel.Advertisement();
                advertisement.imageUrl = MapValues.getString(map1, "imageUrl");
                advertisement.clickUrl = MapValues.getString(map1, "clickUrl");
                // Appends to the list object held by the observable instead of setting a new list,
                // so repeated type 4 tasks accumulate.
                DynamicActivityState.advertisementList.getValue().add(advertisement);
                break;
            case 5: {//吐司
                Map<String, Object> map2 = task.info;

                String message = MapValues.getString(map2, "message");
                AppUtils2.showToastAsync(message);
                break;
            }
            case 6://弹窗
                Map<String, Object> map3 = task.info;
                DAModel.DialogInfo dialogInfo = new DAModel.DialogInfo();
                dialogInfo.title = MapValues.getString(map3, "title");
                dialogInfo.message = MapValues.getString(map3, "message");
                dialogInfo.positive = MapValues.getString(map3, "positive");
                dialogInfo.negative = MapValues.getString(map3, "negative");
                dialogInfo.positiveUrl = MapValues.getString(map3, "positiveUrl");
                DynamicActivityState.dialogList.getValue().add(dialogInfo);
                break;
            case 7:
                Map<String, Object> map5 = task.info;
                String url = MapValues.getString(map5, "url");
                // Replaces any earlier URL; an absent "url" key sets it to the empty string.
                DynamicActivityState.webUrl.setValue(url);
                break;
            case 8:
                Map<String, Object> map6 = task.info;
                DAModel.MyRecordItem myRecordItem = new DAModel.MyRecordItem();
                myRecordItem.text = MapValues.getString(map6, "text");
                myRecordItem.iconUrl = MapValues.getString(map6, "iconUrl");
                myRecordItem.clickUrl = MapValues.getString(map6, "clickUrl");
                myRecordItem.clickCDKey = MapValues.getString(map6, "clickCDKey");
                DynamicActivityState.myRecordList.getValue().add(myRecordItem);
                break;
            case 9: {
                DAModel.ChannelLeftInfo currentLeftInfo = DynamicActivityState.channelLeftInfo.getValue();
                DAModel.ChannelLeftInfo leftInfo;
                // Rebuilds the entry only when none exists or it belongs to a different task by
                // equals. The same task arriving again keeps the existing entry and its values.
                if (currentLeftInfo == null || !task.equals(currentLeftInfo.task)) {
                    leftInfo = new DAModel.ChannelLeftInfo();
                    Map<String, Object> map = task.info;
                    leftInfo.iconUrl = MapValues.getString(map, "iconUrl");
                    leftInfo.clickUrl = MapValues.getString(map, "clickUrl");
                    leftInfo.clickReport = MapValues.getBoolean(map, "clickReport");
                    // MapValues.getLong expects this number to be boxed as a Double.
                    leftInfo.reportDelay = MapValues.getLong(map, "reportDelay");
                    leftInfo.task = task;
                    DynamicActivityState.channelLeftInfo.setValue(leftInfo);
                } else {
                    leftInfo = currentLeftInfo;
                }
                // Returning here skips the taskFinished call below, so with clickReport true this
                // method never reports the task finished.
                if (leftInfo.clickReport) {
                    return;
                }
                break;
            }
            case 10: {
                Map<String, Object> map = task.info;
                Model.DiscoveryInfo discoveryInfo = new Model.DiscoveryInfo();
                // Offsets the task id, so task_id 15 becomes 20015.
                discoveryInfo.id = task.task_id + 20000;
                discoveryInfo.name = MapValues.getString(map, "title");
                discoveryInfo.description = MapValues.getString(map, "info");
                discoveryInfo.iconUrl = MapValues.getString(map, "iconUrl");
                discoveryInfo.url = MapValues.getString(map, "clickUrl");
                // The fixed type and flag mark each such entry as a web activity, whatever the
                // info map holds.
                discoveryInfo.type = "web";
                discoveryInfo.isActivity = true;
                DynamicActivityState.discoveryList.getValue().add(discoveryInfo);
                break;
            }
            case 11:
                Map<String, Object> map11 = task.info;
                DAModel.Advertisement advertisementTop = new DAModel.Advertisement();
                advertisementTop.imageUrl = MapValues.getString(map11, "imageUrl");
                advertisementTop.clickUrl = MapValues.getString(map11, "clickUrl");
                DynamicActivityState.advertisementTop.setValue(advertisementTop);
                break;
            case 12:
                Map<String, Object> map12 = task.info;
                DAModel.Advertisement advertisementBottom = new DAModel.Advertisement();
                advertisementBottom.imageUrl = MapValues.getString(map12, "imageUrl");
                advertisementBottom.clickUrl = MapValues.getString(map12, "clickUrl");
                DynamicActivityState.advertisementBottom.setValue(advertisementBottom);
                break;
            default:
                break;
        }
        // Runs for every case that breaks out of the switch, including default.
        ViewBinder.newInstance(DynamicActivityModel.class).taskFinished(task, 0);
    }
}
