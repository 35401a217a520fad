/*
 * Drives a three-panel control screen: a radio group picks which of three panels is visible, two
 * RemoteView1 pads swap their background image to match the reported direction, and a speed button
 * steps through four images. ControlFcActivity_ binds the views and then calls afterViews, so
 * every view field is null before that call. speedIndex is the only state the handlers keep
 * between events. The close button ends the activity.
 */
package com.evsator.dianwan.index.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.BaseActivity;
import com.evsator.dianwan.R;
import com.evsator.dianwan.widget.RemoteView1;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_control_fc)
public class ControlFcActivity extends BaseActivity{

    @ViewById
    RadioGroup typeGroup;

    @ViewById
    RadioButton fcButton;

    @ViewById
    RadioButton jjButton;

    @ViewById
    RadioButton pspButton;

    @ViewById
    RelativeLayout fcLayout;

    @ViewById
    RelativeLayout jjLayout;

    @ViewById
    RelativeLayout pspLayout;


    @ViewById
    RemoteView1 fcRemote;

    @ViewById
    ImageView fcChooseView;

    @ViewById
    ImageView addSpeedView;

    @ViewById
    RemoteView1 pspRemote;

    /**
     * Speed step, kept in 0..3 by cycleSpeed; it starts at 0, so the first click moves it to step
     * 1.
     */
    int speedIndex = 0;

    @AfterViews
    public void afterViews(){
       // The listener is attached only after this call, so checking the default button here does
       // not run hideAllLayouts; the panels start with whatever visibility the layout declares.
       typeGroup.check(R.id.rbt_fc);
       typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
           @Override
           public void onCheckedChanged(RadioGroup group, int checkedId) {
               // Hiding all three first keeps at most one panel visible. A checked id outside the
               // three, such as -1 when the group is cleared, leaves every panel hidden.
               hideAllLayouts();
               if(checkedId == R.id.rbt_fc){
                   showFcLayout();
               } else if(checkedId == R.id.rbt_jj){
                   showJjLayout();
               } else if(checkedId == R.id.rbt_psp){
                   showPspLayout();
               }
           }
       });

       fcRemote.setListener(new RemoteView1.DirectionListener() {
           @Override
           public void onDirectionChanged(RemoteView1.Direction direction) {
               // Each direction picks its own arrow drawable and STOP restores the neutral pad.
               // The switch has no default, so a value not listed leaves the last image in place.
               switch (direction){
                   case UP:
                       fcRemote.setBackgroundResource(R.drawable.ic_control_direct_u);
                       break;
                   case DOWN:
                       fcRemote.setBackgroundResource(R.drawable.ic_control_direct_d);
                       break;
                   case LEFT:
                       fcRemote.setBackgroundResource(R.drawable.ic_control_direct_l);
                       break;
                   case RIGHT:
                       fcRemote.setBackgroundResource(R.drawable.ic_control_direct_r);
                       break;
                   case STOP:
                       fcRemote.setBackgroundResource(R.drawable.ic_control_direct);
                       break;
               }
           }
       });

       pspRemote.setListener(new RemoteView1.DirectionListener() {
           @Override
           public void onDirectionChanged(RemoteView1.Direction direction) {
               // Same mapping as the first pad but with the rocker drawables, so each pad shows
               // its own direction independently.
               switch (direction){
                   case UP:
                       pspRemote.setBackgroundResource(R.drawable.psp_rocker_u);
                       break;
                   case DOWN:
                       pspRemote.setBackgroundResource(R.drawable.psp_rocker_d);
                       break;
                   case LEFT:
                       pspRemote.setBackgroundResource(R.drawable.psp_rocker_l);
                       break;
                   case RIGHT:
                       pspRemote.setBackgroundResource(R.drawable.psp_rocker_r);
                       break;
                   case STOP:
                       pspRemote.setBackgroundResource(R.drawable.psp_rocker_o);
                       break;
               }
           }
       });
    }

    void hideAllLayouts(){
        fcLayout.setVisibility(View.GONE);
        jjLayout.setVisibility(View.GONE);
        pspLayout.setVisibility(View.GONE);
    }

    void showFcLayout(){
        fcLayout.setVisibility(View.VISIBLE);
    }

    void showJjLayout(){
        jjLayout.setVisibility(View.VISIBLE);
    }

    void showPspLayout(){
        pspLayout.setVisibility(View.VISIBLE);
    }

    // Cycles through the four speed levels and updates the button image
    @Click({R.id.iv_fc_add_speed})
    void cycleSpeed(){
        // The increment comes before the bound check, so the value wraps after the last step: from
        // 3 it becomes 4, is reset to 0, and the button shows the first image again.
        speedIndex++;
       if(speedIndex > 3){
           speedIndex = 0;
       }

       // Steps 1, 2 and 3 use the images suffixed _2, _4 and _8.
       if(speedIndex == 0){
           addSpeedView.setImageResource(R.drawable.btn_control_add_speed);
       } else if (speedIndex == 1){
           addSpeedView.setImageResource(R.drawable.btn_control_add_speed_2);
       } else if (speedIndex == 2){
           addSpeedView.setImageResource(R.drawable.btn_control_add_speed_4);
       } else if (speedIndex == 3){
           addSpeedView.setImageResource(R.drawable.btn_control_add_speed_8);
       }
    }

    @Click(R.id.iv_close)
    public void onCloseClick(){
       // Reached through the click listener that ControlFcActivity_ puts on the close view.
       finish();
    }
}
