package de.quavibex.android_ui_components;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int AccentColor = 2130968576;
        public static final int Background = 2130968577;
        public static final int ErrorColor = 2130968578;
        public static final int FontFamily = 2130968579;
        public static final int PrimaryColor = 2130968580;
        public static final int SuccessColor = 2130968583;
        public static final int TextColor = 2130968584;
        public static final int WarningColor = 2130968585;
        public static final int backgroundTint = 2130968672;
        public static final int behavior_draggable = 2130968697;
        public static final int behavior_expandedOffset = 2130968698;
        public static final int behavior_fitToContents = 2130968699;
        public static final int behavior_halfExpandedRatio = 2130968700;
        public static final int behavior_hideable = 2130968701;
        public static final int behavior_peekHeight = 2130968703;
        public static final int behavior_saveFlags = 2130968704;
        public static final int behavior_skipCollapsed = 2130968706;
        public static final int bottomSheetBackgroundColor = 2130968715;
        public static final int buttonPhotoBackgroundColorStateList = 2130968743;
        public static final int buttonPhotoColorStateList = 2130968744;
        public static final int buttonPrimaryBackgroundColorStateList = 2130968745;
        public static final int buttonPrimaryColorStateList = 2130968746;
        public static final int checkBoxState = 2130968774;
        public static final int checkboxColor = 2130968778;
        public static final int checkboxFillColor = 2130968779;
        public static final int checkboxTextColor = 2130968781;
        public static final int dialogBackgroundColor = 2130969038;
        public static final int dialogButtonTextColor = 2130969039;
        public static final int dialogColor = 2130969040;
        public static final int downloadSymbolColor = 2130969059;
        public static final int errorMessageBoxBackgroundColor = 2130969114;
        public static final int errorMessageBoxColor = 2130969115;
        public static final int gestureInsetBottomIgnored = 2130969208;
        public static final int graphicOverlayBackGroundColor = 2130969212;
        public static final int hangupButtonBackgroundColor = 2130969216;
        public static final int hangupButtonColor = 2130969217;
        public static final int headlineColor = 2130969219;
        public static final int headlineFontFamily = 2130969220;
        public static final int headlineFontSize = 2130969221;
        public static final int headlineFontWeight = 2130969222;
        public static final int headlineTextCase = 2130969223;
        public static final int idDocumentScannerOverlayColor = 2130969253;
        public static final int infoMessageBoxBackgroundColor = 2130969275;
        public static final int infoMessageBoxColor = 2130969276;
        public static final int inputBackgroundColor = 2130969279;
        public static final int inputColor = 2130969280;
        public static final int inputPlaceHolderColor = 2130969281;
        public static final int inputUnderlineColor = 2130969282;
        public static final int linkColor = 2130969420;
        public static final int listItemArrowColor = 2130969425;
        public static final int paddingBottomSystemWindowInsets = 2130969609;
        public static final int paddingLeftSystemWindowInsets = 2130969611;
        public static final int paddingRightSystemWindowInsets = 2130969612;
        public static final int paddingTopSystemWindowInsets = 2130969616;
        public static final int photoButtonBackgroundColor = 2130969634;
        public static final int photoButtonColor = 2130969635;
        public static final int photoButtonDisabledBackgroundColor = 2130969636;
        public static final int photoButtonDisabledColor = 2130969637;
        public static final int photoCanvasColor = 2130969638;
        public static final int photoUserInfoBackgroundColor = 2130969639;
        public static final int photoUserInfoColor = 2130969640;
        public static final int portraitOverlayColor = 2130969652;
        public static final int portraitOverlayStrokeColor = 2130969653;
        public static final int primaryButtonBackgroundColor = 2130969671;
        public static final int primaryButtonBorderColor = 2130969672;
        public static final int primaryButtonBorderWidth = 2130969673;
        public static final int primaryButtonColor = 2130969674;
        public static final int primaryButtonCornerRadius = 2130969675;
        public static final int primaryButtonDisabledBackgroundColor = 2130969676;
        public static final int primaryButtonDisabledColor = 2130969677;
        public static final int primaryButtonFontFamily = 2130969678;
        public static final int primaryButtonFontSize = 2130969679;
        public static final int primaryButtonFontWeight = 2130969680;
        public static final int primaryButtonHeight = 2130969681;
        public static final int primaryButtonTextCase = 2130969682;
        public static final int secondaryButtonBackgroundColor = 2130969729;
        public static final int secondaryButtonBorderColor = 2130969730;
        public static final int secondaryButtonBorderWidth = 2130969731;
        public static final int secondaryButtonColor = 2130969732;
        public static final int secondaryButtonCornerRadius = 2130969733;
        public static final int secondaryButtonDisabledBackgroundColor = 2130969734;
        public static final int secondaryButtonDisabledColor = 2130969735;
        public static final int secondaryButtonFontFamily = 2130969736;
        public static final int secondaryButtonFontSize = 2130969737;
        public static final int secondaryButtonFontWeight = 2130969738;
        public static final int secondaryButtonHeight = 2130969739;
        public static final int secondaryButtonTextCase = 2130969740;
        public static final int shapeAppearance = 2130969750;
        public static final int shapeAppearanceOverlay = 2130969758;
        public static final int signingToolbarBackgroundColor = 2130969777;
        public static final int signingToolbarColor = 2130969778;
        public static final int tertiaryButtonBackgroundColor = 2130969896;
        public static final int tertiaryButtonBorderColor = 2130969897;
        public static final int tertiaryButtonBorderWidth = 2130969898;
        public static final int tertiaryButtonColor = 2130969899;
        public static final int tertiaryButtonCornerRadius = 2130969900;
        public static final int tertiaryButtonDisabledBackgroundColor = 2130969901;
        public static final int tertiaryButtonDisabledColor = 2130969902;
        public static final int tertiaryButtonFontFamily = 2130969903;
        public static final int tertiaryButtonFontSize = 2130969904;
        public static final int tertiaryButtonFontWeight = 2130969905;
        public static final int tertiaryButtonHeight = 2130969906;
        public static final int tertiaryButtonTextCase = 2130969907;
        public static final int warningMessageBoxBackgroundColor = 2130970071;
        public static final int warningMessageBoxColor = 2130970072;

        private attr() {
        }
    }

    public static final class bool {
        public static final int headline_text_case = 2131034118;

        private bool() {
        }
    }

    public static final class color {
        public static final int webid_accentColor = 2131100736;
        public static final int webid_blueViolet = 2131100737;
        public static final int webid_bottomSheetBackground = 2131100738;
        public static final int webid_canvasColor = 2131100740;
        public static final int webid_close_button_color = 2131100741;
        public static final int webid_colorPrimary = 2131100742;
        public static final int webid_darkOverlayColor = 2131100743;
        public static final int webid_diamondBlue = 2131100744;
        public static final int webid_dimGray = 2131100745;
        public static final int webid_errorColor = 2131100746;
        public static final int webid_grey01 = 2131100747;
        public static final int webid_grey02 = 2131100748;
        public static final int webid_grey03 = 2131100749;
        public static final int webid_grey04 = 2131100750;
        public static final int webid_grey05 = 2131100751;
        public static final int webid_grey06 = 2131100752;
        public static final int webid_lightGray = 2131100753;
        public static final int webid_materialGray07 = 2131100755;
        public static final int webid_photoUserInfoColor = 2131100756;
        public static final int webid_photo_button_background_colorstatelist = 2131100757;
        public static final int webid_photo_button_colorstatelist = 2131100758;
        public static final int webid_placeholderColor = 2131100759;
        public static final int webid_primary_button_colorstatelist = 2131100760;
        public static final int webid_roundedLayerColor = 2131100761;
        public static final int webid_spinner_primary_color = 2131100762;
        public static final int webid_spinner_secondary_color = 2131100763;
        public static final int webid_successColor = 2131100764;
        public static final int webid_textColor = 2131100765;
        public static final int webid_warningColor = 2131100766;
        public static final int webid_white = 2131100767;

        private color() {
        }
    }

    public static final class dimen {
        public static final int border_width = 2131165271;
        public static final int button_corner_radius = 2131165274;
        public static final int button_height = 2131165275;
        public static final int button_min_height = 2131165276;
        public static final int button_text_size = 2131165277;
        public static final int button_width = 2131165278;
        public static final int docScanTipsScrollElementMargin = 2131165356;
        public static final int doc_scan_start_requirement = 2131165357;
        public static final int doc_scan_start_side_margin = 2131165358;
        public static final int doc_scan_start_top_margin = 2131165359;
        public static final int grid_margin = 2131165370;
        public static final int headline_font_size = 2131165371;
        public static final int headline_margin_top = 2131165372;
        public static final int imprint_headline_text_size = 2131165476;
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
        public static final int webid_design_bottom_sheet_grid_margin = 2131166191;
        public static final int webid_design_bottom_sheet_image_size = 2131166192;
        public static final int webid_design_bottom_sheet_peek_height_min = 2131166193;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int check_box_24_checked = 2131230939;
        public static final int check_box_24_unchecked = 2131230940;
        public static final int ic_webid_logo = 2131231371;
        public static final int textview_border = 2131231791;
        public static final int textview_border_night = 2131231792;
        public static final int uikit_close_black_24dp = 2131231796;
        public static final int uikit_spinner_blue_grey = 2131231797;
        public static final int webid_checkbox_statelist = 2131231813;
        public static final int webid_checkmark_24 = 2131231814;
        public static final int webid_close_button_x_24dp = 2131231815;
        public static final int webid_primary_button_corner = 2131231823;
        public static final int webid_secondary_button_corner = 2131231824;
        public static final int webid_tertiary_button_corner = 2131231825;

        private drawable() {
        }
    }

    public static final class font {
        public static final int roboto_light = 2131296257;

        private font() {
        }
    }

    public static final class id {
        public static final int auto = 2131361942;
        public static final int bold = 2131361964;
        public static final int imprintAddressHeadline = 2131362637;
        public static final int imprintCity = 2131362638;
        public static final int imprintCloseButton = 2131362639;
        public static final int imprintCompanyCommercialRegister = 2131362640;
        public static final int imprintCompanyCommercialRegisterHeadline = 2131362641;
        public static final int imprintCompanyName = 2131362642;
        public static final int imprintCompanyStreet = 2131362643;
        public static final int imprintCompanyVatId = 2131362644;
        public static final int imprintCompanyVatIdHeadline = 2131362645;
        public static final int imprintCopyrightLabel = 2131362646;
        public static final int imprintCopyrightText = 2131362647;
        public static final int imprintEmailLabel = 2131362648;
        public static final int imprintHeadline = 2131362649;
        public static final int imprintLayout = 2131362650;
        public static final int imprintManagement1 = 2131362651;
        public static final int imprintManagement2 = 2131362652;
        public static final int imprintManagement3 = 2131362653;
        public static final int imprintManagementHeadline = 2131362654;
        public static final int imprintPhoneNumber = 2131362655;
        public static final int imprintPhoneNumberHeadline = 2131362656;
        public static final int imprintPrivacyBtn = 2131362657;
        public static final int imprintScrollView = 2131362658;
        public static final int imprintTandcBtn = 2131362659;
        public static final int imprintVersion = 2131362660;
        public static final int imprintVersionNumber = 2131362661;
        public static final int regular = 2131363067;

        private id() {
        }
    }

    public static final class layout {
        public static final int fragment_imprint_view = 2131558495;

        private layout() {
        }
    }

    public static final class string {
        public static final int aria_info_close_button_image = 2131951818;
        public static final int aria_info_spinner_image = 2131951819;
        public static final int aria_info_webid_logo_image = 2131951820;
        public static final int font_family = 2131952264;
        public static final int headline_one_moment = 2131952290;
        public static final int imprint_cert_explain_valid = 2131952403;
        public static final int imprint_cert_explain_validity_title = 2131952404;
        public static final int imprint_city = 2131952405;
        public static final int imprint_close_button = 2131952406;
        public static final int imprint_company_address_label = 2131952407;
        public static final int imprint_company_commercial_register = 2131952408;
        public static final int imprint_company_commercial_register_headline = 2131952409;
        public static final int imprint_company_email_support = 2131952410;
        public static final int imprint_company_name = 2131952411;
        public static final int imprint_company_phone_no = 2131952412;
        public static final int imprint_company_phone_no_headline = 2131952413;
        public static final int imprint_company_street = 2131952414;
        public static final int imprint_company_vat_id = 2131952415;
        public static final int imprint_company_vat_id_headline = 2131952416;
        public static final int imprint_copyright_label = 2131952417;
        public static final int imprint_copyright_text = 2131952418;
        public static final int imprint_management_1 = 2131952419;
        public static final int imprint_management_2 = 2131952420;
        public static final int imprint_management_3 = 2131952421;
        public static final int imprint_management_headline = 2131952422;
        public static final int imprint_privacy = 2131952423;
        public static final int imprint_tandc_label = 2131952424;
        public static final int imprint_view = 2131952425;
        public static final int message_continue_soon = 2131952550;
        public static final int tan_input_bottom_sheet_view_button_text = 2131953338;
        public static final int tan_input_bottom_sheet_view_input_text = 2131953339;
        public static final int version = 2131953443;

        private string() {
        }
    }

    public static final class style {
        public static final int UiComponentsTheme = 2132017957;
        public static final int WebID_QA_CustomPluginTheme = 2132017958;
        public static final int WebId_QA_PrimaryColorOnlyTheme = 2132017993;
        public static final int WebId_PluginTheme_AlertDialogTheme = 2132017964;
        public static final int WebId_PluginTheme_AlertDialog_Button = 2132017963;
        public static final int WebId_PluginTheme_BodyText = 2132017965;
        public static final int WebId_PluginTheme_BodyTextHeadline = 2132017966;
        public static final int WebId_PluginTheme_BottomSheet = 2132017967;
        public static final int WebId_PluginTheme_CheckBoxStyle = 2132017968;
        public static final int WebId_PluginTheme_Dark = 2132017969;
        public static final int WebId_PluginTheme_DiscreetImageButton = 2132017970;
        public static final int WebId_PluginTheme_EditText = 2132017971;
        public static final int WebId_PluginTheme_ErrorMessageBox = 2132017972;
        public static final int WebId_PluginTheme_GraphicOverlay = 2132017973;
        public static final int WebId_PluginTheme_HangupButton = 2132017974;
        public static final int WebId_PluginTheme_Headline = 2132017975;
        public static final int WebId_PluginTheme_HelperText = 2132017976;
        public static final int WebId_PluginTheme_InfoMessageBox = 2132017977;
        public static final int WebId_PluginTheme_Input = 2132017978;
        public static final int WebId_PluginTheme_Light = 2132017979;
        public static final int WebId_PluginTheme_Link = 2132017980;
        public static final int WebId_PluginTheme_PhotoButton = 2132017981;
        public static final int WebId_PluginTheme_PhotoCanvas = 2132017982;
        public static final int WebId_PluginTheme_PhotoUserInfo = 2132017983;
        public static final int WebId_PluginTheme_PrimaryButton = 2132017984;
        public static final int WebId_PluginTheme_ProgressDialogTheme = 2132017985;
        public static final int WebId_PluginTheme_RadioButton = 2132017986;
        public static final int WebId_PluginTheme_SecondaryButton = 2132017987;
        public static final int WebId_PluginTheme_SigningToolbar = 2132017988;
        public static final int WebId_PluginTheme_TertiaryButton = 2132017989;
        public static final int WebId_PluginTheme_TextViewBodyBoxed = 2132017990;
        public static final int WebId_PluginTheme_Title = 2132017991;
        public static final int WebId_PluginTheme_WarningMessageBox = 2132017992;

        private style() {
        }
    }

    public static final class styleable {
        public static final int BottomSheetBehavior_Layout_android_elevation = 0x00000002;
        public static final int BottomSheetBehavior_Layout_android_maxHeight = 0x00000001;
        public static final int BottomSheetBehavior_Layout_android_maxWidth = 0x00000000;
        public static final int BottomSheetBehavior_Layout_backgroundTint = 0x00000003;
        public static final int BottomSheetBehavior_Layout_behavior_draggable = 0x00000004;
        public static final int BottomSheetBehavior_Layout_behavior_expandedOffset = 0x00000005;
        public static final int BottomSheetBehavior_Layout_behavior_fitToContents = 0x00000006;
        public static final int BottomSheetBehavior_Layout_behavior_halfExpandedRatio = 0x00000007;
        public static final int BottomSheetBehavior_Layout_behavior_hideable = 0x00000008;
        public static final int BottomSheetBehavior_Layout_behavior_peekHeight = 0x00000009;
        public static final int BottomSheetBehavior_Layout_behavior_saveFlags = 0x0000000a;
        public static final int BottomSheetBehavior_Layout_behavior_significantVelocityThreshold = 0x0000000b;
        public static final int BottomSheetBehavior_Layout_behavior_skipCollapsed = 0x0000000c;
        public static final int BottomSheetBehavior_Layout_gestureInsetBottomIgnored = 0x0000000d;
        public static final int BottomSheetBehavior_Layout_marginLeftSystemWindowInsets = 0x0000000e;
        public static final int BottomSheetBehavior_Layout_marginRightSystemWindowInsets = 0x0000000f;
        public static final int BottomSheetBehavior_Layout_marginTopSystemWindowInsets = 0x00000010;
        public static final int BottomSheetBehavior_Layout_paddingBottomSystemWindowInsets = 0x00000011;
        public static final int BottomSheetBehavior_Layout_paddingLeftSystemWindowInsets = 0x00000012;
        public static final int BottomSheetBehavior_Layout_paddingRightSystemWindowInsets = 0x00000013;
        public static final int BottomSheetBehavior_Layout_paddingTopSystemWindowInsets = 0x00000014;
        public static final int BottomSheetBehavior_Layout_shapeAppearance = 0x00000015;
        public static final int BottomSheetBehavior_Layout_shapeAppearanceOverlay = 0x00000016;
        public static final int BottomSheetBehavior_Layout_shouldRemoveExpandedCorners = 0x00000017;
        public static final int[] BottomSheetBehavior_Layout = {16843039,
                16843040, 16843840, 2130968672, 2130968697, 2130968698,
                2130968699, 2130968700, 2130968701, 2130968703, 2130968704,
                2130968705, 2130968706, 2130969208, 2130969460, 2130969461,
                2130969462, 2130969609, 2130969611, 2130969612, 2130969616,
                2130969750, 2130969758, 2130969763};
        public static final int Insets_marginLeftSystemWindowInsets = 0x00000000;
        public static final int Insets_marginRightSystemWindowInsets = 0x00000001;
        public static final int Insets_marginTopSystemWindowInsets = 0x00000002;
        public static final int Insets_paddingBottomSystemWindowInsets = 0x00000003;
        public static final int Insets_paddingLeftSystemWindowInsets = 0x00000004;
        public static final int Insets_paddingRightSystemWindowInsets = 0x00000005;
        public static final int Insets_paddingStartSystemWindowInsets = 0x00000006;
        public static final int Insets_paddingTopSystemWindowInsets = 0x00000007;
        public static final int[] Insets = {2130969460, 2130969461,
                2130969462, 2130969609, 2130969611, 2130969612, 2130969614,
                2130969616};
        public static final int MaterialShape_shapeAppearance = 0x00000000;
        public static final int MaterialShape_shapeAppearanceOverlay = 0x00000001;
        public static final int[] MaterialShape = {2130969750, 2130969758};

        private styleable() {
        }
    }
}
