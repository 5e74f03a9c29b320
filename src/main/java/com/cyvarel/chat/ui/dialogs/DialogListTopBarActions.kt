/*
 * Supplies two top-bar icon buttons for the dialog list: one forwards clicks to the add-contact
 * callback, the other sets a shared flag that requests the profile dialog.
 */
package com.cyvarel.chat.ui.dialogs

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class DialogListTopBarActions(
    private val onAddContact: () -> Unit,
    private val showProfileDialog: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        IconButton(
            onClick = onAddContact,
            content = { AddContactIcon() }
        )
        IconButton(
            onClick = remember { { showProfileDialog.value = true } },
            content = { ProfileIcon() }
        )
    }
}
