// Stand-in for a helper of the JalvoLia SDK (com.jalvolia.sdk.A) that the tree's YuvFrameConverter
// calls for its colour conversion: a(x, k, acc, c) = x * k + acc + c.
package com.jalvolia.sdk;

public final class A {
    private A() {
    }

    public static int a(int x, int k, int acc, int c) {
        return x * k + acc + c;
    }
}
