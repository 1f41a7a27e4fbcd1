package com.valsaren.gamehall.ui;

public final class R 
{
  public static final class id {
	  // main
	  public static final int main_choicenetrelative01 = 2131296310;
	  public static final int main_choicenet_logo = 2131296311;
	  public static final int MainFace_MainActivityTextView01 = 2131296308;
	  public static final int MainFace_MainActivityProgressBar01 = 2131296309;
	  // MainFace
	  public static final int parent = 2131296312;
	  public static final int MainFace_RelativeLayout01 = 2131296313;
	  public static final int MainFace_ImageView01 = 2131296314;
	  public static final int MainFace_GridView01 = 2131296315;
	  public static final int MainFace_ImageView02 = 2131296317;
	  public static final int MainFace_TextView01 = 2131296316;
	  //MAINFACE_ABOUT
	  public static final int MainFace_ABOUTImageView01 = 2131296318;
	  public static final int MainFace_ABOUTTextView01 = 2131296319;
	  public static final int MainFace_ABOUTTableLayout01 = 2131296320;
	  public static final int MainFace_ABOUTTableRow01 = 2131296321;
	  public static final int MainFace_ABOUTTableRow02 = 2131296322;
	  public static final int MainFace_ABOUTTableRow03 = 2131296323;
	  public static final int MainFace_ABOUTTableRow04 = 2131296324;
    // MAINFACE_ACCOUNTADD
	  public static final int MainFace_AccountAddImageView01 = 2131296325;
	  public static final int MainFace_AccountAddLinearLayout01 = 2131296326;
	  public static final int MainFace_AccountAddTextView01 = 2131296327;
	  public static final int MainFace_AccountAddCheckBox01 = 2131296328;
	  public static final int MainFace_AccountAddEditText01 = 2131296329;
	  public static final int MainFace_AccountAddTextView02 = 2131296330;
	  public static final int MainFace_AccountAddEditText02 = 2131296331;
	  public static final int MainFace_AccountAddButton02 = 2131296332;
	  public static final int MainFace_AccountAddButton01 = 2131296333;
	  
