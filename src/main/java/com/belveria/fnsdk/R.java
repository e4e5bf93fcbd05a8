package com.belveria.fnsdk;

public final class R {
    public static final class array {
        public static final int language_entries = 2131165184;
        public static final int language_values = 2131165185;
        public static final int punc_entries = 2131165186;
        public static final int punc_values = 2131165187;
    }
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin = 2131034112;
        public static final int activity_vertical_margin = 2131034113;
    }
    public static final class drawable {
        public static final int ic_launcher = 2130837504;
    }
    public static final class id {
        public static final int action_settings = 2131361903;
        public static final int app_logo = 2131361830;
        public static final int app_logo_province = 2131361831;
        public static final int app_name = 2131361832;
        public static final int app_name_title = 2131361829;
        public static final int app_need_size = 2131361835;
        public static final int app_progress = 2131361836;
        public static final int app_size = 2131361834;
        public static final int app_version = 2131361833;
        public static final int click_down = 2131361848;
        public static final int click_down_img = 2131361849;
        public static final int click_upload = 2131361837;
        public static final int close = 2131361876;
        public static final int down_click_linearLayout = 2131361843;
        public static final int downlaod_progress_horizontal = 2131361896;
        public static final int download_app_name = 2131361894;
        public static final int download_app_version = 2131361895;
        public static final int download_layout = 2131361890;
        public static final int getui_big_bigtext_defaultView = 2131361827;
        public static final int getui_big_bigview_defaultView = 2131361826;
        public static final int getui_big_defaultView = 2131361818;
        public static final int getui_big_default_Content = 2131361817;
        public static final int getui_big_imageView_headsup = 2131361815;
        public static final int getui_big_imageView_headsup2 = 2131361810;
        public static final int getui_big_notification = 2131361822;
        public static final int getui_big_notification_content = 2131361825;
        public static final int getui_big_notification_date = 2131361820;
        public static final int getui_big_notification_icon = 2131361819;
        public static final int getui_big_notification_icon2 = 2131361821;
        public static final int getui_big_notification_title = 2131361823;
        public static final int getui_big_notification_title_center = 2131361824;
        public static final int getui_big_text_headsup = 2131361816;
        public static final int getui_bigview_banner = 2131361807;
        public static final int getui_bigview_expanded = 2131361806;
        public static final int getui_headsup_banner = 2131361809;
        public static final int getui_icon_headsup = 2131361811;
        public static final int getui_message_headsup = 2131361814;
        public static final int getui_notification__style2_title = 2131361800;
        public static final int getui_notification_bg = 2131361792;
        public static final int getui_notification_date = 2131361794;
        public static final int getui_notification_download_content = 2131361804;
        public static final int getui_notification_download_progressbar = 2131361805;
        public static final int getui_notification_headsup = 2131361808;
        public static final int getui_notification_icon = 2131361793;
        public static final int getui_notification_icon2 = 2131361795;
        public static final int getui_notification_style1 = 2131361796;
        public static final int getui_notification_style1_content = 2131361798;
        public static final int getui_notification_style1_title = 2131361797;
        public static final int getui_notification_style2 = 2131361799;
        public static final int getui_notification_style3 = 2131361801;
        public static final int getui_notification_style3_content = 2131361802;
        public static final int getui_notification_style4 = 2131361803;
        public static final int getui_time_headsup = 2131361813;
        public static final int getui_title_headsup = 2131361812;
        public static final int m_background = 2131361828;
        public static final int manage_app = 2131361845;
        public static final int maybe = 2131361850;
        public static final int maybe_list = 2131361851;
        public static final int next_time = 2131361847;
        public static final int notification_background = 2131361877;
        public static final int notification_diffsize = 2131361887;
        public static final int notification_fullsize = 2131361886;
        public static final int notification_icon = 2131361879;
        public static final int notification_layout = 2131361878;
        public static final int notification_name = 2131361883;
        public static final int notification_right = 2131361880;
        public static final int notification_right_left = 2131361881;
        public static final int notification_right_top_left = 2131361882;
        public static final int notification_right_under_left = 2131361885;
        public static final int notification_update_icon = 2131361888;
        public static final int notification_update_text = 2131361889;
        public static final int notification_version = 2131361884;
        public static final int other_operation = 2131361844;
        public static final int rec_install1 = 2131361854;
        public static final int rec_install2 = 2131361860;
        public static final int rec_install3 = 2131361866;
        public static final int rec_install4 = 2131361872;
        public static final int recommend1 = 2131361857;
        public static final int recommend2 = 2131361863;
        public static final int recommend3 = 2131361869;
        public static final int recommend4 = 2131361875;
        public static final int recommend_lin1 = 2131361852;
        public static final int recommend_lin2 = 2131361858;
        public static final int recommend_lin3 = 2131361864;
        public static final int recommend_lin4 = 2131361870;
        public static final int recommend_logo1 = 2131361853;
        public static final int recommend_logo2 = 2131361859;
        public static final int recommend_logo3 = 2131361865;
        public static final int recommend_logo4 = 2131361871;
        public static final int recommend_pro1 = 2131361855;
        public static final int recommend_pro2 = 2131361861;
        public static final int recommend_pro3 = 2131361867;
        public static final int recommend_pro4 = 2131361873;
        public static final int setup_app_name = 2131361898;
        public static final int setup_app_version = 2131361899;
        public static final int setup_icon = 2131361901;
        public static final int setup_layout = 2131361897;
        public static final int setup_message = 2131361900;
        public static final int setup_text = 2131361902;
        public static final int status = 2131361891;
        public static final int status1 = 2131361856;
        public static final int status2 = 2131361862;
        public static final int status3 = 2131361868;
        public static final int status4 = 2131361874;
        public static final int status_img = 2131361892;
        public static final int status_txt = 2131361893;
        public static final int update = 2131361839;
        public static final int update_msg = 2131361840;
        public static final int update_msg1 = 2131361841;
        public static final int update_msg2 = 2131361842;
        public static final int upload_status = 2131361838;
        public static final int wifi_download = 2131361846;
    }
    public static final class layout {
        public static final int activity_main = 2130903040;
        public static final int getui_notification = 2130903041;
        public static final int increment_popup_dialog = 2130903042;
        public static final int notification_inc = 2130903043;
        public static final int themes = 2130903044;
    }
    public static final class menu {
        public static final int main = 2131296256;
    }
    public static final class string {
        public static final int action_settings = 2131099649;
        public static final int app_id = 2131099651;
        public static final int app_name = 2131099648;
        public static final int convert_mp3_fail = 2131099668;
        public static final int convert_mp3_succ = 2131099667;
        public static final int download_voice_fail = 2131099672;
        public static final int download_voice_succ = 2131099671;
        public static final int errcode_cancel = 2131099664;
        public static final int errcode_deny = 2131099665;
        public static final int errcode_success = 2131099663;
        public static final int errcode_unknown = 2131099666;
        public static final int hello_world = 2131099650;
        public static final int pref_key_iat_show = 2131099660;
        public static final int pref_title_iat_show = 2131099661;
        public static final int soft_update_cancel = 2131099662;
        public static final int text_begin = 2131099652;
        public static final int text_conver_succ = 2131099654;
        public static final int text_download_success = 2131099659;
        public static final int text_end = 2131099653;
        public static final int text_upload_contacts = 2131099655;
        public static final int text_upload_success = 2131099657;
        public static final int text_upload_userwords = 2131099656;
        public static final int text_userword_empty = 2131099658;
        public static final int upload_voice_fail = 2131099670;
        public static final int upload_voice_succ = 2131099669;
    }
    public static final class style {
        public static final int AppBaseTheme = 2131230720;
        public static final int AppTheme = 2131230721;
    }
    public static final class xml {
        public static final int iat_setting = 2130968576;
    }
}
