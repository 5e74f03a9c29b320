/*
 * Route strings and the argument name shared by the navigation graph.
 */
package com.cyvarel.chat.ui.nav

object Routes {
    const val DIALOG_LIST = "dialogs"
    const val CHAT = "chat/{dialogId}"
    const val ADD_CONTACT = "add_contact"
    const val ARG_DIALOG_ID = "dialogId"

    /**
     * Fills CHAT's placeholder, e.g. chat(42) gives "chat/42"; the prefix must match CHAT.
     */
    fun chat(dialogId: Long) = "chat/$dialogId"
}
