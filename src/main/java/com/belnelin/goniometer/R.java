package com.belnelin.goniometer;

public final class R {

    public static final class array {
        public static final int joint_arr = 2130771968;
        public static final int mode_of_motion_arr = 2130771969;
        public static final int movement_arr = 2130771970;
        public static final int right_joint_arr = 2130771971;
        public static final int search_criteria_arr = 2130771972;
        public static final int search_criteria_arr1 = 2130771973;
        public static final int spine_joint_arr = 2130771974;
    }

    public static final class attr {
        public static final int font = 2130837504;
        public static final int fontProviderAuthority = 2130837505;
        public static final int fontProviderCerts = 2130837506;
        public static final int fontProviderFetchStrategy = 2130837507;
        public static final int fontProviderFetchTimeout = 2130837508;
        public static final int fontProviderPackage = 2130837509;
        public static final int fontProviderQuery = 2130837510;
        public static final int fontStyle = 2130837511;
        public static final int fontWeight = 2130837512;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2130903040;
    }

    public static final class color {
        public static final int notification_action_color_filter = 2130968576;
        public static final int notification_icon_bg_color = 2130968577;
        public static final int notification_material_background_media_default_color = 2130968578;
        public static final int primary_text_default_material_dark = 2130968579;
        public static final int ripple_material_light = 2130968580;
        public static final int secondary_text_default_material_dark = 2130968581;
        public static final int secondary_text_default_material_light = 2130968582;
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131034112;
        public static final int compat_button_inset_vertical_material = 2131034113;
        public static final int compat_button_padding_horizontal_material = 2131034114;
        public static final int compat_button_padding_vertical_material = 2131034115;
        public static final int compat_control_corner_material = 2131034116;
        public static final int notification_action_icon_size = 2131034117;
        public static final int notification_action_text_size = 2131034118;
        public static final int notification_big_circle_margin = 2131034119;
        public static final int notification_content_margin_start = 2131034120;
        public static final int notification_large_icon_height = 2131034121;
        public static final int notification_large_icon_width = 2131034122;
        public static final int notification_main_column_padding_top = 2131034123;
        public static final int notification_media_narrow_margin = 2131034124;
        public static final int notification_right_icon_size = 2131034125;
        public static final int notification_right_side_padding_top = 2131034126;
        public static final int notification_small_icon_background_padding = 2131034127;
        public static final int notification_small_icon_size_as_large = 2131034128;
        public static final int notification_subtext_size = 2131034129;
        public static final int notification_top_pad = 2131034130;
        public static final int notification_top_pad_large_text = 2131034131;
        public static final int padding_large = 2131034132;
        public static final int padding_medium = 2131034133;
        public static final int padding_small = 2131034134;
    }

    public static final class drawable {
        public static final int a2 = 2131099648;
        public static final int action_bg = 2131099649;
        public static final int arrow = 2131099650;
        public static final int bg_gradient = 2131099651;
        public static final int bg_hdpi = 2131099652;
        public static final int border = 2131099653;
        public static final int btn1 = 2131099654;
        public static final int btn2 = 2131099655;
        public static final int btn_bg = 2131099656;
        public static final int button_img = 2131099657;
        public static final int button_selector = 2131099658;
        public static final int circle = 2131099659;
        public static final int circle1 = 2131099660;
        public static final int circle3 = 2131099661;
        public static final int circle4 = 2131099662;
        public static final int circle_bg = 2131099663;
        public static final int helpbutton = 2131099664;
        public static final int homebutton = 2131099665;
        public static final int ic_action_search = 2131099666;
        public static final int ic_launcher = 2131099667;
        public static final int infobutton = 2131099668;
        public static final int invisible = 2131099669;
        public static final int launcher_icon = 2131099670;
        public static final int notification_action_background = 2131099671;
        public static final int notification_bg = 2131099672;
        public static final int notification_bg_low = 2131099673;
        public static final int notification_bg_low_normal = 2131099674;
        public static final int notification_bg_low_pressed = 2131099675;
        public static final int notification_bg_normal = 2131099676;
        public static final int notification_bg_normal_pressed = 2131099677;
        public static final int notification_icon_background = 2131099678;
        public static final int notification_template_icon_bg = 2131099679;
        public static final int notification_template_icon_low_bg = 2131099680;
        public static final int notification_tile_bg = 2131099681;
        public static final int notify_panel_notification_icon_bg = 2131099682;
        public static final int patientbg = 2131099683;
        public static final int ruler = 2131099684;
        public static final int scale = 2131099685;
        public static final int scale1 = 2131099686;
        public static final int scale_03 = 2131099687;
        public static final int scale_04 = 2131099688;
        public static final int sh2 = 2131099689;
        public static final int shape = 2131099690;
        public static final int shape1 = 2131099691;
        public static final int spinner_1 = 2131099692;
        public static final int splash13 = 2131099693;
        public static final int startstopbtn_bg = 2131099694;
    }

