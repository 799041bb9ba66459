package de.quavibex.video_ident;

public final class R {
    private R() {
    }

    public static final class bool {
        public static final int isCar = 2131034119;
        public static final int isTablet = 2131034120;
        public static final int isTelevision = 2131034121;
        public static final int isVrHeadset = 2131034122;
        public static final int isWatch = 2131034123;

        private bool() {
        }
    }

    public static final class color {
        public static final int appoint_background_color = 2131099679;
        public static final int webid_call_toolbar_bg = 2131100739;
        public static final int webid_logo_first_letters_color = 2131100754;

        private color() {
        }
    }

    public static final class dimen {
        public static final int appoint_dialog_height = 2131165268;
        public static final int appoint_dialog_width = 2131165269;
        public static final int button_height = 2131165275;
        public static final int call_action_id_margin_end = 2131165279;
        public static final int call_action_id_min_width = 2131165280;
        public static final int call_hang_up_button_icon_dimension = 2131165281;
        public static final int call_hold_the_line_padding_top = 2131165282;
        public static final int call_insert_tan_width = 2131165283;
        public static final int call_remote_video_width = 2131165284;
        public static final int call_remote_view_height = 2131165285;
        public static final int call_remote_view_margin_end = 2131165286;
        public static final int call_remote_view_margin_top = 2131165287;
        public static final int grid_margin = 2131165370;
        public static final int image_dimension = 2131165475;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int webid_vi_ic_access_time_white_16dp = 2131286016;
        public static final int webid_vi_bg_spinner = 2131231826;
        public static final int webid_vi_ic_audio_none = 2131231827;
        public static final int webid_vi_ic_bluetooth = 2131231828;
        public static final int webid_vi_ic_call_end_24px = 2131231829;
        public static final int webid_vi_ic_car = 2131231830;
        public static final int webid_vi_ic_devices_wearables = 2131231831;
        public static final int webid_vi_ic_error_outline_red_24dp = 2131231832;
        public static final int webid_vi_ic_expand_less_white_16dp = 2131231833;
        public static final int webid_vi_ic_expand_more_white_16dp = 2131231834;
        public static final int webid_vi_ic_flashlight = 2131231835;
        public static final int webid_vi_ic_flashlight_off = 2131231836;
        public static final int webid_vi_ic_laptop_chromebook = 2131231837;
        public static final int webid_vi_ic_smartphone = 2131231838;
        public static final int webid_vi_ic_speaker_phone = 2131231839;
        public static final int webid_vi_ic_start_call = 2131231840;
        public static final int webid_vi_ic_switch_camera_white_24dp = 2131231841;
        public static final int webid_vi_ic_tablet_android = 2131231842;
        public static final int webid_vi_ic_tv = 2131231843;
        public static final int webid_vi_ic_video_call = 2131231844;
        public static final int webid_vi_ic_vrpano = 2131231845;
        public static final int webid_vi_ic_watch = 2131231846;
        public static final int webid_vi_ic_webid_logo = 2131231847;
        public static final int webid_vi_ic_wired_headset = 2131231848;

        private drawable() {
        }
    }

    public static final class font {
        public static final int roboto_light = 2131296257;

        private font() {
        }
    }

    public static final class id {
        public static final int buttonNegative = 2131362025;
        public static final int buttonPositive = 2131362029;
        public static final int header = 2131362533;
        public static final int message = 2131362801;
        public static final int message2 = 2131362802;
        public static final int progressBar = 2131363020;
        public static final int retryInfo = 2131363092;
        public static final int spinner1 = 2131363207;
        public static final int spinnerTarget = 2131363209;
        public static final int warningIcon = 2131363509;

        private id() {
        }
    }

    public static final class layout {
        public static final int webid_vi_appoint_select = 2131558701;
        public static final int webid_vi_appoint_spinner_style = 2131558702;
        public static final int webid_vi_appoint_success = 2131558703;
        public static final int webid_vi_appoint_wait = 2131558704;
        public static final int webid_vi_layout_loading_dialog = 2131558705;

        private layout() {
        }
    }