	  // MAINFACE_ACCOUNTCHANGE
	  public static final int MainFace_ChangeAcountRelativeLayout01 = 2131296334;
	  public static final int MainFace_ChangeAcountImageView01 = 2131296335;
	  public static final int MainFace_ChangeAcountLinearLayout01 = 2131296336;
	  public static final int MainFace_ChangeAcountLinearLayout02 = 2131296337;
	  public static final int MainFace_ChangeAcountImageView02 = 2131296338;
	  public static final int MainFace_ChangeAcountImageView03 = 2131296339;
	  public static final int MainFace_ChangeAcountTextView01 = 2131296340;
	  public static final int MainFace_ChangeAcountTextView02 = 2131296341;
	  public static final int MainFace_ChangeAcountListView01 = 2131296342;
    // MAINFACE_ACCOUNTDELETE
	  public static final int MainFace_AccountDeleteRelativeLayout01 = 2131296343;
	  public static final int MainFace_DeletecountImageView01 = 2131296344;
	  public static final int MainFace_DeletecountTextView01 = 2131296345;
	  public static final int MainFace_AccountDeleteListView01 = 2131296346;
	  // MAINFACE_ACCOUNTALETER
	  public static final int MainFace_AcountAlertScrollView01 = 2131296348;
	  public static final int MainFace_AcountAltertRelativeLayout01 = 2131296347;
	  public static final int MainFace_AcountAltertLinearLayout01 = 2131296349;
	  public static final int MainFace_AcountAltertImageView01 = 2131296350;
	  public static final int MainFace_AcountAltertTableLayout01 = 2131296351;
	  public static final int MainFace_AcountAltertTableRow01 = 2131296352;
	  public static final int MainFace_AcountAltertTextView01 = 2131296353;
	  public static final int MainFace_AcountAltertTextView02 = 2131296354;
	  public static final int MainFace_AcountAltertTableRow02 = 2131296355;
	  public static final int MainFace_AcountAltertTextView03 = 2131296356;
	  public static final int MainFace_AcountEditText01 = 2131296357;
	  public static final int MainFace_AcountAltertTableRow03 = 2131296358;
	  public static final int MainFace_AcountAltertTextView04 = 2131296359;
	  public static final int MainFace_AcountAltertLinearLayout02 = 2131296360;
	  public static final int MainFace_AcountAltertRadioGroup01 = 2131296361;
	  public static final int MainFace_AcountAltertRadioButton01 = 2131296362;
	  public static final int MainFace_AcountAltertRadioButton02 = 2131296363;
	  public static final int MainFace_AcountAltertTableRow04 = 2131296364;
	  public static final int MainFace_AcountAltertTextView05 = 2131296365;
	  public static final int MainFace_AcountEditText02 = 2131296366;
	  public static final int MainFace_AccountEditButton01 = 2131296367;
	  public static final int MainFace_AccountEditButton02 = 2131296368;
	  // MAINFACE_ACCOUNTOFMINE
	  public static final int MainFace_MyCountRelativeLayout01 = 2131296369;
	  public static final int MainFace_MyCountImageView01 = 2131296370;
	  public static final int MainFace_MyCountRelativeLayout02 = 2131296371;
	  public static final int MainFace_MyCountTableLayout01 = 2131296372;
	  public static final int MainFace_MyCountTableRow01 = 2131296373;
	  public static final int MainFace_MyCountTextView01 = 2131296374;
	  public static final int MainFace_MyCountImageView02 = 2131296375;
	  public static final int MainFace_MyCountImageView03 = 2131296376;
	  public static final int MainFace_MyCountTableRow02 = 2131296378;
	  public static final int MainFace_MyCountTextView02 = 2131296377;
	  public static final int MainFace_MyCountTableRow03 = 2131296381;
	  public static final int MainFace_MyCountTextView03 = 2131296379;
	  public static final int MainFace_MyCountTextView04 = 2131296380;
	  public static final int MainFace_MyCountTableRow04 = 2131296384;
	  public static final int MainFace_MyCountTextView05 = 2131296382;
	  public static final int MainFace_MyCountTextView06 = 2131296383;
	  public static final int MainFace_TextView07 = 2131296385;
	  public static final int MainFace_MyCountTextView08 = 2131296386;
	  public static final int MainFace_MyCountListView01 = 2131296387;
	  public static final int baglistviewitem_TextView02 = 2131296430;
	  public static final int baglistviewitem_TextView_remark = 2131296429;
	  public static final int baglistviewitem_TextView01 = 2131296428;
	  public static final int baglistviewitem__ImageView01 = 2131296427;
	  public static final int baglistviewitem_LinearLayout01 = 2131296426;// 道具列表参数
	  // MAINFACE_ACCOUNTPASSWORDALTER
	  public static final int MainFace_AccountPasswordAlterImageView01 = 2131296388;
	  public static final int MainFace_AccountPasswordAlterTextView01 = 2131296389;
	  public static final int MainFace_AccountPasswordAlterEditText01 = 2131296390;
	  public static final int MainFace_AccountPasswordAlterTextView02 = 2131296391;
	  public static final int MainFace_AccountPasswordAlterEditText02 = 2131296392;
	  public static final int MainFace_AccountPasswordAlterButton02 = 2131296393;
	  public static final int MainFace_AccountPasswordAlterButton01 = 2131296394;
	  //MAINFACE_ADDUBI
	  public static final int MainFace_AddUBiRelativeLayout01 = 2131296395;
	  public static final int MainFace_AddUBiImageView01 = 2131296396;
	  public static final int MainFace_AddUBiTextView01 = 2131296397;
	  public static final int MainFace_AddUBiTextView02 = 2131296398;
	  public static final int MainFace_AddUBiTextView03 = 2131296399;
	  public static final int MainFace_AddUBiRelativeLayout02 = 2131296400;
	  public static final int TextView03 = 2131296401;
	  public static final int MainFace_AddUBiListView01 = 2131296402;
	  //MAINFACE_ADDUBI_BYMESSAGE
	  public static final int MainFace_AddUBiByMessageRelativeLayout01 = 2131296403;
	  public static final int MainFace_AddUBiByMessageImageView01 = 2131296404;
	  public static final int MainFace_AddUBiByMessageTextView01 = 2131296405;
	  public static final int MainFace_AddUBiByMessagListView01 = 2131296406;
	  //MAINFACE_ADDUBI_BYCARD
	  public static final int MainFace_AddUBiByCardRelativeLayout02 = 2131296407;
	  public static final int MainFace_AddUBiByCardTextView01 = 2131296408;
	  public static final int MainFace_AddUBiByCardEditText01 = 2131296409;
	  public static final int MainFace_AddUBiByCardTextView02 = 2131296410;
	  public static final int MainFace_AddUBiByCardEditText02 = 2131296411;
	  public static final int MainFace_AddUBiByCardLinearLayout02 = 2131296412;
	  public static final int MainFace_AddUBiByCardButton01 = 2131296413;
	  //MAINFACE_ADDUBI_EXPLAIN
	  public static final int MainFace_AddUBihelpTextView01 = 2131296414;
	  // MAINFACE_ASKFORFRIENDS
	  public static final int MainFace_AskForFriendsRelativeLayout01 = 2131296415;
	  public static final int MainFace_AskForFriendsLayout01 = 2131296416;
	  public static final int MainFace_AskForFriendsImageView01 = 2131296417;
	  public static final int MainFace_AskForFriendsTextView01 = 2131296418;
	  public static final int MainFace_AskForFriendsEditText01 = 2131296419;
	  public static final int MainFace_AskForFriendsTextView02 = 2131296420;
	  public static final int MainFace_AskForFriendsEditText02 = 2131296421;
	  public static final int MainFace_AskForFriendsRelativeLayout02 = 2131296422;
	  public static final int MainFace_AskForFriendsButton02 = 2131296425;
	  public static final int MainFace_AskForFriendsButton01 = 2131296424;
	  public static final int tv_flie_title1 = 2131296423;
	  // MAINFACE_DOWNLOADINGPROGRESS
	  public static final int MainFace_DownLoadingTextView01 = 2131296441;
	  public static final int MainFace_DownLoadingProgressBar01 = 2131296442;
	  public static final int MainFace_DownLoadingTextView02 = 2131296443;
	  // MAINFACE_GAMEINTRODUCT
	  public static final int MainFace_GameSuggestRelativeLayout01 = 2131296444;
	  public static final int MainFace_GameSuggestImageView01 = 2131296445;
	  public static final int MainFace_GameSuggestScrollView01=	2131296446;		
	  public static final int MainFace_GameSuggestLinearLayout01 = 2131296447;
	  public static final int MainFace_GameSuggestLinearLayout02 = 2131296448;
	  public static final int MainFace_GameSuggestTableLayout01 = 2131296449;
	  public static final int MainFace_GameSuggestImageView02 = 2131296450;
	  public static final int TableRow01 = 2131296451;
	  public static final int MainFace_GameSuggestTextView01 = 2131296452;
	  public static final int MainFace_GameSuggestTextView02 = 2131296453;
	  public static final int TableRow02 = 2131296454;
	  public static final int MainFace_GameSuggestTextView03 = 2131296455;
	  public static final int MainFace_GameSuggestTextView04 = 2131296456;
	  public static final int TableRow03 = 2131296457;
	  public static final int MainFace_GameSuggestTextView05 = 2131296458;
	  public static final int MainFace_GameSuggestTextView06 = 2131296459;
	  public static final int ChinaGameHallMainFace_GameSuggestRelativeLayout02 = 2131296460;
	  public static final int MainFace_GameSuggestTextViewTitle = 2131296461;
	  public static final int MainFace_GameSuggestLinearLayout03 = 2131296462;
	  public static final int MainFace_GameSuggestButton01 = 2131296463;
	  public static final int MainFace_GameSuggestButton02 = 2131296464;
	  //Game_Login
	  public static final int GameLoginRelativeLayout = 2131296260;
	  public static final int GameLoginImageView01 = 2131296262;
	  public static final int GameLoginImageView02 = 2131296261;
	  public static final int GameLoginProgressBar = 2131296264;
	  public static final int GameLoginTextView = 2131296263;
	  public static final int GemeRulerSet_LinearLayout = 2131296289;
	  public static final int GemeRulerSet_LinearLayout01 = 2131296290;
	  public static final int GemeRulerSet_EditText01 = 2131296291;
	  public static final int GemeRulerSet_EditText02 = 2131296292;
	  public static final int GemeRulerSet_EditText03 = 2131296293;
	  public static final int GemeRulerSet_LinearLayout02 = 2131296294;
	  public static final int GemeRulerSet_EditText04 = 2131296295;
	  public static final int GemeRulerSet_EditText05 = 2131296296;
	  public static final int GemeRulerSet_LinearLayout03 = 2131296297;
	  public static final int GemeRulerSet_Spinner01 = 2131296298;
	  public static final int GameStationLinearLayout = 2131296299;
	  public static final int GameStationImageView = 2131296300;
	  public static final int GameStationListView = 2131296301;
	  public static final int GameStationItemRelativeLayout = 2131296302;
	  public static final int GameStationItemImageView = 2131296303;
	  public static final int GameStationItemTextView01 = 2131296304;
	  public static final int GameStationItemTextView02 = 2131296305;
	  public static final int RelativeLayout01 = 2131296306;
	  public static final int Chinagemahall_ImageView01 = 2131296307;
	  // game_room_disk
	  public static final int GameRoomDiskImageView00 =2131296269;
	  public static final int GameRoomDiskRelativeLayout = 2131296268;
	  public static final int GameRoomDiskLockImageView = 2131296270;
	  public static final int GameRoomDiskImageView01 = 2131296271;
	  public static final int GameRoomDiskImageView02 = 2131296272;
	  public static final int GameRoomDiskImageView03 = 2131296273;
	  public static final int GameRoomDiskImageView04 = 2131296274;
	  public static final int GameRoomDiskTextView = 2131296275;
	  public static final int GameRoomDiskImageViewhand01 = 2131296276;
	  public static final int GameRoomDiskImageViewhand02 = 2131296277;
	  public static final int GameRoomDiskImageViewhand03 = 2131296278;
	  public static final int GameRoomDiskImageViewhand04 = 2131296279;
	  public static final int GameRoomDiskDialogLinearLayout = 2131296280;
	  public static final int GameRoomDiskDialogListView = 2131296281;
	  // GameRoomgrid
	  public static final int GameRoomListLinearLayout = 2131296282;
	  public static final int GameRoomListImageView = 2131296283;
	  public static final int GameRoomListListView = 2131296284;
	  public static final int GameRoomListItemRelativeLayout = 2131296285;
	  public static final int GameRoomListItemImageView = 2131296286;
	  public static final int GameRoomListItemTextView01 = 2131296287;
	  public static final int GameRoomListItemTextView02 = 2131296288;
	  // GameDialog
	  public static final int TextView01 = 2131296256;
	  public static final int GameDialogItemTextView = 2131296257;
	  public static final int GameDialogItemButton = 2131296259;
	  public static final int GameDialogItemListView = 2131296258;
	  // Game.enroom
	  public static final int GameRoomRelativeLayout = 2131296265;
	  public static final int GameRoomTextView = 2131296266;
	  public static final int GameRoomGridView = 2131296267;
	  // MainFace_Setting
	  public static final int MainFace_SettingImageView01 = 2131296486;
	  public static final int ChinaGameHallMainFace_SettingLinearLayout01 = 2131296485;
	  public static final int ChinaGameHallMainFace_SettingLinearLayout02 = 2131296488;
	  public static final int MainFace_SettingLinearLayout02 = 2131296490;
	  public static final int MainFace_SettingTextView01 = 2131296489;
	  public static final int ChinaGameHallMainFace_SettingScrollView01 = 2131296487;
	  public static final int MainFace_SettingButtonGroup01 = 2131296491;
	  public static final int MainFace_SettingRadioButton01 = 2131296492;
	  public static final int MainFace_SettingRadioButton02 = 2131296493;
	  public static final int MainFace_SettingLinearLayout03 = 2131296495;
	  public static final int MainFace_SettingTextView02 = 2131296494;
	  public static final int MainFace_SettingButtonGroup03 = 2131296496;
	  public static final int MainFace_SettingRadioButton03 = 2131296497;
	  public static final int MainFace_SettingRadioButton04 = 2131296498;
	  // MAINFACEGAME_LISTVIEWITEM
	  public static final int MainFace_SimpleitemRelativeLayout01 = 2131296499;
	  public static final int MainFace_SimpleitemTextView01 = 2131296500;
	  public static final int LinearLayout02 = 2131296465;
	  // MAINFACE_MYROOM
	  public static final int MainFace_TabGameLoadRelativeLayout01 = 2131296501;
	  public static final int MainFace_TabGameLoadTextView01 = 2131296505;
	  public static final int MainFace_TabGameLoadListView01 = 2131296506;
	  public static final int MainFace_TabListViewItemImageView01 = 2131296508;
	  public static final int MainFace_TabListViewItemImageView02 = 2131296509;
	  public static final int MainFace_TabListViewItemLinearLayout01 = 2131296507;
	  public static final int MainFace_TabListViewItemTextView01 = 2131296510;
	  public static final int MainFace_TabListViewItemTextView02 = 2131296511;
	  public static final int MainFace_TabGameLoadLinearLayout02 = 2131296479;
	  public static final int MainFace_MyCountLinearLayout03 = 2131296473;
	  // MAINFACE_ROOM
	  public static final int MainFace_RoomListTextView01 = 2131296477;
	  public static final int MainFace_RoomListView02 = 2131296478;
	  public static final int MainFace_RoomItemLinearLayout01 = 2131296480;
	  public static final int MainFace_RoomItemImageView01 = 2131296481;
	  public static final int MainFace_RoomItemImageView02 = 2131296482;
	  public static final int MainFace_RoomItemTextView01 = 2131296483;
	  public static final int MainFace_RoomItemTextView02 = 2131296484;
	  //Shop
	  public static final int shopface_LinearLayout_01 = 2131296502;
	  public static final int shopface_shoppropimagebutton02 = 2131296503;
	  public static final int shopface_mypropimagebutton01 = 2131296504;
	  
