/*
 * Collects the numeric codes and sizes the client shares across classes: main and sub command
 * bytes for the network protocol, room error codes, user, table and screen states, game kinds,
 * timeouts and text settings. Every member is static, so other classes read the values directly
 * without creating an instance. debug_cmd is the one method; it turns a main command value into
 * the name of its constant. LOW_MEM_MODE is the only field that is not final, a global switch
 * whose value any class can change while the app runs.
 */
package com.valsaren.android.common;

/**
 * Values are reused from one group to the next (2, for instance, appears in many groups). A number
 * therefore has to be compared against the constants of the group it belongs to, not against the
 * whole class.
 */
public class Const {
	/**
	 * It starts false, and any class can reassign it at runtime, so readers get its current value
	 * rather than a fixed one.
	 */
	public static boolean LOW_MEM_MODE = false;
	
	/**
	 * Matches maincmd against a fixed list of main command constants and returns the matching
	 * name. Each byte constant widens to int for its case label, so a caller must pass the signed
	 * value. For example, MAIN_GR_LOGON matches -106, but the same byte read as unsigned (150)
	 * matches no case.
	 */
	public static String debug_cmd(int maincmd, int subcmd) {
		// A maincmd that matches no case returns this initial value instead of null.
		String temstr = "";
		switch (maincmd) {
		// Java rejects a switch with two equal case labels, so every constant listed here must
		// keep a value different from the others. The positive lobby codes, the small CMD_GAME
		// value and the negative room codes currently do not overlap.
		case MAIN_CMD_EXT:
			temstr = "MAIN_CMD_EXT";
			break;
		case CMD_GAME:
			temstr = "CMD_GAME";
			break;
		case CMD_CLIENT_VERSION:
			break;
		case MAIN_CMD_PING_USER:
			temstr = "MAIN_CMD_PING_USER";
			break;

		case MAIN_GP_CONFIG:
			temstr = "MAIN_GP_CONFIG";
			break;

		case MAIN_GP_LOGON:
			temstr = "MAIN_GP_LOGON";
			break;
		case MAIN_GP_TRANSFER_SERVER_MOBILE:
			temstr = "MAIN_GP_TRANSFER_SERVER_MOBILE";
			break;
		case MAIN_GR_LOGON:
			temstr = "MAIN_GR_LOGON";
			break;
		case MAIN_GR_USER:
			temstr = "MAIN_GR_USER";
			break;
		case MAIN_GR_ROOM_STATUS:
			temstr = "MAIN_GR_ROOM_STATUS";
			break;
		case MAIN_GR_PROPERTY:
			temstr = "MAIN_GR_PROPERTY";
			break;
		case MAIN_CM_SERVICE:
			temstr = "MAIN_CM_SERVICE";
			break;
		}
		return temstr;
	}
	
	/**
	 * Declared short because 192 is above the byte maximum of 127. Cast to a byte, it would become
	 * -64.
	 */
	public static final short  LEN_DESCRIBE=192 ;		 // 房间描述长度
	public static final byte  ENCRYPT_PASS_LEN=64; 
	
	//--------------------------------------------------------------------------------
	//平台命令	
	public static final byte	CMD_PING 					= (byte)-128;                //PING	
	/**
	 * Command codes above 127 are stored as negative bytes. -127 is the signed form of 0x81 (129),
	 * so any comparison against these constants has to use signed bytes.
	 */
	public static final byte	CMD_CLIENT_VERSION 			= (byte)-127;//发送给客户端的框架版本号
	public static final byte	MAIN_CMD_EXT 				= 0;
	public static final byte	MAIN_CMD_PING_USER 			= 22;
	public static final byte	CMD_HTML_TABLE_CHAT 		= 31;
	/**
	 * The lobby main commands take 100 to 102. The room main commands below are negative, so the
	 * two sets never share a value.
	 */
	public static final byte  	MAIN_GP_LOGON 				= 100;						// 大厅登陆
	public static final byte  	MAIN_GP_TRANSFER_SERVER_MOBILE 				= 101;			// 大厅转换
	public static final byte  	MAIN_GP_CONFIG 				= 102;						// 大厅配置

    /**
     * The room main commands run from -106 to -102 in steps of one. CMD_GAME and CMD_USER are
     * declared between them but sit far outside that range.
     */
    public static final byte    MAIN_GR_LOGON               = (byte)-106;              // 房间登陆
    public static final byte    MAIN_GR_CONFIG              = (byte)-105;              // 房间配置
    public static final byte    MAIN_GR_USER                = (byte)-104;              // 用户管理
	public static final byte 	CMD_GAME 					= 3;						// 游戏命令(JDP,TDH) 
	public static final byte 	CMD_USER 					= 4;						// 用户操作命令
	public static final byte  	MAIN_GR_ROOM_STATUS 		= (byte)-103;					// 房间状态命令
	public static final byte  	MAIN_GR_PROPERTY 			= (byte)-102;					// 道具命令
	