    public static final class string {
        public static final int call_bottom_sheet_appointment_button = 2132006912;
        public static final int call_end_button_alt_text = 2132006913;
        public static final int start_call_button_text = 2132006914;
        public static final int submit_button = 2132006915;
        public static final int agent_in_a_moment = 2131951768;
        public static final int apierror_access_denied = 2131951775;
        public static final int apierror_actionid_not_found = 2131951776;
        public static final int apierror_actionid_not_valid = 2131951777;
        public static final int apierror_appointment_not_available = 2131951778;
        public static final int apierror_certificate_pinning_failed = 2131951779;
        public static final int apierror_eid_zalvenex_required = 2131951781;
        public static final int apierror_illegal_argument = 2131951782;
        public static final int apierror_illegal_state = 2131951783;
        public static final int apierror_io_failure = 2131951785;
        public static final int apierror_legalnotices_confirmation_missing = 2131951786;
        public static final int apierror_session_expired = 2131951791;
        public static final int apierror_tan_illegal_state = 2131951792;
        public static final int apierror_tan_incorrect = 2131951793;
        public static final int apierror_tan_incorrect_v4 = 2131951794;
        public static final int apierror_tan_no_tries_left_v4 = 2131951795;
        public static final int appoint_book_close_button_v4 = 2131951800;
        public static final int appoint_book_failed_header_v4 = 2131951801;
        public static final int appoint_book_failed_not_avail_message = 2131951802;
        public static final int appoint_book_failed_technical_message = 2131951803;
        public static final int appoint_book_failed_technical_message_v4 = 2131951804;
        public static final int appoint_book_success_info_header_v4 = 2131951805;
        public static final int appoint_book_success_message = 2131951806;
        public static final int appoint_book_success_message2 = 2131951807;
        public static final int appoint_book_success_title_v4 = 2131951808;
        public static final int appoint_booking_message = 2131951809;
        public static final int appoint_dialog_header = 2131951810;
        public static final int appoint_timeslot_evening_v4 = 2131951811;
        public static final int appoint_timeslot_midday_v4 = 2131951812;
        public static final int appoint_timeslot_morning_v4 = 2131951813;
        public static final int book_button = 2131951851;
        public static final int book_button_v4 = 2131951852;
        public static final int button_book_appointment = 2131951859;
        public static final int button_close = 2131951860;
        public static final int button_open_settings_v4 = 2131951864;
        public static final int call_bottom_sheet_insert_tan_button = 2131951867;
        public static final int call_bottom_sheet_insert_tan_textfield = 2131951868;
        public static final int call_close_call_button = 2131951869;
        public static final int call_enable_torchmode = 2131951870;
        public static final int call_switch_audio = 2131951878;
        public static final int call_switch_audio_bluetooth = 2131951879;
        public static final int call_switch_audio_car = 2131951880;
        public static final int call_switch_audio_earpiece = 2131951881;
        public static final int call_switch_audio_laptop = 2131951882;
        public static final int call_switch_audio_none = 2131951883;
        public static final int call_switch_audio_smartphone = 2131951884;
        public static final int call_switch_audio_speaker = 2131951885;
        public static final int call_switch_audio_tablet = 2131951886;
        public static final int call_switch_audio_tv = 2131951887;
        public static final int call_switch_audio_vr = 2131951888;
        public static final int call_switch_audio_watch = 2131951889;
        public static final int call_switch_audio_wired = 2131951890;
        public static final int call_switch_cam = 2131951891;
        public static final int call_tan_no_tan_insert = 2131951892;
        public static final int callcenter_closed_v4 = 2131951893;
        public static final int callcenter_nextopen = 2131951894;
        public static final int callcenter_nextopen_format = 2131951895;
        public static final int callcenter_nextopen_format_v4 = 2131951896;
        public static final int callcenter_nextopen_v4 = 2131951897;
        public static final int cam_micro_message = 2131951898;
        public static final int cam_micro_settings_header_v4 = 2131951899;
        public static final int cam_micro_settings_message_v4 = 2131951900;
        public static final int cam_micro_settings_title_v4 = 2131951901;
        public static final int cancel_button = 2131951906;
        public static final int cancel_identification_message = 2131951907;
        public static final int cancel_identification_title = 2131951908;
        public static final int confirm_button = 2131951955;
        public static final int error_title = 2131952214;
        public static final int getaction_status_polling_timeout_message = 2131952287;
        public static final int hold_the_line_next = 2131952318;
        public static final int ident_not_supported = 2131952363;
        public static final int information_title = 2131952431;
        public static final int network_error_message = 2131952627;
        public static final int no = 2131952633;
        public static final int no_connection_poor = 2131952634;
        public static final int no_internet_connection = 2131952638;
        public static final int ok_button = 2131952655;
        public static final int picture_in_picture_wait_for_partner = 2131952692;
        public static final int picture_in_picture_wait_for_partner_v4 = 2131952693;
        public static final int please_wait = 2131952698;
        public static final int progress_headline = 2131952704;
        public static final int progress_message = 2131952705;
        public static final int retry_button = 2131953085;
        public static final int rtc_progress_next = 2131953107;
        public static final int secure_connection_will_be_established = 2131953151;
        public static final int service_unavailable = 2131953166;
        public static final int start_call = 2131953223;
        public static final int start_call_button_message = 2131953224;
        public static final int start_call_button_message_v4 = 2131953225;
        public static final int start_call_checkbox_details_v4 = 2131953226;
        public static final int start_call_checkbox_message = 2131953227;
        public static final int start_call_checkbox_unchecked_message = 2131953228;
        public static final int start_call_headline = 2131953229;
        public static final int start_call_headline_v4 = 2131953230;
        public static final int start_call_message = 2131953231;
        public static final int start_call_wait_time_in_minutes_v4 = 2131953232;
        public static final int start_call_wait_time_less_then_a_minute_v4 = 2131953233;
        public static final int start_call_wait_time_more_then_thirty_minutes_v4 = 2131953234;
        public static final int start_call_wait_time_title_v4 = 2131953235;
        public static final int tan_from_sms = 2131953336;
        public static final int tan_verified_message = 2131953347;
        public static final int tan_verified_message_no_call = 2131953348;
        public static final int tan_will_be_confirmed = 2131953349;
        public static final int tan_will_be_confirmed_v4 = 2131953350;
        public static final int temporary_waiting_time_message = 2131953352;
        public static final int testmode_button = 2131953354;
        public static final int testmode_successful = 2131953355;
        public static final int testmode_unsuccessful = 2131953356;
        public static final int video_call_info_call_not_answered = 2131953446;
        public static final int video_call_info_expired = 2131953447;
        public static final int video_call_info_no_tan_entered = 2131953448;
        public static final int video_call_notification_action_status_message = 2131953449;
        public static final int video_call_notification_channel_message = 2131953450;
        public static final int video_call_notification_channel_title = 2131953451;
        public static final int video_call_notification_hang_up_message = 2131953452;
        public static final int video_call_notification_in_call_message = 2131953453;
        public static final int video_call_notification_start_call_message = 2131953454;
        public static final int video_call_notification_title = 2131953455;
        public static final int video_call_notification_wait_message = 2131953456;
        public static final int video_call_notification_wait_message_v4 = 2131953457;
        public static final int videocall_cannot_connect = 2131953458;
        public static final int wait_for_webid_agent = 2131953502;
        public static final int wait_for_webid_agent_v4 = 2131953503;
        public static final int wait_until_confirmed_headline = 2131953504;
        public static final int wait_until_confirmed_message1 = 2131953505;
        public static final int wait_until_confirmed_message2 = 2131953506;
        public static final int wait_until_confirmed_message2_v4 = 2131953507;
        public static final int waiting_time = 2131953537;
        public static final int waiting_time_less_then_a_minute = 2131953538;
        public static final int waiting_time_more_then_thirty_minutes = 2131953539;
        public static final int webid_vi_camera_not_found_message = 2131953558;
        public static final int webid_vi_camera_not_found_title = 2131953559;
        public static final int webid_vi_get_appointments_illegal_state_message = 2131953560;
        public static final int webid_vi_get_appointments_illegal_state_title = 2131953561;
        public static final int webid_vi_no_speaker_dialog_text = 2131953562;
        public static final int webid_vi_no_speaker_dialog_title = 2131953563;
        public static final int webid_vi_select_speaker_dialog_text = 2131953569;
        public static final int webid_vi_select_speaker_dialog_title = 2131953570;
        public static final int yes = 2131953585;

        private string() {
        }
    }

    public static final class style {
        public static final int WebId_VideoIdent = 2132017995;

        private style() {
        }
    }
}
