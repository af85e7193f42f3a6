package com.gallazo.brachot;

public final class R {

    public static final class attr {
        public static int state_active = 2130772004;

        private attr() {
        }
    }

    public static final class bool {
        public static int is_tablet1 = 2130837507;

        private bool() {
        }
    }

    public static final class color {
        public static int black = 2130903042;
        public static int black_dark = 2130903043;
        public static int clear = 2130903046;
        public static int dark = 2130903047;
        public static int gray_light_white = 2130903048;
        public static int gray_white = 2130903049;
        public static int green = 2130903050;
        public static int main = 2130903051;
        public static int mainBlackColor = 2130903052;
        public static int mainCellColor = 2130903053;
        public static int pure_white = 2130903056;
        public static int selected_red = 2130903057;
        public static int tabbar_gray = 2130903058;
        public static int textColor = 2130903059;
        public static int white = 2130903062;

        private color() {
        }
    }

    public static final class dimen {
        public static int activity_horizontal_margin = 2130968576;
        public static int activity_vertical_margin = 2130968577;
        public static int defTextSize = 2130968585;
        public static int timer_margin = 2130968601;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int appbar = 2131034112;
        public static int appbar_ic_arrowback = 2131034113;
        public static int appbar_ic_arrowdropdown = 2131034114;
        public static int appbar_ic_arrowdropdownup = 2131034115;
        public static int appbar_ic_bless = 2131034116;
        public static int appbar_ic_bless_up = 2131034117;
        public static int appbar_ic_favorite = 2131034118;
        public static int appbar_ic_favorite_up = 2131034119;
        public static int appbar_ic_info = 2131034120;
        public static int appbar_ic_info_up = 2131034121;
        public static int appbar_ic_search = 2131034122;
        public static int appbar_ic_settings = 2131034123;
        public static int appbar_ic_settings_up = 2131034124;
        public static int appbar_ic_timer = 2131034125;
        public static int appbar_ic_timer_up = 2131034126;
        public static int appbar_up = 2131034127;
        public static int bless_button_drawable = 2131034128;
        public static int bless_ic_apple = 2131034129;
        public static int bless_ic_beach = 2131034130;
        public static int bless_ic_bottle_empty = 2131034131;
        public static int bless_ic_cake = 2131034132;
        public static int bless_ic_candle = 2131034133;
        public static int bless_ic_cookies = 2131034134;
        public static int bless_ic_drugs = 2131034135;
        public static int bless_ic_eggs = 2131034136;
        public static int bless_ic_halla = 2131034137;
        public static int bless_ic_happy_smiley = 2131034138;
        public static int bless_ic_lemon = 2131034139;
        public static int bless_ic_menorah = 2131034140;
        public static int bless_ic_mezuza = 2131034141;
        public static int bless_ic_mikva = 2131034142;
        public static int bless_ic_mountain = 2131034143;
        public static int bless_ic_nose = 2131034144;
        public static int bless_ic_ograda = 2131034145;
        public static int bless_ic_other_aroma = 2131034146;
        public static int bless_ic_plate = 2131034147;
        public static int bless_ic_pond = 2131034148;
        public static int bless_ic_present = 2131034149;
        public static int bless_ic_ptate_off = 2131034150;
        public static int bless_ic_rainbow = 2131034151;
        public static int bless_ic_rose = 2131034152;
        public static int bless_ic_sad_smiley = 2131034153;
        public static int bless_ic_sea = 2131034154;
        public static int bless_ic_separate_sea = 2131034155;
        public static int bless_ic_storm = 2131034156;
        public static int bless_ic_thank = 2131034157;
        public static int bless_ic_tomato = 2131034158;
        public static int bless_ic_tree_with_flower = 2131034159;
        public static int bless_ic_tree_with_fruit = 2131034160;
        public static int bless_ic_vase = 2131034161;
        public static int bless_ic_vine = 2131034162;
        public static int bless_ic_wc = 2131034163;
        public static int bless_ic_wheat = 2131034164;
        public static int border_black_bottom_black = 2131034165;
        public static int border_black_bottom_red = 2131034166;
        public static int border_black_right_black = 2131034167;
        public static int border_black_right_red = 2131034168;
        public static int border_example_text = 2131034169;
        public static int border_transparent_bottom_black = 2131034170;
        public static int button_phone = 2131034171;
        public static int button_tablet = 2131034172;
        public static int buttoncircle = 2131034173;
        public static int buttoncircle_up = 2131034174;
        public static int custom_scroll_style = 2131034175;
        public static int favourite_button_drawable = 2131034176;
        public static int ic_bless_ic_svecha = 2131034177;
        public static int ic_buttoncircle = 2131034178;
        public static int ic_info_pic = 2131034185;
        public static int ic_logo_1 = 2131034186;
        public static int ic_logo_2 = 2131034187;
        public static int ic_settings_en_flag = 2131034188;
        public static int ic_settings_en_flag_up = 2131034189;
        public static int ic_settings_iw_flag = 2131034190;
        public static int ic_settings_iw_flag_up = 2131034191;
        public static int ic_settings_ka_flag = 2131034192;
        public static int ic_settings_ka_flag_up = 2131034193;
        public static int ic_settings_ru_flag = 2131034194;
        public static int ic_settings_ru_flag_up = 2131034195;
        public static int ic_table_next_indic = 2131034196;
        public static int ic_transparent = 2131034197;
        public static int info_button_drawable = 2131034198;
        public static int nav_bar_ic_back = 2131034199;
        public static int nav_bar_ic_favorite = 2131034200;
        public static int nav_bar_ic_favorite_up = 2131034201;
        public static int privancy = 2131034215;
        public static int seekbar_background = 2131034216;
        public static int seekbar_progress = 2131034217;
        public static int seekbar_style = 2131034218;
        public static int seekbar_thumb = 2131034219;
        public static int settings_button_drawable = 2131034220;
        public static int settings_dropdown_detached = 2131034221;
        public static int splash_backgr = 2131034222;
        public static int splash_ic_main = 2131034223;
        public static int tab_bar_bgnd = 2131034224;
        public static int tab_bar_ic_bless = 2131034225;
        public static int tab_bar_ic_bless_up = 2131034226;
        public static int tab_bar_ic_favorite = 2131034227;
        public static int tab_bar_ic_favorite_up = 2131034228;
        public static int tab_bar_ic_info = 2131034229;
        public static int tab_bar_ic_info_up = 2131034230;
        public static int tab_bar_ic_settings = 2131034231;
        public static int tab_bar_ic_settings_up = 2131034232;
        public static int tab_bar_ic_timer = 2131034233;
        public static int tab_bar_ic_timer_up = 2131034234;
        public static int tabbar_tablet_side = 2131034235;
        public static int tabbar_up = 2131034236;
        public static int table_bless_ic_apple = 2131034237;
        public static int table_bless_ic_beach = 2131034238;
        public static int table_bless_ic_bottle_empty = 2131034239;
        public static int table_bless_ic_cake = 2131034240;
        public static int table_bless_ic_candle = 2131034241;
        public static int table_bless_ic_cookies = 2131034242;
        public static int table_bless_ic_drug = 2131034243;
        public static int table_bless_ic_eggs = 2131034244;
        public static int table_bless_ic_halla = 2131034245;
        public static int table_bless_ic_happy_smiley = 2131034246;
        public static int table_bless_ic_lemon = 2131034247;
        public static int table_bless_ic_menorah = 2131034248;
        public static int table_bless_ic_mezuza = 2131034249;
        public static int table_bless_ic_mikva = 2131034250;
        public static int table_bless_ic_mountain = 2131034251;
        public static int table_bless_ic_nose = 2131034252;
        public static int table_bless_ic_ograda = 2131034253;
        public static int table_bless_ic_other_aroma = 2131034254;
        public static int table_bless_ic_plate = 2131034255;
        public static int table_bless_ic_pond = 2131034256;
        public static int table_bless_ic_present = 2131034257;
        public static int table_bless_ic_ptate_off = 2131034258;
        public static int table_bless_ic_rainbow = 2131034259;
        public static int table_bless_ic_rose = 2131034260;
        public static int table_bless_ic_sad_smiley = 2131034261;
        public static int table_bless_ic_sea = 2131034262;
        public static int table_bless_ic_separate_sea = 2131034263;
        public static int table_bless_ic_storm = 2131034264;
        public static int table_bless_ic_svecha = 2131034265;
        public static int table_bless_ic_thank = 2131034266;
        public static int table_bless_ic_tomato = 2131034267;
        public static int table_bless_ic_tree = 2131034268;
        public static int table_bless_ic_tree_with_flower = 2131034269;
        public static int table_bless_ic_vase = 2131034270;
        public static int table_bless_ic_vine = 2131034271;
        public static int table_bless_ic_wc = 2131034272;
        public static int table_bless_ic_wheat = 2131034273;
        public static int table_separator = 2131034274;
        public static int textfieldactive = 2131034275;
        public static int timer_button = 2131034276;
        public static int timer_button_drawable = 2131034277;
        public static int timer_button_up = 2131034278;
        public static int timer_ic_cheese = 2131034279;
        public static int timer_ic_chicken = 2131034280;
        public static int topbar_ic_favourite = 2131034281;
        public static int topbar_ic_favourite_up = 2131034282;