	/**
	 * -56 is the signed byte for the unsigned value 200.
	 */
	public static final byte  	MAIN_CM_SERVICE             = (byte)-56;                    // 系统命令	

	//CMD_GAME 命令
	public static final byte  	IDC_USER_REQ_SIT_DOWN 		= 1;						// 请求游戏
	public static final byte  	IDS_USER_ANS_SIT_DOWN 		= 2;						// 回应坐下
	public static final byte  	IDC_USER_STAND_UP 			= 3;						// 请求站起
	public static final byte  	IDC_USER_AGREE_START 		= 4;						// 同意开始
	public static final byte  	IDC_PING_ME 				= 5;						// ping站点
	public static final byte  	IDS_ANSWER_PING_ME 			= 6;						// ping回应
	public static final byte  	IDC_USER_GAME_OVER 			= 6;						// 一局游戏结束
	public static final byte  	IDC_USER_REQ_LOOK_ON 		= 7;						// 请求旁观命令
	public static final byte  	IDS_USER_ANS_LOOK_ON 		= 8;						// 回应旁观命令

	public static final byte  	IDS_USER_BROADCAST_USER_INFO 		= 9;					// 广播用户信息
	public static final byte  	IDS_USER_BROADCAST_USER_STATUS 		= 10;					// 广播用户状态
	public static final byte  	IDS_USER_BROADCAST_TALBLE_STATUS 	= 11;					// 广播桌状态
	public static final byte  	IDS_USER_BROADCAST_USER_GAMEOVER 	= 12;					// 广播用户游戏结束
	public static final byte  	IDC_USER_AGREE_LOOKON 		   		= 13;					// 同意旁观命令
	public static final byte  	IDS_USER_USERLIST_END 		   		= 14;					// 用户信息结束
	/**
	 * Values in this group run from 1 to 14 and then jump to 18 and 19.
	 */
	public static final byte  	IDC_USER_KICK_OFF_TABLE 	  		= 18;					// 用户被踢离开桌子
	public static final byte  	IDS_USER_KICKED_OFF_TABLE 		   	= 19;					// 长时间未ping封桌，无需回复

	//游戏命令
	public static final byte  	GAME_CMD_ERROR 			= 10;
	public static final byte  	GAME_CMD_GAME_RULE		= 11;
	public static final byte  	GAME_CMD_REFUSE_RULE	= 12;
	/**
	 * Holds -53, the same value as CLIENTSITE_AGREE_GAMERULE, while the other rule codes next to
	 * it are small positive numbers.
	 */
	public static final byte  	GAME_CMD_AGREE_RULE		= -53;

	public static final byte  	GAME_CMD_REPLAY_TIME 		= 21;
	public static final byte  	GAME_CMD_SERVER_TIMEOUT		= 19;
	
