/*
 * Gson TypeToken subclass that captures ArrayList<DAModel.Task> as a generic type and also holds
 * the DynamicActivityModel passed to its constructor.
 */
package app.core;

import com.duowan.biz.dynamicActivity.DAModel;
import com.duowan.biz.dynamicActivity.DynamicActivityModel;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class TaskListTypeToken extends TypeToken<ArrayList<DAModel.Task>> {

    final DynamicActivityModel model;

    public TaskListTypeToken(DynamicActivityModel model) {
        this.model = model;
    }
}
