package com.cyvarel.chat.ui.dialogs

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.PersonAdd
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.cyvarel.chat.data.model.Dialog
import com.cyvarel.chat.data.network.SocketState
import com.cyvarel.chat.ui.components.PeerAvatar
import com.cyvarel.chat.ui.theme.KwColors
import com.cyvarel.chat.ui.util.TimeFormat

@Composable
fun AddContactIcon() {
    Icon(Icons.Filled.PersonAdd, contentDescription = "添加联系人")
}

@Composable
fun ProfileIcon() {
    Icon(Icons.Filled.AccountCircle, contentDescription = "我的资料")
}

/**
 * 会话列表：顶栏（添加联系人 / 我的资料）+ 会话行
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DialogListScreen(
    onOpenChat: (Long) -> Unit,
    onAddFriend: () -> Unit,
    viewModel: DialogListViewModel = hiltViewModel(),
) {
    val dialogs by viewModel.dialogs.collectAsStateWithLifecycle()
    val connection by viewModel.connectionState.collectAsStateWithLifecycle()
    val showProfile = remember { mutableStateOf(false) }
    val topBarActions = remember(onAddFriend, showProfile) {
        DialogListTopBarActions(onAddContact = onAddFriend, showProfileDialog = showProfile)
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(if (connection == SocketState.CONNECTED) "KwChat" else "连接中…") },
                actions = { topBarActions.invoke(this) },
            )
        },
    ) { padding ->
        if (dialogs.isEmpty()) {
            Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
                Text("暂无会话，点右上角添加联系人", color = KwColors.secondaryText)
            }
        } else {
            LazyColumn(Modifier.fillMaxSize().padding(padding)) {
                items(dialogs, key = { it.dialogId }) { dialog ->
                    DialogRow(dialog, onClick = { onOpenChat(dialog.dialogId) })
                    HorizontalDivider(Modifier.padding(start = 76.dp), color = KwColors.divider)
                }
            }
        }
    }

    if (showProfile.value) {
        ProfileDialog(viewModel, onDismiss = { showProfile.value = false })
    }
}

@Composable
private fun DialogRow(dialog: Dialog, onClick: () -> Unit) {
    val last = dialog.lastMessage
    val preview = when {
        dialog.draftText != null -> "[草稿] ${dialog.draftText}"
        last == null -> ""
        last.senderName != null -> "${last.senderName}: ${last.text}"
        else -> last.text
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .testTag("dialog_${dialog.dialogId}")
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        PeerAvatar(letter = dialog.peer.getAvatarLetter(), peerId = dialog.peer.peerId)
        Column(Modifier.weight(1f).padding(start = 12.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    dialog.peer.displayName,
                    style = MaterialTheme.typography.titleMedium,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.weight(1f),
                )
                if (last != null) {
                    Text(
                        TimeFormat.dialogTime(last.date),
                        style = MaterialTheme.typography.bodySmall,
                        color = KwColors.secondaryText,
                    )
                }
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    preview,
                    style = MaterialTheme.typography.bodyMedium,
                    color = KwColors.secondaryText,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.weight(1f),
                )
                if (dialog.unreadCount > 0) {
                    UnreadBadge(dialog.unreadCount, muted = dialog.isMuted)
                }
            }
        }
    }
}

@Composable
private fun UnreadBadge(count: Int, muted: Boolean) {
    Box(
        modifier = Modifier
            .padding(start = 8.dp)
            .widthIn(min = 22.dp)
            .height(22.dp)
            .background(if (muted) KwColors.mutedBadge else KwColors.unreadBadge, RoundedCornerShape(11.dp))
            .padding(horizontal = 6.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(count.toString(), color = Color.White, style = MaterialTheme.typography.labelSmall)
    }
}

/**
 * 我的资料：昵称与用户 ID（别人用这个 ID 添加你），可退出登录
 */
@Composable
private fun ProfileDialog(viewModel: DialogListViewModel, onDismiss: () -> Unit) {
    val userId by viewModel.currentUserId.collectAsStateWithLifecycle()
    val displayName by viewModel.displayName.collectAsStateWithLifecycle()
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(displayName?.takeIf { it.isNotBlank() } ?: "用户 $userId") },
        text = { Text("我的 ID：$userId") },
        confirmButton = {
            TextButton(onClick = {
                onDismiss()
                viewModel.logout()
            }) { Text("退出登录") }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text("关闭") }
        },
    )
}