	/**
	 * The server-side frame messages climb by one from -128 here to -94 at
	 * SERVERSITE_ACADEMY_LEVELSEGMENT. That is 35 values, each distinct within this block.
	 */
	public final static byte    SERVERSITE_MSG                               = -128;
	public final static byte    SERVERSITE_PERSONAL_SCENE                    = -127;      //场景消息
	public final static byte    SERVERSITE_SCENE                             = -126;
	public final static byte    SERVERSITE_FIRST_SCENE                       = -125;
	public final static byte    SERVERSITE_SAVE_STORAGE                      = -124;
	public final static byte    SERVERSITE_SAVE_STORAGE_CONTINUE             = -123;
	public final static byte    SERVERSITE_SAVE_STORAGE_END                  = -122;
	public final static byte    SERVERSITE_GAME_OVER                         = -121;
	public final static byte    SERVERSITE_GAME_DISMISS                      = -120;
	public final static byte    SERVERSITE_ENABLE_LOOKON                     = -119;
	public final static byte    SERVERSITE_WAITING_START                     = -118;
	public final static byte    SERVERSITE_REQUEST_NEWVERSION                = -117;
	public final static byte    SERVERSITE_MATCH_PROGRESSING                 = -116;
	public final static byte    SERVERSITE_MATCH_END                         = -115;
	public final static byte    SERVERSITE_ANSWER_TABLEOP                    = -114;
	public final static byte    SERVERSITE_POPUPMESSAGE                      = -113;
	public final static byte    SERVERSITE_NEWVERSION_AVAILABLE              = -112;
	public final static byte    SERVERSITE_INVALID_VERSION                   = -111;
	public final static byte    SERVERSITE_GAMEOPTION                        = -110;
	public final static byte    SERVERSITE_SOFT_READY                        = -109;       // 准备离桌
	public final static byte    SERVERSITE_NEGOTIATE_DISMISS                 = -108;       // 用户协商解散游戏
	public final static byte    SERVERSITE_SYSTEMMESSAGE                     = -107;
	public final static byte    SERVERSITE_DEFAULT_LOOKON                    = -106;       // 是否允许旁观
	public final static byte    SERVERSITE_DOWNLOAD_FILE                     = -105;
	public final static byte    SERVERSITE_MASTER_KICK                       = -104;       // 房主踢人
	public final static byte    SERVERSITE_SERVERFRAME_VERSION               = -103;
	public final static byte    SERVERSITE_INFOS_WHEN_USER_ENTER             = -102;
	public final static byte    SERVERSITE_SHOW_GLOBAL_MSG                   = -101;
	public final static byte    SERVERSITE_CANCEL_CHANGE_GAMERULE            = -100;
	public final static byte    SERVERSITE_CHANGE_GAMERULE                   = -99;        // 规则设定
	public final static byte    SERVERSITE_DEFAULT_GAMERULE                  = -98;        // 默认规则
	public final static byte    SERVERSITE_CAN_READY                         = -97;        // 可以准备
	public final static byte    SERVERSITE_FUNCTIONAL_MSGBOX                 = -96;
	public final static byte    SERVERSITE_ACADEMY_SCORESEGMENT              = -95;
	public final static byte    SERVERSITE_ACADEMY_LEVELSEGMENT              = -94;

    // 客户端命令
	public final static byte    CLIENTSITE_MASTER_KICK                       = -54;       // 房主请踢某人
	/**
	 * The client-side frame messages fill -64 to -51 except for -59 to -56, and they are declared
	 * out of numeric order. None of them falls inside the SERVERSITE range of -128 to -94, so a
	 * client code never equals a server code.
	 */
	public final static byte    CLIENTSITE_AGREE_GAMERULE                    = -53;
	public final static byte    CLIENTSITE_CHANGE_GAMERULE                   = -52;       // 能否更改规则
	public final static byte    CLIENTSITE_CANCEL_CHANGE_GAMERULE            = -51;
	
	public final static byte    CLIENTSITE_FRAME_VERSION                     = -55;       // 客服端版本数
	public final static byte    CLIENTSITE_CONFIRM_START                     = -63;       // 确认开始
	public final static byte    CLIENTSITE_ENABLE_LOOKON                     = -62;       // 允许旁观
	public final static byte    CLIENTSITE_REQUEST_VERIFY_VERSION            = -60;
	public final static byte    CLIENTSITE_REQUEST_STORAGE                   = -61;       // 请求存档
	public final static byte    CLIENTSITE_MSG                               = -64;       // 客户端消息

	////////////////////////////////////////////////////////////	
	//平台服务层命令
    public final static byte    SUB_GP_LOGON_RIGISTER                        = 1;
	/**
	 * Logon requests use 1, 2, 3 and 8, while SUB_GP_USER_INFO below reuses 2. A value from this
	 * group does not identify a message on its own.
	 */
	public final static byte  	SUB_GP_LOGON_BY_NAME 		= 2;	// 使用昵称登录
	public final static byte  	SUB_GP_LOGON_BY_USERID 		= 3;	// 使用ID登陆
	public final static byte  	SUB_GP_LOGON_BY_IPTV 		= 8;					// 光通道登陆

	public final static byte  	SUB_GP_USER_INFO 			= 2;	// 自己信息
	/**
	 * The success replies take 50, 51, 52 and 55, well above the small request numbers used in
	 * this group.
	 */
	public final static byte  	SUB_GP_LOGON_SUCCESS 		= 50;	// 登陆成功
	public final static byte  	SUB_GP_LOGON_SUCCESS_EX     = 51;					// 登陆成功
	public final static byte  	SUB_GP_LOGON_SUCCESS_IPTV 	= 52;					// 光通道登陆成功
	public final static byte  	SUB_GP_LOGON_SUCCESS_VNET 	= 55;					// 大网通登陆成功

	/**
	 * The server-list request is 9. The list item codes that follow start again at 1 and go up to
	 * 9, with SUB_GP_SERVER_LIST_MODE also holding 9.
	 */
	public final static byte  	SUB_GP_GET_SERVER_LIST 		= 9;					// 请求游戏列表
	public final static byte  	SUB_GP_SERVER_LIST_TYPE 	= 1;					// 游戏ID
	public final static byte  	SUB_GP_SERVER_LIST_KIND 	= 2;					// 游戏名字
	
