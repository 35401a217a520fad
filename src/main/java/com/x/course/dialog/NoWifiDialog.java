/*
 * Shows the dialog_no_find_wifi layout as a dialog that cannot be cancelled, and reports which of
 * its two image views was tapped: iv_relink passes 1 and iv_scan passes 2 to the listener given to
 * setListener.
 */
package com.x.course.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.evsator.dianwan.R;

public class NoWifiDialog extends Dialog {

    ImageView relinkView;
    ImageView scanView;

    /**
     * May be null, in which case taps do nothing. It is read at click time, so it can be set
     * before or after show.
     */
    OnOptionClickListener listener;

    public NoWifiDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    public void setListener(OnOptionClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        requestWindowFeature(Window.PROGRESS_VISIBILITY_ON);
        // Neither the back key nor an outside touch closes the dialog, and the click handlers do
        // not dismiss it, so the listener or the caller has to.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // 设置内容区域
        setContentView(R.layout.dialog_no_find_wifi);
         relinkView = findViewById(R.id.iv_relink);

         scanView = findViewById(R.id.iv_scan);

         relinkView.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 if (listener != null) {
                     listener.onOptionSelected(1);
                 }
             }
         });

        scanView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onOptionSelected(2);
                }
            }
        });
    }

    @Override
    public void show() {
        super.show();
    }

    public interface OnOptionClickListener {
        public void onOptionSelected(int option);
    }
}
