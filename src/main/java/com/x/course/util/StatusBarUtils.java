/*
 * Sets the status bar's color and icon shade and makes room for the bar in layouts, choosing a
 * path per device. Flyme and MIUI are recognized from build strings and a system property and
 * driven through reflection on vendor fields. API 23 and up toggles the light-status-bar flag, API
 * 21 and up sets the window's status bar color, and API 19 and 20 make the bar translucent and
 * paint a colored View of the bar's height over it. Every color goes through calculateStatusColor,
 * and the Default methods read the shared statics statusBarColor and statusBarAlpha.
 */
package com.x.course.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.support.annotation.FloatRange;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.regex.Pattern;

public class StatusBarUtils {


    public static final int API_JELLY_BEAN_MR1 = Build.VERSION_CODES.JELLY_BEAN_MR1;
    /**
     * Shared defaults for every Default method. As statics they start at 0 and 0.0 until assigned,
     * which calculateStatusColor turns into 0, a fully transparent bar (255 times 0.0).
     */
    public static int statusBarColor;
    public static float statusBarAlpha;

    public static void setDefaultStatusBarColor(Activity activity){
        applyStatusBarColor(activity.getWindow(),statusBarColor,statusBarAlpha);
    }

    public static void setStatusBarColor(Activity activity, int color,@FloatRange(
                                                 from = 0,
                                                 to = 1
                                         ) float alpha){
        applyStatusBarColor(activity.getWindow(),color,alpha);
    }

    /**
     * Tries Flyme, then MIUI, then API 23, stopping at the first that applies. On other ROMs below
     * API 23 the call changes nothing; dark set to true asks for dark icons.
     */
    public static void setStatusBarLightMode(Activity activity,boolean dark){
        if (isFlymeOs()) {
            setMeizuStatusBarDarkIcon(activity.getWindow(), dark);
            return;
        }
        if (isMiui()){//小米
            setMiuiStatusBarDarkIcon(activity.getWindow(), dark);
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            setMarshmallowStatusBarDarkIcon(activity.getWindow(), dark);
            return;
        }
    }


