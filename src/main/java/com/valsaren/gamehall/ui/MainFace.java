/*
 * Runs the hall's main screen: it fills a menu grid from drawable and string resources, shows the
 * system notice, and sends grid taps, option-menu picks and key presses to other screens or to the
 * exit flow. It puts its own Handler into the shared BaseControl.handler, so posted result codes
 * close the shared wait dialog and move the game-entry flow along. That flow runs from
 * choiceStartOrUpdate to sendEnterGameRequest, and then to enterStation or to a fee-choice dialog
 * that submits a purchase. Most state sits in static BaseControl and Common fields shared with
 * other screens: the adapter, screen size, current app id, version strings and wait dialog. Exit
 * goes through a confirm dialog and, when recommended-game data exists, a full-screen popup.
 */
package com.valsaren.gamehall.ui;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.valsaren.gamehall.common.BaseControl;
import com.valsaren.gamehall.common.Common;
import com.valsaren.gamehall.common.DomParse;
import com.valsaren.gamehall.common.Util;
import com.valsaren.gamehall.data.Adapter_MainFace_GridView;
import com.valsaren.gamehall.data.MainFace_GridViewData;
import com.valsaren.gamehall.data.XML_GameFeeInforData;

public class MainFace extends MainActivity {

    /**
     * Log tag passed to every Util.printLog call in this class.
     */
    public String Tag = "MainFace";
    private int currentGridViewPosition;
    /**
     * Appended after the notice text in initContent, so the shown string always ends with this run
     * of blanks.
     */
    public static String space = "                                                                     ";
    private boolean doDelete = true;
    private boolean isFirstEnter = true;
    public boolean isShowDownloadImg = false;
    public Bitmap defaultIcon = null;
    public RadioGroup feeRadioGroup = null;
    /**
     * -1 means no fee option is chosen. Otherwise it holds the checked radio button id, which
     * createGameFeeDialog makes equal to the option's index in BaseControl.gameFeeInfoDatas.
     * Submitting or cancelling the fee dialog sets it back to -1.
     */
    public int selectedRadioButtonIndex = -1;
    /**
     * Fee type of the last checked option, passed as the second argument of getByGameUrl when the
     * purchase is submitted.
     */
    public String feeType = "";
    /**
     * Cancelled in onPause and on the back key when non-null; the handler sets it to null when
     * either verid result code arrives, so a finished download is not cancelled later.
     */
    public getVeridAsync getVeridAsync = null;
    /**
     * Reused for each screen started from here; openDialog presets it to the recommended-game
     * screen, and the popup's install button later starts it.
     */
    public Intent intent;
    PopupWindow popupWindow = null;
    private TextView MainFace_eixtTextView01 = null;
    /**
     * Static, so once exit is confirmed it stays true for every instance in the process; onKeyDown
     * and onResume then end the process instead of doing their normal work.
     */
    public static boolean isClickedExit = false;
    private ImageView MainFace_BGImageView;
    public GridView MainFace_GridView01;
    private ImageView MainFace_ImageView01;
    private ImageView MainFace_ImageView02;
    private TextView MainFace_TextView01;
    private LinearLayout MainFace_LinearLayout01,MainFace_LinearLayout02;

