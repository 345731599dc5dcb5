package com.veldedex.app.clipboardadmin;

public final class R {
    public static final class attr {
        public static final int adSize = 0x7f010000;
        public static final int adSizes = 0x7f010001;
        public static final int adUnitId = 0x7f010002;
        public static final int buttonSize = 0x7f010003;
        public static final int circleCrop = 0x7f010004;
        public static final int colorScheme = 0x7f010005;
        public static final int imageAspectRatio = 0x7f010006;
        public static final int imageAspectRatioAdjust = 0x7f010007;
        public static final int scopeUris = 0x7f010008;
    }
    public static final class color {
        public static final int common_google_signin_btn_text_dark = 0x7f020000;
        public static final int common_google_signin_btn_text_dark_default = 0x7f020001;
        public static final int common_google_signin_btn_text_dark_disabled = 0x7f020002;
        public static final int common_google_signin_btn_text_dark_focused = 0x7f020003;
        public static final int common_google_signin_btn_text_dark_pressed = 0x7f020004;
        public static final int common_google_signin_btn_text_light = 0x7f020005;
        public static final int common_google_signin_btn_text_light_default = 0x7f020006;
        public static final int common_google_signin_btn_text_light_disabled = 0x7f020007;
        public static final int common_google_signin_btn_text_light_focused = 0x7f020008;
        public static final int common_google_signin_btn_text_light_pressed = 0x7f020009;
        public static final int common_google_signin_btn_tint = 0x7f02000a;
    }
    public static final class drawable {
        public static final int add = 0x7f030000;
        public static final int cal_outline = 0x7f030001;
        public static final int common_full_open_on_phone = 0x7f030002;
        public static final int common_google_signin_btn_icon_dark = 0x7f030003;
        public static final int common_google_signin_btn_icon_dark_focused = 0x7f030004;
        public static final int common_google_signin_btn_icon_dark_normal = 0x7f030005;
        public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f030006;
        public static final int common_google_signin_btn_icon_disabled = 0x7f030007;
        public static final int common_google_signin_btn_icon_light = 0x7f030008;
        public static final int common_google_signin_btn_icon_light_focused = 0x7f030009;
        public static final int common_google_signin_btn_icon_light_normal = 0x7f03000a;
        public static final int common_google_signin_btn_icon_light_normal_background = 0x7f03000b;
        public static final int common_google_signin_btn_text_dark = 0x7f03000c;
        public static final int common_google_signin_btn_text_dark_focused = 0x7f03000d;
        public static final int common_google_signin_btn_text_dark_normal = 0x7f03000e;
        public static final int common_google_signin_btn_text_dark_normal_background = 0x7f03000f;
        public static final int common_google_signin_btn_text_disabled = 0x7f030010;
        public static final int common_google_signin_btn_text_light = 0x7f030011;
        public static final int common_google_signin_btn_text_light_focused = 0x7f030012;
        public static final int common_google_signin_btn_text_light_normal = 0x7f030013;
        public static final int common_google_signin_btn_text_light_normal_background = 0x7f030014;
        public static final int copy = 0x7f030015;
        public static final int dotted_line = 0x7f030016;
        public static final int edit = 0x7f030017;
        public static final int folder = 0x7f030018;
        public static final int g13 = 0x7f030019;
        public static final int garbage = 0x7f03001a;
        public static final int googleg_disabled_color_18 = 0x7f03001b;
        public static final int googleg_standard_color_18 = 0x7f03001c;
        public static final int gradient = 0x7f03001d;
        public static final int heart = 0x7f03001e;
        public static final int heart_big = 0x7f03001f;
        public static final int icon = 0x7f030020;
        public static final int list_gradient = 0x7f030021;
        public static final int myshape = 0x7f030022;
        public static final int refresh = 0x7f030023;
        public static final int tgradient = 0x7f030024;
    }
    public static final class id {
        public static final int EditText02 = 0x7f040000;
        public static final int EditView = 0x7f040001;
        public static final int Question_text = 0x7f040002;
        public static final int TableComplete = 0x7f040003;
        public static final int TableLayout01 = 0x7f040004;
        public static final int TableLayout02 = 0x7f040005;
        public static final int TableLayout023 = 0x7f040006;
        public static final int TableLayout03 = 0x7f040007;
        public static final int TableLayout0334 = 0x7f040008;
        public static final int TableRow01 = 0x7f040009;
        public static final int TableRow02 = 0x7f04000a;
        public static final int TableRow03 = 0x7f04000b;
        public static final int TableRow04 = 0x7f04000c;
        public static final int TableRow05 = 0x7f04000d;
        public static final int TableRow13 = 0x7f04000e;
        public static final int TableRow136 = 0x7f04000f;
        public static final int TableRow1d3 = 0x7f040010;
        public static final int TextView01 = 0x7f040011;
        public static final int TextView012 = 0x7f040012;
        public static final int TextView02 = 0x7f040013;
        public static final int TextView03 = 0x7f040014;
        public static final int adView = 0x7f040015;
        public static final int adjust_height = 0x7f040016;
        public static final int adjust_width = 0x7f040017;
        public static final int auto = 0x7f040018;
        public static final int dark = 0x7f040019;
        public static final int delete = 0x7f04001a;
        public static final int delete_deck = 0x7f04001b;
        public static final int edit = 0x7f04001c;
        public static final int edit_title = 0x7f04001d;
        public static final int etitle = 0x7f04001e;
        public static final int folder = 0x7f04001f;
        public static final int history = 0x7f040020;
        public static final int icon_only = 0x7f040021;
        public static final int image = 0x7f040022;
        public static final int layout_widget = 0x7f040023;
        public static final int light = 0x7f040024;
        public static final int menu_backup = 0x7f040025;
        public static final int menu_clear = 0x7f040026;
        public static final int menu_copy = 0x7f040027;
        public static final int menu_delete = 0x7f040028;
        public static final int menu_edit = 0x7f040029;
        public static final int menu_export = 0x7f04002a;
        public static final int menu_fav = 0x7f04002b;
        public static final int menu_folder = 0x7f04002c;
        public static final int menu_icon = 0x7f04002d;
        public static final int menu_new = 0x7f04002e;
        public static final int menu_settings = 0x7f04002f;
        public static final int menu_share = 0x7f040030;
        public static final int menu_shutdown = 0x7f040031;
        public static final int menu_support = 0x7f040032;
        public static final int none = 0x7f040033;
        public static final int standard = 0x7f040034;
        public static final int textDay = 0x7f040035;
        public static final int textDayOfWeek = 0x7f040036;
        public static final int upcoming = 0x7f040037;
        public static final int update = 0x7f040038;
        public static final int view_entry = 0x7f040039;
        public static final int wide = 0x7f04003a;
        public static final int widget32 = 0x7f04003b;
        public static final int widget34 = 0x7f04003c;
        public static final int widget50 = 0x7f04003d;
        public static final int widget51 = 0x7f04003e;
        public static final int widget78 = 0x7f04003f;
    }
    public static final class integer {
        public static final int google_play_services_version = 0x7f050000;
    }
    public static final class layout {
        public static final int activity_main = 0x7f060000;
        public static final int card_view = 0x7f060001;
        public static final int cat_list_item = 0x7f060002;
        public static final int list_item = 0x7f060003;
        public static final int prefs = 0x7f060004;
        public static final int widget_layout = 0x7f060005;
    }
    public static final class menu {
        public static final int activity_main = 0x7f070000;
        public static final int card_menu = 0x7f070001;
        public static final int cat_menu = 0x7f070002;
        public static final int context_menu = 0x7f070003;
        public static final int folder_menu = 0x7f070004;
    }
    public static final class string {
        public static final int app_name = 0x7f080000;
        public static final int card_section1 = 0x7f080001;
        public static final int card_section2 = 0x7f080002;
        public static final int card_section3 = 0x7f080003;
        public static final int card_section4 = 0x7f080004;
        public static final int card_section5 = 0x7f080005;
        public static final int common_google_play_services_enable_button = 0x7f080006;
        public static final int common_google_play_services_enable_text = 0x7f080007;
        public static final int common_google_play_services_enable_title = 0x7f080008;
        public static final int common_google_play_services_install_button = 0x7f080009;
        public static final int common_google_play_services_install_text = 0x7f08000a;
        public static final int common_google_play_services_install_title = 0x7f08000b;
        public static final int common_google_play_services_notification_channel_name = 0x7f08000c;
        public static final int common_google_play_services_notification_ticker = 0x7f08000d;
        public static final int common_google_play_services_unknown_issue = 0x7f08000e;
        public static final int common_google_play_services_unsupported_text = 0x7f08000f;
        public static final int common_google_play_services_update_button = 0x7f080010;
        public static final int common_google_play_services_update_text = 0x7f080011;
        public static final int common_google_play_services_update_title = 0x7f080012;
        public static final int common_google_play_services_updating_text = 0x7f080013;
        public static final int common_google_play_services_wear_update_text = 0x7f080014;
        public static final int common_open_on_phone = 0x7f080015;
        public static final int common_signin_button_text = 0x7f080016;
        public static final int common_signin_button_text_long = 0x7f080017;
        public static final int folder = 0x7f080018;
        public static final int hello_world = 0x7f080019;
        public static final int menu_backup = 0x7f08001a;
        public static final int menu_clear = 0x7f08001b;
        public static final int menu_copy = 0x7f08001c;
        public static final int menu_new = 0x7f08001d;
        public static final int menu_search = 0x7f08001e;
        public static final int menu_settings = 0x7f08001f;
        public static final int menu_shut_down = 0x7f080020;
        public static final int menu_support = 0x7f080021;
        public static final int s1 = 0x7f080022;
        public static final int s2 = 0x7f080023;
        public static final int s3 = 0x7f080024;
        public static final int s4 = 0x7f080025;
        public static final int s5 = 0x7f080026;
        public static final int s6 = 0x7f080027;
        public static final int s7 = 0x7f080028;
        public static final int search = 0x7f080029;
        public static final int title_section1 = 0x7f08002a;
        public static final int title_section2 = 0x7f08002b;
        public static final int title_section3 = 0x7f08002c;
        public static final int title_section4 = 0x7f08002d;
        public static final int title_section5 = 0x7f08002e;
        public static final int title_section6 = 0x7f08002f;
        public static final int toggle_icon = 0x7f080030;
    }
    public static final class style {
        public static final int AppBaseTheme = 0x7f090000;
        public static final int MyActionBar = 0x7f090001;
        public static final int MyTheme = 0x7f090002;
        public static final int Theme_IAPTheme = 0x7f090003;
    }
    public static final class styleable {
        /**
         * Ad attributes
         */
        public static final int[] AdsAttrs = { 0x7f010000, 0x7f010001, 0x7f010002 };
        /**
         * <p>This symbol is the offset where the {@link com.veldedex.app.clipboardadmin.R.attr#adSize}
         * attribute's value can be found in the {@link #AdsAttrs} array.
         * @attr name com.veldedex.app.clipboardadmin.R:adSize
         */
        public static final int AdsAttrs_adSize = 0;
        /**
         * <p>This symbol is the offset where the {@link com.veldedex.app.clipboardadmin.R.attr#adSizes}
         * attribute's value can be found in the {@link #AdsAttrs} array.
         * @attr name com.veldedex.app.clipboardadmin.R:adSizes
         */
        public static final int AdsAttrs_adSizes = 1;
        /**
         * <p>This symbol is the offset where the {@link com.veldedex.app.clipboardadmin.R.attr#adUnitId}
         * attribute's value can be found in the {@link #AdsAttrs} array.
         * @attr name com.veldedex.app.clipboardadmin.R:adUnitId
         */
        public static final int AdsAttrs_adUnitId = 2;
        /**
         * Attributes that can be used with a LoadingImageView.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #LoadingImageView_circleCrop com.veldedex.app.clipboardadmin.R:circleCrop}</code></td><td></td></tr>
         * <tr><td><code>{@link #LoadingImageView_imageAspectRatio com.veldedex.app.clipboardadmin.R:imageAspectRatio}</code></td><td></td></tr>
         * <tr><td><code>{@link #LoadingImageView_imageAspectRatioAdjust com.veldedex.app.clipboardadmin.R:imageAspectRatioAdjust}</code></td><td></td></tr>
         * </table>
         * @see #LoadingImageView_circleCrop
         * @see #LoadingImageView_imageAspectRatio
         * @see #LoadingImageView_imageAspectRatioAdjust
         */
        public static final int[] LoadingImageView = { 0x7f010004, 0x7f010006, 0x7f010007 };
        /**
         * <p>This symbol is the offset where the {@link com.veldedex.app.clipboardadmin.R.attr#circleCrop}
         * attribute's value can be found in the {@link #LoadingImageView} array.
         * @attr name com.veldedex.app.clipboardadmin.R:circleCrop
         */
        public static final int LoadingImageView_circleCrop = 0;
        /**
         * <p>This symbol is the offset where the {@link com.veldedex.app.clipboardadmin.R.attr#imageAspectRatio}
         * attribute's value can be found in the {@link #LoadingImageView} array.
         * @attr name com.veldedex.app.clipboardadmin.R:imageAspectRatio
         */
        public static final int LoadingImageView_imageAspectRatio = 1;
        /**
         * <p>This symbol is the offset where the {@link com.veldedex.app.clipboardadmin.R.attr#imageAspectRatioAdjust}
         * attribute's value can be found in the {@link #LoadingImageView} array.
         * @attr name com.veldedex.app.clipboardadmin.R:imageAspectRatioAdjust
         */
        public static final int LoadingImageView_imageAspectRatioAdjust = 2;
        /**
         * Attributes that can be used with a SignInButton.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #SignInButton_buttonSize com.veldedex.app.clipboardadmin.R:buttonSize}</code></td><td></td></tr>
         * <tr><td><code>{@link #SignInButton_colorScheme com.veldedex.app.clipboardadmin.R:colorScheme}</code></td><td></td></tr>
         * <tr><td><code>{@link #SignInButton_scopeUris com.veldedex.app.clipboardadmin.R:scopeUris}</code></td><td></td></tr>
         * </table>
         * @see #SignInButton_buttonSize
         * @see #SignInButton_colorScheme
         * @see #SignInButton_scopeUris
         */
        public static final int[] SignInButton = { 0x7f010003, 0x7f010005, 0x7f010008 };
        /**
         * <p>This symbol is the offset where the {@link com.veldedex.app.clipboardadmin.R.attr#buttonSize}
         * attribute's value can be found in the {@link #SignInButton} array.
         * @attr name com.veldedex.app.clipboardadmin.R:buttonSize
         */
        public static final int SignInButton_buttonSize = 0;
        /**
         * <p>This symbol is the offset where the {@link com.veldedex.app.clipboardadmin.R.attr#colorScheme}
         * attribute's value can be found in the {@link #SignInButton} array.
         * @attr name com.veldedex.app.clipboardadmin.R:colorScheme
         */
        public static final int SignInButton_colorScheme = 1;
        /**
         * <p>This symbol is the offset where the {@link com.veldedex.app.clipboardadmin.R.attr#scopeUris}
         * attribute's value can be found in the {@link #SignInButton} array.
         * @attr name com.veldedex.app.clipboardadmin.R:scopeUris
         */
        public static final int SignInButton_scopeUris = 2;
    };
    public static final class xml {
        public static final int widget_info = 0x7f0b0000;
    }
}
