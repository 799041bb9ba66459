package de.quavibex.auto_ident_on_server_product_plugin;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int ic_kunde_foto = 2131231337;
        public static final int ic_mywebid = 2131231351;
        public static final int ic_start_precheck = 2131231362;
        public static final int sign_id_direct_os_ic_document_check = 2131231784;
        public static final int sign_id_direct_os_ic_document_sign_check = 2131231785;

        private drawable() {
        }
    }

    public static final class font {
        public static final int roboto_light = 2131296257;

        private font() {
        }
    }

    public static final class layout {
        public static final int webid_auto_ident_product_plugin_layout_loading_dialog = 2131558700;

        private layout() {
        }
    }

    public static final class string {
        public static final int echeck_generate_tan_button = 2132013568;
        public static final int echeck_send_tan_button = 2132013569;
        public static final int ident_key_start_ident = 2132013570;
        public static final int apierror_access_denied = 2131951775;
        public static final int apierror_actionid_not_found = 2131951776;
        public static final int apierror_actionid_not_valid = 2131951777;
        public static final int apierror_certificate_pinning_failed = 2131951779;
        public static final int apierror_domain_convert_failed = 2131951780;
        public static final int apierror_illegal_argument = 2131951782;
        public static final int apierror_illegal_state = 2131951783;
        public static final int apierror_insufficient_product_capabilities = 2131951784;
        public static final int apierror_io_failure = 2131951785;
        public static final int apierror_legalnotices_missing = 2131951787;
        public static final int apierror_not_authenticated = 2131951788;
        public static final int apierror_not_authorized = 2131951789;
        public static final int apierror_service_unavailable = 2131951790;
        public static final int apierror_session_expired = 2131951791;
        public static final int apierror_tan_illegal_state = 2131951792;
        public static final int apierror_tan_incorrect = 2131951793;
        public static final int apierror_useraction_not_found = 2131951796;
        public static final int auto_ident_on_server_start_autoident_headline = 2131951834;
        public static final int auto_ident_on_server_start_autoident_text1 = 2131951835;
        public static final int auto_ident_on_server_start_avs_headline = 2131951836;
        public static final int auto_ident_on_server_start_avs_hint_headline = 2131951837;
        public static final int auto_ident_on_server_start_avs_hint_message = 2131951838;
        public static final int auto_ident_on_server_start_avs_message = 2131951839;
        public static final int auto_ident_on_server_start_precheck_button = 2131951840;
        public static final int auto_ident_on_server_start_precheck_headline = 2131951841;
        public static final int auto_ident_on_server_start_precheck_list1 = 2131951842;
        public static final int auto_ident_on_server_start_precheck_list2 = 2131951843;
        public static final int auto_ident_on_server_start_precheck_text1 = 2131951844;
        public static final int auto_ident_on_server_start_precheck_text2 = 2131951845;
        public static final int canceled_title = 2131951909;
        public static final int custom_terms_header = 2131951991;
        public static final int echeck_confirm_tan_button = 2131952176;
        public static final int echeck_description1 = 2131952177;
        public static final int echeck_description2 = 2131952178;
        public static final int echeck_tan_generation_in_process = 2131952179;
        public static final int echeck_tan_hint = 2131952180;
        public static final int headline_one_moment = 2131952290;
        public static final int message_continue_soon = 2131952550;
        public static final int my_webid_logo_description = 2131952621;
        public static final int ok_button = 2131952655;
        public static final int request_tan_no_tan_insert = 2131953045;
        public static final int start_echeck = 2131953240;
        public static final int start_echeck_message1 = 2131953241;
        public static final int start_echeck_message2 = 2131953242;
        public static final int start_echeck_message3 = 2131953243;
        public static final int tan_email = 2131953334;
        public static final int tan_from_sms = 2131953336;
        public static final int tan_order_tan = 2131953342;
        public static final int tan_phone = 2131953343;
        public static final int tan_will_be_confirmed = 2131953349;
        public static final int webid_ai_os_pp_confirm_legal_terms_headline = 2131953540;
        public static final int webid_ai_os_pp_continue_button = 2131953541;
        public static final int webid_ai_os_pp_legal_notices_error = 2131953542;
        public static final int webid_ai_os_pp_legal_references = 2131953543;
        public static final int webid_ai_os_pp_ok_button = 2131953544;
        public static final int webid_sid_direct_os_start_button = 2131953551;
        public static final int webid_sid_direct_os_start_headline = 2131953552;
        public static final int webid_sid_direct_os_start_instruction = 2131953553;
        public static final int webid_sid_direct_os_start_message = 2131953554;
        public static final int webid_sid_direct_os_start_product_qes_only = 2131953555;
        public static final int webid_sid_direct_os_start_step1 = 2131953556;
        public static final int webid_sid_direct_os_start_step2 = 2131953557;

        private string() {
        }
    }

    public static final class style {
        public static final int WebId_AI_OS = 2132017959;

        private style() {
        }
    }
}
