package com.dortedex.lib.multiview;

public final class R {
    private R() {

    }

    public static final class attr {

        public static final int axis_itemBackgroundColor = 0x7f04005c;

        public static final int axis_itemErrorTextColor = 0x7f04005d;

        public static final int axis_itemInfoTextColor = 0x7f04005e;

        public static final int axis_itemNameTextColor = 0x7f04005f;

        public static final int axis_itemNameTextShadowColor = 0x7f040060;

        public static final int axis_itemProgressColor = 0x7f040061;

        public static final int axis_itemSnapshotAlpha = 0x7f040062;

        private attr() {

        }
    }

    public static final class color {
        public static final int axis_blue_4 = 0x7f060037;

        public static final int axis_gray_1 = 0x7f06003f;

        public static final int axis_gray_10 = 0x7f060040;

        public static final int axis_gray_2 = 0x7f060044;

        public static final int axis_gray_3 = 0x7f060045;

        public static final int axis_gray_4 = 0x7f060046;

        public static final int axis_gray_5 = 0x7f060047;

        public static final int axis_gray_6 = 0x7f060048;

        public static final int axis_gray_7 = 0x7f060049;

        public static final int axis_gray_8 = 0x7f06004a;

        public static final int axis_gray_9 = 0x7f06004b;

        public static final int axis_green = 0x7f06004c;

        public static final int axis_red = 0x7f06004e;

        public static final int axis_white = 0x7f060050;

        public static final int axis_yellow_4 = 0x7f060052;

        public static final int background = 0x7f060056;

        public static final int item_background = 0x7f0600df;

        public static final int item_error_icon = 0x7f0600e0;

        public static final int item_info_text = 0x7f0600e1;

        public static final int item_progress = 0x7f0600e2;

        public static final int item_text = 0x7f0600e3;

        public static final int offline_local_text = 0x7f060391;

        public static final int toolbar_background = 0x7f0603eb;

        public static final int toolbar_foreground = 0x7f0603ec;

        public static final int progress_background = 0x7f0603aa;

        public static final int layout_selector_background = 0x7f0600e7;

        public static final int layout_selector_box_color = 0x7f0600e8;

        public static final int layout_selector_tutorial_hand = 0x7f0600e9;

        private color() {

        }
    }

    public static final class dimen {
        public static final int action_bar_default_height = 0x7f070051;

        public static final int default_item_snapshot_dimming = 0x7f07009d;

        public static final int item_error_text_size = 0x7f07016d;

        public static final int item_retry_countdown_text_margin_bottom = 0x7f07016e;

        public static final int item_retry_countdown_text_size = 0x7f07016f;

        public static final int item_status_icon = 0x7f070170;

        public static final int item_stream_indicator_padding = 0x7f070171;

        public static final int item_text_bottom_padding = 0x7f070172;

        public static final int item_text_horizontal_padding = 0x7f070173;

        public static final int item_text_size = 0x7f070174;

        public static final int layout_selector_box_margin = 0x7f070178;

        public static final int layout_selector_box_stroke_width = 0x7f070179;

        public static final int layout_selector_tutorial_text = 0x7f07017a;

        public static final int layout_tutorial_boxes_top_margin = 0x7f07017b;

        private dimen() {

        }
    }

    public static final class drawable {

        public static final int circle_shape = 0x7f080158;

        public static final int circular_progress_bar = 0x7f080159;

        public static final int ic_action_accept = 0x7f08018d;

        public static final int ic_action_cancel = 0x7f08018f;

        public static final int ic_disabled = 0x7f0801ca;

        public static final int ic_disconnected = 0x7f0801cd;

        public static final int ic_error = 0x7f0801d7;

        public static final int ic_invalid_credentials = 0x7f0801f8;

        public static final int ic_live_loading_indicator = 0x7f080203;

        public static final int ic_live_stream_indicator = 0x7f080204;

        public static final int nvidia_control = 0x7f0802c2;

        private drawable() {

        }

        public static final int ic_hand = 0x7f0801ec;

        public static final int ic_snapshot_placeholder = 0x7f080241;

        public static final int ic_warning = 0x7f080263;

