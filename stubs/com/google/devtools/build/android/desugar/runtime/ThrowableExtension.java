// Stand-in for the Android desugar runtime (com.google.devtools.build.android.desugar.runtime),
// which the build tools add to desugared apps and no registry serves: prints the stack trace as
// Throwable.printStackTrace does.
package com.google.devtools.build.android.desugar.runtime;

public class ThrowableExtension {
    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
