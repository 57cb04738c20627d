package net.dravator.mediaplayer;

public final class R {

    public static final class dimen {
        public static final int btnTextSize = 2131099712;
        public static final int comment_title_size = 2131099689;
        public static final int content_margin_top = 2131099700;
        public static final int current_weather_height = 2131099692;
        public static final int current_weather_width = 2131099691;
        public static final int curstom_pgbar_size = 2131099709;
        public static final int dialog_bottom_margin = 2131099675;
        public static final int dialog_btn_close_right_margin = 2131099676;
        public static final int dialog_btn_close_top_margin = 2131099677;
        public static final int dialog_left_margin = 2131099672;
        public static final int dialog_right_margin = 2131099674;
        public static final int dialog_title_height = 2131099679;
        public static final int dialog_title_logo_left_margin = 2131099678;
        public static final int dialog_top_margin = 2131099673;
        public static final int drag_item_expand_height = 2131099681;
        public static final int drag_item_normal_height = 2131099680;
        public static final int event_padding_left_right = 2131099696;
        public static final int event_title_top = 2131099695;
        public static final int font_left = 2131099688;
        public static final int gridHeight = 2131099671;
        public static final int gridWidth = 2131099670;
        public static final int indexViewPage = 2131099682;
        public static final int index_title_height = 2131099704;
        public static final int info_dialog_expend = 2131099669;
        public static final int leak_pri_item_height = 2131099690;
        public static final int line_margin_top = 2131099699;
        public static final int list_first_char_hint_text_size = 2131099658;
        public static final int list_item_divider_margin = 2131099664;
        public static final int list_item_first_char_padding = 2131099661;
        public static final int list_item_first_view_right_margin = 2131099660;
        public static final int list_item_icon_length = 2131099665;
        public static final int list_item_name_size = 2131099662;
        public static final int list_item_order_number_size = 2131099659;
        public static final int list_item_url_size = 2131099663;
        public static final int listviewItemHeight = 2131099687;
        public static final int listviewItemWidth = 2131099686;
        public static final int localwearth_height = 2131099693;
        public static final int localwearth_width = 2131099694;
        public static final int maingridheight = 2131099706;
        public static final int order_explain_image_height = 2131099713;
        public static final int pic_grid_img_height = 2131099703;
        public static final int pic_grid_item_height = 2131099702;
        public static final int popOffset = 2131099684;
        public static final int popWidth = 2131099683;
        public static final int popup_char_min_length = 2131099666;
        public static final int popupmargatleft = 2131099685;
        public static final int pricture_intro_height = 2131099701;
        public static final int qa_action_item_name_size = 2131099668;
        public static final int qa_action_item_padding = 2131099667;
        public static final int recomment_height = 2131099708;
        public static final int recommentheight = 2131099707;
        public static final int sub_title_text_size = 2131099698;
        public static final int title_text_size = 2131099697;
        public static final int titleTextSize = 2131099657;
        public static final int toastSize = 2131099648;
        public static final int tv_detail_image_height = 2131099710;
        public static final int tv_detail_title_size = 2131099711;
        public static final int tv_list_item_height = 2131099705;
    }

    public static final class drawable {
        public static final int comperss_pg = 2130837557;
        public static final int ic_launcher = 2130837580;
        public static final int media_pause = 2130837621;
        public static final int media_start_play = 2130837622;
        public static final int paikeplay_fullscreen_default_landscape = 2130837653;
        public static final int paikeplay_fullscreen_pressed_landscape = 2130837654;
        public static final int picture_browse_bottom_bg = 2130837656;
        public static final int play_back = 2130837657;
        public static final int play_back_select = 2130837658;
        public static final int progress_thumb = 2130837662;
        public static final int shipinloading = 2130837699;
        public static final int video_after = 2130837867;
        public static final int video_after_select = 2130837868;
        public static final int video_before = 2130837869;
        public static final int video_before_select = 2130837870;
        public static final int video_mute = 2130837871;
        public static final int video_volume = 2130837872;
    }

    public static final class id {
        public static final int Imagestretch = 2131493468;
        public static final int Landscape_Stretch = 2131493470;
        public static final int Play_Seekbar = 2131493475;
        public static final int Playingtime = 2131493473;
        public static final int ProgressBar01 = 2131493454;
        public static final int audioProgressLayout = 2131493477;
        public static final int audioView = 2131493478;
        public static final int ibAfter = 2131493482;
        public static final int ibBefore = 2131493481;
        public static final int ibPlayer = 2131493480;
        public static final int menu_settings = 2131493485;
        public static final int pbLoadVideo = 2131493484;
        public static final int play_layout = 2131493476;
        public static final int rlBottomBarlayout = 2131493471;
        public static final int rlPlayerControlLayout = 2131493466;
        public static final int rlTopBarlayout = 2131493467;
        public static final int rlvideoloadlayout = 2131493483;
        public static final int sbvvolume = 2131493479;
        public static final int time_layout = 2131493472;
        public static final int totaltime = 2131493474;
        public static final int tvPlayerTitle = 2131493469;
        public static final int videoFramelayout = 2131493465;
    }

    public static final class layout {
        public static final int dravator_progress = 2130903211;
        public static final int xinhuammmediaplayer_activity = 2130903214;
    }

    public static final class menu {
        public static final int activity_main = 2131427328;
    }

    public static final class string {
        public static final int app_name = 2131165184;
        public static final int hello_world = 2131165185;
        public static final int menu_settings = 2131165186;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131230720;
        public static final int AppTheme = 2131230721;
        public static final int CustomProgressStyle = 2131230722;
    }

    public static final class xml {
        public static final int app_progressbar = 2131034112;
        public static final int play_back_click = 2131034140;
        public static final int play_seekbar_style = 2131034141;
        public static final int progressbar_circle_recoder = 2131034142;
        public static final int video_after_click = 2131034166;
        public static final int video_before_click = 2131034167;
        public static final int video_progress_bg = 2131034168;
        public static final int volume_seekbar_style = 2131034169;
    }

    public static final class array {
        public static final int addindex_griditemcount = 2131296256;
    }
}