	  //MAINFACE_LOOKFORGAME
	  public static final int MainFace_GridViewItem_ImageView01 = 2131296466;
	  public static final int MainFace_GridViewItem_TextView01 = 2131296467;
	  //MAINFACE_HELPCOMENT
	  public static final int MainFace_HelpComentImageView01 = 2131296468;
	  public static final int MainFace_HelpComentScrollView01 = 2131296469;
	  public static final int MainFace_HelpComentTextView01 = 2131296470;
	  public static final int MainFace_HelpComentTextView02 = 2131296471;
	  public static final int MainFace_HelpComentTextView03 = 2131296472;
	  //MAINFACE_MYCOUNTTABNAVICATION
	  public static final int MainFace_MyCountLinearLayout02 = 2131296474;
	  public static final int MainFace_MyCountButton01 = 2131296475;
	  public static final int MainFace_MyCountButton02 = 2131296476;
	  //MAINFACE_EXIT
	  public static final int exit_ImageButton01 = 2131296438;
	  public static final int exit_ImageButton02 = 2131296439;
	  public static final int exit_ImageButton03 = 2131296440;
	  public static final int exit_ImageView00 = 2131296435;
	  public static final int exit_ImageView01 = 2131296437;
	  public static final int exit_TextView01 = 2131296436;// 退出界面
	  public static final int ScrollView01 = 2131296434;// 退出界面
  }

