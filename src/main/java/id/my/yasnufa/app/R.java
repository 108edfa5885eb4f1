package id.my.yasnufa.app;

public final class R {

    public static final class anim {
        public static int fade_in = 2130771996;
        public static int fade_out = 2130771997;
        public static int slide_in_left = 2130772014;
        public static int slide_in_right = 2130772015;
        public static int slide_out_left = 2130772016;
        public static int slide_out_right = 2130772017;

        private anim() {
        }
    }

    public static final class color {
        public static int accent_coral = 2131034137;
        public static int accent_coral_light = 2131034138;
        public static int accent_gold = 2131034139;
        public static int accent_gold_light = 2131034140;
        public static int accent_ink = 2131034141;
        public static int accent_ink_light = 2131034142;
        public static int accent_pink = 2131034145;
        public static int accent_pink_light = 2131034146;
        public static int accent_purple = 2131034147;
        public static int accent_purple_light = 2131034148;
        public static int accent_teal = 2131034149;
        public static int accent_teal_light = 2131034150;
        public static int background = 2131034153;
        public static int background_tint_end = 2131034158;
        public static int background_tint_start = 2131034159;
        public static int card = 2131034170;
        public static int clay_card_bg = 2131034175;
        public static int clay_card_shadow = 2131034176;
        public static int clay_shadow_blue = 2131034177;
        public static int clay_shadow_coral = 2131034178;
        public static int clay_shadow_gold = 2131034179;
        public static int clay_shadow_green = 2131034180;
        public static int clay_shadow_ink = 2131034181;
        public static int clay_shadow_pink = 2131034182;
        public static int clay_shadow_purple = 2131034183;
        public static int clay_shadow_teal = 2131034184;
        public static int danger = 2131034196;
        public static int divider = 2131034239;
        public static int gray = 2131034244;
        public static int light_gray = 2131034247;
        public static int nav_bar_bg = 2131034902;
        public static int nav_icon_active = 2131034903;
        public static int nav_icon_inactive = 2131034904;
        public static int nav_ripple_color = 2131034905;
        public static int primary = 2131034908;
        public static int primary_dark = 2131034909;
        public static int primary_light = 2131034912;
        public static int secondary_blue = 2131034921;
        public static int secondary_blue_light = 2131034922;
        public static int text_primary = 2131034933;
        public static int text_secondary = 2131034934;
        public static int white = 2131034937;

        private color() {
        }
    }

    public static final class drawable {
        public static int bg_badge_action = 2131165305;
        public static int bg_badge_dot = 2131165306;
        public static int bg_bottom_nav_bar = 2131165307;
        public static int bg_clay_avatar = 2131165308;
        public static int bg_clay_card = 2131165309;
        public static int bg_clay_card_sm = 2131165310;
        public static int bg_clay_logo_card = 2131165311;
        public static int bg_clay_logo_card_sm = 2131165312;
        public static int bg_header_beranda = 2131165313;
        public static int bg_header_gradient = 2131165314;
        public static int bg_header_photo = 2131165315;
        public static int bg_icon_circle = 2131165316;
        public static int bg_icon_square_blue = 2131165317;
        public static int bg_icon_square_coral = 2131165318;
        public static int bg_icon_square_gold = 2131165319;
        public static int bg_icon_square_green = 2131165320;
        public static int bg_icon_square_ink = 2131165321;
        public static int bg_icon_square_pink = 2131165322;
        public static int bg_icon_square_purple = 2131165323;
        public static int bg_icon_square_teal = 2131165324;
        public static int bg_nav_item_touch = 2131165325;
        public static int bg_nav_notch_mask = 2131165326;
        public static int bg_screen_gradient = 2131165327;
        public static int bg_splash_background = 2131165328;
        public static int bg_tagline_pill = 2131165329;
        public static int ic_badge_add = 2131165365;
        public static int ic_badge_remove = 2131165366;
        public static int ic_chevron_down = 2131165373;
        public static int ic_contact_address = 2131165376;
        public static int ic_contact_email = 2131165377;
        public static int ic_contact_facebook = 2131165378;
        public static int ic_contact_instagram = 2131165379;
        public static int ic_contact_tiktok = 2131165380;
        public static int ic_contact_youtube = 2131165381;
        public static int ic_exit_app = 2131165382;
        public static int ic_menu_absen = 2131165387;
        public static int ic_menu_bank = 2131165388;
        public static int ic_menu_berita = 2131165389;
        public static int ic_menu_cbt = 2131165390;
        public static int ic_menu_ekskul = 2131165391;
        public static int ic_menu_galeri = 2131165392;
        public static int ic_menu_kalender = 2131165393;
        public static int ic_menu_modul = 2131165394;
        public static int ic_menu_penilaian = 2131165395;
        public static int ic_menu_ppdb = 2131165396;
        public static int ic_menu_rkt = 2131165397;
        public static int ic_menu_unggulan = 2131165398;
        public static int ic_nav_about = 2131165403;
        public static int ic_nav_contact = 2131165404;
        public static int ic_nav_home = 2131165405;
        public static int ic_nav_notification = 2131165406;
        public static int ic_nav_profile = 2131165407;
        public static int ic_nav_settings = 2131165408;
        public static int ic_notif_announcement = 2131165409;
        public static int ic_notif_event = 2131165410;
        public static int ic_offline = 2131165411;
        public static int logo_nufa_one = 2131165414;