    /**
     * Always asks for dark icons, whatever the color. A device that is neither Flyme nor MIUI on
     * API 19 or 20 paints the bar here and returns. Every other case ends in
     * setWindowStatusBarColor, which does the same API 19-20 work for vendor devices.
     */
    public static void applyStatusBarColor(Window window, int color,@FloatRange(
                                               from = 0,
                                               to = 1
                                       ) float alpha){
        if (isFlymeOs()) {
            setMeizuStatusBarDarkIcon(window, true);
        } else if (isMiui()){//小米
            setMiuiStatusBarDarkIcon(window, true);
        } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            setMarshmallowStatusBarDarkIcon(window, true);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            addStatusBarColorView((ViewGroup)window.getDecorView(),color,alpha);
            return;
        }
        setWindowStatusBarColor(window,color,alpha);
    }

    /**
     * 设置状态栏深色浅色切换
     */
    public static boolean setMeizuStatusBarDarkIcon(Window window, boolean dark) {
        // Returns false when the window is null or the vendor fields do not exist, and logs the
        // exception instead of throwing. The bit comes from a static field, hence getInt(null),
        // and is then set or cleared in the meizuFlags of the window's params.
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |=  bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {
                Log.e("StatusBar", "darkIcon: failed");
            }
        }
        return result;
    }


    /**
     * Reads the current system UI flags and flips only the light-status-bar bit, so other flags
     * survive, such as the layout flags from setWindowStatusBarColor. Every caller here checks for
     * API 23 first.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private static void setMarshmallowStatusBarDarkIcon(Window window,boolean dark){
        int newVisibility = window.getDecorView().getSystemUiVisibility();
        if (dark){
            newVisibility |=  View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }else {
            newVisibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(newVisibility);
    }

    /**
     * 设置状态栏字体图标为深色，需要MIUIV6以上
     */
    public static boolean setMiuiStatusBarDarkIcon(Window window, boolean dark) {
        // setExtraFlags takes a value and a mask: dark passes (flag, flag) to set the bit, light
        // passes (0, flag) to clear it, and other extra flags stay as they are. The result is true
        // whether or not the reflective call worked.
        Class<? extends Window> clazz = window.getClass();
        try{
            int darkModeFlag;
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags",int.class, int.class);
            extraFlagField.invoke(window, dark ? darkModeFlag : 0, darkModeFlag);
        } catch(Exception e) {
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setMarshmallowStatusBarDarkIcon(window, dark);
        }
        return true;
    }

    /**
     * 得到状态栏的高度
     */
    public static int getStatusBarHeight(Context context) {
        // Uses the platform status_bar_height dimension when its id is non-zero; otherwise it
        // falls back to 24dp, for example 72 px at density 3.0.
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().
                    getDimensionPixelSize(resourceId);
        } else {
            result = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    24, Resources.getSystem().getDisplayMetrics());
        }
        return result;
    }

    /**
     * 设置透明状态栏黑常见的配置
     *
     * @param activity 当前需要设置的Activity
     */
    public static void setTranslucentStatusBarDefault(Activity activity){
        setTranslucentStatusBar(activity,statusBarColor,statusBarAlpha);
    }

    /**
     * 设置不透明的状态栏颜色
     *  @param activity 当前需要设置的Activity
     * @param color 这个是状态栏的颜色 类似ARGB
     */
    public static void setOpaqueStatusBarColor(Activity activity,int color){
        // An alpha of 1 keeps the color's own alpha: 0x80FF0000 stays half transparent, while
        // 0x00FF0000 has no alpha bits and becomes 0xFFFF0000.
        setWindowStatusBarColor(activity.getWindow(), color, 1);
    }

    /**
     * 设置状态栏的颜色透明
     *
     * @param activity 当前需要设置的Activity
     * @param color  这个是状态栏的颜色 类似ARGB
     * @param alpha 状态栏的透明的信息   1:完全不透明，0：完全透明
     */
    public static void setTranslucentStatusBar(Activity activity,int color, @FloatRange(
            from = 0,
            to = 1
    ) float alpha){
        setWindowStatusBarColor(activity.getWindow(),color,alpha);
    }

    /**
     * 设置透明状态栏黑常见的配置
     */
    public static void setDefaultWindowStatusBarColor(Window window){
        setWindowStatusBarColor(window, StatusBarUtils.statusBarColor, StatusBarUtils.statusBarAlpha);
    }

    /**
     * 设置不透明的状态
     * @param window 当前窗口
     * @param color 状态栏的颜色，还包含透明度的
     */
    public static void setOpaqueWindowStatusBarColor(Window window,int color){
        setWindowStatusBarColor(window, color, 1);
    }


    /**
     * 设置状态栏的颜色的
     * @param window 当前窗口
     * @param color 状态栏的颜色，还包含透明度的
     * @param alpha 状态栏的透明的信息   1:完全不透明，0：完全透明
     */
    public static void setWindowStatusBarColor(Window window, int color, @FloatRange(
            from = 0,
            to = 1
    ) float alpha) {
        // On API 21 and up, setStatusBarColor takes effect only with
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and the translucent flag cleared. Control then
        // falls through to the layout flags below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(calculateStatusColor(color, alpha));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // API 19 and 20 have no status bar color, so a colored view shows through the
            // translucent bar instead; the layout flags below are skipped.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup decorView = (ViewGroup) window.getDecorView();
            addStatusBarColorView(decorView, color, alpha);
            return;
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // API 17 and 18 skip the color and only get the layout flags.
            return;
        }
        // These flags let content extend under the status bar, which is why views need
        // addStatusBarPadding, addStatusBarMargin or applyStatusBarHeightAndPadding to stay clear
        // of it.
        int uiVisibility = window.getDecorView().getSystemUiVisibility();
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        uiVisibility |= flags;
        window.getDecorView().setSystemUiVisibility(uiVisibility);
    }


    public static boolean isFlymeOs() {
        return Build.FINGERPRINT.contains("Flyme_OS_4")
                || Build.VERSION.INCREMENTAL.contains("Flyme_OS_4")
                || Pattern.compile("Flyme OS [4|5]", Pattern.CASE_INSENSITIVE).matcher(Build.DISPLAY).find();
    }

    /**
     * Reads ro.miui.ui.version.name through SystemProperties.get by reflection and strips v or V
     * before parsing, so "V12" gives true and "V5" gives false. Any exception returns false.
     */
    public static boolean isMiui() {
        int miui_version = 0;
        try {
            Class<?> spClass = Class.forName("android.os.SystemProperties");
            Method method = spClass.getMethod("get", String.class);
            String versionName = (String) method.invoke(null, "ro.miui.ui.version.name");
            miui_version = Integer.parseInt(versionName.replaceAll("[vV]", ""));
        } catch (Exception e) {
            return false;
        }
        return miui_version >= 6;
    }


    /**
     * @return the calculated color; a color without alpha bits counts as fully opaque
     */
    public static int calculateStatusColor(int color,@FloatRange(
            from = 0,
            to = 1
    ) float alpha){
        // The unsigned shift yields 0 to 255; a signed shift would make any alpha of 0x80 or more
        // negative.
        int alphaValue = color >>> 24;
        if ( (color & 0xFF000000) == 0 ){
            alphaValue = 255;
        }
        int red = color >>16 & 0xFF;
        int green = color >>8 & 0xFF;
        int blue = color >>0 & 0xFF;
        // Scales and truncates: 0xFF336699 with alpha 0.5 gives 127, so the result is 0x7F336699.
        alphaValue = (int) (alphaValue * alpha);
        return blue | green << 8 | red<<16 | alphaValue <<24;
    }

    public static void applyStatusBarHeightToHeight(Context context,View view){
        // Growing the height by the same amount as the top padding keeps the content area's size.
        // Each call adds again, so call it once per view. MATCH_PARENT, WRAP_CONTENT and missing
        // params keep their height: the same work as applyStatusBarHeightAndPadding.
        applyStatusBarHeightAndPadding(context, view);
    }

    /**
     * Only MarginLayoutParams get the extra top margin; other params are set back unchanged. Each
     * call adds the bar height again.
     */
    public static void addStatusBarMargin(Context context,View view){
        if (Build.VERSION.SDK_INT >= API_JELLY_BEAN_MR1){
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams){
                ((ViewGroup.MarginLayoutParams) layoutParams).topMargin += getStatusBarHeight(context);
            }
            view.setLayoutParams(layoutParams);
        }
    }

    public static void addStatusBarPadding(Context context,View view){
        if (Build.VERSION.SDK_INT >= API_JELLY_BEAN_MR1){
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + getStatusBarHeight(context), view.getPaddingRight(), view.getPaddingBottom());
        }
    }


    public static void applyStatusBarHeightAndPadding(Context context,View view){
        if (Build.VERSION.SDK_INT >= API_JELLY_BEAN_MR1){
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // MATCH_PARENT and WRAP_CONTENT are negative constants, so only fixed pixel heights
            // grow. The params object is changed in place without calling setLayoutParams.
            if (layoutParams != null && layoutParams.height >= 0){
                layoutParams.height += getStatusBarHeight(context);
            }
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + getStatusBarHeight(context), view.getPaddingRight(), view.getPaddingBottom());
        }
    }


    public static void addStatusBarColorView(ViewGroup container,int color,@FloatRange(
                                                     from = 0,
                                                     to = 1
                                             ) float alpha){
        // 只需要19版本上的就行 ，其它都是用系统的 实现方式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            int statusColor = calculateStatusColor(color, alpha);
            // The view is found again by android.R.id.custom, so repeated calls recolor one view
            // instead of stacking new ones.
            View statusBarColorView = container.findViewById(android.R.id.custom);
            // A computed color of 0 creates no view, but an existing view is still set to 0, which
            // clears a color painted earlier.
            if (statusBarColorView == null && statusColor != 0){
                statusBarColorView = new View(container.getContext());
                statusBarColorView.setId(android.R.id.custom);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(container.getContext()));
                container.addView(statusBarColorView,layoutParams);
            }
            if (statusBarColorView != null){
                statusBarColorView.setBackgroundColor(statusColor);
            }
        }
    }

}
