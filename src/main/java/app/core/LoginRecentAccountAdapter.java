/*
 * Adapter for recent accounts that binds rows the same way as LoginAccountAdapter. Both call
 * Login.bindAccountView, so a change there alters the rows of both lists.
 */
package app.core;

import android.content.Context;
import android.view.View;

import com.duowan.kiwipad.simpleactivity.Login;
import com.duowan.sdk.def.Tables;

public class LoginRecentAccountAdapter extends MultiTypeListAdapter<Tables.UserAccount> {

    final Login login;

    public LoginRecentAccountAdapter(Login login, Context context, int... typeLayouts)
    {
        super(context, typeLayouts);
        this.login = login;
    }

    @Override
    protected void bindView(View paramView, Tables.UserAccount paramUserAccount) {
        Login.bindAccountView(login, paramView, paramUserAccount);
    }
}