        private drawable() {
        }
    }

    public static final class id {
        public static int action_desktop_mode = 2131230780;
        public static int action_forget_login = 2131230782;
        public static int agendaContainer = 2131230795;
        public static int announcementContainer = 2131230803;
        public static int bottomNav = 2131230820;
        public static int btnChangeKioskPin = 2131230825;
        public static int btnCheckUpdate = 2131230826;
        public static int btnDoneEditMenu = 2131230827;
        public static int btnFavoriteAction = 2131230828;
        public static int btnManageAdminPin = 2131230829;
        public static int btnProfileSave = 2131230830;
        public static int btnRetry = 2131230831;
        public static int cardMenu = 2131230836;
        public static int contentKontak = 2131230861;
        public static int contentTentang = 2131230863;
        public static int editModeBar = 2131230909;
        public static int errorLayout = 2131230918;
        public static int etProfileContact = 2131230920;
        public static int etProfileName = 2131230921;
        public static int fragmentContainer = 2131230939;
        public static int iconBadge = 2131230959;
        public static int iconBadgeAnnouncement = 2131230960;
        public static int iconBadgeNotif = 2131230961;
        public static int iconFavoriteAction = 2131230962;
        public static int iconImage = 2131230963;
        public static int iconImageNotif = 2131230964;
        public static int ivChevronKontak = 2131230980;
        public static int ivChevronTentang = 2131230981;
        public static int ivOthersChevron = 2131230982;
        public static int logoCard = 2131230996;
        public static int logoImage = 2131230997;
        public static int menuRecyclerView = 2131231024;
        public static int menuTitle = 2131231025;
        public static int notifContainer = 2131231075;
        public static int progressBar = 2131231115;
        public static int rowAddress = 2131231128;
        public static int rowEmail = 2131231129;
        public static int rowFacebook = 2131231130;
        public static int rowInstagram = 2131231131;
        public static int rowOthersHeader = 2131231132;
        public static int rowPhone = 2131231133;
        public static int rowTiktok = 2131231134;
        public static int rowToggleKontak = 2131231135;
        public static int rowToggleTentang = 2131231136;
        public static int rowYoutube = 2131231137;
        public static int sectionAgenda = 2131231159;
        public static int sectionPengumuman = 2131231160;
        public static int splashLogoCard = 2131231181;
        public static int splashTagline = 2131231182;
        public static int splashTextGroup = 2131231183;
        public static int swipeRefresh = 2131231205;
        public static int swipeRefreshBeranda = 2131231206;
        public static int switchDarkMode = 2131231207;
        public static int toolbar = 2131231243;
        public static int tvAboutBody = 2131231258;
        public static int tvAddress = 2131231259;
        public static int tvAgendaDay = 2131231260;
        public static int tvAgendaLocation = 2131231261;
        public static int tvAgendaMonth = 2131231262;
        public static int tvAgendaTitle = 2131231263;
        public static int tvAnnouncementTime = 2131231264;
        public static int tvAnnouncementTitle = 2131231265;
        public static int tvCurrentKioskPin = 2131231266;
        public static int tvEmail = 2131231267;
        public static int tvFacebook = 2131231268;
        public static int tvInstagram = 2131231269;
        public static int tvLihatSemuaPengumuman = 2131231270;
        public static int tvMenuHint = 2131231271;
        public static int tvNotifEmpty = 2131231272;
        public static int tvNotifMessage = 2131231273;
        public static int tvNotifTime = 2131231274;
        public static int tvNotifTitle = 2131231275;
        public static int tvOthersLabel = 2131231276;
        public static int tvPhoneNumber = 2131231277;
        public static int tvProfileAvatarInitial = 2131231278;
        public static int tvProfileContact = 2131231279;
        public static int tvProfileName = 2131231280;
        public static int tvServiceList = 2131231281;
        public static int tvSettingsVersion = 2131231282;
        public static int tvTiktok = 2131231283;
        public static int tvYayasanName = 2131231284;
        public static int tvYoutube = 2131231285;
        public static int webView = 2131231300;
        public static int webViewContainer = 2131231301;

