/*
 * Receives the saved-account list loaded by DataLoader. If the list has entries, it fills the
 * account adapter, calls showLastAccount and refreshes the list.
 */
package app.core;

import com.duowan.kiwipad.simpleactivity.Login;
import com.duowan.sdk.def.Tables;

import java.util.Collection;
import java.util.List;

public class LoginAccountsLoadCallback implements DataLoader.ListCallback<Tables.UserAccount> {

    final Login login;

    public LoginAccountsLoadCallback(Login login)
    {
        this.login = login;
    }

    @Override
    public void onResult(List<Tables.UserAccount> list) {
        // An empty result changes nothing, so the adapter keeps whatever items it already held.
        // The adapter is filled first, so showLastAccount and refreshAccountList both see the new
        // items.
        if (!CollectionUtil.isEmpty((Collection<?>) list)) {
            Login.getAccountAdapter(login).setItems(list);
            Login.showLastAccount(login);
            Login.refreshAccountList(login);
        }
    }
}