  public static final class layout {
	public static final int game_dialog_item = 2130903040;
	public static final int game_login = 2130903041;
	public static final int game_room = 2130903042;
	public static final int game_room_disk = 2130903043;
	public static final int game_room_disk_diallog = 2130903044;
	public static final int game_roomlist = 2130903045;
	public static final int game_roomlist_item = 2130903046;
	public static final int game_ruler_set = 2130903047;
	public static final int game_station = 2130903048;
	public static final int game_station_item = 2130903049;
	// mainface
	public static final int main = 2130903050;
	public static final int main_vpn_choice = 2130903051;
	public static final int mainface = 2130903052;
	public static final int mainface_baglistview_item = 2130903065;
	public static final int mainface_gridview_item = 2130903070;
	public static final int mainface_tablistview_item = 2130903078;
	//ABOUT
	public static final int mainface_about = 2130903053;
	//ACCOUNTADD
	public static final int mainface_accountadd = 2130903054;
	//ACCOUNTCHANGE
	public static final int mainface_accountchange = 2130903055;
	//ACCOUNTDELETE
	public static final int mainface_accountdelete = 2130903056;
	//ACCOUNTALETER
	public static final int mainface_accountedit = 2130903057;
	public static final int mainface_editacount = 2130903066;
	//ACCOUNTOFMINE
	public static final int mainface_accountofmine = 2130903058;
	//ACCOUNTPASSWORDALTER
	public static final int mainface_accountpasswordalter = 2130903059;
	//ADDUBI
	public static final int mainface_addubi = 2130903060;
	public static final int mainface_addubi_bymessage = 2130903061;
	public static final int mainface_addubi_byubicard = 2130903062;
	public static final int mainface_addubi_explain = 2130903063;
	//ASKFORFRIENDS
	public static final int mainface_askforfriends = 2130903064;
	//DOWNLOADINGPROGRESS
	public static final int mainface_gamedownloadprogress = 2130903068;
	//GAMEINTRODUCT
	public static final int mainface_gameintroduction = 2130903069;
	//HELPCOMENT
	public static final int mainface_helpcoment = 2130903071;
	//MYACOUNT
	public static final int mainface_myacount = 2130903072;
	//ROOM
	public static final int mainface_roomlistview = 2130903073;
	public static final int mainface_roomlistview_item = 2130903074;
	//SETTING
	public static final int mainface_setting = 2130903075;
	//MAINFACEGAME_LISTVIEWITEM 游戏 Simple按钮列表
	public static final int mainface_simplelistitem = 2130903076;
	//MYROOM 菜单导航
	public static final int mainface_tablistview = 2130903077;
	public static final int mainface_exit_choice = 2130903067;
  }

