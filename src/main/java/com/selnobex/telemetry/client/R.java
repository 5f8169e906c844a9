package com.selnobex.telemetry.client;

public final class R {

    private R() {}

    public static final class styleable {

        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;

        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamily = {
            2130968853, 2130968854, 2130968855, 2130968856, 2130968857,
            2130968858
        };
        public static final int[] FontFamilyFont = {
            16844082, 16844083, 16844095, 16844143, 16844144,
            2130968851, 2130968859, 2130968860, 2130968861, 2130969345
        };

        private styleable() {}
    }

    public static final class style {

        public static final int TextAppearance_Compat_Notification = 2131951916;
        public static final int TextAppearance_Compat_Notification_Info = 2131951917;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131951919;
        public static final int TextAppearance_Compat_Notification_Time = 2131951922;
        public static final int TextAppearance_Compat_Notification_Title = 2131951924;
        public static final int Widget_Compat_NotificationActionContainer = 2131952136;
        public static final int Widget_Compat_NotificationActionText = 2131952137;

        private style() {}
    }

    public static final class string {

        public static final int app_name = 2131886202;
        public static final int status_bar_notification_info_overflow = 2131886731;

        private string() {}
    }

    public static final class layout {

        public static final int notification_action = 2131558595;
        public static final int notification_action_tombstone = 2131558596;
        public static final int notification_template_custom_big = 2131558603;
        public static final int notification_template_icon_group = 2131558604;
        public static final int notification_template_part_chronometer = 2131558608;
        public static final int notification_template_part_time = 2131558609;

        private layout() {}
    }

    public static final class integer {

        public static final int status_bar_notification_info_maxnum = 2131427389;

        private integer() {}
    }

    public static final class id {

        public static final int action_container = 2131361814;
        public static final int action_divider = 2131361820;
        public static final int action_image = 2131361838;
        public static final int action_text = 2131361865;
        public static final int actions = 2131361868;
        public static final int async = 2131361880;
        public static final int blocking = 2131361900;
        public static final int chronometer = 2131361950;
        public static final int forever = 2131362088;
        public static final int icon = 2131362131;
        public static final int icon_group = 2131362133;
        public static final int info = 2131362160;
        public static final int italic = 2131362173;
        public static final int line1 = 2131362236;
        public static final int line3 = 2131362237;
        public static final int normal = 2131362327;
        public static final int notification_background = 2131362329;
        public static final int notification_main_column = 2131362330;
        public static final int notification_main_column_container = 2131362331;
        public static final int right_icon = 2131362412;
        public static final int right_side = 2131362413;
        public static final int text = 2131362522;
        public static final int text2 = 2131362523;
        public static final int time = 2131362562;
        public static final int title = 2131362564;

        private id() {}
    }

    public static final class drawable {

        public static final int notification_action_background = 2131231278;
        public static final int notification_bg = 2131231279;
        public static final int notification_bg_low = 2131231280;
        public static final int notification_bg_low_normal = 2131231281;
        public static final int notification_bg_low_pressed = 2131231282;
        public static final int notification_bg_normal = 2131231283;
        public static final int notification_bg_normal_pressed = 2131231284;
        public static final int notification_icon_background = 2131231285;
        public static final int notification_template_icon_bg = 2131231286;
        public static final int notification_template_icon_low_bg = 2131231287;
        public static final int notification_tile_bg = 2131231288;
        public static final int notify_panel_notification_icon_bg = 2131231289;

        private drawable() {}
    }

    public static final class dimen {

        public static final int compat_button_inset_horizontal_material = 2131165265;
        public static final int compat_button_inset_vertical_material = 2131165266;
        public static final int compat_button_padding_horizontal_material = 2131165267;
        public static final int compat_button_padding_vertical_material = 2131165268;
        public static final int compat_control_corner_material = 2131165269;
        public static final int notification_action_icon_size = 2131165635;
        public static final int notification_action_text_size = 2131165636;
        public static final int notification_big_circle_margin = 2131165637;
        public static final int notification_content_margin_start = 2131165638;
        public static final int notification_large_icon_height = 2131165639;
        public static final int notification_large_icon_width = 2131165640;
        public static final int notification_main_column_padding_top = 2131165641;
        public static final int notification_media_narrow_margin = 2131165642;
        public static final int notification_right_icon_size = 2131165643;
        public static final int notification_right_side_padding_top = 2131165644;
        public static final int notification_small_icon_background_padding = 2131165645;
        public static final int notification_small_icon_size_as_large = 2131165646;
        public static final int notification_subtext_size = 2131165647;
        public static final int notification_top_pad = 2131165648;
        public static final int notification_top_pad_large_text = 2131165649;

        private dimen() {}
    }

    public static final class color {

        public static final int notification_action_color_filter = 2131099838;
        public static final int notification_icon_bg_color = 2131099839;
        public static final int ripple_material_light = 2131099856;
        public static final int secondary_text_default_material_light = 2131099858;

        private color() {}
    }

    public static final class bool {

        public static final int abc_action_bar_embed_tabs = 2131034112;

        private bool() {}
    }

    public static final class attr {

        public static final int font = 2130968851;
        public static final int fontProviderAuthority = 2130968853;
        public static final int fontProviderCerts = 2130968854;
        public static final int fontProviderFetchStrategy = 2130968855;
        public static final int fontProviderFetchTimeout = 2130968856;
        public static final int fontProviderPackage = 2130968857;
        public static final int fontProviderQuery = 2130968858;
        public static final int fontStyle = 2130968859;
        public static final int fontWeight = 2130968861;

        private attr() {}
    }
}
