/* R for android_sdk_ui_components, which the first commit carried without one. ok_button keeps the id
 * the other parts' R classes give it; the rest take ids no other R class uses. The build pins each to
 * the resource of that name in src/main/res (res/values/sdk_ui_strings.xml, sdk_ui_colors.xml). */
package de.quavibex.android_sdk_ui_components;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int legal_term_checkbox_primary_color = 0x7f06c601;

        private color() {
        }
    }

    public static final class string {
        public static final int ok_button = 2131952655;
        public static final int webid_sdk_ui_confirm_legal_terms_headline = 0x7f13c601;
        public static final int webid_sdk_ui_continue_button = 0x7f13c602;
        public static final int webid_sdk_ui_custom_terms_header = 0x7f13c603;
        public static final int webid_sdk_ui_legal_notices_error = 0x7f13c604;
        public static final int webid_sdk_ui_legal_references = 0x7f13c605;

        private string() {
        }
    }
}
