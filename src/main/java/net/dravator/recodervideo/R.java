package net.dravator.recodervideo;

public final class R {

    public static final class anim {
        public static final int push_left_in = 2130968583;
        public static final int push_left_out = 2130968584;
        public static final int push_out = 2130968585;
        public static final int push_right_in = 2130968586;
        public static final int push_right_out = 2130968587;
    }

    public static final class dimen {
        public static final int choice_img_margin_left = 2131099653;
        public static final int recoder_bar_height = 2131099649;
        public static final int report_img_height = 2131099652;
        public static final int report_img_margin_top = 2131099650;
        public static final int report_img_width = 2131099651;
        public static final int scene_detail_big_txt_size = 2131099654;
        public static final int scene_detail_normal_txt_size = 2131099655;
        public static final int scene_detail_small_txt_size = 2131099656;
        public static final int toastSize = 2131099648;
    }

    public static final class drawable {
        public static final int recoder_back_default = 2130837663;
        public static final int recoder_back_select = 2130837664;
        public static final int recoder_nomal_default = 2130837665;
        public static final int recoder_nomal_select = 2130837666;
        public static final int recoder_pause_default = 2130837667;
        public static final int recoder_pause_select = 2130837668;
        public static final int recoder_point = 2130837669;
        public static final int recoder_progress_bg = 2130837670;
        public static final int recoder_save = 2130837671;
        public static final int recoder_save_select = 2130837672;
        public static final int recoder_send = 2130837673;
        public static final int recoder_send_select = 2130837674;
        public static final int recoder_show_time = 2130837675;
        public static final int recoder_split_line = 2130837676;
        public static final int recorder_frame = 2130837677;
        public static final int tv_player = 2130837712;
        public static final int tv_player_select = 2130837713;
    }

    public static final class id {
        public static final int btnRecoderBack = 2131493149;
        public static final int btnRecoderSend = 2131493165;
        public static final int btnRestartRecodering = 2131493164;
        public static final int btnSaveRecorder = 2131493163;
        public static final int btnStartRecoder = 2131493162;
        public static final int ivRecoderPlayer = 2131493159;
        public static final int ivRecoderPoint = 2131493154;
        public static final int ivVideoImage = 2131493150;
        public static final int menu_settings = 2131493485;
        public static final int rlRecoderLayout = 2131493160;
        public static final int rlRecoderPointLayout = 2131493153;
        public static final int rlTopTimeLayout = 2131493151;
        public static final int rlVideoSizeLayout = 2131493155;
        public static final int tvRecoderTime = 2131493152;
        public static final int tvResidueTime = 2131493158;
        public static final int tvVideoLen = 2131493157;
        public static final int tvVideoSize = 2131493156;
        public static final int videoSurfaceView = 2131493148;
        public static final int viewFilpper = 2131493161;
    }

    public static final class layout {
        public static final int recorder_activity = 2130903118;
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
    }

    public static final class xml {
        public static final int recoder_back_click = 2131034143;
        public static final int recoder_img_bg = 2131034144;
        public static final int recoder_save_click = 2131034145;
        public static final int recoder_send_click = 2131034146;
        public static final int recoder_start_click = 2131034147;
        public static final int recoder_stop_click = 2131034148;
        public static final int toast_background = 2131034158;
        public static final int tv_player_click = 2131034159;
    }
}
