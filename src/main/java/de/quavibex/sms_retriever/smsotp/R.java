package de.quavibex.sms_retriever.smsotp;

public final class R {
    private R() {
    }
}
