package com.dortedex.lib.doorstation;

public final class R {

	private R() {
		// not to be instantiated
	}

	public static final class bool {

		public static final int isTablet = 2131034119;

		private bool() {
			// not to be instantiated
		}
	}

	public static final class string {

		public static final int door_station_accept = 2132017373;

		public static final int door_station_actions = 2132017374;

		public static final int door_station_audio_transmission_fail_text = 2132017375;

		public static final int door_station_audio_transmission_fail_title = 2132017376;

		public static final int door_station_authenticate = 2132017377;

		public static final int door_station_authenticate_pin_code = 2132017378;

		public static final int door_station_authenticate_pin_code_attempt = 2132017379;

		public static final int door_station_authenticate_pin_code_invalid = 2132017380;

		public static final int door_station_call_status_ended = 2132017384;

		public static final int door_station_call_status_failed = 2132017385;

		public static final int door_station_call_status_incoming = 2132017386;

		public static final int door_station_call_status_ongoing = 2132017387;

		public static final int door_station_cancel = 2132017388;

		public static final int door_station_decline = 2132017389;

		public static final int door_station_notification_action_go_to_app = 2132017390;

		public static final int door_station_notification_action_ignore = 2132017391;

		public static final int door_station_notification_cannot_handle = 2132017392;

		public static final int door_station_notification_channel_description = 2132017393;

		public static final int door_station_notification_channel_name = 2132017394;

		public static final int door_station_ok = 2132017395;

		public static final int door_station_unlock_door = 2132017396;

		private string() {
			// not to be instantiated
		}
	}

	public static final class dimen {

		public static final int activity_horizontal_margin = 2131165271;

		public static final int activity_vertical_margin = 2131165272;

		public static final int door_station_action_buttons_margin = 2131165415;

		public static final int door_station_call_buttons_bottom_margin = 2131165416;

		public static final int door_station_call_buttons_margin = 2131165417;

		public static final int door_station_status_text_size = 2131165418;

		public static final int door_station_status_text_top_margin = 2131165419;

		public static final int door_station_title_text_size = 2131165420;

		public static final int door_station_top_bar_padding = 2131165421;

		public static final int door_station_warning_info_text_size = 2131165422;

		public static final int door_station_warning_text_margin = 2131165423;

		private dimen() {
			// not to be instantiated
		}
	}

	public static final class drawable {

		public static final int ic_accept_call = 2131231116;

		public static final int ic_dismiss_call = 2131231183;

		public static final int ic_hide_action_buttons = 2131231215;

		public static final int ic_phone = 2131231277;

		public static final int ic_show_action_buttons = 2131231295;

		public static final int ic_unlock_door = 2131231318;

		public static final int ic_unlock_door_disabled = 2131231319;

		public static final int ic_user = 2131231322;

		private drawable() {
			// not to be instantiated
		}
	}

	public static final class color {

		public static final int axis_black = 2131099699;

		public static final int axis_gray_3 = 2131099717;

		public static final int axis_gray_4 = 2131099718;

		public static final int axis_gray_8 = 2131099722;

		public static final int axis_white = 2131099728;

		private color() {
			// not to be instantiated
		}
	}

	public static final class id {

		public static final int btn_door_station_accept_call = 2131362026;

		public static final int btn_door_station_dismiss_call = 2131362027;

		public static final int btn_door_station_show_action_buttons = 2131362028;

		public static final int btn_door_station_unlock_door = 2131362029;

		public static final int door_station_action_buttons_container = 2131362150;

		public static final int door_station_call_buttons = 2131362151;

		public static final int door_station_call_status = 2131362152;

		public static final int door_station_calling_name = 2131362153;

		public static final int door_station_texture_view = 2131362154;

		public static final int door_station_top_bar = 2131362155;

		public static final int fragment_container = 2131362245;

		public static final int root_layout = 2131362659;

		private id() {
			// not to be instantiated
		}
	}

	public static final class layout {

		public static final int activity_setup_base_layout = 2131558439;

		public static final int fragment_door_station_call = 2131558492;

		private layout() {
			// not to be instantiated
		}
	}
}
