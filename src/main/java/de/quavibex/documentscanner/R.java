package de.quavibex.documentscanner;

public final class R {
  private R() {}

}
