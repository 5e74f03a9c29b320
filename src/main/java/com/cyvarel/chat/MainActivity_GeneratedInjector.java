package com.cyvarel.chat;

/**
 * ActivityC implements this, tying MainActivity's injection to the activity component.
 */
public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