	public final static byte  	SUB_GP_SERVER_LIST_STATION 	= 3;					// 游戏站点
	public final static byte  	SUB_GP_SERVER_LIST_ROOM 	= 4;					// 房间列表
	public final static byte  	SUB_GP_SERVER_LIST_ROOM_EX 	= 5;					// 房间列表
	public final static byte  	SUB_GP_SERVER_LIST_MODE 	= 9;
	public final static byte  	SUB_GP_SERVER_KIND_COUNT 	= 7;					// 游戏种类数目
	public final static byte  	SUB_GP_SERVER_ROOM_COUNT 	= 8;					// 对应种类下的房间总数
	public final static byte  	SUB_GP_SERVER_LIST_ITEM 	= 6;					// 游戏房间列表


	public final static byte  	SUB_GP_CHANGE_INFO 			= 50;					// 更改昵称

	public final static byte  	SUB_GP_GET_ONLINE_COUNT 	= 52;					// 请求在线人数


	public final static byte  	SUB_GP_MASTER_IP 			= 3;					// 主站点
	public final static byte  	SUB_GP_BBRING_IP 			= 1;					// 备站点

	///////////////////////////////////////////////////////////////////////

	public final static byte  	SUB_GP_GET_STATION_LIST_MOBILE = 100;					// 请求站点列表
	
	/**
	 * The mobile station and room list codes cover 100 to 104 without gaps. Requests and lists are
	 * interleaved, and the declarations are out of numeric order.
	 */
	public final static byte  	SUB_GP_GET_ROOM_LIST_MOBILE = 101;					// 请求房间列表
	
	public final static byte  	SUB_GP_STATION_LIST_MOBILE = 102;					// 站点列表
	
	public final static byte  	SUB_GP_FULL_ROOM_LIST_MOBILE = 104;					// 游戏推荐列表
	
	public final static byte  	SUB_GP_ROOM_LIST_MOBILE = 103;					// 房间列表

	///////////////////////////////////////////////////////////////////////
	//框架层命令
	public final static byte  	SUB_GR_LOGON_BY_NAME 		= 1;					// 使用昵称登录
	/**
	 * Room logon requests use 1 to 4. The success and finish codes use 50 and 51.
	 */
	public final static byte  	SUB_GR_LOGON_BY_USERID 		= 2;					// 使用ID登陆
	public final static byte  	SUB_GR_LOGON_BY_IPTV 		= 3;					// IPTV登陆
	public final static byte  	SUB_GR_LOGON_BY_IPTV_EX 	= 4;					// IPTV登陆
	public final static byte  	SUB_GR_LOGON_SUCCESS 		= 50;					// 登陆成功

	public final static byte  	SUB_GR_LOGON_FINISH 		= 51;					// 登陆完成
	public final static byte  	SUB_GR_ROOM_INFO 			= 1;					// 房间信息命令
	public final static byte  	SUB_GR_ROOM_UPDATE 			= 2;					// 更新房间信息
	public final static byte  	SUB_GR_MEMBER_INFO 			= 5;					// 会员信息
	public final static byte  	SUB_GR_ROOM_OPTION 			= 50;
	/**
	 * The invite and global lookup codes use 20, 21, 22 and 56, separate from the room info codes
	 * 1, 2, 5 and 50 above.
	 */
	public final static byte  	SUB_GR_INVITE_USER 			= 20;					// 邀请用户
	public final static byte  	SUB_GR_INVITE_PHONE 		= 21;					// 邀请手机
	public final static byte  	SUB_GR_GLOBAL_FIND_USER 	= 22;
	public final static byte  	SUB_GR_GLOBAL_USER_INFO 	= 56;


	public final static byte  	SUB_GR_PROP_ISSHOW_BTBUY 	= 23;




	
	// 用户命令
	public final static byte  	SUB_GR_REQ_SIT_TABLE 		= 50;					// 请求坐下
	/**
	 * The user table requests are consecutive, 50 to 53. The prop codes starting on the next line
	 * begin again at 1.
	 */
	public final static byte  	SUB_GR_REQ_LOOK_ON_TABLE 	= 51;
	public final static byte  	SUB_GR_REQ_STAND_UP 		= 52;
	public final static byte  	SUB_GR_REQ_INVITE_USER 		= 53;
	public final static byte  	SUB_GR_PROP_REQ_USE 		= 1;					// 请求使用道具
	

