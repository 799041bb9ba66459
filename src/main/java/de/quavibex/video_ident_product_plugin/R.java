package de.quavibex.video_ident_product_plugin;

public final class R {
    private R() {}

    public static final class dimen {
        public static final int button_height = 2131165275;
        public static final int button_min_height = 2131165276;
        public static final int closeButtonMarginTop = 2131165292;
        public static final int close_button_margin = 2131165293;

        private dimen() {}
    }

    public static final class drawable {
        public static final int ic_kunde_foto = 2131231337;
        public static final int ic_mywebid = 2131231351;
        public static final int ic_start_precheck = 2131231362;
        public static final int video_id_and_sign_id_ic_document_sign_check = 2131231799;
        public static final int video_id_and_sign_id_ic_start_call = 2131231800;

        private drawable() {}
    }

    public static final class font {
        public static final int roboto_light = 2131296257;

        private font() {}
    }

    public static final class layout {
        public static final int webid_video_ident_product_plugin_layout_loading_dialog = 2131558706;

        private layout() {}
    }

    public static final class string {
        public static final int button_request_tan = 2132006928;
        public static final int button_send_tan = 2132006929;
        public static final int start_echeck_button = 2132006930;
        public static final int webid_vid_and_sid_pp_start_button_text = 2132006931;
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
        public static final int apierror_useraction_not_found = 2131951796;
        public static final int canceled_title = 2131951909;
        public static final int custom_terms_header = 2131951991;
        public static final int dialog_title_information = 2131952048;
        public static final int echeck_confirm_tan_button = 2131952176;
        public static final int echeck_description1 = 2131952177;
        public static final int echeck_description2 = 2131952178;
        public static final int echeck_tan_generation_in_process = 2131952179;
        public static final int echeck_tan_hint = 2131952180;
        public static final int headline_one_moment = 2131952290;
        public static final int message_continue_soon = 2131952550;
        public static final int my_webid_logo_description = 2131952621;
        public static final int request_tan_no_tan_insert = 2131953045;
        public static final int start_echeck = 2131953240;
        public static final int start_echeck_message1 = 2131953241;
        public static final int start_echeck_message2 = 2131953242;
        public static final int start_echeck_message3 = 2131953243;
        public static final int start_precheck = 2131953244;
        public static final int start_precheck_button = 2131953245;
        public static final int start_precheck_headline = 2131953246;
        public static final int start_precheck_list1 = 2131953247;
        public static final int start_precheck_list2 = 2131953248;
        public static final int start_precheck_list3 = 2131953249;
        public static final int start_precheck_message1 = 2131953250;
        public static final int start_precheck_message2 = 2131953251;
        public static final int start_precheck_message3 = 2131953252;
        public static final int start_precheck_text1 = 2131953253;
        public static final int start_precheck_text2 = 2131953254;
        public static final int tan_email = 2131953334;
        public static final int tan_order_tan = 2131953342;
        public static final int tan_phone = 2131953343;
        public static final int webid_vi_pp_confirm_legal_terms_headline = 2131953564;
        public static final int webid_vi_pp_continue_button = 2131953565;
        public static final int webid_vi_pp_legal_notices_error = 2131953566;
        public static final int webid_vi_pp_legal_references = 2131953567;
        public static final int webid_vi_pp_ok_button = 2131953568;
        public static final int webid_vid_and_sid_pp_start_headline = 2131953571;
        public static final int webid_vid_and_sid_pp_start_hint = 2131953572;
        public static final int webid_vid_and_sid_pp_start_main_button = 2131953573;
        public static final int webid_vid_and_sid_pp_start_message = 2131953574;
        public static final int webid_vid_and_sid_pp_start_step1 = 2131953575;
        public static final int webid_vid_and_sid_pp_start_step2 = 2131953576;
        public static final int webid_vid_and_sid_pp_step_2_alternative = 2131953577;

        private string() {}
    }

    public static final class style {
        public static final int WebId_VI_PP = 2132017994;

        private style() {}
    }
}
