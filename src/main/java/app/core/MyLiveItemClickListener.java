/*
 * Click handler that opens the cancel dialog for the Model.Reg stored as the clicked view's tag.
 */
package app.core;

import android.view.View;

import com.duowan.kiwipad.data.Model;
import com.duowan.kiwipad.simpleactivity.MyLive;

public class MyLiveItemClickListener implements View.OnClickListener {

    final MyLive.MyLiveFragment fragment;

    public MyLiveItemClickListener(MyLive.MyLiveFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The view's tag must hold a Model.Reg. A tag of any other type throws ClassCastException.
        MyLive.MyLiveFragment.showCancelDialogFrom(fragment, (Model.Reg) view.getTag());
    }
}
