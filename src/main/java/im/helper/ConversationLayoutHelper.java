/*
 * Applies fixed styling to a conversation layout's list: text sizes 16, 12 and 10 for each item's
 * top, bottom and date text, round icons enabled, and false passed to disableItemUnreadDot.
 */
package im.helper;

import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout;

public class ConversationLayoutHelper {

    public static void customizeConversation(ConversationLayout layout) {
        ConversationListLayout listLayout = layout.getConversationList();
        listLayout.setItemTopTextSize(16);
        listLayout.setItemBottomTextSize(12);
        listLayout.setItemDateTextSize(10);
        listLayout.enableItemRoundIcon(true);
        listLayout.disableItemUnreadDot(false);
    }

}