        private id() {
        }
    }

    public static final class integer {
        public static int menu_grid_span_count = 2131296302;

        private integer() {
        }
    }

    public static final class layout {
        public static int activity_main = 2131427356;
        public static int activity_splash = 2131427357;
        public static int activity_webview = 2131427358;
        public static int fragment_beranda = 2131427375;
        public static int fragment_notifikasi = 2131427376;
        public static int fragment_pengaturan = 2131427377;
        public static int fragment_profil = 2131427378;
        public static int item_agenda_home = 2131427381;
        public static int item_announcement_home = 2131427382;
        public static int item_menu = 2131427383;
        public static int item_menu_section_header = 2131427384;
        public static int item_notification = 2131427385;

        private layout() {
        }
    }

    public static final class menu {
        public static int webview_menu = 2131558400;

        private menu() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131623936;

        private mipmap() {
        }
    }

    public static final class string {
        public static int about_body_placeholder = 2131820571;
        public static int app_name = 2131820573;
        public static int app_version_label = 2131820574;
        public static int contact_address_placeholder = 2131820611;
        public static int contact_email_placeholder = 2131820612;
        public static int contact_facebook_placeholder = 2131820613;
        public static int contact_facebook_url = 2131820614;
        public static int contact_instagram_placeholder = 2131820615;
        public static int contact_instagram_url = 2131820616;
        public static int contact_phone_placeholder = 2131820617;
        public static int contact_tiktok_placeholder = 2131820618;
        public static int contact_tiktok_url = 2131820619;
        public static int contact_youtube_placeholder = 2131820620;
        public static int contact_youtube_url = 2131820621;
        public static int gcm_defaultSenderId = 2131820628;
        public static int google_api_key = 2131820629;
        public static int google_app_id = 2131820630;
        public static int google_crash_reporting_api_key = 2131820631;
        public static int google_storage_bucket = 2131820632;
        public static int menu_title = 2131820674;
        public static int nav_beranda = 2131820737;
        public static int nav_notifikasi = 2131820738;
        public static int nav_pengaturan = 2131820739;
        public static int nav_profil = 2131820740;
        public static int notif_empty = 2131820741;
        public static int notif_subtitle = 2131820742;
        public static int notif_title = 2131820743;
        public static int profile_contact_hint = 2131820749;
        public static int profile_edit_title = 2131820750;
        public static int profile_empty_contact = 2131820751;
        public static int profile_empty_name = 2131820752;
        public static int profile_name_hint = 2131820753;
        public static int profile_save = 2131820754;
        public static int profile_saved_toast = 2131820755;
        public static int profile_subtitle = 2131820756;
        public static int profile_title = 2131820757;
        public static int project_id = 2131820758;
        public static int section_kontak_yayasan = 2131820763;
        public static int section_tentang_yayasan = 2131820764;
        public static int service_list_placeholder = 2131820765;
        public static int settings_about_header = 2131820766;
        public static int settings_check_update = 2131820767;
        public static int settings_dark_mode = 2131820768;
        public static int settings_dark_mode_desc = 2131820769;
        public static int settings_display_header = 2131820770;
        public static int settings_identity_header = 2131820771;
        public static int settings_login_desc = 2131820772;
        public static int settings_login_header = 2131820773;
        public static int settings_subtitle = 2131820774;
        public static int settings_title = 2131820775;
        public static int tagline = 2131820779;
        public static int yayasan_name = 2131820780;

        private string() {
        }
    }

    public static final class style {
        public static int Theme_Yasnufa = 2131886708;

        private style() {
        }
    }

    private R() {
    }
}
