/*
 * Builds the request URLs for the game hall server as plain strings and does no network work
 * itself. Each method joins a fixed prefix made of scheme, host, port and folder with a servlet
 * path, a method name and query parameters. Most parameters come from shared static state in
 * BaseControl (userInfor, localimsi, phoneId) and from this object's platinfo and originid. Every
 * string is built at call time, so changing PORT or platinfo on an instance affects every later
 * URL from that instance. Arguments and shared values are concatenated without URL encoding, so
 * each must already be safe to place in a query.
 */
package com.valsaren.gamehall.common;

import com.valsaren.gamehall.ui.FriendFace;

public class URLS {
	/**
	 * ip carries its own trailing colon, so prefix plus PORT gives host:port. With the defaults,
	 * the path part of each URL starts with /video/ on port 8081.
	 */
	private String pre = "http://", ip = "server.example:", method, page;
	public String PORT = "8081";
	public String platinfo = "titanium_dj";
	/**
	 * Only getValidateCode sends this value; every other builder sends platinfo instead.
	 */
	private String platId = "0";// 所有请求都是0
	private String originid = "39";// 游戏开放平台标识
	private String floder="video";
	
	/***
	 * 读取分拆后的游戏栏目
	 **/
	public String getMenuList() {
		// Reads BaseControl.userInfor, so that object must be set before this call or a
		// NullPointerException follows. The same holds for every builder that calls userInfor.
		String MENUEURL = pre + ip + PORT + "/"+floder+"/gamehall.do?method=getList&userid="
				+ BaseControl.userInfor.getUserid() + "&imsi=" + BaseControl.localimsi
				+ "&platinfo=" + platinfo + "&originId=" + originid;
		return MENUEURL;
	}

	/***
	 * 获取所有系统消息
	 * **/
	public String getALLMESSAGEURL() {
		String ALLMESSAGEURL = pre + ip + PORT + "/"+floder+"/gamehall.do?method=getSysMessage";
		return ALLMESSAGEURL;
	}

	// 大厅信息
	public String getCURRENTMESSAGEURL() {
		String CURRENTMESSAGEIDURL = pre + ip + PORT + "/"+floder+"/gamehall.do?method=getLastSysMessageId";
		return CURRENTMESSAGEIDURL;
	}

	// 注册或登录
	public String getAccountInfor() {
		// Uses only localimsi and this object's fields, so it can be built while
		// BaseControl.userInfor is still unset.
		String REGITORLOGINURL = pre + ip + PORT + "/"+floder+"/user.do?method=regedit" + "&imsi=" + BaseControl.localimsi
				+ "&platinfo=" + platinfo + "&originId=" + originid;
		return REGITORLOGINURL;
	}

	public String getMyCoinInforURL() {
		String url = pre + ip + PORT + "/"+floder+"/gameitem.do?method=getUserUCointLess&userid="
				+ BaseControl.userInfor.getUserid() + "&password="
				+ BaseControl.userInfor.getPassword() + "&imsi="
				+ BaseControl.localimsi + "&platinfo=" + platinfo
				+ "&originId=" + originid;
		return url;
	}

	public String getAccountEditURL(String newname, String newsex, String inAge) {
		// The birthday parameter is always sent empty, and the stored password goes along with the
		// new name, sex and age.
		String url = pre + ip + PORT + "/"+floder+"/user.do?method=modifyuserinfo&" + "userid="
				+ BaseControl.userInfor.getUserid() + "&loginname=" + newname
				+ "&birthday=" + "&sex=" + newsex + "&age=" + inAge
				+ "&password=" + BaseControl.userInfor.getPassword() + "&imsi="
				+ BaseControl.localimsi + "&platinfo=" + platinfo
				+ "&originId=" + originid;
		return url;
	}

	public String getAlterPwdURL(String newpwd) {
		// Sends the current stored password together with newpwd. BaseControl.userInfor is not
		// changed here, so any update after a successful change must happen elsewhere.
		String url = pre + ip + PORT + "/"+floder+"/user.do?method=modifypasswd&userid="
				+ BaseControl.userInfor.getUserid() + "&password="
				+ BaseControl.userInfor.getPassword() + "&newpassword="
				+ newpwd + "&imsi=" + BaseControl.localimsi + "&platinfo="
				+ platinfo + "&originId=" + originid;

		return url;
	}

