/*
 * Empty Instrumentation subclass that adds nothing to the platform's base behavior.
 */
package app.components;

import android.app.Instrumentation;

public class TestInstrumentation extends Instrumentation {
}