    public static final class id {
        public static final int actinoBarBackButton = 2131165184;
        public static final int actinoBarNextButton = 2131165185;
        public static final int action0 = 2131165186;
        public static final int actionBTitle = 2131165187;
        public static final int actionBarAddPatient = 2131165188;
        public static final int action_container = 2131165189;
        public static final int action_divider = 2131165190;
        public static final int action_image = 2131165191;
        public static final int action_text = 2131165192;
        public static final int actions = 2131165193;
        public static final int angleTxt = 2131165194;
        public static final int angleTxt2 = 2131165195;
        public static final int async = 2131165196;
        public static final int blocking = 2131165197;
        public static final int bottomBar = 2131165198;
        public static final int bottomBarhome = 2131165199;
        public static final int btnCancel = 2131165200;
        public static final int btnCmpltDB = 2131165201;
        public static final int btnEmail = 2131165202;
        public static final int btnHelp = 2131165203;
        public static final int btnIndividual = 2131165204;
        public static final int btnInfo = 2131165205;
        public static final int btnLastReading = 2131165206;
        public static final int btnNewReading = 2131165207;
        public static final int btnPatientProfile = 2131165208;
        public static final int btnSavePatient = 2131165209;
        public static final int btnSearch = 2131165210;
        public static final int btnYourProfile = 2131165211;
        public static final int buttonAdd = 2131165212;
        public static final int cancel_action = 2131165213;
        public static final int chronometer = 2131165214;
        public static final int compass_container = 2131165215;
        public static final int dateRTxt = 2131165216;
        public static final int dateRTxt1 = 2131165217;
        public static final int edtTxtAdd = 2131165218;
        public static final int edtTxtAddn = 2131165219;
        public static final int edtTxtAddr = 2131165220;
        public static final int edtTxtAge = 2131165221;
        public static final int edtTxtBmi = 2131165222;
        public static final int edtTxtDate = 2131165223;
        public static final int edtTxtDiagnosis = 2131165224;
        public static final int edtTxtFrstName = 2131165225;
        public static final int edtTxtGender = 2131165226;
        public static final int edtTxtGonio = 2131165227;
        public static final int edtTxtGonioReading = 2131165228;
        public static final int edtTxtID = 2131165229;
        public static final int edtTxtJoint = 2131165230;
        public static final int edtTxtLstName = 2131165231;
        public static final int edtTxtMobile = 2131165232;
        public static final int edtTxtMode = 2131165233;
        public static final int edtTxtMovement = 2131165234;
        public static final int edtTxtName = 2131165235;
        public static final int edtTxtPhone = 2131165236;
        public static final int edtTxtSymp = 2131165237;
        public static final int edtTxtTags = 2131165238;
        public static final int edtTxtTherapy = 2131165239;
        public static final int edtTxtTreatment = 2131165240;
        public static final int edtTxtjointOth = 2131165241;
        public static final int end_padder = 2131165242;
        public static final int existingPatientBtn = 2131165243;
        public static final int forever = 2131165244;
        public static final int genderRGroup = 2131165245;
        public static final int gonioLayout = 2131165246;
        public static final int gonioRTxt = 2131165247;
        public static final int gonioRTxt1 = 2131165248;
        public static final int helpWebView = 2131165249;
        public static final int icon = 2131165250;
        public static final int icon_group = 2131165251;
        public static final int info = 2131165252;
        public static final int infoWebView = 2131165253;
        public static final int italic = 2131165254;
        public static final int jointLayout = 2131165255;
        public static final int jointRTxt = 2131165256;
        public static final int jointRTxt1 = 2131165257;
        public static final int layout = 2131165258;
        public static final int layout1 = 2131165259;
        public static final int line1 = 2131165260;
        public static final int line3 = 2131165261;
        public static final int linearLayout1 = 2131165262;
        public static final int linearLayout14 = 2131165263;
        public static final int linearLayout2 = 2131165264;
        public static final int linearLayout3 = 2131165265;
        public static final int linearLayout4 = 2131165266;
        public static final int linearLayout5 = 2131165267;
        public static final int linearLayout6 = 2131165268;
        public static final int linearLayout7 = 2131165269;
        public static final int linearLayoutAddEntry = 2131165270;
        public static final int linearLayoutProfile = 2131165271;
        public static final int linearLayoutotherJoint = 2131165272;
        public static final int linearLayoutotherMode = 2131165273;
        public static final int linearLayoutotherMove = 2131165274;
        public static final int listView = 2131165275;
        public static final int listView1 = 2131165276;
        public static final int media_actions = 2131165277;
        public static final int menu_settings = 2131165278;
        public static final int moveRTxt = 2131165279;
        public static final int moveRTxt1 = 2131165280;
        public static final int movementLayout = 2131165281;
        public static final int nameLayout = 2131165282;
        public static final int newPatientBtn = 2131165283;
        public static final int normal = 2131165284;
        public static final int notification_background = 2131165285;
        public static final int notification_main_column = 2131165286;
        public static final int notification_main_column_container = 2131165287;
        public static final int pName1Txt = 2131165288;
        public static final int pNameLayout = 2131165289;
        public static final int pNameTxt = 2131165290;
        public static final int radioButton1 = 2131165291;
        public static final int radioButton2 = 2131165292;
        public static final int readingLayout = 2131165293;
        public static final int readingLayoutView = 2131165294;
        public static final int resultTxt = 2131165295;
        public static final int resultTxt1 = 2131165296;
        public static final int resultTxt2 = 2131165297;
        public static final int right_icon = 2131165298;
        public static final int right_side = 2131165299;
        public static final int saveBtn = 2131165300;
        public static final int searchLayout = 2131165301;
        public static final int searchTxt = 2131165302;
        public static final int separator = 2131165303;
        public static final int separatorView = 2131165304;
        public static final int sinfoWebView = 2131165305;
        public static final int spinnerSearchCrtr = 2131165306;
        public static final int spnrJoint = 2131165307;
        public static final int spnrMode = 2131165308;
        public static final int spnrMovement = 2131165309;
        public static final int startStopButton = 2131165310;
        public static final int status_bar_latest_event_content = 2131165311;
        public static final int text = 2131165312;
        public static final int text2 = 2131165313;
        public static final int textView1 = 2131165314;
        public static final int textView12 = 2131165315;
        public static final int textView13 = 2131165316;
        public static final int textView14 = 2131165317;
        public static final int textView15 = 2131165318;
        public static final int textView16 = 2131165319;
        public static final int textView18 = 2131165320;
        public static final int textView2 = 2131165321;
        public static final int textView21 = 2131165322;
        public static final int textView22 = 2131165323;
        public static final int textView23 = 2131165324;
        public static final int textView24 = 2131165325;
        public static final int textView3 = 2131165326;
        public static final int textView4 = 2131165327;
        public static final int textView5 = 2131165328;
        public static final int textView6 = 2131165329;
        public static final int textView7 = 2131165330;
        public static final int textViewDate = 2131165331;
        public static final int textViewGonio = 2131165332;
        public static final int textViewJoint = 2131165333;
        public static final int textViewMovement = 2131165334;
        public static final int textViewName = 2131165335;
        public static final int textViewtgs = 2131165336;
        public static final int time = 2131165337;
        public static final int title = 2131165338;
        public static final int txt = 2131165339;
        public static final int txtPName = 2131165340;
        public static final int view1 = 2131165341;
        public static final int view2 = 2131165342;
        public static final int view3 = 2131165343;
        public static final int view4 = 2131165344;
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131230720;
        public static final int status_bar_notification_info_maxnum = 2131230721;
    }