	public String getAllBindAccount() {
		String url = pre + ip + PORT + "/"+floder+"/user.do?method=getbinduserlist&imsi="
				+ BaseControl.localimsi + "&userid="
				+ BaseControl.userInfor.getUserid() + "&platinfo=" + platinfo
				+ "&originId=" + originid;

		return url;
	}

	/***
	 * 账号切换
	 * 
	 * @return
	 */
	public String getSubmitSwitchURL(String userid) {
		// oldAccount is the currently held user and newAccount is the argument, so userInfor must
		// still hold the old account when this is built.
		String url = pre + ip + PORT + "/"+floder+"/user.do?method=activebinduser&newAccount="
				+ userid
				+ "&oldAccount="
				+ BaseControl.userInfor.getUserid()
				+ "&imsi=" + BaseControl.localimsi + "&platinfo=" + platinfo
				+ "&originId=" + originid;

		return url;
	}

	public String getAddAccountURL(String loginNameOruserId, String pwd,
			String type) {
		// The credentials here come from the arguments rather than from userInfor. Only imsi is
		// read from shared state.
		String addAccountURL = pre + ip + PORT + "/"+floder+"/user.do?method=validate&userid="
				+ loginNameOruserId + "&password=" + pwd + "&imsi="
				+ BaseControl.localimsi + "&type=" + type + "&platinfo="
				+ platinfo + "&originId=" + originid;

		return addAccountURL;
	}

	/***
	 * 删除账号
	 * 
	 * @param userid
	 * @return
	 */
	public String getDeleteAccountURL(String userid) {

		String url = pre + ip + PORT + "/"+floder+"/user.do?method=deletebinduser&imsi="
				+ BaseControl.localimsi + "&userid=" + userid + "&platinfo="
				+ platinfo + "&originId=" + originid;

		return url;
	}

	public String getDownLoadGameList() {
		// Sends a fixed userid of 0 rather than the current user, so this URL does not depend on
		// userInfor.
		String url = pre + ip + PORT + "/"+floder+"/gamehall.do?method=getGameList&userid=0&imsi="
				+ BaseControl.localimsi + "&platinfo=" + platinfo
				+ "&originId=" + originid;

		return url;
	}

	/**
	 * 游戏介绍 分享
	 * 
	 * @return
	 */
	public String getAddFriendMsgURL() {
		// Returns a URL identical to getAddFriendsURL, with no query parameters beyond the method
		// name.
		return pre + ip + PORT + "/"+floder+"/user.do?method=inviteFriend";
	}
	/**
	 * 记录短信邀请码发送信息
	 * 
	 * @return
	 */
	public String getAskFriendRecordURL() {
		// friendno and msg are read from static fields of FriendFace, so they must hold the
		// invite's values before this is called. A null field appears as the text "null".
		return pre + ip + PORT + "/"+floder+"/user.do?method=recordInviteMessage&"+"useraccount="
				+ BaseControl.userInfor.getLoginname()
				+"&imsi="+BaseControl.localimsi
				+"&friendno="+FriendFace.friendno
				+"&info="+FriendFace.msg
				+"&platinfo="+platinfo
				+"&originId="+originid;
	}
	
	/**
	 * 获取背包列表
	 * 
	 * @return
	 */
	public String getBagListURL() {
		// Unlike the other builders, this one sends originId as the literal 0 instead of the
		// originid field.
		String url = pre + ip + PORT + "/"+floder+"/gameitem.do?method=getShopGameItemList&type=0&userid="
				+ BaseControl.userInfor.getUserid() + "&imsi="
				+ BaseControl.localimsi + "&platinfo=" + platinfo
				+ "&originId=" + "0";
		return url;
	}

