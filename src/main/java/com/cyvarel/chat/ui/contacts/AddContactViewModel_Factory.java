/*
 * Builds AddContactViewModel instances for Dagger: get() asks the held ContactRepository provider
 * for a repository and passes it to newInstance, which calls the view model constructor directly.
 */
package com.cyvarel.chat.ui.contacts;

import com.cyvarel.chat.data.repository.ContactRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddContactViewModel_Factory implements Factory<AddContactViewModel> {
  private final Provider<ContactRepository> contactRepositoryProvider;

  public AddContactViewModel_Factory(Provider<ContactRepository> contactRepositoryProvider) {
    this.contactRepositoryProvider = contactRepositoryProvider;
  }

  @Override
  public AddContactViewModel get() {
    // Each call resolves the provider again and constructs a new view model; whether the
    // repository is shared depends on the provider's own binding.
    return newInstance(contactRepositoryProvider.get());
  }

  public static AddContactViewModel_Factory create(
      Provider<ContactRepository> contactRepositoryProvider) {
    return new AddContactViewModel_Factory(contactRepositoryProvider);
  }

  public static AddContactViewModel newInstance(ContactRepository contactRepository) {
    return new AddContactViewModel(contactRepository);
  }
}
