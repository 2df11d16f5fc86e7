/*
 * List adapter for saved user accounts. MultiTypeListAdapter gets the layouts from typeLayouts,
 * and each row's content is filled by Login.bindAccountView.
 */
package app.core;

import android.content.Context;
import android.view.View;

import com.duowan.kiwipad.simpleactivity.Login;
import com.duowan.sdk.def.Tables;

public class LoginAccountAdapter extends MultiTypeListAdapter<Tables.UserAccount> {

    final Login login;

    public LoginAccountAdapter(Login login, Context context, int... typeLayouts)
    {
        super(context, typeLayouts);
        this.login = login;
    }

    @Override
    protected void bindView(View paramView, Tables.UserAccount paramUserAccount) {
        Login.bindAccountView(login, paramView, paramUserAccount);
    }
}