	/**
	 * 商城购买
	 * 
	 * @param propid
	 *            道具ID
	 * @param propcount
	 *            道具数量
	 * @param price
	 *            道具单价
	 * @param vipprice
	 *            vip价格0为非会员购买 与会员等级对应
	 * @param memberclass
	 *            全部0= 成长会员vip1= 白金会员vip2= 钻石会员vip3= 至尊会员vip4= 贵宾会员 vip5=
	 * @return
	 */
	public String getAddBagURL(String propid, String propcount, String price,
			String vipprice, String memberclass) {
		// touserid is the current user as well as userid, so purchases built here always target
		// the buyer's own account. phoneno comes from BaseControl.phoneId.
		String url = pre + ip + PORT + "/"+floder+"/gameitem.do?method=getUserAddGameItem&userid="
				+ BaseControl.userInfor.getUserid()
				+ "&memberclass="
				+ memberclass
				+ "&propid="
				+ propid
				+ "&propcount="
				+ propcount
				+ "&price="
				+ price
				+ "&vipprice="
				+ vipprice
				+ "&touserid="
				+ BaseControl.userInfor.getUserid()
				+ "&phoneno="+BaseControl.phoneId
				+ "&imsi=" + BaseControl.localimsi + "&originId="
				+ originid + "&platinfo=" + platinfo;
		return url;
	}

	/**
	 * 查看所有背包
	 * 
	 * @return
	 */
	public String getMyALLBag() {

		return pre + ip + PORT + "/"+floder+"/gameitem.do?method=getUserGameItemList&userid="
				+ BaseControl.userInfor.getUserid() + "&imsi="
				+ BaseControl.localimsi + "&platinfo=" + platinfo
				+ "&originId=" + originid;
	}

	public String getUserUseBagUrl(String gameId, String propid) {
		// gameid identifies the game where the item is used. Its parameter name is lowercase here,
		// while getSendEnterGameUrl uses gameId.
		return pre + ip + PORT + "/"+floder+"/gameitem.do?method=getUserConsumeGameItem&gameid="
				+ gameId + "&userid=" + BaseControl.userInfor.getUserid()
				+ "&propid=" + propid + "&imsi=" + BaseControl.localimsi
				+ "&platinfo=" + platinfo + "&originId=" + originid;
	}

	public String getAddFriendsURL() {
		// Returns the same string as getAddFriendMsgURL.
		String ADDFRIENDSMSGURL = pre + ip + PORT + "/"+floder+"/user.do?method=inviteFriend";
		return ADDFRIENDSMSGURL;
	}

	/**
	 * @param cardnum
	 * @param pwd
	 * @param remark
	 *            1：正常充值]2：正常充值（用于充要座优惠时使用） [3：中奖返现]4：金币赠送[5：vip返点]"
	 * @return
	 */
	public String getAddUbiURL(String cardnum, String pwd, String remark) {
		// Card number and card password are sent as query values. remark selects the recharge kind
		// by the numeric codes listed in the comment above.
		String ADDUBBIBYCARDURL = pre + ip + PORT + "/"+floder+"/gameitem.do?method=addUmoneybycard&userid="
				+ BaseControl.userInfor.getUserid() + "&imsi="
				+ BaseControl.localimsi + "&cardNo=" + cardnum + "&cardPass="
				+ pwd + "&remark=" + remark+"&originId="+ originid + "&platinfo=" + platinfo;
		return ADDUBBIBYCARDURL;
	}

	/**
	 * 短信充值获取U币
	 * 
	 * @param info
	 * @return
	 */
	public String getAddUbiBySMSURL(String info) {
		return pre + ip + PORT + "/"+floder+"/gameitem.do?method=addUmoneybynote&userid="
				+ BaseControl.userInfor.getUserid() + "&imsi="
				+ BaseControl.localimsi + "&platinfo=" + platinfo + "&info="
				+ info + "&originId=" + originid;
	}

	/**
	 * 短信验证码信息
	 * 
	 * @return
	 */
	public String getValidateCode() {
		// The user id is sent under the parameter name userAccount, and platId takes the place of
		// platinfo.
		return pre + ip + PORT + "/"+floder+"/gameitem.do?method=getValidateCode&userAccount="
				+ BaseControl.userInfor.getUserid() + "&imsi="
				+ BaseControl.localimsi + "&platId=" + platId + "&originId="
				+ originid;
	}

