/*
 * A list prefilled with the four starting categories, in the order goddess, good voice, funny and
 * recommend, each pairing a LiveConstants display name with its tag id.
 */
package app.core;

import java.util.ArrayList;

final class ChannelTypeList extends ArrayList<ChannelEntry> {
    ChannelTypeList() {
        add(new ChannelEntry(LiveConstants.CATEGORY_NAME_GODDESS    ,   LiveConstants.TAG_ID_GODDESS));
        add(new ChannelEntry(LiveConstants.CATEGORY_NAME_GOOD_VOICE ,   LiveConstants.TAG_ID_GOOD_VOICE));
        add(new ChannelEntry(LiveConstants.CATEGORY_NAME_FUNNY      ,   LiveConstants.TAG_ID_FUNNY));
        add(new ChannelEntry(LiveConstants.CATEGORY_NAME_RECOMMEND  ,   LiveConstants.TAG_ID_RECOMMEND));
    }
}
