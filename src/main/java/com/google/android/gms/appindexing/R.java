package com.google.android.gms.appindexing;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int buttonSize = 2130968781;
        public static final int circleCrop = 2130968849;
        public static final int colorScheme = 2130968930;
        public static final int imageAspectRatio = 2130969330;
        public static final int imageAspectRatioAdjust = 2130969331;
        public static final int scopeUris = 2130969970;

        private attr() {
        }
    }

    public static final class color {
        public static final int common_action_bar_splitter = 2131099867;
        public static final int common_google_signin_btn_text_dark = 2131099868;
        public static final int common_google_signin_btn_text_dark_default = 2131099869;
        public static final int common_google_signin_btn_text_dark_disabled = 2131099870;
        public static final int common_google_signin_btn_text_dark_focused = 2131099871;
        public static final int common_google_signin_btn_text_dark_pressed = 2131099872;
        public static final int common_google_signin_btn_text_light = 2131099873;
        public static final int common_google_signin_btn_text_light_default = 2131099874;
        public static final int common_google_signin_btn_text_light_disabled = 2131099875;
        public static final int common_google_signin_btn_text_light_focused = 2131099876;
        public static final int common_google_signin_btn_text_light_pressed = 2131099877;
        public static final int common_plus_signin_btn_text_dark = 2131099879;
        public static final int common_plus_signin_btn_text_dark_default = 2131099880;
        public static final int common_plus_signin_btn_text_dark_disabled = 2131099881;
        public static final int common_plus_signin_btn_text_dark_focused = 2131099882;
        public static final int common_plus_signin_btn_text_dark_pressed = 2131099883;
        public static final int common_plus_signin_btn_text_light = 2131099884;
        public static final int common_plus_signin_btn_text_light_default = 2131099885;
        public static final int common_plus_signin_btn_text_light_disabled = 2131099886;
        public static final int common_plus_signin_btn_text_light_focused = 2131099887;
        public static final int common_plus_signin_btn_text_light_pressed = 2131099888;

        private color() {
        }
    }

    public static final class drawable {
        public static final int common_full_open_on_phone = 2131231038;
        public static final int common_google_signin_btn_icon_dark = 2131231039;
        public static final int common_google_signin_btn_icon_dark_disabled = 2131231040;
        public static final int common_google_signin_btn_icon_dark_focused = 2131231041;
        public static final int common_google_signin_btn_icon_dark_normal = 2131231042;
        public static final int common_google_signin_btn_icon_dark_pressed = 2131231043;
        public static final int common_google_signin_btn_icon_light = 2131231044;
        public static final int common_google_signin_btn_icon_light_disabled = 2131231045;
        public static final int common_google_signin_btn_icon_light_focused = 2131231046;
        public static final int common_google_signin_btn_icon_light_normal = 2131231047;
        public static final int common_google_signin_btn_icon_light_pressed = 2131231048;
        public static final int common_google_signin_btn_text_dark = 2131231049;
        public static final int common_google_signin_btn_text_dark_disabled = 2131231050;
        public static final int common_google_signin_btn_text_dark_focused = 2131231051;
        public static final int common_google_signin_btn_text_dark_normal = 2131231052;
        public static final int common_google_signin_btn_text_dark_pressed = 2131231053;
        public static final int common_google_signin_btn_text_light = 2131231054;
        public static final int common_google_signin_btn_text_light_disabled = 2131231055;
        public static final int common_google_signin_btn_text_light_focused = 2131231056;
        public static final int common_google_signin_btn_text_light_normal = 2131231057;
        public static final int common_google_signin_btn_text_light_pressed = 2131231058;
        public static final int common_ic_googleplayservices = 2131231059;
        public static final int common_plus_signin_btn_icon_dark = 2131231061;
        public static final int common_plus_signin_btn_icon_dark_disabled = 2131231062;
        public static final int common_plus_signin_btn_icon_dark_focused = 2131231063;
        public static final int common_plus_signin_btn_icon_dark_normal = 2131231064;
        public static final int common_plus_signin_btn_icon_dark_pressed = 2131231065;
        public static final int common_plus_signin_btn_icon_light = 2131231066;
        public static final int common_plus_signin_btn_icon_light_disabled = 2131231067;
        public static final int common_plus_signin_btn_icon_light_focused = 2131231068;
        public static final int common_plus_signin_btn_icon_light_normal = 2131231069;
        public static final int common_plus_signin_btn_icon_light_pressed = 2131231070;
        public static final int common_plus_signin_btn_text_dark = 2131231071;
        public static final int common_plus_signin_btn_text_dark_disabled = 2131231072;
        public static final int common_plus_signin_btn_text_dark_focused = 2131231073;
        public static final int common_plus_signin_btn_text_dark_normal = 2131231074;
        public static final int common_plus_signin_btn_text_dark_pressed = 2131231075;
        public static final int common_plus_signin_btn_text_light = 2131231076;
        public static final int common_plus_signin_btn_text_light_disabled = 2131231077;
        public static final int common_plus_signin_btn_text_light_focused = 2131231078;
        public static final int common_plus_signin_btn_text_light_normal = 2131231079;
        public static final int common_plus_signin_btn_text_light_pressed = 2131231080;

        private drawable() {
        }
    }

    public static final class id {
        public static final int adjust_height = 2131296470;
        public static final int adjust_width = 2131296471;
        public static final int auto = 2131296549;
        public static final int classic = 2131296865;
        public static final int dark = 2131296999;
        public static final int icon_only = 2131297383;
        public static final int light = 2131297822;
        public static final int match_parent = 2131298161;
        public static final int none = 2131298365;
        public static final int normal = 2131298366;
        public static final int slide = 2131299219;
        public static final int standard = 2131299508;
        public static final int test = 2131299608;
        public static final int wide = 2131300698;
        public static final int wrap_content = 2131300719;

        private id() {
        }
    }

    public static final class integer {
        public static final int google_play_services_version = 2131361808;

        private integer() {
        }
    }

    public static final class string {
        public static final int accept = 2131886122;
        public static final int auth_google_play_services_client_facebook_display_name = 2131886204;
        public static final int auth_google_play_services_client_google_display_name = 2131886205;
        public static final int common_google_play_services_api_unavailable_text = 2131886235;
        public static final int common_google_play_services_enable_button = 2131886236;
        public static final int common_google_play_services_enable_text = 2131886237;
        public static final int common_google_play_services_enable_title = 2131886238;
        public static final int common_google_play_services_install_button = 2131886239;
        public static final int common_google_play_services_install_text_phone = 2131886240;
        public static final int common_google_play_services_install_text_tablet = 2131886241;
        public static final int common_google_play_services_install_title = 2131886242;
        public static final int common_google_play_services_invalid_account_text = 2131886243;
        public static final int common_google_play_services_invalid_account_title = 2131886244;
        public static final int common_google_play_services_network_error_text = 2131886245;
        public static final int common_google_play_services_network_error_title = 2131886246;
        public static final int common_google_play_services_notification_ticker = 2131886247;
        public static final int common_google_play_services_restricted_profile_text = 2131886248;
        public static final int common_google_play_services_restricted_profile_title = 2131886249;
        public static final int common_google_play_services_sign_in_failed_text = 2131886250;
        public static final int common_google_play_services_sign_in_failed_title = 2131886251;
        public static final int common_google_play_services_unknown_issue = 2131886252;
        public static final int common_google_play_services_unsupported_text = 2131886253;
        public static final int common_google_play_services_unsupported_title = 2131886254;
        public static final int common_google_play_services_update_button = 2131886255;
        public static final int common_google_play_services_update_text = 2131886256;
        public static final int common_google_play_services_update_title = 2131886257;
        public static final int common_google_play_services_updating_text = 2131886258;
        public static final int common_google_play_services_updating_title = 2131886259;
        public static final int common_google_play_services_wear_update_text = 2131886260;
        public static final int common_open_on_phone = 2131886261;
        public static final int common_signin_button_text = 2131886312;
        public static final int common_signin_button_text_long = 2131886313;

        private string() {
        }
    }

    public static final class styleable {
        public static final int LoadingImageView_circleCrop = 0;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 2;
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
        public static final int[] LoadingImageView = new int[]{R.attr.circleCrop, R.attr.imageAspectRatio, R.attr.imageAspectRatioAdjust};
        public static final int[] SignInButton = new int[]{R.attr.buttonSize, R.attr.colorScheme, R.attr.scopeUris};

        private styleable() {
        }
    }
}