  public static final class attr {
  }

  public static final class drawable {
		public static final int alert_dialog_icon=0x7f020000;
		public static final int allroom=0x7f020001;
		public static final int allstation=0x7f020002;
		public static final int background=0x7f020003;
		public static final int background01=0x7f020004;
		public static final int begin=0x7f020005;
		public static final int bg=0x7f020006;
		public static final int boy_img=0x7f020007;
		public static final int boy_img_h=0x7f020008;
		public static final int button_agree = 0x7f020009;
		public static final int button_blackchess = 0x7f02000a;
		public static final int button_cancel = 0x7f02000b;
		public static final int button_continue = 0x7f02000c;
		public static final int button_download = 0x7f02000d;
		public static final int button_edit = 0x7f02000e;
		public static final int button_exit = 0x7f02000f;
		public static final int button_menu = 0x7f020010;
		public static final int button_prop_mine = 0x7f020011;
		public static final int button_prop_mine2 = 0x7f020012;
		public static final int button_prop_shop = 0x7f020013;
		public static final int button_prop_shop2 = 0x7f020014;
		public static final int button_quickset = 0x7f020015;
		public static final int button_ready = 0x7f020016;
		public static final int button_redchess = 0x7f020017;
		public static final int button_refuse = 0x7f020018;
		public static final int button_return_game = 0x7f020019;
		public static final int button_return_room = 0x7f02001a;
		public static final int button_save = 0x7f02001b;
		public static final int button_sure = 0x7f02001c;
		public static final int button_sure01 = 0x7f02001d;
		public static final int button_title_blue = 0x7f02001e;
		public static final int buttun_start = 0x7f02001f;
		public static final int cgclogo = 0x7f020020;
		public static final int chair0 = 0x7f020021;
		public static final int chair1 = 0x7f020022;
		public static final int chair2 = 0x7f020023;
		public static final int chair3 = 0x7f020024;
		public static final int chess_bg = 0x7f020025;
		public static final int chess_board = 0x7f020026;
		public static final int chess_img = 0x7f020027;
		public static final int chudadi_jp = 0x7f020028;
		public static final int clock_img = 0x7f020029;
		public static final int desk = 0x7f02002a;
		public static final int desk5 = 0x7f02002b;
		public static final int deskgame = 0x7f02002c;
		public static final int dialog_bg = 0x7f02002d;
		public static final int emptyseat = 0x7f02002e;
		public static final int exit_bg = 0x7f02002f;
		public static final int exit_close = 0x7f020030;
		public static final int exit_close_1 = 0x7f020031;
		public static final int exit_install = 0x7f020032;
		public static final int exit_install_1 = 0x7f020033;
		public static final int exit_more = 0x7f020034;
		public static final int exit_more_1 = 0x7f020035;
		public static final int exit_recommand = 0x7f020036;
		public static final int face = 0x7f020037;
		public static final int gamelogo = 0x7f020038;
		public static final int girl_img = 0x7f020039;
		public static final int girl_img_h = 0x7f02003a;
		public static final int give_up = 0x7f02003b;
		public static final int hand = 0x7f02003c;
		public static final int icon = 0x7f02003d;
		public static final int jiang = 0x7f02003e;
		public static final int landlord_jp = 0x7f02003f;
		public static final int lock = 0x7f020040;
		public static final int logining = 0x7f020041;
		public static final int logo_center = 0x7f020042;
		public static final int majiang_jp = 0x7f020043;
		public static final int menu_askfriend = 0x7f020044;
		public static final int menu_close=0x7f020045;
		public static final int menu_delete = 0x7f020046;
		public static final int menu_exit = 0x7f020047;
		public static final int menu_game_help = 0x7f020048;
		public static final int menu_give_up = 0x7f020049;
		public static final int menu_mobile = 0x7f02004a;
		public static final int menu_music = 0x7f02004b;
		public static final int menu_mymsg = 0x7f02004c;
		public static final int menu_operation = 0x7f02004d;
		public static final int menu_property = 0x7f02004e;
		public static final int menu_quite_start = 0x7f02004f;
		public static final int menu_request_exit = 0x7f020050;
		public static final int menu_return_room = 0x7f020051;
		public static final int menu_set_sound = 0x7f020052;
		public static final int menu_start = 0x7f020053;
		public static final int menu_sue_for_peace = 0x7f020054;
		public static final int menu_take_back = 0x7f020055;
		public static final int menu_user_info = 0x7f020056;
		public static final int menuimg0 = 0x7f020057;
		public static final int menuimg1 = 0x7f020058;
		public static final int menuimg2 = 0x7f020059;
		public static final int menuimg3 = 0x7f02005a;
		public static final int menuimg4 = 0x7f02005b;
		public static final int menuimg5 = 0x7f02005c;
		public static final int pause = 0x7f02005d;
		public static final int pg = 0x7f02005e;
		public static final int pic1 = 0x7f02005f;
		public static final int player = 0x7f020060;
		public static final int playing = 0x7f020061;
		public static final int proceed = 0x7f020062;
		public static final int prop_1 = 0x7f020063;
		public static final int room = 0x7f020064;
		public static final int score_bg_center = 0x7f020065;
		public static final int score_bg_left = 0x7f020066;
		public static final int score_bg_right = 0x7f020067;
		public static final int select_chess_blue = 0x7f020068;
		public static final int select_chess_red = 0x7f020069;
		public static final int shengji_jp = 0x7f02006a;
		public static final int shuai = 0x7f02006b;
		public static final int small_dengjiqueen = 0x7f02006c;
		public static final int small_dengjixing = 0x7f02006d;
		public static final int small_doudizhu = 0x7f02006e;
		public static final int small_download = 0x7f02006f;
		public static final int small_gift = 0x7f020070;
		public static final int small_hot = 0x7f020071;
		public static final int small_mobile = 0x7f020072;
		public static final int small_reconment = 0x7f020073;
		public static final int small_shouji = 0x7f020074;
		public static final int station = 0x7f020075;
		public static final int sue_for_peace = 0x7f020076;
		public static final int take_back = 0x7f020077;
		public static final int time = 0x7f020078;
		public static final int timenumber = 0x7f020079;
		public static final int title_about = 0x7f02007a;
		public static final int title_addubi = 0x7f02007b;
		public static final int title_askforfriend = 0x7f02007c;
		public static final int title_bighall = 0x7f02007d;
		public static final int title_gameintroduct = 0x7f02007e;
		public static final int title_hall = 0x7f02007f;
		public static final int title_help = 0x7f020080;
		public static final int title_myacount = 0x7f020081;
		public static final int title_setting = 0x7f020082;
		public static final int yuncai = 0x7f020083;
		
