/*
 * String constants for update type tags. parseUpdate copies each update's "type" field unchanged,
 * so a tag matches only when spelled exactly as it arrives.
 */
package com.cyvarel.chat.data.network

object RemoteUpdateType {
    const val NEW_MESSAGE = "new_message"
    const val EDIT_MESSAGE = "edit_message"
    const val DELETE_MESSAGES = "delete_messages"
    const val DIALOG_CREATED = "dialog_created"
    const val DIALOG_UNREAD = "dialog_unread"
    const val DIALOG_PINNED = "dialog_pinned"
    const val DRAFT = "draft"
    const val READ_HISTORY_OUTBOX = "read_history_outbox"
    const val READ_HISTORY_INBOX = "read_history_inbox"
}
