package de.quavibex.ident_scan.plugin;

public final class R {
    public static final class color {
        public static final int idDocumentScannerCenterFaceColor = 2131099875;
        public static final int idDocumentScannerFaceInPositionColor = 2131099876;
        public static final int idDocumentScannerTakePhotoColor = 2131099879;

        private color() {
        }
    }

    public static final class dimen {
        public static final int docScanTipsScrollElementMargin = 2131165356;
        public static final int doc_scan_start_side_margin = 2131165358;
        public static final int doc_scan_start_top_margin = 2131165359;
        public static final int grid_margin = 2131165370;
        public static final int message_margin_top = 2131165905;
        public static final int progress_headline_margin_top = 2131166127;
        public static final int progress_wheel_margin_top = 2131166129;
        public static final int text_margin_top = 2131166171;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int background_portrait = 2131230900;
        public static final int holo_anim_1 = 2131231292;
        public static final int holo_anim_2 = 2131231293;
        public static final int holo_anim_3 = 2131231294;
        public static final int holo_anim_4 = 2131231295;
        public static final int holo_anim_5 = 2131231296;
        public static final int holo_anim_6 = 2131231297;
        public static final int holo_anim_7 = 2131231298;
        public static final int holo_anim_8 = 2131231299;
        public static final int holo_anim_9 = 2131231300;
        public static final int hologram_tips = 2131231301;
        public static final int ic_ausweis = 2131231305;
        public static final int ic_ausweis_flache_hand = 2131231306;
        public static final int ic_ausweis_mit_hologram = 2131231307;
        public static final int ic_camera_alt_24px = 2131231316;
        public static final int ic_hints_brightness = 2131231330;
        public static final int ic_hints_contrast = 2131231331;
        public static final int ic_hints_glasses = 2131231332;
        public static final int ic_hints_no_backlight = 2131231333;
        public static final int ic_hints_no_masks = 2131231334;
        public static final int ic_ident_decline = 2131231335;
        public static final int ic_mask_head_shape = 2131231344;
        public static final int ic_mirror = 2131231346;
        public static final int ic_outline_head_shape_portrait = 2131231354;
        public static final int ic_portrait_silhouette = 2131231355;
        public static final int ic_ripped = 2131231358;
        public static final int ic_sharp = 2131231360;
        public static final int ic_success_ident = 2131231363;
        public static final int ic_sunglasses = 2131231364;
        public static final int ic_take_photo_disabled = 2131231365;
        public static final int ic_take_photo_enabled = 2131231366;
        public static final int ic_take_photo_pressed = 2131231367;
        public static final int ic_take_shot = 2131231368;
        public static final int webid_ic_arrow_down = 2131231816;
        public static final int webid_ic_close_camera_button = 2131231818;
        public static final int webid_ic_close_camera_default = 2131231819;
        public static final int webid_ic_close_camera_pressed = 2131231820;

        private drawable() {
        }
    }

    public static final class font {
        public static final int roboto_light = 2131296257;

        private font() {
        }
    }

    public static final class raw {
        public static final int dont_move = 2131886080;
        public static final int liveness_center = 2131886138;
        public static final int move_closer = 2131886139;
        public static final int move_down = 2131886140;
        public static final int move_further = 2131886141;
        public static final int move_left = 2131886142;
        public static final int move_right = 2131886143;
        public static final int move_up = 2131886144;
        public static final int please_look_into_camera = 2131886145;
        public static final int please_turn_your_head_down = 2131886146;
        public static final int please_turn_your_head_left = 2131886147;
        public static final int please_turn_your_head_right = 2131886148;
        public static final int please_turn_your_head_up = 2131886149;
        public static final int too_many_faces = 2131886150;
        public static final int turn_back = 2131886151;

        private raw() {
        }
    }

