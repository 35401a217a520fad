/*
 * Shows a radar sweep during a random wait, then stops the sweep and opens a NoWifiDialog. Option
 * 1 restarts the sweep and schedules the same wait again. Option 2 broadcasts a request for the
 * main screen's scan tab and closes the screen. The shared handler, the reusable searchRunnable
 * and the dialog field tie these steps together. finish removes the pending search and onDestroy
 * dismisses the dialog.
 */
package com.evsator.dianwan.index.activity;

import android.content.Intent;
import android.os.Handler;
import android.widget.TextView;

import com.BaseActivity;
import com.evsator.dianwan.MainActivity;
import com.evsator.dianwan.R;
import com.evsator.dianwan.widget.RadarSweepView;
import com.o.a.a.a.a.BroadcastActions;
import com.x.course.dialog.NoWifiDialog;

import java.util.Random;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_search_device)
public class SearchDeviceActivity extends BaseActivity{

    @ViewById
    RadarSweepView radarView;

    @ViewById
    TextView statusText;

    @ViewById
    TextView titleText;

    NoWifiDialog dialog;

    private Handler handler =  new Handler();

    Runnable searchRunnable;
    Random random = new Random();

    public static final String SWITCH_TAB_KEY = "_SWITCH_TAB";

    @AfterViews
    public void afterViews(){
        titleText.setText("搜索设备");
        radarView.setRun(true);
        searchRunnable = new Runnable() {
            @Override
            public void run() {
                startSearch();
            }
        };
        // Simulated search: wait a random 3-7 seconds before showing the result dialog
        handler.postDelayed(searchRunnable, 3000+1000*random.nextInt(5));
    }

    @Click(R.id.back_image)
    public void onCloseClick(){
       finish();
    }

    private void startSearch(){
        // The delayed runnable can still fire after the screen has begun closing, so in that case
        // it returns without doing anything.
        if(isDestroyed() || isFinishing()){
            return;
        }
        radarView.setRun(false);
        // Each pass builds a new dialog and keeps it in the field, so onDestroy dismisses the
        // latest one.
        dialog = new NoWifiDialog(this);
        dialog.setListener(new NoWifiDialog.OnOptionClickListener() {
            @Override
            public void onOptionSelected(int option) {
                if(option == 1) {
                    radarView.setRun(true);
                    dialog.dismiss();
                    // Posting the same runnable again starts another wait, so the cycle repeats
                    // each time option 1 is chosen.
                    handler.postDelayed(searchRunnable, 3000+1000*random.nextInt(5));
                } else if(option == 2) {
                    // Ask the main screen to switch tabs, then close this screen
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent();
                            intent.setAction(BroadcastActions.GAME_SWITCH_TAB);
                            intent.putExtra(SWITCH_TAB_KEY, MainActivity.TAB_SCAN);
                            sendBroadcast(intent);
                        }
                    }, 100);
                    // finish removes only searchRunnable, so the broadcast posted just above still
                    // goes out 100 ms later.
                    dialog.dismiss();
                    finish();
                }
            }
        });
        dialog.show();
    }

    @Override
    public void finish() {
        if(searchRunnable != null) {
            handler.removeCallbacks(searchRunnable);
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // The result dialog's window must not outlive this activity.
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
    }
}