        private drawable() {
        }
    }

    public static final class font {
        public static int calibri = 2131099648;
        public static int helvetica = 2131099649;
        public static int helvetica_neue = 2131099650;
        public static int ping_fang_sc_bold = 2131099651;
        public static int ping_fang_sc_light = 2131099652;
        public static int ping_fang_sc_regular = 2131099653;
        public static int times_new_roman = 2131099654;
        public static int times_new_roman_bold = 2131099655;

        private font() {
        }
    }

    public static final class integer {
        public static int max_text_size = 2131230720;
        public static int min_text_size = 2131230721;

        private integer() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131361792;

        private mipmap() {
        }
    }

    public static final class raw {
        public static int avdala_ashkeraz_en = 2131427328;
        public static int avdala_ashkeraz_en_translit = 2131427329;
        public static int avdala_ashkeraz_il = 2131427330;
        public static int avdala_ashkeraz_ru = 2131427331;
        public static int avdala_ashkeraz_ru_translit = 2131427332;
        public static int avdala_mizrah_en = 2131427333;
        public static int avdala_mizrah_en_translit = 2131427334;
        public static int avdala_mizrah_il = 2131427335;
        public static int avdala_mizrah_ka = 2131427336;
        public static int avdala_mizrah_ka_translit = 2131427337;
        public static int avdala_mizrah_ru = 2131427338;
        public static int avdala_mizrah_ru_translit = 2131427339;
        public static int avdala_sfarad_en = 2131427340;
        public static int avdala_sfarad_en_translit = 2131427341;
        public static int avdala_sfarad_il = 2131427342;
        public static int avdala_sfarad_ru = 2131427343;
        public static int avdala_sfarad_ru_translit = 2131427344;
        public static int birkat_ashkeraz_en = 2131427345;
        public static int birkat_ashkeraz_en_translit = 2131427346;
        public static int birkat_ashkeraz_il = 2131427347;
        public static int birkat_ashkeraz_ru = 2131427348;
        public static int birkat_ashkeraz_ru_translit = 2131427349;
        public static int birkat_mizrah_en = 2131427350;
        public static int birkat_mizrah_en_translit = 2131427351;
        public static int birkat_mizrah_il = 2131427352;
        public static int birkat_mizrah_ka = 2131427353;
        public static int birkat_mizrah_ka_translit = 2131427354;
        public static int birkat_mizrah_ru = 2131427355;
        public static int birkat_mizrah_ru_translit = 2131427356;
        public static int birkat_sfarad_en = 2131427357;
        public static int birkat_sfarad_en_translit = 2131427358;
        public static int birkat_sfarad_il = 2131427359;
        public static int birkat_sfarad_ru = 2131427360;
        public static int birkat_sfarad_ru_translit = 2131427361;
        public static int hanuka_en = 2131427362;
        public static int hanuka_en_translit = 2131427363;
        public static int hanuka_il = 2131427364;
        public static int hanuka_ka = 2131427365;
        public static int hanuka_ka_translit = 2131427366;
        public static int hanuka_ru = 2131427367;
        public static int hanuka_ru_translit = 2131427368;
        public static int info_en = 2131427369;
        public static int info_il = 2131427370;
        public static int info_ka = 2131427371;
        public static int info_rus = 2131427372;
        public static int items = 2131427373;
        public static int languges = 2131427374;
        public static int shalosh_ashkeraz_en = 2131427375;
        public static int shalosh_ashkeraz_en_translit = 2131427376;
        public static int shalosh_ashkeraz_il = 2131427377;
        public static int shalosh_ashkeraz_ru = 2131427378;
        public static int shalosh_ashkeraz_ru_translit = 2131427379;
        public static int shalosh_mizrah_en = 2131427380;
        public static int shalosh_mizrah_en_translit = 2131427381;
        public static int shalosh_mizrah_il = 2131427382;
        public static int shalosh_mizrah_ka = 2131427383;
        public static int shalosh_mizrah_ka_translit = 2131427384;
        public static int shalosh_mizrah_ru = 2131427385;
        public static int shalosh_mizrah_ru_translit = 2131427386;
        public static int shalosh_sfarad_en = 2131427387;
        public static int shalosh_sfarad_en_translit = 2131427388;
        public static int shalosh_sfarad_il = 2131427389;
        public static int shalosh_sfarad_ru = 2131427390;
        public static int shalosh_sfarad_ru_translit = 2131427391;
        public static int template = 2131427392;
        public static int timers = 2131427393;

