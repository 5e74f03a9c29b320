/*
 * An empty final class with no fields, methods or constructors.
 */
package com.cyvarel.chat;

public final class KwChatApp_ComponentTreeDeps {
}
