/*
 * Hosts a QR code scanner and opens a controller screen chosen by the scanned text. afterViews
 * puts a CaptureFragment into fl_my_container with scanCallback as its decode handler. Each
 * successful decode schedules restartRunnable 3000 ms later and compares the text with two fixed
 * strings to pick ControllerActivity_ or ControlFcActivity_. onResume asks for any permissions
 * PermissionUtils reports as denied, and onDestroyCleanup removes a pending restart.
 */
package com.evsator.dianwan.scan.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.widget.Toast;

import com.join.mgps.Util.StringUtils;
import com.join.mgps.fragment.BaseFragment;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.evsator.dianwan.R;
import com.evsator.dianwan.index.activity.ControlFcActivity_;
import com.evsator.dianwan.index.activity.ControllerActivity_;
import com.x.course.util.PermissionUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;

@EFragment(R.layout.fragment_scan)
public class ScanFragment extends BaseFragment {

    /**
     * Created in afterViews, so it is null before then, and the decode callback checks it before
     * scheduling a restart.
     */
    CaptureFragment captureFragment;


    @Override
    protected void initData() {



    }

    public static boolean isValidIp(String ip) {
        if (ip == null || ip.isEmpty()) {
            return false;
        }
        String ipPattern = "^(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|[1-9])\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)$";
        return ip.matches(ipPattern);
    }


    @Override
    protected void onDestroyCleanup() {
        // Drops a pending restart so it cannot reach the scanner after cleanup. handler is
        // inherited.
        if (restartRunnable != null) handler.removeCallbacks(restartRunnable);
        super.onDestroyCleanup();
    }

    Runnable restartRunnable = new Runnable() {
        @Override
        public void run() {
            captureFragment.onPause();
            captureFragment.onResume();
        }
    };

    /**
     * Runs once views are bound, via ScanFragment_.onViewChanged. It uses the activity's fragment
     * manager, so fl_my_container must be findable in the activity's view tree by then.
     */
    @AfterViews
    public void afterViews() {
        /*
         * 执行扫描Fragment的初始化操作
         */
        captureFragment = new CaptureFragment();
        // 设置二维码解析回调
        captureFragment.setAnalyzeCallback(scanCallback);

        /*
         * 替换我们的扫描控件
         */
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     *  二维码解析回调函数
     */
    CodeUtils.AnalyzeCallback scanCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {

            if (captureFragment != null) {
                // Scheduled before the text is checked, so every decode, matched or not, gets a
                // restart 3000 ms later.
                handler.postDelayed(restartRunnable, 3000L);
            }


            if(StringUtils.isNotEmpty(result)) {
                // Exact string match, so only these two literals count as connected and any other
                // text, even a valid address, shows the failure toast.
                if ("192.168.31.1".equals(result)) {
                    Toast.makeText(getContext(), "设备连接成功", Toast.LENGTH_LONG).show();
                    ControllerActivity_.intent(getContext()).start();
                } else if ("192.168.31.0".equals(result)) {
                    Toast.makeText(getContext(), "设备连接成功", Toast.LENGTH_LONG).show();
                    ControlFcActivity_.intent(getContext()).start();
                } else {
                    Toast.makeText(getContext(), "设备连接失败，请重试", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(getContext(), "解析二维码失败", Toast.LENGTH_LONG).show();
            }
        }
        @Override
        public void onAnalyzeFailed() {
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            // A failed decode only sets the host's result to RESULT_OK with result_type 2 and an
            // empty result_string, and this path schedules no restart.
            bundle.putInt("result_type", 2);
            bundle.putString("result_string", "");
            resultIntent.putExtras(bundle);
            getActivity().setResult(Activity.RESULT_OK, resultIntent);
        }
    };

    private void requestCameraPermissions() {
        String[] permissions = PermissionUtils.getDeniedPermissions(getContext());
        // Requests only what is still denied, with request code 100 from the host activity, so the
        // result goes to that activity's callback.
        if (permissions.length != 0) {
            // 还有未授予的权限
            ActivityCompat.requestPermissions(getActivity(), permissions, 100);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so denied permissions are asked for again each time the screen
        // returns.
        requestCameraPermissions();
    }
}
