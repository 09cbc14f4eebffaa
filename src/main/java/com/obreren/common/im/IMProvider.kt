package com.obreren.common.im

/** What the screens ask of the instant-messaging module. */
interface IMProvider {
    fun markBusinessConversationRead(conversationId: String)

    /** The unread count of the visitor conversation. */
    fun getVisitorUnreadCount(callback: (Int) -> Unit)
}
