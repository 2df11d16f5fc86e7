/*
 * Ties a model's lifecycle to a ViewBinder built around it: start binds under BizModel's class
 * name, even in subclasses, and then registers; stop unregisters.
 */
package com.duowan.biz;

import app.core.BaseModel;
import app.core.ViewBinder;

public class BizModel extends BaseModel {
    private ViewBinder<BizModel> mHelper;

    public BizModel() {
        this.mHelper = new ViewBinder<BizModel>(this);
    }

    @Override
    public void start() {
        this.mHelper.bindUntil(BizModel.class.getName());
        this.mHelper.register();
    }

    @Override
    public void stop() {
        this.mHelper.unregister();
    }
}