    public static final class layout {
        public static final int actionbar_layout = 2131296256;
        public static final int activity_main = 2131296257;
        public static final int add_profile_layout = 2131296258;
        public static final int bottombar_layout = 2131296259;
        public static final int compass_container = 2131296260;
        public static final int email_record_layout = 2131296261;
        public static final int existing_patient_list = 2131296262;
        public static final int helppage_layout = 2131296263;
        public static final int infopage_layout = 2131296264;
        public static final int last_reading_layout = 2131296265;
        public static final int last_reading_listitem = 2131296266;
        public static final int last_reading_listitem_new = 2131296267;
        public static final int new_patient = 2131296268;
        public static final int notification_action = 2131296269;
        public static final int notification_action_tombstone = 2131296270;
        public static final int notification_media_action = 2131296271;
        public static final int notification_media_cancel_action = 2131296272;
        public static final int notification_template_big_media = 2131296273;
        public static final int notification_template_big_media_custom = 2131296274;
        public static final int notification_template_big_media_narrow = 2131296275;
        public static final int notification_template_big_media_narrow_custom = 2131296276;
        public static final int notification_template_custom_big = 2131296277;
        public static final int notification_template_icon_group = 2131296278;
        public static final int notification_template_lines_media = 2131296279;
        public static final int notification_template_media = 2131296280;
        public static final int notification_template_media_custom = 2131296281;
        public static final int notification_template_part_chronometer = 2131296282;
        public static final int notification_template_part_time = 2131296283;
        public static final int patient_list_item = 2131296284;
        public static final int patient_profile = 2131296285;
        public static final int patient_reading_list_item = 2131296286;
        public static final int patient_source_layout = 2131296287;
        public static final int reading_list_item = 2131296288;
        public static final int splash = 2131296289;
    }

