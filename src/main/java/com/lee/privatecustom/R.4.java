package com.lee.privatecustom;

public final class R {
	public static final class string {
		public static final int umeng_socialize_img_des=0x7f080066;
		public static final int umeng_socialize_laiwang_default_content=0x7f080022;
		public static final int umeng_socialize_login=0x7f080041;
		public static final int umeng_socialize_login_qq=0x7f080040;
		public static final int umeng_socialize_msg_hor=0x7f08003c;
		public static final int umeng_socialize_msg_min=0x7f08003b;
		public static final int umeng_socialize_msg_sec=0x7f08003a;
		public static final int umeng_socialize_near_At=0x7f080035;
		public static final int umeng_socialize_network_break_alert=0x7f080031;
		public static final int umeng_socialize_send=0x7f080037;
		public static final int umeng_socialize_send_btn_str=0x7f080065;
		public static final int umeng_socialize_share=0x7f080067;
		public static final int umeng_socialize_share_content=0x7f08003f;
		public static final int umeng_socialize_text_add_custom_platform=0x7f080060;
		public static final int umeng_socialize_text_authorize=0x7f080043;
		public static final int umeng_socialize_text_choose_account=0x7f080042;
		public static final int umeng_socialize_text_comment_hint=0x7f080047;
		public static final int umeng_socialize_text_douban_key=0x7f08005d;
		public static final int umeng_socialize_text_friend_list=0x7f080048;
		public static final int umeng_socialize_text_laiwang_dynamic_key=0x7f080021;
		public static final int umeng_socialize_text_laiwang_key=0x7f080020;
		public static final int umeng_socialize_text_loading_message=0x7f080057;
		public static final int umeng_socialize_text_login_fail=0x7f080046;
		public static final int umeng_socialize_text_qq_key=0x7f08005a;
		public static final int umeng_socialize_text_qq_zone_key=0x7f08005b;
		public static final int umeng_socialize_text_renren_key=0x7f08005c;
		public static final int umeng_socialize_text_sina_key=0x7f080059;
		public static final int umeng_socialize_text_tencent_key=0x7f080058;
		public static final int umeng_socialize_text_tencent_no_connection=0x7f08004a;
		public static final int umeng_socialize_text_tencent_no_install=0x7f08004d;
		public static final int umeng_socialize_text_tencent_oauth_login_fail=0x7f08004b;
		public static final int umeng_socialize_text_tencent_version_no_match=0x7f08004c;
		public static final int umeng_socialize_text_ucenter=0x7f080045;
		public static final int umeng_socialize_text_unauthorize=0x7f080044;
		public static final int umeng_socialize_text_visitor=0x7f080049;
		public static final int umeng_socialize_text_waitting=0x7f08004e;
		public static final int umeng_socialize_text_waitting_message=0x7f080056;
		public static final int umeng_socialize_text_waitting_qq=0x7f080053;
		public static final int umeng_socialize_text_waitting_qzone=0x7f080054;
		public static final int umeng_socialize_text_waitting_redirect=0x7f080055;
		public static final int umeng_socialize_text_waitting_share=0x7f080062;
		public static final int umeng_socialize_text_waitting_weixin=0x7f08004f;
		public static final int umeng_socialize_text_waitting_weixin_circle=0x7f080050;
		public static final int umeng_socialize_text_waitting_yixin=0x7f080051;
		public static final int umeng_socialize_text_waitting_yixin_circle=0x7f080052;
		public static final int umeng_socialize_text_weixin_circle_key=0x7f08005f;
		public static final int umeng_socialize_text_weixin_key=0x7f08005e;
		public static final int umeng_socialize_tip_blacklist=0x7f080038;
		public static final int umeng_socialize_tip_loginfailed=0x7f080039;
		public static final int umeng_socialize_ucenter_login_title_guide=0x7f08003d;
		public static final int umeng_socialize_ucenter_login_title_platform=0x7f08003e;
		public static final int version=0x7f08019e;
		public static final int vitamio_init_decoders=0x7f080171;
		public static final int vitamio_library_app_name=0x7f080170;
		public static final int whatsapp_content=0x7f08006e;
		public static final int whatsapp_no_client=0x7f08006d;
		public static final int whatsapp_no_content=0x7f08006f;
		public static final int whatsapp_showword=0x7f08006c;
		public static final int ynote_content=0x7f080072;
		public static final int ynote_no_client=0x7f080071;
		public static final int ynote_no_content=0x7f080073;
		public static final int ynote_showword=0x7f080070;
	}
	public static final class style {
		public static final int AppBaseTheme=0x7f0b0040;
		public static final int AppTheme=0x7f0b0044;
		public static final int AppTitle=0x7f0b004c;
		public static final int BaseDialog=0x7f0b0045;
		public static final int ControlSwitch=0x7f0b004a;
		public static final int CustomWindowTitleBackground=0x7f0b004b;
		public static final int Dialog_Fullscreen=0x7f0b0019;
		public static final int MMTabButton=0x7f0b0052;
		public static final int MediaController_SeekBar=0x7f0b003c;
		public static final int MediaController_Text=0x7f0b003d;
		public static final int MessengerButton=0x7f0b0007;
		public static final int MessengerButtonText=0x7f0b000e;
		public static final int MessengerButtonText_Blue=0x7f0b000f;
		public static final int MessengerButtonText_Blue_Large=0x7f0b0010;
		public static final int MessengerButtonText_Blue_Small=0x7f0b0011;
		public static final int MessengerButtonText_White=0x7f0b0012;
		public static final int MessengerButtonText_White_Large=0x7f0b0013;
		public static final int MessengerButtonText_White_Small=0x7f0b0014;
		public static final int MessengerButton_Blue=0x7f0b0008;
		public static final int MessengerButton_Blue_Large=0x7f0b0009;
		public static final int MessengerButton_Blue_Small=0x7f0b000a;
		public static final int MessengerButton_White=0x7f0b000b;
		public static final int MessengerButton_White_Large=0x7f0b000c;
		public static final int MessengerButton_White_Small=0x7f0b000d;
		public static final int MyButton=0x7f0b0048;
		public static final int MyDialogStyle=0x7f0b003f;
		public static final int MySwitch=0x7f0b0049;
		public static final int Notitle_Fullscreen=0x7f0b001a;
		public static final int RCTheme=0x7f0b002f;
		public static final int RCTheme_MessageTime=0x7f0b0038;
		public static final int RCTheme_Message_RichContent_TextView=0x7f0b003b;
		public static final int RCTheme_Message_TextView=0x7f0b0039;
		public static final int RCTheme_Message_Username_TextView=0x7f0b003a;
		public static final int RCTheme_Notification=0x7f0b0037;
		public static final int RCTheme_TextView=0x7f0b0030;
		public static final int RCTheme_TextView_Large=0x7f0b0032;
		public static final int RCTheme_TextView_Large_Inverse=0x7f0b0034;
		public static final int RCTheme_TextView_Medium=0x7f0b0033;
		public static final int RCTheme_TextView_New=0x7f0b0035;
		public static final int RCTheme_TextView_Small=0x7f0b0031;
		public static final int RcDialog=0x7f0b0036;
		public static final int Theme_UMDefault=0x7f0b0024;
		public static final int Theme_UMDialog=0x7f0b0023;
		public static final int Translucent_NoTitle=0x7f0b0050;
		public static final int Transparent=0x7f0b0051;
		public static final int chat_content_date_style=0x7f0b0042;
		public static final int chat_text_date_style=0x7f0b0041;
		public static final int chat_text_name_style=0x7f0b0043;
		public static final int com_facebook_button=0x7f0b0001;
		public static final int com_facebook_button_like=0x7f0b0002;
		public static final int com_facebook_button_send=0x7f0b0005;
		public static final int com_facebook_button_share=0x7f0b0006;
		public static final int com_facebook_loginview_default_style=0x7f0b0003;
		public static final int com_facebook_loginview_silver_style=0x7f0b0004;
		public static final int horizontal_light_thin_divider=0x7f0b0028;
		public static final int hwpush_NoActionBar=0x7f0b003e;
		public static final int lan_DialogWindowAnim=0x7f0b0016;
		public static final int notitleDialog=0x7f0b0018;
		public static final int rc_ac_file_manager_image_style=0x7f0b002b;
		public static final int rc_ac_file_manager_line=0x7f0b002d;
		public static final int rc_ac_file_manager_style=0x7f0b002c;
		public static final int rc_ac_file_manager_title=0x7f0b002a;
		public static final int rc_pb_file_download_progress=0x7f0b002e;
		public static final int scrshot_dlg_style=0x7f0b0015;
		public static final int setting_text2_style=0x7f0b004e;
		public static final int setting_text_style=0x7f0b004d;
		public static final int small_divider=0x7f0b004f;
		public static final int snapshotDialogWindowAnim=0x7f0b0017;
		public static final int title_bar_style=0x7f0b0046;
		public static final int title_text_style=0x7f0b0047;
		public static final int tooltip_bubble_text=0x7f0b0000;
		public static final int umeng_socialize_action_bar_item_im=0x7f0b001c;
		public static final int umeng_socialize_action_bar_item_tv=0x7f0b001d;
		public static final int umeng_socialize_action_bar_itemlayout=0x7f0b001b;
		public static final int umeng_socialize_dialog_anim_fade=0x7f0b0021;
		public static final int umeng_socialize_dialog_animations=0x7f0b0020;
		public static final int umeng_socialize_divider=0x7f0b0025;
		public static final int umeng_socialize_edit_padding=0x7f0b0027;
		public static final int umeng_socialize_list_item=0x7f0b0026;
		public static final int umeng_socialize_popup_dialog=0x7f0b001f;
		public static final int umeng_socialize_popup_dialog_anim=0x7f0b001e;
		public static final int umeng_socialize_shareboard_animation=0x7f0b0022;
		public static final int vertical_light_thin_divider=0x7f0b0029;
	}
	public static final class styleable {
		public static final int AsyncImageView_RCCornerRadius = 1;
		public static final int AsyncImageView_RCDefDrawable = 4;
		public static final int AsyncImageView_RCMask = 2;
		public static final int AsyncImageView_RCMinShortSideSize = 0;
		public static final int AsyncImageView_RCShape = 3;
		public static final int CircularImageViewStyle_circularImageViewDefault = 0;
		public static final int CircularImageView_civ_border = 4;
		public static final int CircularImageView_civ_borderColor = 5;
		public static final int CircularImageView_civ_borderWidth = 6;
		public static final int CircularImageView_civ_border_color = 1;
		public static final int CircularImageView_civ_border_width = 0;
		public static final int CircularImageView_civ_selector = 7;
		public static final int CircularImageView_civ_selectorColor = 8;
		public static final int CircularImageView_civ_selectorStrokeColor = 9;
		public static final int CircularImageView_civ_selectorStrokeWidth = 10;
		public static final int CircularImageView_civ_shadow = 11;
		public static final int CircularImageView_civ_shadowColor = 15;
		public static final int CircularImageView_civ_shadowDx = 13;
		public static final int CircularImageView_civ_shadowDy = 14;
		public static final int CircularImageView_civ_shadowRadius = 12;
		public static final int CircularImageView_civ_shadow_color = 2;
		public static final int CircularImageView_civ_shadow_radius = 3;
		public static final int PagerSlidingTabStrip_dividerColor=2;
		public static final int PagerSlidingTabStrip_dividerPadding=5;
		public static final int PagerSlidingTabStrip_indicatorColor=0;
		public static final int PagerSlidingTabStrip_indicatorHeight=3;
		public static final int PagerSlidingTabStrip_scrollOffset=7;
		public static final int PagerSlidingTabStrip_shouldExpand=9;
		public static final int PagerSlidingTabStrip_tabBackground=8;
		public static final int PagerSlidingTabStrip_tabPaddingLeftRight=6;
		public static final int PagerSlidingTabStrip_textAllCaps=10;
		public static final int PagerSlidingTabStrip_underlineColor=1;
		public static final int PagerSlidingTabStrip_underlineHeight=4;
		public static final int PullToRefresh_ptrAdapterViewBackground = 16;
		public static final int PullToRefresh_ptrAnimationStyle = 12;
		public static final int PullToRefresh_ptrDrawable = 6;
		public static final int PullToRefresh_ptrDrawableBottom = 18;
		public static final int PullToRefresh_ptrDrawableEnd = 8;
		public static final int PullToRefresh_ptrDrawableStart = 7;
		public static final int PullToRefresh_ptrDrawableTop = 17;
		public static final int PullToRefresh_ptrHeaderBackground = 1;
		public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
		public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
		public static final int PullToRefresh_ptrHeaderTextColor = 2;
		public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
		public static final int PullToRefresh_ptrMode = 4;
		public static final int PullToRefresh_ptrOverScroll = 9;
		public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
		public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
		public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
		public static final int PullToRefresh_ptrShowIndicator = 5;
		public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
		public static final int RongExtension_RCStyle=0;
		public static final int TabWidget_bottom_labels = 0;
		public static final int com_facebook_like_view_com_facebook_auxiliary_view_position = 4;
		public static final int com_facebook_like_view_com_facebook_foreground_color = 0;
		public static final int com_facebook_like_view_com_facebook_horizontal_alignment = 5;
		public static final int com_facebook_like_view_com_facebook_object_id = 1;
		public static final int com_facebook_like_view_com_facebook_object_type = 2;
		public static final int com_facebook_like_view_com_facebook_style = 3;
		public static final int com_facebook_login_view_com_facebook_confirm_logout = 0;
		public static final int com_facebook_login_view_com_facebook_login_text = 1;
		public static final int com_facebook_login_view_com_facebook_logout_text = 2;
		public static final int com_facebook_login_view_com_facebook_tooltip_mode = 3;
		public static final int com_facebook_profile_picture_view_com_facebook_is_cropped = 1;
		public static final int com_facebook_profile_picture_view_com_facebook_preset_size = 0;
		public static final int[] AsyncImageView={
				0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f,
				0x7f010010
		};
		public static final int[] CircularImageView={
				0x7f010031, 0x7f010032, 0x7f010033, 0x7f010034,
				0x7f010035, 0x7f010036, 0x7f010037, 0x7f010038,
				0x7f010039, 0x7f01003a, 0x7f01003b, 0x7f01003c,
				0x7f01003d, 0x7f01003e, 0x7f01003f, 0x7f010040
		};
		public static final int[] CircularImageViewStyle={
				0x7f010041
		};
		public static final int[] PagerSlidingTabStrip={
				0x7f010026, 0x7f010027, 0x7f010028, 0x7f010029,
				0x7f01002a, 0x7f01002b, 0x7f01002c, 0x7f01002d,
				0x7f01002e, 0x7f01002f, 0x7f010030
		};
		public static final int[] PullToRefresh={
				0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015,
				0x7f010016, 0x7f010017, 0x7f010018, 0x7f010019,
				0x7f01001a, 0x7f01001b, 0x7f01001c, 0x7f01001d,
				0x7f01001e, 0x7f01001f, 0x7f010020, 0x7f010021,
				0x7f010022, 0x7f010023, 0x7f010024
		};
		public static final int[] RongExtension={
				0x7f010011
		};
		public static final int[] TabWidget={
				0x7f010025
		};
		public static final int[] com_facebook_like_view={
				0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009,
				0x7f01000a, 0x7f01000b
		};
		public static final int[] com_facebook_login_view={
				0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003
		};
		public static final int[] com_facebook_profile_picture_view={
				0x7f010004, 0x7f010005
		};
	}
	public static final class xml {
		public static final int rc_file_path=0x7f050000;
	}
}
