package vn.talnora.efsdk;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int fade_in = 2130771996;
        public static final int fade_out = 2130771997;
        public static final int popup = 2130772001;
        public static final int slide_in_from_bottom = 2130772002;
        public static final int slide_in_left = 2130772003;
        public static final int slide_in_right = 2130772004;
        public static final int slide_out_left = 2130772005;
        public static final int slide_out_right = 2130772006;
        public static final int slide_out_to_bottom = 2130772007;

        private anim() {
        }
    }

    public static final class color {
        public static final int colorBgDialog = 2131034162;
        public static final int color_black = 2131034163;
        public static final int color_button_gray = 2131034164;
        public static final int color_end_gradient = 2131034165;
        public static final int color_inactive_button = 2131034166;
        public static final int color_start_gradient = 2131034167;
        public static final int color_white = 2131034168;

        private color() {
        }
    }

    public static final class dimen {
        public static final int base_dimen = 2131099728;
        public static final int base_text_size = 2131099729;
        public static final int dimen_size_icon_floating = 2131099807;
        public static final int left_margin_login = 2131099823;
        public static final int portrait_bottom_margin_login = 2131100051;
        public static final int portrait_left_margin_login = 2131100052;
        public static final int portrait_right_margin_login = 2131100053;
        public static final int portrait_top_margin_login = 2131100054;
        public static final int right_margin_login = 2131100055;
        public static final int size_icon = 2131100056;
        public static final int small_text_size = 2131100057;
        public static final int str_header_big_size = 2131100058;
        public static final int str_header_text_size = 2131100059;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int bg_button_inactive = 2131165279;
        public static final int bg_button_login = 2131165280;
        public static final int bg_edit_text = 2131165281;
        public static final int bg_float_icon = 2131165282;
        public static final int bg_image = 2131165283;
        public static final int bg_radius = 2131165284;
        public static final int bg_sign_in_social = 2131165285;
        public static final int ic_acc = 2131165344;
        public static final int ic_baseline_account_circle_24 = 2131165345;
        public static final int ic_baseline_admin_panel_settings_24 = 2131165346;
        public static final int ic_baseline_arrow_back_24 = 2131165347;
        public static final int ic_baseline_close_24 = 2131165348;
        public static final int ic_baseline_edit_24 = 2131165349;
        public static final int ic_baseline_lock_24 = 2131165350;
        public static final int ic_baseline_navigate_next_24 = 2131165351;
        public static final int ic_checkbox_active = 2131165352;
        public static final int ic_checkbox_inactive = 2131165353;
        public static final int ic_close_circle = 2131165355;
        public static final int ic_exit = 2131165356;
        public static final int ic_eye_off = 2131165357;
        public static final int ic_eye_show = 2131165358;
        public static final int ic_facebook = 2131165359;
        public static final int ic_game = 2131165360;
        public static final int ic_gold_medal = 2131165361;
        public static final int ic_google = 2131165362;
        public static final int ic_identify = 2131165363;
        public static final int level_toggle_checkbox = 2131165370;
        public static final int level_toggle_password = 2131165371;

        private drawable() {
        }
    }

    public static final class id {
        public static final int adnx_version = 2131230791;
        public static final int edt_confirm_password = 2131230896;
        public static final int edt_email = 2131230897;
        public static final int edt_first_name = 2131230898;
        public static final int edt_full_name = 2131230899;
        public static final int edt_identify = 2131230900;
        public static final int edt_last_name = 2131230901;
        public static final int edt_password = 2131230902;
        public static final int edt_phone_number = 2131230903;
        public static final int edt_repeat_password = 2131230904;
        public static final int edt_user_name = 2131230905;
        public static final int fr_floating_view = 2131230925;
        public static final int guideline3 = 2131230935;
        public static final int guideline4 = 2131230936;
        public static final int guideline5 = 2131230937;
        public static final int guideline6 = 2131230938;
        public static final int iv_account = 2131230957;
        public static final int iv_back = 2131230958;
        public static final int iv_button_close = 2131230959;
        public static final int iv_clear_confirm_password = 2131230960;
        public static final int iv_clear_email = 2131230961;
        public static final int iv_clear_first_name = 2131230962;
        public static final int iv_clear_full_name = 2131230963;
        public static final int iv_clear_identify = 2131230964;
        public static final int iv_clear_last_name = 2131230965;
        public static final int iv_clear_password = 2131230966;
        public static final int iv_clear_phone_number = 2131230967;
        public static final int iv_clear_repeat_password = 2131230968;
        public static final int iv_clear_user_name = 2131230969;
        public static final int iv_close = 2131230970;
        public static final int iv_logout = 2131230971;
        public static final int iv_play_now = 2131230972;
        public static final int iv_root_floating = 2131230973;
        public static final int iv_toggle_checkbox = 2131230974;
        public static final int iv_toggle_confirm_password = 2131230975;
        public static final int iv_toggle_password = 2131230976;
        public static final int iv_toggle_repeat_password = 2131230977;
        public static final int iv_update_username = 2131230978;
        public static final int msg_error_confirm_password = 2131231026;
        public static final int msg_error_email = 2131231027;
        public static final int msg_error_full_name = 2131231028;
        public static final int msg_error_identify = 2131231029;
        public static final int msg_error_last_name = 2131231030;
        public static final int msg_error_password = 2131231031;
        public static final int msg_error_phone_number = 2131231032;
        public static final int msg_error_repeat_password = 2131231033;
        public static final int msg_error_user_name = 2131231034;
        public static final int msg_first_name = 2131231035;
        public static final int profile_image = 2131231089;
        public static final int root_view = 2131231101;
        public static final int root_view_single = 2131231102;
        public static final int textView = 2131231182;
        public static final int tr_authorize_account = 2131231200;
        public static final int tr_change_password = 2131231201;
        public static final int tr_child_icon = 2131231202;
        public static final int tr_purchase = 2131231203;
        public static final int tv_account = 2131231212;
        public static final int tv_authorize = 2131231213;
        public static final int tv_complete_register = 2131231214;
        public static final int tv_forgot_password = 2131231215;
        public static final int tv_full_account = 2131231216;
        public static final int tv_get_password = 2131231217;
        public static final int tv_login = 2131231218;
        public static final int tv_privacy = 2131231219;
        public static final int tv_register_now = 2131231220;
        public static final int tv_update_password = 2131231221;
        public static final int tv_update_username = 2131231222;
        public static final int wv_privacy = 2131231239;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_auth = 2131427356;
        public static final int activity_game_play = 2131427357;
        public static final int activity_single = 2131427358;
        public static final int dialog_loading = 2131427382;
        public static final int dialog_privacy = 2131427383;
        public static final int dialog_update_username = 2131427384;
        public static final int fragment_authorize_account = 2131427385;
        public static final int fragment_forgot_password = 2131427386;
        public static final int fragment_login = 2131427387;
        public static final int fragment_login_only = 2131427388;
        public static final int fragment_profile = 2131427389;
        public static final int fragment_register = 2131427390;
        public static final int fragment_udpate_password = 2131427391;
        public static final int progress_dialog = 2131427455;

        private layout() {
        }
    }

    public static final class string {
        public static final int ADNX_PORTAL = 2131689472;
        public static final int ADNX_VERSION = 2131689473;
        public static final int API_PUBLIC = 2131689474;
        public static final int API_SECRET = 2131689475;
        public static final int BASE_URL = 2131689476;
        public static final int IAP_VERIFY = 2131689477;
        public static final int default_web_client_id = 2131689555;
        public static final int facebook_app_id = 2131689561;
        public static final int facebook_client_token = 2131689562;
        public static final int fb_login_protocol_scheme = 2131689563;
        public static final int gcm_defaultSenderId = 2131689564;
        public static final int google_api_key = 2131689566;
        public static final int google_app_id = 2131689567;
        public static final int google_crash_reporting_api_key = 2131689568;
        public static final int google_storage_bucket = 2131689569;
        public static final int hello_world = 2131689570;
        public static final int project_id = 2131689631;
        public static final int sdk_name = 2131689632;
        public static final int str_authorize_account = 2131689637;
        public static final int str_btn_get_password = 2131689638;
        public static final int str_button_close = 2131689639;
        public static final int str_change_password = 2131689640;
        public static final int str_complete_register = 2131689641;
        public static final int str_confirm = 2131689642;
        public static final int str_confirm_exit_app = 2131689643;
        public static final int str_confirm_loggout = 2131689644;
        public static final int str_confirm_read = 2131689645;
        public static final int str_forgot_password = 2131689646;
        public static final int str_header_forgot_password = 2131689647;
        public static final int str_hint_email = 2131689648;
        public static final int str_hint_first_name = 2131689649;
        public static final int str_hint_full_name = 2131689650;
        public static final int str_hint_identify = 2131689651;
        public static final int str_hint_last_name = 2131689652;
        public static final int str_hint_password = 2131689653;
        public static final int str_hint_phone_number = 2131689654;
        public static final int str_hint_register_password = 2131689655;
        public static final int str_hint_register_user_name = 2131689656;
        public static final int str_hint_repeat_password = 2131689657;
        public static final int str_hint_user_name = 2131689658;
        public static final int str_info_profile = 2131689659;
        public static final int str_login = 2131689660;
        public static final int str_message_register_success = 2131689661;
        public static final int str_not_yet_loggined = 2131689662;
        public static final int str_other = 2131689663;
        public static final int str_play_now = 2131689664;
        public static final int str_privacy = 2131689665;
        public static final int str_product_not_found = 2131689666;
        public static final int str_protect_account = 2131689667;
        public static final int str_register_account = 2131689668;
        public static final int str_register_now = 2131689669;
        public static final int str_request_update_email = 2131689670;
        public static final int str_update = 2131689671;
        public static final int str_update_password = 2131689672;
        public static final int str_update_username = 2131689673;
        public static final int title_activity_auth = 2131689674;
        public static final int toc_url = 2131689675;

        private string() {
        }
    }

    public static final class style {
        public static final int BackgroundDialog = 2131755016;
        public static final int FacebookLoginButton = 2131755239;
        public static final int RelativeDialog = 2131755278;
        public static final int dialog_theme = 2131755753;

        private style() {
        }
    }

    public static final class xml {
        public static final int provider_paths = 2131886084;

        private xml() {
        }
    }
}
