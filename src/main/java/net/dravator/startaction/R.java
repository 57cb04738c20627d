package net.dravator.startaction;

public final class R {
    public static final class attr {
        public static final int Inside_Interval=0x7f010004;
        public static final int Paint_Color=0x7f010003;
        public static final int Paint_Width=0x7f010002;
        public static final int fill=0x7f010001;
        public static final int max=0x7f010000;
    }
    public static final class color {
        public static final int backgroundcolcor=0x7f0a0008;
        public static final int black=0x7f0a0002;
        public static final int gray=0x7f0a0001;
        public static final int input_empty_color=0x7f0a0007;
        public static final int read=0x7f0a0005;
        public static final int reansoarent_oneoftwo=0x7f0a0006;
        public static final int transparent=0x7f0a0004;
        public static final int white=0x7f0a0000;
        public static final int yellowish=0x7f0a0003;
    }
    public static final class dimen {
        public static final int padding_large=0x7f06004b;
        public static final int padding_medium=0x7f06004a;
        public static final int padding_small=0x7f060049;
        public static final int progress_draw_size=0x7f06004d;
        public static final int progress_size=0x7f06004c;
    }
    public static final class drawable {
        public static final int comperss_load_pg=0x7f020034;
        public static final int goicon=0x7f020045;
        public static final int ic_launcher=0x7f020050;
        public static final int nodata_default=0x7f02008c;
        public static final int refresh_progress=0x7f0200ae;
        public static final int small_progress_bg=0x7f0200c5;
        public static final int xlist_scrollbar=0x7f02017d;
        public static final int xlistview_arrow=0x7f02017e;
    }
    public static final class id {
        public static final int ivNotDataDefaultImg=0x7f0c004c;
        public static final int listView=0x7f0c01bc;
        public static final int lmpView=0x7f0c00bb;
        public static final int loadview=0x7f0c000f;
        public static final int lvnewsdata=0x7f0c00b8;
        public static final int main_pull_refresh_view=0x7f0c00b7;
        public static final int menu_settings=0x7f0c026d;
        public static final int rlLoadMorePrgLayout=0x7f0c0250;
        public static final int rlnodatalayout=0x7f0c004b;
        public static final int roundBar=0x7f0c0254;
        public static final int textView1=0x7f0c00b4;
        public static final int tvNotDataTxt=0x7f0c004d;
        public static final int xlistview_footer_content=0x7f0c024f;
        public static final int xlistview_footer_hint_textview=0x7f0c0252;
        public static final int xlistview_footer_progressbar=0x7f0c0251;
        public static final int xlistview_header_content=0x7f0c0253;
        public static final int xlistview_header_hint_textview=0x7f0c0257;
        public static final int xlistview_header_progressbar=0x7f0c0255;
        public static final int xlistview_header_text=0x7f0c0256;
        public static final int xlistview_header_time=0x7f0c0258;
    }
    public static final class layout {
        public static final int activity_main=0x7f030003;
        public static final int item=0x7f030028;
        public static final int x_listview_layout=0x7f0300a0;
        public static final int dravator_comment_no_data_layout=0x7f0300a8;
        public static final int dravator_list_loadmore_pulltorefresh=0x7f0300a9;
        public static final int dravator_loadataview_layout=0x7f0300aa;
        public static final int dravator_xlistview_footer=0x7f0300ac;
        public static final int dravator_xlistview_header=0x7f0300ad;
    }
    public static final class menu {
        public static final int activity_main=0x7f0b0000;
    }
    public static final class string {
        public static final int app_name=0x7f070000;
        public static final int hello_world=0x7f070001;
        public static final int menu_settings=0x7f070002;
        public static final int title_activity_refresh=0x7f070003;
        public static final int xlistview_footer_hint_normal=0x7f070008;
        public static final int xlistview_footer_hint_ready=0x7f070009;
        public static final int xlistview_header_hint_loading=0x7f070006;
        public static final int xlistview_header_hint_normal=0x7f070004;
        public static final int xlistview_header_hint_ready=0x7f070005;
        public static final int xlistview_header_last_time=0x7f070007;
    }
    public static final class style {
        public static final int AppTheme=0x7f080001;
    }
    public static final class styleable {
        public static final int[] CircleProgressBar={0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004};
        public static final int CircleProgressBar_Inside_Interval=4;
        public static final int CircleProgressBar_Paint_Color=3;
        public static final int CircleProgressBar_Paint_Width=2;
        public static final int CircleProgressBar_fill=1;
        public static final int CircleProgressBar_max=0;
    }
    public static final class xml {
        public static final int small_progressbar=0x7f05002c;
        public static final int toast_background=0x7f05002e;
    }
}
