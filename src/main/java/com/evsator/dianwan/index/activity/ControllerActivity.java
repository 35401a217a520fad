/*
 * Shows a single direction pad whose background image follows the direction RemoteView1 reports,
 * plus a close button that ends the activity; ControllerActivity_ binds remoteView and calls
 * afterViews.
 */
package com.evsator.dianwan.index.activity;

import com.BaseActivity;
import com.evsator.dianwan.R;
import com.evsator.dianwan.widget.RemoteView1;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_controller)
public class ControllerActivity extends BaseActivity {
    @ViewById
    RemoteView1 remoteView;


    @Click(R.id.iv_close)
    public void onCloseClick(){
       // Reached through the click listener that ControllerActivity_ puts on the close view.
       finish();
    }

    @AfterViews
    public void afterViews(){
       remoteView.setListener(new RemoteView1.DirectionListener() {
           @Override
           public void onDirectionChanged(RemoteView1.Direction direction) {
               // Each of the four directions has its own image and STOP returns to the resting
               // one. A value not listed leaves the current image in place.
               switch (direction){
                   case UP:
                       remoteView.setBackgroundResource(R.drawable.ic_controll_u);
                       break;
                   case DOWN:
                       remoteView.setBackgroundResource(R.drawable.ic_controll_d);
                       break;
                   case LEFT:
                       remoteView.setBackgroundResource(R.drawable.ic_controll_l);
                       break;
                   case RIGHT:
                       remoteView.setBackgroundResource(R.drawable.ic_controll_r);
                       break;
                   case STOP:
                       remoteView.setBackgroundResource(R.drawable.ic_controll_o);
                       break;
               }
           }
       });
    }
}
