/*
 * Builds a KwSocketClient from an OkHttpClient provider. get() asks the provider once and passes
 * the result to the constructor, and since no instance is kept, each call yields a new client.
 */
package com.cyvarel.chat.data.network;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class KwSocketClient_Factory implements Factory<KwSocketClient> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  public KwSocketClient_Factory(Provider<OkHttpClient> okHttpClientProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public KwSocketClient get() {
    return newInstance(okHttpClientProvider.get());
  }

  public static KwSocketClient_Factory create(Provider<OkHttpClient> okHttpClientProvider) {
    return new KwSocketClient_Factory(okHttpClientProvider);
  }

  // Static path for callers already holding an OkHttpClient, skipping the provider.
  public static KwSocketClient newInstance(OkHttpClient okHttpClient) {
    return new KwSocketClient(okHttpClient);
  }
}
