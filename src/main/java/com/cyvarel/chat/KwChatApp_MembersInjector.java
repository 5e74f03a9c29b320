/*
 * Fills KwChatApp's syncEngine field after the object exists. injectMembers fetches a SyncEngine
 * from the provider and hands it to the static injectSyncEngine, which assigns the field.
 */
package com.cyvarel.chat;

import com.cyvarel.chat.data.repository.SyncEngine;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class KwChatApp_MembersInjector implements MembersInjector<KwChatApp> {
  private final Provider<SyncEngine> syncEngineProvider;

  public KwChatApp_MembersInjector(Provider<SyncEngine> syncEngineProvider) {
    this.syncEngineProvider = syncEngineProvider;
  }

  public static MembersInjector<KwChatApp> create(Provider<SyncEngine> syncEngineProvider) {
    return new KwChatApp_MembersInjector(syncEngineProvider);
  }

  @Override
  public void injectMembers(KwChatApp instance) {
    injectSyncEngine(instance, syncEngineProvider.get());
  }

  public static void injectSyncEngine(KwChatApp instance, SyncEngine syncEngine) {
    // A plain field write from this package, so the field must not be private, and any earlier
    // value is overwritten.
    instance.syncEngine = syncEngine;
  }
}