	/**
	 * Prop sub-commands use 1 to 4, 6 to 14, and 20 to 29 in scattered order. Together with
	 * SUB_GR_PROP_ISSHOW_BTBUY (23), the last range is filled with no gaps.
	 */
	public final static byte  	SUB_GR_PROP_REQ_BUY 		= 2; 					// 请求购买道具
	public final static byte  	SUB_GR_PROP_REPLY_SUPPORT 	= 3; 					// 回复支持
	public final static byte  	SUB_GR_CLIENT_PROP_USE 		= 4; 					// 客户端使用道具
	public final static byte  	SUB_GR_PROP_REQ_BUY_EX 		= 6; 					// [新]请求购买交易
	public final static byte  	SUB_GR_PROP_REQ_PRESENT 	= 7; 					// [新]请求赠送道具
	public final static byte  	SUB_GR_PROP_REQ_THROW 		= 8; 					// [新]请求服务器丢到道具
	public final static byte  	SUB_GR_PROP_REQ_BUY_V1 		= 9; 					// [新]请求交易包辆道具选择（小贝魔术帽）
	public final static byte  	SUB_GR_PROP_REQ_UPDATE 		= 10; 				    // [新]请求更新
	public final static byte  	SUB_GR_PROP_REQ_BUY_MUL 	= 11; 					// [新]请求交易多个道具
	public final static byte  	SUB_GR_PROP_REQ_USE_IPTV 	= 12; 
	
	public final static byte  	SUB_GR_PROP_UPDATE_UB_IPTV	= 13; 
	public final static byte  	SUB_GR_PROP_REQ_BUY_IPTV_HTTP = 14; 
	public final static byte  	SUB_GR_PROP_UPDATE_V1 		= 28; 
	public final static byte  	SUB_GR_PROP_REALIZE_IPTV 	= 29; 


	public final static byte  	SUB_GR_PROP_REQ_SUPPORT 	= 21; 					// 重过关过关+用户，找对手
	public final static byte  	SUB_GR_PROP_ASK_BUY 		= 26; 				// 询问购买道具
	public final static byte  	SUB_GR_PROP_TIP_INFO		= 27; 
	
	public final static byte  	SUB_GR_PROP_REALIZE 		= 20; 					// 点购买返回变现或倒计时
	public final static byte  	SUB_GR_CLIENT_PROP_REALIZE 	= 24; 					// 道具变现，客户端使用
	public final static byte  	SUB_GR_CLIENT_PROP_PLAY_FLASH = 25; 				// 播放FLASH

	public final static byte  	SUB_GR_PROP_UPDATE 			= 22; 					// 更新道具
	

	// 广播
	public final static byte  	SUB_GR_BROADCAST_USER_STATUS = 3; 					// 用户状态
	public final static byte  	SUB_GR_BROADCAST_USER_SCORE  = 4; 					// 用户分数
	public final static byte  	SUB_GR_BROADCAST_TABLE_STATUS = 1; 					// 更新桌信息
	public final static byte  	SUB_GR_BROADCAST_USER_COME = 1; 					// 用户进入
	public final static byte  	SUB_GR_BROADCAST_USER_LEFT = 2; 					// 用户离开
	public final static byte  	SUB_GR_SCORE_HEADER 		= 2;
	public final static byte  	SUB_GR_SHOW_SHORT_MESSAGE	= 2;
	public final static byte  	SUB_GR_GET_COLLECTION_SERVER	= 51;
	public final static byte  	SUB_GR_GET_COLLECTION_SERVER_EX	= 53;
	public final static byte  	SUB_GR_REQ_PHONE	= 54;
	public final static byte  	SUB_GR_INVITE_PHONE_ANSWER	= 55;

	//MAIN_VNET
	public final static byte  	SUB_GP_ADD_BIND_USER_IPTV = 110;					// 绑定用户
	/**
	 * The IPTV bind requests use 110 to 113, and each reply is its request plus 4. For example,
	 * the add request 110 is answered by 114, and the delete request 113 by 117.
	 */
	public final static byte  	SUB_GP_ADD_BIND_USER_RETURN_IPTV = 114;				// 绑定用户返回
	public final static byte  	SUB_GP_ACTIVE_BIND_USER_IPTV = 111;					// 激活绑定用户
	public final static byte  	SUB_GP_ACTIVE_BIND_USER_RETURN_IPTV = 115;			// 激活绑定用户返回
	public final static byte  	SUB_GP_GET_BIND_USER_LIST_IPTV = 112;				// 获取绑定用户列表
	public final static byte  	SUB_GP_GET_BIND_USER_LIST_RETURN_IPTV = 116;		// 获取绑定用户列表返回
	public final static byte  	SUB_GP_DELETE_BIND_USER_IPTV = 113;					// 删除绑定用户
	public final static byte  	SUB_GP_DELETE_BIND_USER_RETURN_IPTV = 117;			// 删除绑定用户返回

	
	//系统命令
	public final static byte    SUB_CLIENTSITE_CLOSE                             = 0;
	public final static byte    SUB_CM_MESSAGE                                   = 1;
	public final static byte    SUB_CM_MESSAGE_EX                                = 2;
	public final static byte    SUB_CR_MSG_BOX_REQ_WITH_TIMER                    = 6;
	/**
	 * The message-box request and its return code are consecutive values, 13 and 14.
	 */
	public final static byte    SUB_CM_MSG_BOX_REQ                               = 13;
	public final static byte    SUB_CM_MSG_BOX_RET                               = 14;
	
