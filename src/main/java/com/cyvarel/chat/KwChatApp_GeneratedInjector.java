/*
 * The singleton component implements this to inject members into the given KwChatApp.
 */
package com.cyvarel.chat;

public interface KwChatApp_GeneratedInjector {
  void injectKwChatApp(KwChatApp kwChatApp);
}