        public static final int layout_selector_box = 0x7f080271;
    }

    public static final class id {
        public static final int close = 0x7f0a0109;

        public static final int default_tutorial = 0x7f0a0137;

        public static final int info_text = 0x7f0a0206;

        public static final int layout_selector_toolbar = 0x7f0a0231;

        public static final int layout_selector_view = 0x7f0a0232;

        public static final int name = 0x7f0a02a8;

        public static final int progress_bar = 0x7f0a031e;

        public static final int save_layout = 0x7f0a036d;

        public static final int selector_grid = 0x7f0a0395;

        public static final int status_icon = 0x7f0a03d8;

        public static final int status_layout = 0x7f0a03d9;

        public static final int status_text = 0x7f0a03da;

        public static final int tutorial = 0x7f0a044b;

        public static final int tutorial_boxes = 0x7f0a044c;

        public static final int tutorial_hand = 0x7f0a044d;

        public static final int tutorial_info = 0x7f0a044e;

        public static final int tv_tutorial = 0x7f0a0451;

        private id() {

        }

        public static final int additionalInfo = 0x7f0a009b;

        public static final int live_loading_indicator = 0x7f0a0249;

        public static final int live_stream_indicator = 0x7f0a024d;

        public static final int overlay = 0x7f0a02f4;

        public static final int retry_progress_bar = 0x7f0a0355;

        public static final int retry_progress_counter_text = 0x7f0a0356;

        public static final int scrubView = 0x7f0a037a;

        public static final int snapshot = 0x7f0a03b7;

        public static final int stream_view_overlay = 0x7f0a03e3;

        public static final int the_retry_progress_bar = 0x7f0a0421;

        public static final int video = 0x7f0a0467;

        public static final int web_view = 0x7f0a048b;
    }

    public static final class layout {
        public static final int fragment_layout_selector = 0x7f0d0067;

        public static final int layout_selector_content = 0x7f0d007e;

        public static final int layout_selector_toolbar = 0x7f0d007f;

        public static final int retry_progress_bar = 0x7f0d00e2;

        public static final int stream = 0x7f0d00ed;

        public static final int webpage = 0x7f0d00fe;

        private layout() {

        }
    }

    public static final class menu {

        public static final int layout_selector = 0x7f0f0005;

        private menu() {

        }
    }

    public static final class string {
        public static final int error_camera_disabled = 0x7f14011a;

        public static final int error_camera_disconnected = 0x7f14011b;

        public static final int error_general = 0x7f14011d;

        public static final int error_invalid_credentials = 0x7f14011f;

        public static final int error_no_access = 0x7f140120;

        public static final int error_unsupported_media = 0x7f140121;

        public static final int info_no_recording = 0x7f14019b;

        public static final int error_until_retry = 0x7f140122;

        public static final int layout_selector_menu_close = 0x7f140229;

        public static final int layout_selector_menu_save_layout = 0x7f14022a;

        public static final int layout_selector_title_landscape = 0x7f14022b;

        public static final int layout_selector_title_portrait = 0x7f14022c;

        public static final int layout_selector_tutorial = 0x7f14022d;

        private string() {

        }
    }

    public static final class style {
        public static final int MultiviewLayoutToolbarStyle = 0x7f150158;

        public static final int MultiviewLayoutToolbarTitleStyle = 0x7f150159;

        private style() {

        }
    }

    public static final class styleable {
        public static final int Multiview_axis_itemBackgroundColor = 0x00000000;

        public static final int Multiview_axis_itemErrorTextColor = 0x00000001;

        public static final int Multiview_axis_itemInfoTextColor = 0x00000002;

        public static final int Multiview_axis_itemNameTextColor = 0x00000003;

        public static final int Multiview_axis_itemNameTextShadowColor = 0x00000004;

        public static final int Multiview_axis_itemProgressColor = 0x00000005;

        public static final int Multiview_axis_itemSnapshotAlpha = 0x00000006;

        public static final int[] Multiview = {
                0x7f04005c, 0x7f04005d, 0x7f04005e, 0x7f04005f,
                0x7f040060, 0x7f040061, 0x7f040062
        };

        private styleable() {

        }
    }

}
