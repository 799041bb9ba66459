package de.quavibex.digital_signing.plugin;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int listview_divider = 2131099939;
        public static final int toolbar_background = 2131100706;
        public static final int webid_roundedLayerColor = 2131100761;

        private color() {
        }
    }

    public static final class dimen {
        public static final int button_height = 2131165275;
        public static final int button_min_height = 2131165276;
        public static final int button_text_size = 2131165277;
        public static final int button_width = 2131165278;
        public static final int close_button_margin_end = 2131165294;
        public static final int close_button_margin_top = 2131165295;
        public static final int grid_margin = 2131165370;
        public static final int headline_margin_top = 2131165372;
        public static final int message_margin_top = 2131165905;
        public static final int preview_margin_top = 2131166126;
        public static final int progress_headline_margin_top = 2131166127;
        public static final int progress_wheel_margin_start_end = 2131166128;
        public static final int progress_wheel_margin_top = 2131166129;
        public static final int progress_wheel_size = 2131166130;
        public static final int success_headline_textsize = 2131166166;
        public static final int success_ident_headline_margin_top = 2131166167;
        public static final int success_ident_image_margin_top = 2131166168;
        public static final int success_ident_image_size = 2131166169;
        public static final int take_shot_image_margin_top = 2131166170;
        public static final int text_margin_top = 2131166171;
        public static final int toolbar_elevation = 2131166172;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int arrow_forward_ios_24 = 2131230894;
        public static final int ic_baseline_save_alt_24 = 2131231309;
        public static final int ic_ident_decline = 2131231335;
        public static final int rounded_layer = 2131231779;

        private drawable() {
        }
    }

    public static final class font {
        public static final int roboto_light = 2131296257;

        private font() {
        }
    }

    public static final class plurals {
        public static final int joint_user_action_locked_title = 2131820544;
        public static final int signingtan_message = 2131820546;

        private plurals() {
        }
    }

    public static final class string {
        public static final int btn_continue = 2132013312;
        public static final int button_contract_missing_again_check = 2132013313;
        public static final int joint_user_action_locked_continue_btn = 2132013314;
        public static final int request_tan = 2132013315;
        public static final int security_question_submit_button = 2132013316;
        public static final int send_tan = 2132013317;
        public static final int apierror_tan_illegal_state = 2131951792;
        public static final int apierror_tan_incorrect = 2131951793;
        public static final int button_retry = 2131951865;
        public static final int cancel_button = 2131951906;
        public static final int close_plugin = 2131951922;
        public static final int confirm_legalnotices = 2131951957;
        public static final int confirming_legalnotices = 2131951959;
        public static final int confirming_tan_button_text = 2131951960;
        public static final int continue_button = 2131951984;
        public static final int current_step_not_implemented = 2131951990;
        public static final int custom_terms_header = 2131951991;
        public static final int document_close_button_v4 = 2131952063;
        public static final int document_mark_read_button_v4 = 2131952065;
        public static final int document_not_completely_read = 2131952066;
        public static final int document_page_info = 2131952067;
        public static final int download_document = 2131952076;
        public static final int ds_user_action_is_open = 2131952078;
        public static final int error_title = 2131952214;
        public static final int headline_one_moment = 2131952290;
        public static final int info_title = 2131952430;
        public static final int joint_user_action_button = 2131952449;
        public static final int joint_user_action_locked_message_bottom = 2131952450;
        public static final int joint_user_action_locked_message_top = 2131952451;
        public static final int joint_user_action_locked_title = 2131952452;
        public static final int joint_user_action_locked_title_plural = 2131952453;
        public static final int joint_user_action_locked_title_v4 = 2131952454;
        public static final int legal_notices_error = 2131952458;
        public static final int legal_notices_header = 2131952459;
        public static final int legal_notices_header_v4 = 2131952460;
        public static final int legal_references = 2131952461;
        public static final int load_us_doc_headline = 2131952500;
        public static final int load_us_doc_headline_v4 = 2131952501;
        public static final int load_us_doc_message2 = 2131952502;
        public static final int message_continue_soon = 2131952550;
        public static final int message_empty_tan = 2131952554;
        public static final int network_error_message = 2131952627;
        public static final int no = 2131952633;
        public static final int no_doc_waiting_check_again = 2131952635;
        public static final int no_doc_waiting_please_wait = 2131952636;
        public static final int ok_button = 2131952655;
        public static final int please_wait = 2131952698;
        public static final int request_signing_tan = 2131953043;
        public static final int request_tan_cell_no = 2131953044;
        public static final int retry_button = 2131953085;
        public static final int save_button = 2131953108;
        public static final int save_doc_allowed = 2131953111;
        public static final int save_doc_required = 2131953112;
        public static final int save_docs_allowed = 2131953113;
        public static final int save_docs_required = 2131953114;
        public static final int save_signeddoc_info = 2131953115;
        public static final int security_question_label = 2131953159;
        public static final int security_question_send_button = 2131953160;
        public static final int sending_security_answer = 2131953164;
        public static final int sessiontan_confirm_tan = 2131953167;
        public static final int sessiontan_headline = 2131953168;
        public static final int sessiontan_headline_v4 = 2131953169;
        public static final int sessiontan_intro_message_v4 = 2131953172;
        public static final int sessiontan_intro_title_v4 = 2131953173;
        public static final int sessiontan_message1 = 2131953174;
        public static final int sessiontan_message1_v4 = 2131953175;
        public static final int sessiontan_order_tan = 2131953178;
        public static final int sessiontan_order_tan_v4 = 2131953179;
        public static final int sessiontan_resend_message_v4 = 2131953180;
        public static final int show_us_docs_download_button_v4 = 2131953184;
        public static final int show_us_docs_message_v4 = 2131953185;
        public static final int show_us_docs_read_description_v4 = 2131953186;
        public static final int show_us_docs_title = 2131953187;
        public static final int show_us_docs_title_v4 = 2131953188;
        public static final int signing_toolbar_title_v4 = 2131953195;
        public static final int signingtan_cell_no = 2131953196;
        public static final int signingtan_confirm_tan_button_text = 2131953197;
        public static final int signingtan_heading = 2131953198;
        public static final int signingtan_heading_v4 = 2131953199;
        public static final int signingtan_identonly_payident_header = 2131953200;
        public static final int signingtan_identonly_payident_message = 2131953201;
        public static final int signingtan_message1 = 2131953202;
        public static final int signingtan_message2 = 2131953203;
        public static final int signingtan_message_multiple_docs = 2131953204;
        public static final int signsuccess_external_heading = 2131953205;
        public static final int signsuccess_heading = 2131953206;
        public static final int signsuccess_heading_v4 = 2131953207;
        public static final int signsuccess_intro_v4 = 2131953208;
        public static final int signsuccess_joint_user_action_unfinished_message = 2131953209;
        public static final int signsuccess_joint_user_action_unfinished_message_v4 = 2131953210;
        public static final int signsuccess_message1 = 2131953211;
        public static final int signsuccess_message1_v4 = 2131953212;
        public static final int signsuccess_substitute_document_heading = 2131953213;
        public static final int signsucess_message_external_paragraph1 = 2131953214;
        public static final int start_ds_check_contract_headline = 2131953236;
        public static final int start_ds_headline = 2131953237;
        public static final int start_ds_message1 = 2131953238;
        public static final int start_ds_message2 = 2131953239;
        public static final int stringsdict__FinalMessageKey__base = 2131953304;
        public static final int stringsdict__FinalMessageKey__number_of_pending__other = 2131953305;
        public static final int stringsdict__FinalMessageKey__number_of_pending__zero = 2131953306;
        public static final int stringsdict__SignDocumentsViewController_documents_paragraph__base = 2131953307;
        public static final int stringsdict__SignDocumentsViewController_documents_paragraph__number_of_documents__one = 2131953308;
        public static final int stringsdict__SignDocumentsViewController_documents_paragraph__number_of_documents__other = 2131953309;
        public static final int stringsdict__downloadPolicyAllowed__base = 2131953310;
        public static final int stringsdict__downloadPolicyAllowed__number_of_documents__one = 2131953311;
        public static final int stringsdict__downloadPolicyAllowed__number_of_documents__other = 2131953312;
        public static final int stringsdict__downloadPolicyRequired__base = 2131953313;
        public static final int stringsdict__downloadPolicyRequired__number_of_documents__one = 2131953314;
        public static final int stringsdict__downloadPolicyRequired__number_of_documents__other = 2131953315;
        public static final int stringsdict__jointUserActionLocked_title__base = 2131953316;
        public static final int stringsdict__jointUserActionLocked_title__number_of_documents__one = 2131953317;
        public static final int stringsdict__jointUserActionLocked_title__number_of_documents__other = 2131953318;
        public static final int success_continue_contract_missing_text = 2131953319;
        public static final int success_retry_later = 2131953320;
        public static final int tan_expired = 2131953335;
        public static final int tan_generation_in_process = 2131953337;
        public static final int tan_no_tan_requested = 2131953340;
        public static final int tan_no_tries_left = 2131953341;
        public static final int tan_placeholder = 2131953344;
        public static final int tan_tan_delivery_failed = 2131953345;
        public static final int unknown_cell_no = 2131953396;
        public static final int webid_ds_pay_external_ident_only_sign_message = 2131953545;
        public static final int yes = 2131953585;

        private string() {
        }
    }

    public static final class style {
        public static final int WebId_DigitalSigning = 2132017960;
        public static final int WebId_DigitalSigning_ListItemText = 2132017961;

        private style() {
        }
    }
}