    /**
     * Replaces the shared handler with one bound to this instance. It runs from initContent and
     * again from onResume, so the shared field points at this screen's handler each time it comes
     * back to the front.
     */
    public void createHandler() {
        BaseControl.handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // 下载game_verid 成功
                    case BaseControl.sendAndRecevieOk:
                        // The wait dialog is closed before choiceStartOrUpdate, which may open its
                        // own update prompt or error dialog.
                        Common.waitDialog.dismiss();
                        getVeridAsync = null;
                        choiceStartOrUpdate(MainFace.this);
                        break;
                    // 下载game_verid 失败
                    case BaseControl.sendAndRecevieFaild:
                        Common.waitDialog.dismiss();
                        getVeridAsync = null;
                        Common.getSureDialog(MainFace.this, "提示",
                                "游戏信息下载失败！").show();
                        break;
                    // 下载game_fee 成功
                    case 263:
                        Common.waitDialog.dismiss();
                        createGameFeeDialog();
                        break;
                    // 下载game_fee 失败
                    case 264:
                        Common.waitDialog.dismiss();
                        Common.getSureDialog(MainFace.this, "提示",
                                "游戏资费信息下载失败！").show();
                        break;
                    // 刷新菜单图片
                    case BaseControl.addGameMenuOK:
                        // The adapter is notified and then attached to the grid again, so the grid
                        // redraws its cells with the new menu images.
                        BaseControl.adapter.notifyDataSetChanged();
                        MainFace_GridView01.setAdapter(BaseControl.adapter);
                        break;
                    // 图片下载出现异常
                    case BaseControl.addGameMenuFaild:
                        // Last argument 2 is passed through to Common.DisplayToast unchanged, as
                        // in the other toast calls here.
                        Common.DisplayToast(MainFace.this,
                                "由于网络原因，此次图片下载出现异常，可以尝试重新登录大厅。", 2);
                        break;
                }
            }
        };
    }

    // 清空Handler
    public void clearHandler() {
        BaseControl.handler = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to come before setContentView, because Android refuses window
        // features once content is set. The adapter is created before initContent, because
        // initContent clears and refills it at once.
        super.onCreate(savedInstanceState);
        // 设置不显示标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // 设置显示内容视图
        setContentView(R.layout.mainface);

        // 创建GridView的Adapter
        BaseControl.adapter = new Adapter_MainFace_GridView(this);

        // 设置内容显示
        initContent();

    }

    @Override
    public void onRestart() {
        // Rebuilds the screen each time the activity comes back from being stopped. Because
        // initContent clears the adapter first, the menu cells are added again rather than
        // doubled.
        initContent();
        super.onRestart();
    }

    /**
     * Clearing the adapter comes first, so repeated calls from onCreate and onRestart leave
     * exactly one set of menu entries. The grid listeners, screen size, adapter and handler are
     * then set up again before showOperatorMenu adds the cells.
     */
    public void initContent() {
        // 清空适配器内容
        BaseControl.adapter.clearItems();
        // 将每一个控件实例化
        MainFace_ImageView01 = (ImageView) findViewById(R.id.MainFace_ImageView01);
        MainFace_ImageView02 = (ImageView) findViewById(R.id.MainFace_ImageView02);
        MainFace_BGImageView = (ImageView) findViewById(R.id.MainFace_ImageView02);
        MainFace_LinearLayout01 = (LinearLayout) findViewById(R.id.parent);

        defaultIcon = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.icon);
        // 设置背景图片尺寸
        Bitmap bm = null;

        BitmapDrawable bd;
        bm = BitmapFactory.decodeResource(this.getResources(), R.drawable.yuncai);
        // Passes the shared screen width and one eighth of the longer screen side, using integer
        // division. For example, a 480 by 800 screen gives 800 / 8 = 100, and an 854 by 480 screen
        // gives 854 / 8 = 106.
        bd = (BitmapDrawable) Util.changeDrawSize(bm,
                BaseControl.screenWidth,
                (BaseControl.screenHeight > BaseControl.screenWidth ? BaseControl.screenHeight
                        : BaseControl.screenWidth) / 8);
        MainFace_ImageView02.setBackgroundDrawable(bd);

        // Menu所在的GridView
        MainFace_GridView01 = (GridView) findViewById(R.id.MainFace_GridView01);
        // 显示系统公告的TextView
        MainFace_TextView01 = (TextView) findViewById(R.id.MainFace_TextView01);

        MainFace_TextView01.getText().toString();
        // Shows the shared notice string BaseControl.CURRENT_MESSAGE; closeApp later resets it to
        // empty.
        MainFace_TextView01.setText(BaseControl.CURRENT_MESSAGE + space);
        // 将默认的焦点移到公告TextView上
        MainFace_TextView01.requestFocus();
        // 为公告TextView添加点击监听器
        MainFace_TextView01.setOnClickListener(btnListener);

        // 为菜单GridView添加监听器
        MainFace_GridView01.setFocusableInTouchMode(true);
        MainFace_GridView01.setFocusable(true);
        MainFace_GridView01.requestFocus(0);
        // A tap on a cell passes its position to findGridViewJump, so cell order decides which
        // screen opens.
        MainFace_GridView01.setOnItemClickListener(gridViewListener);

        // Only onNothingSelected does anything: losing the grid selection returns focus to the
        // notice.
        MainFace_GridView01.setOnItemSelectedListener(selectlistener);

        // 获取当前屏幕的宽度和高度
        getWindowsSize();
        // 设置图片的尺寸
        setSize();

        MainFace_GridView01.setAdapter(BaseControl.adapter);
        createHandler();
        // 显示个页面的运营图标
        showOperatorMenu();
    }

    public void showOperatorMenu() {
        // Image i is paired with string i of Aarry_GridName. The resulting order gives the
        // positions findGridViewJump uses: 0 station, 1 account, 2 shop, 3 U-money, 4 help, 5 the
        // more-games web page.
        Bitmap[] allMenuBm = {
                BitmapFactory.decodeResource(this.getResources(), R.drawable.menuimg0),
                // 用户中心模块
                BitmapFactory.decodeResource(this.getResources(), R.drawable.menuimg1),
                // 商店模块
                BitmapFactory.decodeResource(this.getResources(), R.drawable.menuimg2),
                // 充值中心模块
                BitmapFactory.decodeResource(this.getResources(), R.drawable.menuimg3),
                // 软件帮助模块
                BitmapFactory.decodeResource(this.getResources(), R.drawable.menuimg4),
                BitmapFactory.decodeResource(this.getResources(), R.drawable.menuimg5)};

        String[] allMenuText = this.getResources().getStringArray(
                R.array.Aarry_GridName);

        // Runs once per string in the array and indexes the six-entry bitmap array with the same
        // counter.
        for (int i = 0; i < allMenuText.length; i++) {
            MainFace_GridViewData it = new MainFace_GridViewData();
            it.setImg(allMenuBm[i]);
            it.setName(allMenuText[i]);
            BaseControl.adapter.addItems(it);
        }
    }

    // 创建异常提示窗口
    public void createExcepitonDialog() {
        // Its only button finishes this activity, so the user returns to whatever screen started
        // it.
        AlertDialog.Builder alert1 = new AlertDialog.Builder(MainFace.this);
        alert1.setTitle("提示")
                .setMessage("操作出现异常！")
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                MainFace.this.finish();
                            }
                        });
        alert1.create().show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Once exit has been confirmed, any key ends the process. Otherwise only the home and back
        // codes open the exit dialog, and back also cancels a pending verid download.
        // super.onKeyDown is never called, and false is returned for every key.
        if (isClickedExit) {
            Util.printLog(Tag, "exit");
            System.exit(0);
            System.gc();
        } else {
            Util.printLog(Tag, "onKeyDown 1...");
            switch (keyCode) {
                case KeyEvent.KEYCODE_HOME:
                    Util.printLog(Tag, "onKeyDown 3...");
                    createExitDialog();
                    break;
                case KeyEvent.KEYCODE_BACK:
                    Util.printLog(Tag, "onKeyDown 2...");
                    if(getVeridAsync != null){
                        // The task is cancelled before the dialog opens, even if the user then
                        // picks cancel and stays on this screen.
                        getVeridAsync.cancel(true);
                    }

                    createExitDialog();
                    break;
            }
        }
        return false;
    }

    /**
     * Confirming sets isClickedExit first. If BaseControl.gamedata is present, the recommendation
     * popup opens and the main layout is hidden behind it; without that data the process ends at
     * once. The cancel button does nothing, so the dialog just closes.
     */
    public void createExitDialog() {
        // 创建退出的对话框
        AlertDialog.Builder alert1;
        alert1 = new AlertDialog.Builder(this);
        alert1.setIcon(R.drawable.playing);
        alert1.setTitle("确认退出")
                .setMessage("您确认要退出游戏吗？")
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog,
                                                int which) {
                                isClickedExit = true;
                                if (BaseControl.gamedata != null) {
                                    openDialog();
                                    // Hides the same root layout that openDialog uses as the popup
                                    // anchor.
                                    MainFace_LinearLayout01.setVisibility(View.INVISIBLE);
                                } else {
                                    System.exit(0);
                                    System.gc();
                                }
                            }
                        })
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                            }
                        }).create().show();
    }

    /**
     * Empties both shared message strings and reports the exit to the server through the exit-hall
     * URL. It then sets the shared port string to "8081" and ends the package and the process.
     * Every popup path that quits the app goes through here, except the more-games button.
     */
    public void closeApp() {
        BaseControl.CURRENT_MESSAGE = "";
        BaseControl.ALLSYSTEM_MESSAGE = "";
        BaseControl.domParse.sendServerRecord(BaseControl.myUrls.getExitHallURL());
        BaseControl.myUrls.PORT = "8081";
        ActivityManager actMgr = (ActivityManager) this
                .getSystemService(ACTIVITY_SERVICE);
        // restartPackage is called with this app's own package name, just before System.exit.
        actMgr.restartPackage(this.getPackageName());
        System.exit(0);
        System.gc();
    }

    /**
     * onItemSelected is left empty; only the loss of a selection is handled.
     */
    private AdapterView.OnItemSelectedListener selectlistener = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view,
                                   int position, long id) {

        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            // 将焦点设置默认值
            MainFace_TextView01.requestFocus();

        }
    };

    /**
     * Only clicks whose view id is the notice TextView are handled, by keeping focus on it; any
     * other id falls through the switch unchanged.
     */
    private View.OnClickListener btnListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.MainFace_TextView01:
                    MainFace_TextView01.requestFocus();
                    break;
            }
        }
    };

    public AdapterView.OnItemClickListener gridViewListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            findGridViewJump(position);
        }
    };

    // 资费类型选择事件
    public RadioGroup.OnCheckedChangeListener radioSelectChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // The checked id is used straight as a list index, which works because each button's
            // id is its position. For example, checking the third option gives id 2, and feeType
            // becomes gameFeeInfoDatas.get(2).getFeetype().
            selectedRadioButtonIndex = group.getCheckedRadioButtonId();
            Util.printLog("**radio selectedRadioButtonIndex", ""
                    + selectedRadioButtonIndex);

            feeType = BaseControl.gameFeeInfoDatas.get(
                    selectedRadioButtonIndex).getFeetype();
        }
    };

    /**
     * Builds a new RadioGroup on each call with one button per fee entry. If gameFeeInfoDatas is
     * null, the dialog still opens, with no options. The OK handler needs a selection before it
     * sends anything; the cancel button only resets the selection.
     */
    public void createGameFeeDialog() {
        // 创建单选按钮
        feeRadioGroup = new RadioGroup(this);
        // 为单选按钮添加事件
        feeRadioGroup.setOnCheckedChangeListener(radioSelectChangeListener);
        RadioButton rb01;
        if (BaseControl.gameFeeInfoDatas != null) {
            for (int i = 0; i < BaseControl.gameFeeInfoDatas.size(); i++) {
                XML_GameFeeInforData item = BaseControl.gameFeeInfoDatas
                        .get(i);
                rb01 = new RadioButton(this);
                rb01.setText(item.getInfo());
                // This id-equals-index rule is what radioSelectChangeListener relies on to map a
                // checked button back to its fee entry.
                rb01.setId(i);
                feeRadioGroup.addView(rb01);
            }
        }
        AlertDialog.Builder alert1;
        alert1 = new AlertDialog.Builder(MainFace.this);
        alert1.setView(feeRadioGroup);
        alert1.setTitle("请选择资费方式：")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // A new wait dialog replaces the shared one here, and each branch below
                        // dismisses it.
                        Common.waitDialog = Common.getWaitDialog(MainFace.this,
                                "正在提交请求...");
                        Common.waitDialog.show();
                        // With nothing checked since the dialog opened, only a toast is shown and
                        // no purchase request is sent.
                        if (selectedRadioButtonIndex == -1) {
                            Common.waitDialog.dismiss();
                            Common.DisplayToast(MainFace.this,
                                    "本游戏需选择资费方式方能下载！",
                                    2);
                        } else {

                            // Reset before the request, so the next fee dialog starts with no
                            // choice, whatever the request returns.
                            selectedRadioButtonIndex = -1;

                            // The literal "3" matches the one sendEnterGameRequest passes to its
                            // URL builders.
                            String url = BaseControl.myUrls.getByGameUrl("3",
                                    feeType, "0");
                            Util.printLog(Tag, url);
                            DomParse dp = new DomParse();
                            String buyGameRes = dp.parseReturn(url);
                            Util.printLog(Tag, "buyGameRes:" + buyGameRes);
                            // Result strings are compared exactly: "true" means bought, the
                            // timeout text gets its own message, and anything else is treated as
                            // an error.
                            if (buyGameRes.equals("true")) {
                                Common.waitDialog.dismiss();
                                enterStation(MainFace.this);
                            } else if (buyGameRes.equals("请求超时")) {
                                Common.waitDialog.dismiss();
                                Common.getSureDialog(MainFace.this, "提示",
                                        "请求超时!").show();
                            } else {
                                Common.waitDialog.dismiss();
                                // 解析返回的XML数据
                                String error = BaseControl.domParse
                                        .parseErrorXml(url);
                                Common.getSureDialog(MainFace.this, "提示",
                                        error).show();
                            }
                        }
                    }

                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Cancelling clears the choice, so a checked option is not carried into the next
                // dialog.
                selectedRadioButtonIndex = -1;
            }
        }).create().show();
    }

    // 根据点击的菜单位置跳转
    public void findGridViewJump(int position) {
        // Positions follow the cell order built in showOperatorMenu; any position outside 0 to 5
        // does nothing.
        switch (position) {
            case 2:
                intent = new Intent(this, ShopFace.class);
                startActivity(intent);
                break;
            case 1:
                intent = new Intent(this, AccountFace.class);
                startActivity(intent);
                break;
            case 0:
                intent = new Intent(this, StationActivity.class);
                startActivity(intent);
                break;
            case 3:
                intent = new Intent(this, UMoneyFace.class);
                startActivity(intent);
                break;
            case 4:
                intent = new Intent(this, MainFace_HelpComent.class);
                startActivity(intent);
                break;
            case 5:
                // Opens BaseControl.moreGameUrl with a view intent, so whatever app handles that
                // URI shows the page.
                Uri uri = Uri.parse(BaseControl.moreGameUrl);

                Intent it = new Intent(Intent.ACTION_VIEW, uri);

                startActivity(it);
                setTitle("欢迎来到互联星空游戏频道！");
                break;
        }

    }

    // 菜单事件处理
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item ids 1 to 3 are the values onOptionsItemSelected switches on.
        menu.add(0, 1, 1, "退出大厅").setIcon(R.drawable.menu_return_room);
        menu.add(0, 2, 2, "邀请好友").setIcon(R.drawable.menu_askfriend);
        menu.add(0, 3, 3, "我的消息").setIcon(R.drawable.menu_mymsg);
        return super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 1:
                createExitDialog();
                break;
            case 2:
                intent = new Intent(this, FriendFace.class);
                startActivity(intent);
                break;
            case 3:
                // Shows the shared system-message string, which closeApp empties on exit.
                Common.getSureDialog(this, "系统消息",
                        BaseControl.ALLSYSTEM_MESSAGE).show();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    // 获取当前屏幕的宽度和高度
    private void getWindowsSize() {
        // Stores the default display's size in the shared BaseControl fields. The background
        // scaling in onConfigurationChanged reads those stored values.
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        BaseControl.screenWidth = display.getWidth();
        BaseControl.screenHeight = display.getHeight();
    }

    // 设置图片的尺寸
    private void setSize() {
        ViewGroup.LayoutParams gridViewParams = MainFace_GridView01.getLayoutParams();
        MainFace_ImageView01.getLayoutParams();
        MainFace_TextView01.getLayoutParams();
        BitmapFactory.decodeResource(this.getResources(),
                R.drawable.title_hall);
        MainFace_GridView01.setLayoutParams(gridViewParams);

    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
        } else {

            MainFace_ImageView02.setBackgroundDrawable(null);

            Bitmap bm = null;

            BitmapDrawable bd;
            bm = BitmapFactory.decodeResource(this.getResources(),
                    R.drawable.yuncai);
            bd = (BitmapDrawable) Util.changeDrawSize(bm,
                    BaseControl.screenWidth,
                    (BaseControl.screenHeight > BaseControl.screenWidth ? BaseControl.screenHeight
                            : BaseControl.screenWidth) / 8);
            MainFace_ImageView02.setBackgroundDrawable(bd);
        }
    }

    /**
     * Stores gameverid under the key gameid in the private preferences file named by
     * BaseControl.GAMEID_VERID; commit writes it synchronously.
     */
    public void writeGameVerid(String gameid, String gameverid,
                               SharedPreferences settings) {
        SharedPreferences.Editor ed = this.getSharedPreferences(
                BaseControl.GAMEID_VERID, Context.MODE_PRIVATE).edit();
        ed.putString(gameid, gameverid);
        ed.commit();
    }

    /**
     * Same pattern as writeGameVerid, but the file is named by BaseControl.GAMELABLE_GAMEID, with
     * the gameid argument as key and the gameverid argument as value.
     */
    public void writeGameId(String gameid, String gameverid,
                            SharedPreferences settings) {
        SharedPreferences.Editor ed = this.getSharedPreferences(
                BaseControl.GAMELABLE_GAMEID, Context.MODE_PRIVATE).edit();
        ed.putString(gameid, gameverid);
        ed.commit();
    }

    // 选择开始游戏或者更新游戏
    public void choiceStartOrUpdate(final Context c) {

        // If the parser has no stored version for the current app, LASTVERID is written to
        // preferences under the app id.
        String lastverid = BaseControl.domParse.getValueByKey(
                BaseControl.CURRENT_APP_ID, BaseControl.ROOT);
        if (lastverid == null || lastverid.equals("")) {
            writeGameVerid(BaseControl.CURRENT_APP_ID,
                    BaseControl.LASTVERID,
                    BaseControl.settings_verid);
        }

        if (BaseControl.CURREND_VERID != null
                && !BaseControl.CURREND_VERID.equals("")) {
            // Both version strings must parse as numbers, or parseDouble throws
            // NumberFormatException. For example, CURREND_VERID "2.1" against LASTVERID "2.0"
            // compares 2.1 > 2.0, so the update prompt opens; "1.10" against "1.2" compares 1.1 >
            // 1.2, so it does not.
            if (Double.parseDouble(BaseControl.CURREND_VERID) > Double
                    .parseDouble(BaseControl.LASTVERID)) {
                Common.waitDialog.dismiss();
                new AlertDialog.Builder(c)
                        .setTitle("提示")
                        .setMessage(
                                "您选择的游戏有新版本("
                                        + BaseControl.CURREND_VERID + "/"
                                        + BaseControl.LASTVERID
                                        + "),是否更新？")
                        .setPositiveButton("现在更新",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {
                                        enterDownloadGame(c);

                                    }
                                })
                        .setNegativeButton("取消",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {
                                        // When the game data marks a forced update, declining
                                        // keeps the user here with a toast. Otherwise the old
                                        // version is entered through the normal request.
                                        if (BaseControl.gameData.getIsforceupdate().equals(
                                                "true")) {
                                            Common.DisplayToast(
                                                    MainFace.this,
                                                    "必须更新后才能进入！",
                                                    2);
                                        } else {
                                            sendEnterGameRequest();
                                        }
                                    }

                                }).create().show();
            } else {
                sendEnterGameRequest();
            }
        } else {
            // Reached when the current version string is null or empty.
            Common.getSureDialog(c, "提示", "网络连接异常，请稍后再试！").show();
        }
    }

    // 发送进入游戏请求
    public void sendEnterGameRequest() {
        // The server's answer decides the path: "true" goes straight to the station, and any other
        // answer starts the fee download. The handler's fee cases then either open
        // createGameFeeDialog or show an error.
        String URL = BaseControl.myUrls.getSendEnterGameUrl("3");
        Util.printLog(Tag, "" + URL);
        DomParse dp = new DomParse();
        String ss = dp.parseReturn(URL);
        if (ss.equals("true")) {
            Util.printLog(Tag, "U CAN ENTER GAME!");
            enterStation(MainFace.this);
        } else {
            Util.printLog(Tag, "U CANN'T ENTER GAME!");
            // 获取游戏资费信息
            String url = BaseControl.myUrls.getGameFeeURL("3");
            Util.printLog(Tag, "fee url:" + url);
            new getGameFeeAsync().execute(new String[]{"3"});
        }

    }

    /**
     * Passes the current app id, with the version and download path from BaseControl.gameData, as
     * extras to the download screen. The intent is kept in the shared BaseControl.intent.
     */
    public void enterDownloadGame(Context c) {
        BaseControl.intent = new Intent(c, GameDownloadAndInstall.class);
        Bundle extras = new Bundle();
        extras.putString("gameid", BaseControl.CURRENT_APP_ID);
        extras.putString("gameverid", BaseControl.gameData.getVerid());
        extras.putString("URL", BaseControl.gameData.getPath());
        BaseControl.intent.putExtras(extras);

        startActivity(BaseControl.intent);
    }

    /**
     * Common.waitDialog must be set, because it is dismissed unconditionally after the station
     * screen starts, even when the caller has already dismissed it.
     */
    public void enterStation(Context c) {
        BaseControl.intent = new Intent(c, StationActivity.class);
        startActivity(BaseControl.intent);
        Common.waitDialog.dismiss();
    }

    // 显示退出时的推荐游戏弹窗
    private void openDialog() {

        // createExitDialog calls this only when BaseControl.gamedata is present, which the name
        // label below relies on.
        final View hintView = View.inflate(this, R.layout.mainface_exit_choice, null);

        ImageView gameImage = (ImageView) hintView
                .findViewById(R.id.exit_ImageView01);
        // Without a recommended image, the layout's own image stays in place.
        if (BaseControl.recommandGameImg != null) {
            gameImage.setImageBitmap(BaseControl.recommandGameImg);
        }

        final ImageButton imgBtn_exit, imgBtn_install, imgBtn_more;
        imgBtn_exit = (ImageButton) hintView
                .findViewById(R.id.exit_ImageButton01);
        imgBtn_install = (ImageButton) hintView
                .findViewById(R.id.exit_ImageButton02);
        imgBtn_more = (ImageButton) hintView
                .findViewById(R.id.exit_ImageButton03);
        MainFace_eixtTextView01 = (TextView) hintView
                .findViewById(R.id.exit_TextView01);
        MainFace_eixtTextView01.setText(BaseControl.gamedata.getName());
        // The intent is prepared once, ahead of the clicks, so the install paths just start it
        // with the recommended game id as the "gameid" extra.
        Bundle extras = new Bundle();
        extras.putString("gameid", BaseControl.randomGameId);
        intent = new Intent(MainFace.this, GameDownloadFace_GameAbout.class);
        intent.putExtras(extras);

        View.OnClickListener popupListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int componentId;
                componentId = v.getId();

                switch (componentId) {
                    case R.id.exit_ImageButton01:
                        // Each button first switches to its pressed image, then acts.
                        imgBtn_exit
                                .setBackgroundResource(R.drawable.exit_close_1);
                        popupWindow.dismiss();
                        closeApp();
                        break;
                    case R.id.exit_ImageButton02:
                        imgBtn_install
                                .setBackgroundResource(R.drawable.exit_install_1);
                        // If the recommended game is not installed, the about screen opens
                        // directly. Otherwise the user must confirm reinstalling, and declining
                        // goes through closeApp.
                        if (!BaseControl.isInstalled) {
                            MainFace.this.startActivity(intent);
                            popupWindow.dismiss();
                            MainFace.this.finish();
                        } else {
                            AlertDialog.Builder alert1 = new AlertDialog.Builder(
                                    MainFace.this);

                            alert1.setMessage("推荐游戏您已经安装，是否继续覆盖安装？");
                            alert1.setTitle("安装提示：")
                                    .setPositiveButton(
                                            "确定",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog,
                                                                    int which) {
                                                    MainFace.this
                                                            .startActivity(intent);
                                                    popupWindow.dismiss();
                                                    MainFace.this.finish();
                                                }
                                            })
                                    .setNegativeButton(
                                            "取消",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog,
                                                                    int which) {
                                                    closeApp();
                                                    popupWindow.dismiss();
                                                }
                                            }).create().show();

                        }
                        break;
                    case R.id.exit_ImageButton03:
                        imgBtn_more
                                .setBackgroundResource(R.drawable.exit_more_1);
                        Uri uri = Uri.parse(BaseControl.moreGameUrl);

                        Intent it = new Intent(Intent.ACTION_VIEW, uri);

                        startActivity(it);
                        // On the createExitDialog path the flag is already true, so the process
                        // ends right after the view intent is sent. The dismiss and finish below
                        // run only when the flag is false.
                        if (isClickedExit) {
                            System.exit(0);
                            System.gc();

                        }
                        popupWindow.dismiss();
                        MainFace.this.finish();
                        break;
                }
            }
        };
        imgBtn_exit.setOnClickListener(popupListener);
        imgBtn_install.setOnClickListener(popupListener);
        imgBtn_more.setOnClickListener(popupListener);
        // The popup fills the window and is focusable. The non-null background lets it react to
        // the back key and outside touches on Android versions that need one for that.
        popupWindow = new PopupWindow(hintView,
                WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        // Anchored to the root layout that createExitDialog has just hidden, and centred with no
        // offset.
        popupWindow.showAtLocation((View) this.findViewById(R.id.parent), Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(null);
        popupWindow.update();
    }


    @Override
    public void onStop() {
        super.onStop();
        Util.printLog(Tag, "onStop..");
    }

    @Override
    public void onPause() {
        super.onPause();
        Util.printLog(Tag, "onPause..");
        // Cancels a running verid download whenever the screen leaves the foreground; the field
        // keeps its value here.
        if(getVeridAsync != null){
            getVeridAsync.cancel(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Ends the process when the user returns after confirming exit, for example from the
        // browser or the recommended-game screen. The rest of the method runs only while exit has
        // not been chosen.
        if (isClickedExit) {
            Util.printLog(Tag, "exit");
            System.exit(0);
        }
        Util.printLog(Tag, "onResume..");
        MainFace_TextView01.setFocusable(true);
        MainFace_TextView01.setFocusableInTouchMode(true);
        // The handler is installed again, so results posted while another screen was in front are
        // delivered here from now on.
        createHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Util.printLog(Tag, "onDestroy..");
    }

}
