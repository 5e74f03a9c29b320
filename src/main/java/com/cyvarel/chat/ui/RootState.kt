/*
 * States the app root switches on, one screen each in KwChatRoot.
 */
package com.cyvarel.chat.ui

enum class RootState { Loading, LoggedOut, LoggedIn }
