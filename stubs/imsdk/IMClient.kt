/*
 * Stand-in for the IM SDK and its server, which can't be had here: conversations and their unread
 * counts, kept in memory. deliver() is how a caller (a test, or the start) brings a message in.
 */
package imsdk

import java.util.concurrent.ConcurrentHashMap

object IMClient {
    private val conversations = ConcurrentHashMap<String, MutableList<String>>()
    private val unread = ConcurrentHashMap<String, Int>()

    /** A message arrives in [conversationId], unread. */
    fun deliver(conversationId: String, message: String) {
        conversations.getOrPut(conversationId) { mutableListOf() }.add(message)
        unread.merge(conversationId, 1, Int::plus)
    }

    fun unreadCount(conversationId: String): Int = unread[conversationId] ?: 0

    fun markRead(conversationId: String) {
        unread.remove(conversationId)
    }

    fun messages(conversationId: String): List<String> = conversations[conversationId].orEmpty()
}