	// 游戏列表或游戏第一页的游戏简介
	public String getGameInforURL(String gameid) {
		// The game is passed as id here, whereas the download URL passes it as gameid.
		String url = pre + ip + PORT + "/"+floder+"/gamehall.do?method=getGameLastVersion&userid="
				+ BaseControl.userInfor.getUserid() + "&imsi="
				+ BaseControl.localimsi + "&id=" + gameid + "&platinfo="
				+ platinfo + "&originId=" + originid;

		return url;
	}

	public String getDownloadGameURL(String gameid) {
		String url = pre + ip + PORT + "/"+floder+"/gamehall.do?method=downloadGame&userid="
				+ BaseControl.userInfor.getUserid() + "&imsi="
				+ BaseControl.localimsi + "&gameid=" + gameid + "&platinfo="
				+ platinfo + "&originId=" + originid;

		return url;
	}

	/**
	 * 游戏服务器列表： method=getServerListinfo&type=
	 * 
	 * @param gameid
	 * @return
	 */
	public String getGameStationURL(String gameid) {
		// The host comes from a local value rather than the ip field, so changing ip does not move
		// this request. The port and folder are still shared.
		String testip = "server.example:";
		String loginURI = pre + testip + PORT
				+ "/"+floder+"/gamehall.do?method=getServerListinfo&type=" + gameid
				+ "&originId=" + originid+"&imsi="+BaseControl.localimsi
				+ "&platinfo=" + platinfo+"&userid="+BaseControl.userInfor.getUserid();
		return loginURI;
	}

	public String getHallHelpURL() {
		return pre + ip + PORT + "/"+floder+"/gameitem.do?method=getHelpMessage&platOS="
				+ "android";
	}

	// 游戏计费
	public String getGameFeeURL(String gameid) {
		// The user id is sent as accountid, and the built URL is passed to Util.printLog before it
		// is returned.
		String res = pre + ip + PORT + "/"+floder+"/gamehall.do?method=comeInGame&accountid="
				+ BaseControl.userInfor.getUserid() + "&" + "gameid=" + gameid
				+ "&imsi=" + BaseControl.localimsi + "&platinfo=" + platinfo
				+ "&originId=" + originid;
		Util.printLog("=fee url==", "" + res);
		return res;
	}

	// 退出大厅
	public String getExitHallURL() {
		// Needs userInfor like the other per-user builders, so it must run before userInfor is
		// cleared on exit.
		return pre + ip + PORT + "/"+floder+"/user.do?method=exitHall&userid="
				+ BaseControl.userInfor.getUserid() + "&imsi="
				+ BaseControl.localimsi + "&platinfo=" + platinfo
				+ "&originId=" + originid;
	}

	// 包月计费
	public String getSendEnterGameUrl(String gameid) {
		
		String res = pre + ip + PORT + "/"+floder+"/gamehall.do?method=startGame&userid="
				+ BaseControl.userInfor.getUserid() + "&" + "gameId=" + gameid
				+ "&imsi=" + BaseControl.localimsi + "&platinfo=" + platinfo
				+ "&originId=" + originid;
		return res;
	}

	// 包月购买
	public String getByGameUrl(String gameid, String feetype, String servieid) {
		
		// feetype and serviceid come straight from the caller. The parameter servieid maps to the
		// query name serviceid.
		String res = pre + ip + PORT + "/"+floder+"/gamehall.do?method=buyGame&accountid="
				+ BaseControl.userInfor.getUserid() + "&" + "gameid=" + gameid
				+ "&feetype=" + feetype + "&serviceid=" + servieid + "&imsi="
				+ BaseControl.localimsi + "&platinfo=" + platinfo
				+ "&originId=" + originid;
		return res;
	}

	// 获取vip价格标准 userAccount
	public String getAddMemberClass(String userid) {
		// The account comes from the argument, so this URL can describe a user other than the one
		// held in userInfor.
		String res = pre + ip + PORT + "/"+floder+"/gameitem.do?method=getUserAddMemberClassItem&"
				+ "userAccount=" + userid + "&imsi=" + BaseControl.localimsi
				+ "&platinfo=" + platinfo + "&originId=" + originid;
		return res;
	}
}
