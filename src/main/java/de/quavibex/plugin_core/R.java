package de.quavibex.plugin_core;

public final class R {
    private R() {
    }

    public static final class font {
        public static final int roboto_light = 2131296257;

        private font() {
        }
    }

    public static final class string {
        public static final int localized_today = 2131952503;
        public static final int localized_tomorrow = 2131952504;
    }
}
