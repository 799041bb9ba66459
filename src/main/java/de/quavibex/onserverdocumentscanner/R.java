package de.quavibex.onserverdocumentscanner;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int basicScannerBlack = 2131099696;
        public static final int idDocumentScannerOverlayBlack = 2131099877;
        public static final int idDocumentScannerSuccess = 2131099878;

        private color() {
        }
    }

    public static final class drawable {
        public static final int ic_flash_activated = 2131231323;
        public static final int ic_flash_default = 2131231324;
        public static final int ic_take_photo_disabled = 2131231365;
        public static final int ic_take_photo_enabled = 2131231366;
        public static final int ic_take_photo_pressed = 2131231367;
        public static final int webid_bg_back_icon = 2131231812;
        public static final int webid_ic_camera_retake = 2131231817;
        public static final int webid_ic_close_camera_default = 2131231819;
        public static final int webid_ic_close_camera_pressed = 2131231820;
        public static final int webid_ic_torch_off = 2131231821;
        public static final int webid_ic_torch_on = 2131231822;
        // used by the scenes but missing from this class; ids no other R class uses
        public static final int icon_close = 0x7f08c610;
        public static final int take_picture = 0x7f08c611;

        private drawable() {
        }
    }

    public static final class font {
        public static final int roboto_light = 2131296257;

        private font() {
        }
    }

    public static final class string {
        public static final int auto_doc_scan_cancel_button = 2131951829;
        public static final int auto_doc_scan_id_back_header = 2131951830;
        public static final int auto_doc_scan_id_front_header = 2131951831;
        public static final int auto_doc_scan_skip_button = 2131951832;
        public static final int auto_doc_scan_switch_flash = 2131951833;
        public static final int button_close = 2131951860;
        public static final int doc_scanner_title = 2131952059;
        public static final int doc_scanner_title_v4 = 2131952060;
        public static final int docscan_take_photo = 2131952061;
        public static final int document_scanner_back_page_instruction_text = 2131952068;
        public static final int document_scanner_front_page_instruction_text = 2131952069;
        public static final int front_page_photo_v4 = 2131952272;
        public static final int id_card_back_header = 2131952329;
        public static final int id_card_back_header_v4 = 2131952330;
        public static final int id_card_check_front_only_text = 2131952331;
        public static final int id_card_check_full_text = 2131952332;
        public static final int id_card_check_retake = 2131952333;
        public static final int id_card_front_header = 2131952334;
        public static final int id_card_front_header_v4 = 2131952335;
        public static final int id_card_new_picture_text = 2131952336;
        public static final int id_card_photos_summary_header = 2131952337;
        public static final int id_card_summary_instruction_subheader = 2131952338;
        public static final int id_card_summary_instruction_subheader_v4 = 2131952339;
        public static final int id_card_take_backside_photo_text = 2131952340;
        public static final int id_card_take_backside_photo_text_v4 = 2131952341;
        public static final int next_page_photo_v4 = 2131952629;
        // used by DocumentPhotosSummaryView but missing from this class; an id no other R class uses
        public static final int id_card_complete_button = 0x7f13c610;

        private string() {
        }
    }

    public static final class style {
        public static final int WebId_IdentScan = 2132017962;

        private style() {
        }
    }
}
