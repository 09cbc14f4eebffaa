package com.ry.message

import com.obreren.common.im.IMProvider
import imsdk.IMClient

/** The IM provider on the IM client; business conversations are kept under their own ids. */
class IMProviderImpl : IMProvider {
    override fun markBusinessConversationRead(conversationId: String) {
        IMClient.markRead(conversationId)
    }

    override fun getVisitorUnreadCount(callback: (Int) -> Unit) {
        callback(IMClient.unreadCount(VISITOR_CONVERSATION))
    }

    companion object {
        const val VISITOR_CONVERSATION = "13000"
    }
}