	// 房间服务错误命令
	public final static int    RET_USER_ERROR_SIT_DOWN_INVALID_REQUEST        	= 0x04020100;	// 无效的服务请求
	/**
	 * Every sit-down error shares the upper bytes 0x0402 and ends in 0x00. The byte in between
	 * picks the case, and the 15 codes fill 0x01 to 0x0F without gaps. For example,
	 * RET_USER_ERROR_SIT_DOWN_FULL is 0x04020200, which is group 0x0402 with case 0x02.
	 */
	public final static int    RET_USER_ERROR_SIT_DOWN_SERVER_ERROR 			= 0x04020500;	// 服务器错误
	public final static int    RET_USER_ERROR_SIT_DOWN_TOO_SLOW    				= 0x04020B00;	// 时间过早
	public final static int    RET_USER_ERROR_SIT_DOWN_FULL    					= 0x04020200;	// 桌子满了
	public final static int    RET_USER_ERROR_SIT_DOWN_ENGROSSED 				= 0x04020300;	// 该座位已经入座
	public final static int    RET_USER_ERROR_SIT_DOWN_PLAYED 					= 0x04020400;	// 您放弃此局游戏，请等待下盘游戏开始
	public final static int    RET_USER_ERROR_SIT_DOWN_WRONG_PASSWORD 			= 0x04020600;	// 游戏密码错误
	public final static int    RET_USER_ERROR_SIT_DOWN_REFUSE 					= 0x04020800;	// 道具卡禁止
	public final static int    RET_USER_ERROR_SIT_DOWN_REFUSE_SAME_IP 			= 0x04020E00;	// 禁止同ip入座
	public final static int    RET_USER_ERROR_SIT_DOWN_SCORE_HIGH  				= 0x04020900;	// 您的积分太高，请进入其他房间
	public final static int    RET_USER_ERROR_SIT_DOWN_SCORE_LOW  				= 0x04020A00;	// 您的游戏币币太少，无法进入该房间
	public final static int    RET_USER_ERROR_SIT_DOWN_OFFLINE_RATE  			= 0x04020C00;	// 用户离线玩家分比太高
	public final static int    RET_USER_ERROR_SIT_DOWN_SCORE_LOW2  				= 0x04020F00;	// 您的游戏币币太少，无法进入该桌
	public final static int    RET_USER_ERROR_SIT_DOWN_REFUSED_SAME_IP  		= 0x04020D00;	// 同IP玩家不许入座
	public final static int    RET_USER_ERROR_SIT_DOWN_IS_PLAYING   			= 0x04020700;	// 您当前正在游戏
	/**
	 * Look-on errors use 0x0408 in the upper bytes instead. Their case byte covers 0x01 to 0x07,
	 * so no look-on code equals a sit-down code.
	 */
	public final static int    RET_USER_ERROR_LOOK_ON_EMPTY    					= 0x04080200;	// 桌子上没有人，不能旁观
	public final static int    RET_USER_ERROR_LOOK_ON_NOT_START 				= 0x04080300;	// 不能旁观，游戏还没开始
	public final static int    RET_USER_ERROR_LOOK_ON_REFUSED    				= 0x04080100;	// 旁观被拒绝
	public final static int    RET_USER_ERROR_LOOK_ON_IS_PLAYING   				= 0x04080400;	// 您当前正在游戏
	public final static int    RET_USER_ERROR_LOOK_ON_INVALID_REQUEST			= 0x04080600;	// 无效的服务请求
	public final static int    RET_USER_ERROR_LOOK_ON_SERVER_ERROR  			= 0x04080500;	// 服务器错误
	public final static int    RET_USER_ERROR_LOOK_ON_WRONG_PASSWORD 			= 0x04080700;	// 游戏密码错误
	