    public static final class menu {
        public static final int activity_main = 2131361792;
    }

    public static final class string {
        public static final int app_name = 2131427328;
        public static final int hello_world = 2131427329;
        public static final int menu_settings = 2131427330;
        public static final int status_bar_notification_info_overflow = 2131427331;
        public static final int title_activity_main = 2131427332;
    }

    public static final class style {
        public static final int AppTheme = 2131492864;
        public static final int TextAppearance_Compat_Notification = 2131492865;
        public static final int TextAppearance_Compat_Notification_Info = 2131492866;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131492867;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131492868;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131492869;
        public static final int TextAppearance_Compat_Notification_Media = 2131492870;
        public static final int TextAppearance_Compat_Notification_Time = 2131492871;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131492872;
        public static final int TextAppearance_Compat_Notification_Title = 2131492873;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131492874;
        public static final int Widget_Compat_NotificationActionContainer = 2131492875;
        public static final int Widget_Compat_NotificationActionText = 2131492876;
        public static final int btnStyle = 2131492877;
        public static final int homelabels = 2131492878;
        public static final int labelText = 2131492879;
        public static final int linearLayoutStyle = 2131492880;
    }

    public static final class styleable {
        public static final int[] FontFamily = {R.attr.fontProviderAuthority, R.attr.fontProviderCerts, R.attr.fontProviderFetchStrategy, R.attr.fontProviderFetchTimeout, R.attr.fontProviderPackage, R.attr.fontProviderQuery};
        public static final int[] FontFamilyFont = {R.attr.font, R.attr.fontStyle, R.attr.fontWeight};
        public static final int FontFamilyFont_font = 0;
        public static final int FontFamilyFont_fontStyle = 1;
        public static final int FontFamilyFont_fontWeight = 2;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
    }
}