		public static final int mycolor_nonecolor = 0x7f020084;
		public static final int mycolor_blue = 0x7f020085;
	}
  public static final class style {
	    public static final int button_style_1=0x7f08000b;
	    public static final int mytheme = 0x7f08000d;
	    public static final int SChinaGameHall_Theme = 0x7f08000c;
		public static final int textview_style_1=0x7f080000;
		public static final int textview_style_1_1=0x7f080001;
		public static final int textview_style_1_2=0x7f080002;
		public static final int textview_style_2=0x7f080003;
		public static final int textview_style_3=0x7f080004;
		public static final int textview_style_3_1=0x7f080005;
		public static final int textview_style_4=0x7f080006;
		public static final int textview_style_45 = 0x7f080007;
		public static final int textview_style_5 = 0x7f080008;
		public static final int textview_style_6 = 0x7f080009;
		public static final int view_style_1 = 0x7f08000a;
		public static final int PopupAnimation=0x7f08000e;
		// Exit
		public static final int exit_lable_style_1 = 0x7f08000f;
	}
  public static final class string {
	  //mainface
		public static final int hello=0x7f070000;
		public static final int app_name=0x7f070001;
		public static final int MianFace_AskForFriends_enterNum=0x7f07000d;
		public static final int MianFace_AskForFriends_askMessage=0x7f07000e;
		public static final int MianFace_AskForFriends_AlertMessage=0x7f07000f;
		public static final int MainFace_Setting_SOUND=0x7f07000b;
		public static final int MainFace_Setting_Message=0x7f07000c;
		public static final int ChinaGameHallMainFace_String_EDIT=0x7f070008;
		public static final int ChinaGameHallMainFace_String_BACK=0x7f070007;
		public static final int ChinaGameHallMainFace_String_CHANGE=0x7f070009;
		public static final int ChinaGameHallMainFace_String_DOWNLOAD=0x7f07000a;
		//MYCOUNT
		public static final int MainFace_MyCount_SYSTEMMSG=0x7f070010;
		public static final int MainFace_MyCount_YOURUBI=0x7f070013;
		public static final int MainFace_MyCount_UserName=0x7f070011;
		public static final int MainFace_MyCount_Ucount=0x7f070012;
		public static final int MainFace_MyCount_onLineDays=0x7f070014;
		public static final int MainFace_MyCount_lastDays=0x7f070015;
		public static final int MainFace_String_SEX=0x7f070017;
		public static final int MainFace_String_AGE=0x7f070018;
		public static final int MainFace_String_GAMEID=0x7f070016;
		public static final int MainFace_String_CHANGEACOUNT=0x7f070019;
		public static final int MainFace_String_DELETEACOUNT=0x7f07001a;
		public static final int MainFace_String_ACCOUNTENTERPASSWORD01=0x7f07001b;
		public static final int MainFace_String_ACCOUNTENTERPASSWORD02=0x7f07001c;
		public static final int MainFace_String_ADDBYMESSAGE=0x7f07001d;
		public static final int MainFace_String_ACCOUNTADDUBIBYMESSAGE01=0x7f07001e;
		public static final int MainFace_String_ACCOUNTADDUBIBYMESSAGE02=0x7f07001f;
		public static final int MainFace_String_TOOLSHOP0=0x7f070020;
		public static final int MainFace_String_TOOLSHOP01=0x7f070021;
		public static final int MainFace_String_TOOLSHOP02=0x7f070022;
		//ADDUBI_BYCARD
		public static final int MainFace_String_ACCOUNTENTERUSERNAME=0x7f070023;
		public static final int MainFace_String_ACCOUNTENTERIDNUMBER=0x7f070024;
		public static final int MainFace_String_ISUSERID=0x7f070025;
		public static final int MainFace_String_ACCOUNTENTERCARDNUM=0x7f070026;
		public static final int MainFace_String_ACCOUNTENTERUSERPASSWORD=0x7f070027;
		public static final int MainFace_String_ACCOUNTUSERIDNUM=0x7f070028;
		public static final int MainFace_String_ACCOUNTUADDUBIHELP=0x7f070029;
		//GAME
		public static final int MainFace_String_GAMENAME=0x7f07002a;
		public static final int MainFace_String_GAMETYPE=0x7f07002b;
		public static final int MainFace_String_GAMESIZE=0x7f07002c;
		public static final int MainFace_String_GAMEINTRODUCE=0x7f07002d;
		public static final int MainFace_String_DELETEGAME=0x7f07002e;
		//CHOICEVPN
		public static final int MainFace_String_CHOICEVPN=0x7f07002f;
		public static final int MainFace_String_CHOICEVPN_INTRO=0x7f070030;
		public static final int MainFace_String_CHOICEVPN_INTRO2=0x7f070031;
		//HELP
		public static final int MainFace_String_HELP01=0x7f070032;
		public static final int MainFace_String_HELP02=0x7f070033;
		public static final int MainFace_String_HELP021=0x7f070034;
		public static final int MainFace_String_HELP031=0x7f070035;
		public static final int MainFace_String_HELP032=0x7f070036;
		public static final int MainFace_String_HELP041=0x7f070037;
		public static final int MainFace_String_HELP042=0x7f070038;
		public static final int MainFace_String_HELP051=0x7f070039;
		public static final int MainFace_String_HELP052=0x7f07003a;
		public static final int MainFace_String_HELP061=0x7f07003b;
		public static final int MainFace_String_HELP062=0x7f07003c;
		public static final int MainFace_String_HELP071=0x7f07003d;
		public static final int MainFace_String_HELP072=0x7f07003e;
		//ABOUT
		public static final int MainFace_String_ABOUT001=0x7f07003f;
		public static final int MainFace_String_ABOUT011=0x7f070040;
		public static final int MainFace_String_ABOUT012=0x7f070041;
		public static final int MainFace_String_ABOUT021=0x7f070042;
		public static final int MainFace_String_ABOUT022=0x7f070043;
		public static final int MainFace_String_ABOUT031=0x7f070044;
		public static final int MainFace_String_ABOUT041=0x7f070045;
		public static final int MainFace_String_ABOUT042=0x7f070046;
		public static final int MainFace_String_ABOUT051=0x7f070047;
		// self String
		public static final int MainFace_String_OK=0x7f070002;
		public static final int MainFace_String_EXIT=0x7f070003;
		public static final int MainFace_String_ENTER=0x7f070004;
		public static final int MainFace_String_BACK=0x7F070005;
		public static final int MainFace_String_MENU=0x7f070006;
		public static final int menu_close = 0x7f070048;
		public static final int menu_property = 0x7f070049;
		public static final int menu_user_info = 0x7f07004a;
		public static final int menu_set_sound = 0x7f07004b;
		public static final int menu_set_jushi = 0x7f07004c;
		public static final int menu_game_help = 0x7f07004d;
		public static final int menu_operation = 0x7f07004e;
		public static final int menu_return_room = 0x7f07004f;
		public static final int menu_request_exit = 0x7f070050;
		public static final int menu_quite_start = 0x7f070051;
		public static final int menu_request_game =0x7f070052;
	}
  public static final class array {
	  public static final int game_rule = 0x7f060004;
	  public static final int game_help = 0x7f060005;
	  
	  //mainface
	  public static final int Aarry_ListView_myAcount=0x7f060002;
	  public static final int Aarry_ListView_addUbi=0x7f060003;
	  public static final int Aarry_GridName=0x7f060000;
	  //Shop
	  public static final int array_duimiao=0x7f060001;
  }
  // animintion
  public static final class anim {
	  public static final int popup_enter = 0x7f040000;
	  public static final int popup_exit = 0x7f040001;
  }
  public static final class raw {
	  public static final int move = 0x7f050003;
	  public static final int eat = 0x7f050002;
	  public static final int check = 0x7f050000;
	  public static final int choose = 0x7f050001;
  }
}