	// 用户状态
	public final static byte USER_NO_STATUS        = 0;							// 没有状态
	/**
	 * User states run from 0 to 7 in declaration order, so a value outside that range matches none
	 * of them.
	 */
	public final static byte USER_FREE_STATUS      = 1;							// 站立状态
	public final static byte USER_WAIT_SIT         = 2;							// 等待入座状态
	public final static byte USER_SIT_TABLE        = 3;							// 坐下状态
	public final static byte USER_READY_STATUS     = 4;							// 同意状态
	public final static byte USER_PLAY_GAME        = 5;							// 游戏状态
	public final static byte USER_OFF_LINE         = 6;							// 断线状态
	public final static byte USER_WATCH_GAME       = 7; 						// 旁观

	// 游戏桌子状态
	public final static byte GAME_STATE_NO_STATE    = -1;	//表示房间中的所有的桌子都已经满了，就数该变量
	/**
	 * Table game states go from -1 to 4. GAME_STATE_NO_STATE is the only negative one.
	 */
	public final static byte GAME_STATE_NOREADY    = 0;
	public final static byte GAME_STATE_REQ_START  = 1;
	public final static byte GAME_STATE_CAN_READY  = 2;
	public final static byte GAME_STATE_READY      = 3;	
	public final static byte GAME_STATE_PLAYING			= 4;
	
	// 游戏读表时刚进游戏的弹出菜单状态
	public final static byte GAME_READY_SHOW_PHRASE_NOT_SHOWED 	= 0;
	public final static byte GAME_READY_SHOW_PHRASE_SHOWING		= 1;
	public final static byte GAME_READY_SHOW_PHRASE_SHOWED 		= 2;
	
	// 桌子状态
	public final static byte DESK_STATE_BLANK     = 0;
	public final static byte DESK_STATE_CAN_JOIN  = 1;
	public final static byte DESK_STATE_WAIT      = 2;
	public final static byte DESK_STATE_PLAYING   = 3;

	//GameOver 结束原因
    public final static byte GAMEOVER_REASON_UNKNOWN = -1;//未知
    /**
     * End reasons run from -1 to 4, with -1 set apart from the five known reasons.
     */
    public final static byte GAMEOVER_REASON_ESCAPE = 0;  //游戏逃跑
    public final static byte GAMEOVER_REASON_GIVEUP = 1;  //游戏认输
    public final static byte GAMEOVER_REASON_DEAD   = 2;  //分出胜负
    public final static byte GAMEOVER_REASON_PEACE  = 3;  //和局
    public final static byte GAMEOVER_REASON_TIMEOUT= 4;  //超时

	// 性别
	public final static byte SEX_BOY              = 1;
	/**
	 * No constant holds 0, so a sex value other than 1 or 2 matches neither.
	 */
	public final static byte SEX_GIRL             = 2;

	//==============给桌子几个值=====================
	public final static byte TABLE_LOCKED 		= 1;
	public final static byte TABLE_PLAYING 			= 2;

	/**
	 * Game kind ids are declared int even though every value here fits in a byte. The largest is
	 * 100, for GAME_KIND_QIGUI.
	 */
	public final static int  GAME_KIND_LANDLORD 				= 4;
	public final static int  GAME_KIND_UPGRADE 				= 8;
	public final static int  GAME_KIND_HEARTS 					= 9;
	public final static int  GAME_KIND_MJ 						= 12;
	public final static int  GAME_KIND_DIG 					= 13;
	public final static int  GAME_KIND_SHOWHAND 				= 16;
	public final static int  GAME_KIND_P21 					= 17;
	public final static int  GAME_KIND_CHAODP					= 53;
	public final static int  GAME_KIND_PLANE					= 59;
	public final static int  GAME_KIND_MJ_GUANGDONG			= 65;
	public final static int  GAME_KIND_TDH 					= 68;
	public final static int  GAME_KIND_SUPERLANDLORD							= 83;
	public final static int  GAME_KIND_DARKCHESS 					= 87;
	public final static int  GAME_KIND_QIGUI						= 100;

	public final static int  GAME_KIND_CHINA_CHESS = 3;				//中国象棋
	public final static int  GAME_KIND_GOBANG 				= 4;						//五子棋
	public final static int  GAME_KIND_JUNQI					= 5;						//军棋
	
	//=====================任务与数据包标志==============================
	public final static int STATIONTASKFLG = 0x101;
	/**
	 * The task flags are written in hex: 0x101 is 257, 0x999 is 2457, 0x993 is 2451 and 0x333 is
	 * 819.
	 */
	public final static int TASKERRORFLG = 0x999;
	public final static int DEALPK = 0x993;			//处理数据包
	public final static int PKLOADRRORFLG = 0x999;
	public final static int PKUPDATE = 0x333;				//配置文件
	
	public final static int GAME_TYPE_POKER = 3; 		//扑克
	public final static int GAME_TYPE_CHESS = 2; 		//象棋
	public final static int GAME_TYPE_MJ = 3;			//麻将
	public final static int GAME_TYPE_TEST = 5; 			//测试类型