        private raw() {
        }
    }

    public static final class string {
        public static int app_name = 2131492865;
        public static int cancel_button_title = 2131492873;
        public static int commonClose = 2131492876;
        public static int example_text = 2131492880;
        public static int font_size_text = 2131492881;
        public static int info_string = 2131492884;
        public static int info_text = 2131492885;
        public static int item_bless_singular_text = 2131492886;
        public static int item_blessing_text = 2131492887;
        public static int item_favourite_text = 2131492888;
        public static int item_info_text = 2131492889;
        public static int item_settings_text = 2131492890;
        public static int item_timer_text = 2131492891;
        public static int local_notification_for_timer_message = 2131492892;
        public static int local_notification_for_timer_title = 2131492893;
        public static int no_items_text = 2131492951;
        public static int openOurAppsBtnLabel = 2131492953;
        public static int ourAppsInAppStoreMessage = 2131492954;
        public static int preference_language_category = 2131492985;
        public static int search_text = 2131492957;
        public static int screen_accessibility = 2131492986;
        public static int settings_language_title = 2131492959;
        public static int settings_nusah = 2131492960;
        public static int settings_nusah_name_ashkenaz = 2131492961;
        public static int settings_nusah_name_sefardic = 2131492962;
        public static int settings_nusah_name_sfarad = 2131492963;
        public static int shabbat_ok = 2131492964;
        public static int shabbat_text = 2131492965;
        public static int shabbat_title = 2131492966;
        public static int start_timer_text = 2131492967;
        public static int stop_timer_text = 2131492972;
        public static int timer_description = 2131492976;
        public static int timer_description_text = 2131492977;
        public static int timer_meat_alert_text = 2131492978;
        public static int timer_meat_title = 2131492979;
        public static int timer_milk_alert_text = 2131492980;
        public static int timer_milk_title = 2131492981;
        public static int tradition = 2131492987;
        public static int translate = 2131492984;

        private string() {
        }
    }

    public static final class style {
        public static int Theme_Brachot = 2131558408;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2131689472;
        public static int data_extraction_rules = 2131689473;
        public static int global_tracker = 2131689474;
        public static int keyboard = 2131689475;

        private xml() {
        }
    }

    private R() {
    }

    public static final class styleable {
        public static int[] food = {2130772004};
        public static int food_state_active = 0;

        private styleable() {
        }
    }
}