    public static final class string {
        public static final int doc_scan_error_button_home = 2132013824;
        public static final int hologram_tips_start_button = 2132013825;
        public static final int try_again = 2131953393;
        public static final int use = 2132013826;
        public static final int button_send = 2132013827;
        public static final int loader_title_help = 2132013828;
        public static final int retry_doc_scan_button_caption = 2132013829;
        public static final int retry_take_shot_buttontips = 2132013830;
        public static final int send_new_passphoto_button_text = 2132013831;
        public static final int retry_take_shot_buttonretry = 2132013832;
        public static final int start_face_recording = 2132013833;
        public static final int app_name = 2131951798;
        public static final int button_close = 2131951860;
        public static final int button_continue = 2131951861;
        public static final int button_download = 2131951862;
        public static final int button_retry = 2131951865;
        public static final int camera_capture_button = 2131951902;
        public static final int cancel_button = 2131951906;
        public static final int create_new_pass_photos = 2131951989;
        public static final int dialog_button_no = 2131952009;
        public static final int dialog_button_yes = 2131952010;
        public static final int doc_scan_error_button = 2131952053;
        public static final int doc_scan_error_headline = 2131952054;
        public static final int doc_scan_error_message1 = 2131952055;
        public static final int doc_scan_splash_headline = 2131952056;
        public static final int doc_scan_splash_message1 = 2131952057;
        public static final int doc_scan_splash_message2 = 2131952058;
        public static final int empty_tan_message = 2131952195;
        public static final int empty_tan_title = 2131952196;
        public static final int get_tips_or_help_button_title = 2131952286;
        public static final int headline_for_the_procedure = 2131952289;
        public static final int headline_one_moment = 2131952290;
        public static final int hints_brightness = 2131952297;
        public static final int hints_contrast = 2131952298;
        public static final int hints_contrast_v4 = 2131952299;
        public static final int hints_document_valid_v4 = 2131952300;
        public static final int hints_for_the_procedure = 2131952301;
        public static final int hints_for_the_procedure_audio_enabled = 2131952302;
        public static final int hints_glasses = 2131952303;
        public static final int hints_grip_bad = 2131952304;
        public static final int hints_headline = 2131952305;
        public static final int hints_mirror = 2131952306;
        public static final int hints_no_backlight = 2131952307;
        public static final int hints_no_masks = 2131952308;
        public static final int hints_not_blocked_by_finger_v4 = 2131952309;
        public static final int hints_not_blocked_by_light_v4 = 2131952310;
        public static final int hints_not_obscured_v4 = 2131952311;
        public static final int hints_ripped = 2131952312;
        public static final int hints_sharp = 2131952313;
        public static final int hologram_tips_description = 2131952319;
        public static final int hologram_tips_headline = 2131952320;
        public static final int hologram_tips_headline_v4 = 2131952321;
        public static final int hologram_tips_text = 2131952322;
        public static final int hologram_tips_text_1_v4 = 2131952323;
        public static final int hologram_tips_text_2_v4 = 2131952324;
        public static final int hologram_tips_text_3_v4 = 2131952325;
        public static final int hologram_tips_text_4_v4 = 2131952326;
        public static final int hologram_tips_text_v4 = 2131952327;
        public static final int liveness_instruction_center = 2131952472;
        public static final int liveness_instruction_center_move_away = 2131952473;
        public static final int liveness_instruction_center_move_closer = 2131952474;
        public static final int liveness_instruction_dont_move = 2131952475;
        public static final int liveness_instruction_hold_still = 2131952476;
        public static final int liveness_instruction_look_front = 2131952477;
        public static final int liveness_instruction_move_down = 2131952478;
        public static final int liveness_instruction_move_left = 2131952479;
        public static final int liveness_instruction_move_right = 2131952480;
        public static final int liveness_instruction_move_up = 2131952481;
        public static final int liveness_instruction_portrait_picture_taken = 2131952482;
        public static final int liveness_instruction_retry = 2131952483;
        public static final int liveness_instruction_too_many_faces = 2131952484;
        public static final int liveness_instruction_turn_back = 2131952485;
        public static final int liveness_instruction_turn_head_down = 2131952486;
        public static final int liveness_instruction_turn_head_left = 2131952487;
        public static final int liveness_instruction_turn_head_right = 2131952488;
        public static final int liveness_instruction_turn_head_up = 2131952489;
        public static final int liveness_status_during_instruction = 2131952490;
        public static final int liveness_status_portrait_picture_successful = 2131952491;
        public static final int liveness_tips_button = 2131952492;
        public static final int liveness_title_during_instruction = 2131952493;
        public static final int liveness_title_failed = 2131952494;
        public static final int liveness_title_portrait_picture_successful = 2131952495;
        public static final int liveness_title_scan_running = 2131952496;
        public static final int liveness_title_start_scan = 2131952497;
        public static final int merge_success_doc_ident_message = 2131952547;
        public static final int message_confirm_download_dialog = 2131952548;
        public static final int message_confirm_download_dialog_exact = 2131952549;
        public static final int message_continue_soon = 2131952550;
        public static final int message_download_failed_dialog = 2131952551;
        public static final int message_download_progress1 = 2131952552;
        public static final int message_download_progress2 = 2131952553;
        public static final int network_error_message = 2131952627;
        public static final int network_error_title = 2131952628;
        public static final int no_connection_poor = 2131952634;
        public static final int no_internet_connection = 2131952638;
        public static final int no_more_tries_left = 2131952639;
        public static final int ok_button = 2131952655;
        public static final int own_camera_retake_photo = 2131952666;
        public static final int own_camera_use_photo = 2131952667;
        public static final int please_wait = 2131952698;
        public static final int portrait = 2131952699;
        public static final int portrait_label = 2131952700;
        public static final int retry_doc_scan_button = 2131953086;
        public static final int retry_doc_scan_headline = 2131953087;
        public static final int retry_doc_scan_headline_v4 = 2131953088;
        public static final int retry_doc_scan_message1 = 2131953089;
        public static final int retry_doc_scan_message1_v4 = 2131953090;
        public static final int retry_doc_scan_message_video_creation_failure = 2131953091;
        public static final int retry_take_shot_button = 2131953092;
        public static final int retry_take_shot_headline = 2131953093;
        public static final int retry_take_shot_headline_v4 = 2131953094;
        public static final int retry_take_shot_message1 = 2131953095;
        public static final int retry_take_shot_message1_v4 = 2131953096;
        public static final int sessiontan_confirm_tan = 2131953167;
        public static final int sessiontan_headline = 2131953168;
        public static final int sessiontan_incorrect_headline = 2131953170;
        public static final int sessiontan_incorrect_message = 2131953171;
        public static final int sessiontan_message1 = 2131953174;
        public static final int sessiontan_no_tan_requested = 2131953176;
        public static final int sessiontan_no_tries_left = 2131953177;
        public static final int sessiontan_order_tan = 2131953178;
        public static final int sessiontan_tan_delivery_failed = 2131953181;
        public static final int sessiontan_tan_expired = 2131953182;
        public static final int sessiontan_tan_placeholder = 2131953183;
        public static final int start_scan_button = 2131953255;
        public static final int start_scan_headline = 2131953256;
        public static final int start_scan_hologram_retry = 2131953257;
        public static final int start_scan_hologram_retry_message = 2131953258;
        public static final int start_scan_info_dialog_title = 2131953259;
        public static final int start_scan_intro = 2131953260;
        public static final int start_scan_procedure = 2131953261;
        public static final int start_scan_procedure_list = 2131953262;
        public static final int start_scan_requirement_list = 2131953263;
        public static final int start_scan_requirements = 2131953264;
        public static final int store_data_wait_headline = 2131953290;
        public static final int store_data_wait_headline_v4 = 2131953291;
        public static final int store_data_wait_message1 = 2131953292;
        public static final int store_data_wait_message1_v4 = 2131953293;
        public static final int store_data_wait_message2 = 2131953294;
        public static final int store_pass_missing_recognized_document_back_of_document = 2131953295;
        public static final int store_pass_missing_recognized_document_front_of_document = 2131953296;
        public static final int store_pass_missing_recognized_document_no_document = 2131953297;
        public static final int store_pass_missing_recognized_document_too_many_pages = 2131953298;
        public static final int store_portrait_wait_headline = 2131953299;
        public static final int store_portrait_wait_headline_v4 = 2131953300;
        public static final int store_portrait_wait_message1 = 2131953301;
        public static final int store_portrait_wait_message1_v4 = 2131953302;
        public static final int store_portrait_wait_message2 = 2131953303;
        public static final int surname_and_given_names_label = 2131953322;
        public static final int switch_to_videoident = 2131953325;
        public static final int take_liveness_shot_button = 2131953327;
        public static final int take_liveness_shot_headline = 2131953328;
        public static final int take_liveness_shot_message = 2131953329;
        public static final int take_shot_headline = 2131953330;
        public static final int take_shot_message1 = 2131953331;
        public static final int take_shot_message2 = 2131953332;
        public static final int take_shot_newpass = 2131953333;
        public static final int tan_generation_in_process = 2131953337;
        public static final int tan_verification_dialog_message = 2131953346;
        public static final int title_confirm_download_dialog = 2131953379;
        public static final int title_download_failed_dialog = 2131953380;
        public static final int visualIdent_headline = 2131953496;
        public static final int visual_ident_guidance_for_hologram_check = 2131953497;
        public static final int visualident_procedure = 2131953498;
        public static final int visualident_procedure_headline = 2131953499;
        public static final int visualident_requirement_headline = 2131953500;
        public static final int visualident_requirements = 2131953501;

        private string() {
        }
    }

    public static final class style {
        public static final int WebId_IdentScan = 2132017962;

        private style() {
        }
    }

    private R() {
    }
}
