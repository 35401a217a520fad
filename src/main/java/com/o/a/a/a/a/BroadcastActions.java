/*
 * Collects dotted identifier strings, one per named event, each spelled out in full under one of a
 * few namespaces such as com.evsator.dianwan.broadcast, com.join.android.app.mgsim.wufun.broadcast
 * and com.wufun. The class has no methods or state, and other code reads the fields directly.
 * Every field is a compile-time constant String, so the value itself is what any comparison sees,
 * and the field name is only a label.
 */
package com.o.a.a.a.a;

/**
 * Only static fields are declared, so the implicit public constructor would produce an object with
 * no state; refer to the fields through the class name.
 */
public class BroadcastActions {

    /**
     * Each field is a static final String initialized with a literal, so javac copies the text
     * into every class that uses it; after changing a value, rebuild all users or they keep
     * comparing against the old string.
     */
    public final static String APP_FINISH = "com.evsator.dianwan.broadcast.appfinish";
    /**
     * final static and static final mean the same thing in Java; the mixed order across this class
     * has no effect.
     */
    public final static String BACKUP_GAME_FINISH = "com.evsator.dianwan.broadcast.backup_game_finish";
    public static final String REWARD_ANIM = "com.evsator.dianwan.broadcast.action_reward_anim";
    public final static String PURCHASE_REFRESH = "com.evsator.dianwan.broadcast.action_purchase_refresh";

    public static final String DOWN_AND_UNZIP_SUCCESS = "com.evsator.dianwan.broadcast.down_and_unzip_success";
    public static final String UPDATE_USER_PURCHASE_INFO = "com.evsator.dianwan.broadcast.action_update_user_purchase_info";
    public static final String LOGIN_SUCCESS = "com.evsator.dianwan.broadcast.action_login_success";
    public static final String LOGIN_701 = "com.evsator.dianwan.broadcast.action_login_701";
    public static final String LOGIN_OUT = "com.evsator.dianwan.broadcast.action_login_out";
    /**
     * Values are compared as whole strings, so sharing a prefix groups nothing; this com.wufun
     * value and the com.evsator.dianwan ones are unrelated identifiers.
     */
    public static final String GAME_SWITCH_TAB = "com.wufun.game.switch.tab";
    /**
     * This namespace lacks the wufun segment that the EMU_ and GAME_ values further down carry, so
     * copy it exactly rather than rebuilding it from theirs.
     */
    public final static String INSUFFICIENT_STORAGE = "com.join.android.app.mgsim.broadcast.action_insufficient_storage";

    public static final String GAME_START_STD = "com.wufun.game.start.std.game";
    public static final String DOWNLOAD_BY_GAME_ID = "com.join.downloadbygameid.action.broadcast";
    public static final String DOWN_NOTIFY_START_GAME_MANAGER = "com.wufun.down.notify.start.gamemanager";
    public static final String APK_INSTALL = "com.join.apkinstal.action.broadcast";
    public static final String DOWN_NOTIFY_START_MOD_MAIN = "com.wufun.down.notify.start.modmain";
    public static final String APK_INSTALL_DATA_OBB = "com.join.apkinstalldataobb.action.broadcast";


    /**
     * DOWN_NOTIFY_DEL and DOWNLOAD_DEL further down are different strings in different namespaces;
     * code matching one will not match the other.
     */
    public final static String DOWN_NOTIFY_DEL = "com.wufun.down.notify.del";

    public final static String LOCAL_BATTLE_FINISH = "com.evsator.dianwan.broadcast.action_local_battle_finish";
    public static final String DOWN_ANDROID_VERSION = "com.wufun.down.androidversion";
    public static final String CHECK_VERSION = "com.evsator.dianwan.broadcast.action_check_version";

    public final static String UNZIP_FAILED = "com.wufun.unzip.failed";

