/*
 * Runnable that calls the static TestSuiteActivity.c with the activity for key 0 and
 * TestSuiteActivity.d for every other key.
 */
package ui.testsuite;

import com.ironsource.mediationsdk.testSuite.TestSuiteActivity;

/** Runs one of the TestSuiteActivity actions based on the constructor key. */
public final class TestSuiteRunnable implements Runnable {

  public final int switchingKey;
  public final TestSuiteActivity activity;

  public TestSuiteRunnable(TestSuiteActivity activity, int switchingKey) {
    this.switchingKey = switchingKey;
    this.activity = activity;
  }

  @Override
  public final void run() {
    switch (switchingKey) {
      case 0:
        TestSuiteActivity.c(activity);
        return;
      default:
        TestSuiteActivity.d(activity);
    }
  }
}
