/*
 * Refills the props count spinner when a props type is chosen. It picks a string array of counts
 * for the type, loads it into the spinner's adapter and selects the last entry.
 */
package app.core;

import android.widget.ArrayAdapter;

import com.duowan.biz.yyprotocol.game.GameEnumConstant.GameItemType;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.channelpage.supernatant.propsbar.PropsInputBar;
import com.duowan.kiwipad.channelpage.supernatant.propsbar.PropsViewPager;

public class PropsTypeSelectedListener implements PropsViewPager.PropsSelectedListener {

    final PropsInputBar bar;

    public PropsTypeSelectedListener(PropsInputBar bar) {
        this.bar = bar;
    }

    @Override
    public void onPropsSelected(GameItemType newType) {
        // An Invalid type leaves the spinner as it is.
        if (GameItemType.Invalid == newType) {
            return;
        }
        int itemId = -1;
        // The shared array is used when checkPropsTypes accepts the type against all five listed
        // types. Otherwise each checkPropsChange test, taken in the order shown, can pick a single
        // type's own array.
        if (PropsInputBar.checkPropsTypes(this.bar, newType, new GameItemType[]{GameItemType.SmallApple,
                        GameItemType.SixSixSix, GameItemType.Digger, GameItemType.DreamTicket,
                        GameItemType.RefuelTicket})) {
            itemId = R.array.props_number_item;
        } else if (PropsInputBar.checkPropsChange(this.bar, newType, GameItemType.SmallApple)) {
            itemId = R.array.xiaopingguo_number_item;
        } else if (PropsInputBar.checkPropsChange(this.bar, newType, GameItemType.SixSixSix)) {
            itemId = R.array.sixsixsix_number_item;
        } else if (PropsInputBar.checkPropsChange(this.bar, newType, GameItemType.Digger)) {
            itemId = R.array.digger_number_item;
        } else if (PropsInputBar.checkPropsChange(this.bar, newType, GameItemType.DreamTicket)) {
            itemId = R.array.dream_ticket_number_item;
        } else if (PropsInputBar.checkPropsChange(this.bar, newType, GameItemType.RefuelTicket)) {
            itemId = R.array.refuel_ticket_number_item;
        }

        // No test matched, so the spinner keeps its current items.
        if (-1 == itemId) {
            return;
        }
        String[] items = bar.getResources().getStringArray(itemId);
        // The spinner's adapter must be an ArrayAdapter of CharSequence. The unchecked cast is not
        // verified here, and clear and addAll replace its items in place.
        ArrayAdapter<CharSequence> adapter = (ArrayAdapter<CharSequence>) PropsInputBar
                .getNumberSpinner(this.bar).getAdapter();
        adapter.clear();
        adapter.addAll(items);
        // Selects the last count in the new list.
        PropsInputBar.getNumberSpinner(this.bar).setSelection(
                PropsInputBar.getNumberSpinner(this.bar).getCount() - 1);
    }
}