    public final static String UNREAD_NOTIFY = "com.evsator.dianwan.broadcast.action_unread_notify";
    public static final String SHARE_IMAGE = "com.wufun.share.image";
    public static final String HIDE_SHARE_TIP = "com.evsator.dianwan.broadcast.action_hideShareTip";
    public static final String DOWNLOAD_PERMISS_GET = "com.download.permiss.get";//权限获取成功
    public static final String NETWORK_ERROR = "com.evsator.dianwan.broadcast.network_error";
    public static final String DOWNLOAD_DELAY = "com.download.delay.down";
    public static final String DOWNLOAD_UPDATE_COMPLETE = "com.evsator.dianwan.broadcast.download_update_complete"; // 更新下载完成
    public static final String DOWN_CLOUD = "com.cloud.downCloud";
    public static final String DOWNLOAD_UPDATE_PROGRESS = "com.evsator.dianwan.broadcast.download_update_progress";
    public static final String FINISH_ACTIVITY = "com.wufun.finish.activity";
    public static final String INTERRUPT = "com.evsator.dianwan.broadcast.interrupt";
    public static final String SHOW_UPDATE_DIALOG = "com.papa.broadcast.showUpdateDialog"; // 显示升级窗口
    public static final String DOWNLOAD_COMPLETE = "com.evsator.dianwan.broadcast.downloadComplete";// 下载完成
    public static final String DOWNLOAD_DEL = "com.evsator.dianwan.broadcast.downloadDel"; // 取消下载
    public static final String EMU_RESUME = "com.join.android.app.mgsim.wufun.broadcast.emu.resume";// 继续游戏
    /**
     * Unlike its neighbours this value has no .broadcast segment; it is the leading part of every
     * com.evsator.dianwan.broadcast value here, but those are written out in full, so changing it
     * changes none of them.
     */
    public static final String PACKAGE_NAME = "com.evsator.dianwan";
    public static final String DOWNLOAD_PAUSE = "com.evsator.dianwan.broadcast.downloadPause";// 暂停下载
    public static final String EMU_LOGIN = "com.join.android.app.mgsim.wufun.broadcast.emu.login";
    public static final String EMU_EXIT = "com.join.android.app.mgsim.wufun.broadcast.emu.exit";
    public static final String EMU_PSP_LIMIT_QUIT = "com.join.android.app.mgsim.wufun.broadcast.emu.psp.limitquit";
    public static final String DOWNLOAD_START = "com.evsator.dianwan.broadcast.downloadStart"; // 开始下载
    public static final String EMU_PSP_LIMIT_MEMBER = "com.join.android.app.mgsim.wufun.broadcast.emu.psp.limitmember";
    public static final String EMU_PSP_LIMIT_PLAY = "com.join.android.app.mgsim.wufun.broadcast.emu.psp.limitplay";
    public static final String EMU_PSP_LIMIT_POPUP = "com.join.android.app.mgsim.wufun.broadcast.emu.psp.limitpopup";
    public static final String EMU_PSP_COUNTDOWN = "com.join.android.app.mgsim.wufun.broadcast.emu.psp.countdown";// psp倒计时
    public static final String EMU_LOGCAT = "com.join.android.app.mgsim.wufun.broadcast.emulogcat";

    public static final String GAME_OUT = "com.join.android.app.mgsim.wufun.broadcast.gameout";

    public static final String NET_BATTLE_MATCH_EFFICIENCY = "com.join.android.app.mgsim.wufun.broadcast.netbattlematchefficiency";
    /**
     * The digits in GAME_START_160, GAME_START_15 and GAME_START_BATTLE_15 are part of their
     * values, so each is a separate identifier; keep the digits when matching.
     */
    public static final String GAME_START_160 = "com.join.android.app.mgsim.wufun.broadcast.gamestart160";

    public static final String GAME_END_LOCAL_BATTLE = "com.join.android.app.mgsim.wufun.broadcast.gameendlocalbattle";
    public static final String GAME_START_LOCAL_BATTLE = "com.join.android.app.mgsim.wufun.broadcast.gamestartlocalbattle";
    public static final String GAME_START_BATTLE_15 = "com.join.android.app.mgsim.wufun.broadcast.gamestartbattle15";
    public static final String GAME_START_15 = "com.join.android.app.mgsim.wufun.broadcast.gamestart15";
    public static final String PLAY_TIME = "com.join.android.app.mgsim.wufun.broadcast.playtime";

    /**
     * All values in this class differ from one another; a new constant must not reuse an existing
     * string, or the two events become indistinguishable to any code that compares against them.
     */
    public static final String DELETE_CHECK_HAS_FILE = "com.evsator.dianwan.broadcast.deletecheckhasfile";
    public static final String RAISE_VIP_SUCCESS = "com.join.android.app.mgsim.wufun.broadcast.action_raise_vip_success";
    public static final String WECHAT_OFFICIAL_PAPA = "com.evsator.dianwan.broadcast.wechatofficialpapa";
    public static final String APP_UPDATE = "com.evsator.dianwan.broadcast.appUpdate";
    public static final String PAY_GAME_CHECK_END = "com.evsator.dianwan.broadcast.paygamecheckend";
    public static final String REFRESH_MY_GAME = "com.evsator.dianwan.broadcast.refreshMyGame";//刷新我的游戏
    public static final String REFRESH_PURCHASED_GAME = "com.evsator.dianwan.broadcast.refreshPurchasedGame";//刷新购买游戏列表
    public final static String PAY_GAME_FINISH = "com.evsator.dianwan.broadcast.paygamefinish";
    public static final String COIN_FLOTE = "com.evsator.dianwan.broadcast.coinflote";
    public static final String START_DOWNLOAD_LIVE_RES = "com.evsator.dianwan.broadcast.startDownloadLiveRes";
    public static final String ACCOUNT_STATUS_UID_CHANGE = "com.evsator.dianwan.broadcast.account_status_uidchange";
    public static final String ACCOUNT_STATUS_CHANGE = "com.evsator.dianwan.broadcast.account_status_change";
    /**
     * Adding a constant needs only a new field here; nothing in this class registers or lists the
     * values, so every user must refer to the new field itself.
     */
    public static final String ALLOW_WITHDRAW = "com.evsator.dianwan.broadcast.isAllowWithdraw";//是否显示提现
}
