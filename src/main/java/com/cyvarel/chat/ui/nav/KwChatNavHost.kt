/*
 * Builds the navigation graph of three screens, starting at the dialog list. The list opens a chat
 * for a dialog id or opens the add-contact screen, and both of those screens return by popping the
 * back stack.
 */
package com.cyvarel.chat.ui.nav

import androidx.compose.runtime.Composable
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.cyvarel.chat.ui.chat.ChatScreen
import com.cyvarel.chat.ui.contacts.AddContactScreen
import com.cyvarel.chat.ui.dialogs.DialogListScreen

@Composable
fun KwChatNavHost() {
    // Remembered so the same controller survives recomposition; every navigation callback below
    // captures this one instance.
    val navController = rememberNavController()
    NavHost(
        navController = navController,
        startDestination = Routes.DIALOG_LIST,
    ) {
        composable(Routes.DIALOG_LIST) {
            DialogListScreen(
                onOpenChat = { dialogId ->
                    navController.navigate(Routes.chat(dialogId))
                },
                onAddFriend = {
                    navController.navigate(Routes.ADD_CONTACT)
                },
            )
        }
        // The dialogId placeholder is declared LongType, so the segment produced by Routes.chat is
        // parsed as a Long; ChatScreen itself takes no id parameter here.
        composable(
            route = Routes.CHAT,
            arguments = listOf(navArgument(Routes.ARG_DIALOG_ID) { type = NavType.LongType }),
        ) {
            ChatScreen(
                onBack = {
                    navController.popBackStack()
                },
            )
        }
        composable(Routes.ADD_CONTACT) {
            AddContactScreen(
                onBack = {
                    navController.popBackStack()
                },
            )
        }
    }
}