	/**
	 * The leading zero makes 00000 an octal literal in Java. Its value is still 0.
	 */
	public final static int GAME_COMMON = 00000;	//游戏公共部分

	public static final byte 	LEN_PASSWORD =16; 		// 密码长度
	public static final byte 	LEN_USERNAME =48; 		// 用户名长度
	/**
	 * Casting the char '\n' gives the byte 10, the same line break that RNSTR holds as a String.
	 */
	public static final byte 	RN			 = (byte) '\n';		// 换行符

	// 显示状态
	public final static byte	DISPLAY_NONE					= -1;		// None
	/**
	 * Display states go from -1 to 4 in the order they are declared.
	 */
	public final static byte 	DISPLAY_LOGIN            	    = 0;		// 进入登陆画面
	public final static byte 	DISPLAY_REG						= 1;		// 进入注册画面
	public final static byte 	DISPLAY_ROOM_LIST            	= 2;		// 进入房间列表画面
	public final static byte 	DISPLAY_ROOM                	= 3;		// 进入房间
	public final static byte 	DISPLAY_GAME                	= 4;		// 进入游戏


	// 菜单状态
	public static final int 	MENU_NONE 				= -1;
	/**
	 * The basic menu items use -1 to 7. The items from 101 upward sit in a separate range.
	 */
	public static final int 	MENU_CLOSE 				= 0;
	public static final int 	MENU_USER_INFO 			= 1;
	public static final int 	MENU_SET_SOUND 			= 2;
	public static final int 	MENU_GAME_HELP 			= 3;
	public static final int 	MENU_OPERATION 			= 4;
	public static final int 	MENU_RETURN_ROOM        = 5;
	public static final int		MENU_PROPERTY			= 6;
	public static final int     MENU_QUITE_START		= 7;
	public static final int 	MENU_REQUEST_EXIT			= 101;
	public static final int 	MENU_LAST_TURN          	= 102;
	public static final int 	MENU_REQUEST_SETTIME		= 103;
	public static final int 	MENU_UPGRADE_LAST_TURN	= 104;
	public static final int 	MENU_UPGRADE_REQUEST_EXIT		= 103;


	// 网络连接状态
	public static final int		TIME_MSG_SHOW 			= 3000;		// 消息显示3000豪秒
	public static final int     TIME_PING_INTERVAL		= 15000;	// ping 间隔15秒 
	public static final int		TIME_SIT_ANS 			= 5000;		// 坐桌返回超时5秒 
	public static final String  RNSTR                   = "\n";
	/**
	 * Charset name that can be passed to String.getBytes or to the String(byte[], String)
	 * constructor. If a 48-byte field such as LEN_USERNAME holds UTF-8 text, it fits at most 16
	 * common Chinese characters, at three bytes each.
	 */
	public static final String ENCODING = "UTF-8";

	// 更新页面URL
	public static final String	UPDATE_URL				= "http://mobile.portal.example/";	

	// 机型号码
	public static final int		MT_ZTE_F608				= 401;	
	public static final int		MT_HUAWEI_U636			= 501;
	public static final byte MOBILE_NAME_LEN = 48;
	
	public static final byte LOGIN_TYPE_NORMAL = 0;
	public static final byte LOGIN_TYPE_ROOMLIST = 1;
	public static final byte LOGIN_TYPE_MODIFY = 2;

	/**
	 * Five seat numbers starting at 0. Desk.setPlayer takes an int chair number, and these bytes
	 * widen to int when passed.
	 */
	public static final byte CHAIR_0			= 0; 		/* 0号位置*/
	public static final byte CHAIR_1			= 1; 		/* 1号位置*/
	public static final byte CHAIR_2 		= 2; 		/* 2号位置*/
	public static final byte CHAIR_3 		= 3; 		/* 3号位置*/
	public static final byte CHAIR_4	 	= 4; 		/* 4号位置*/
	
	/**
	 * In decimal, 0x030 is 48 and 0x040 is 64.
	 */
	public static final int FirsSelect =0x030;
	public static final int FirsHand =0x040;
	
	/**
	 * The confirm values cover -1 to 5, each one distinct, although they are declared out of
	 * numeric order.
	 */
	public static final int CONFIRM_NONE =0;
	public static final int CONFIRM_STATION =1;
	public static final int CONFIRM_DESK =3;
	public static final int CONFIRM_EXIT =-1;
	public static final int CONFIRM_ROOM =2;
	public static final int CONFIRM_LOGIN =5;
	public static final int CONFIRM_GAME =4;

}
