/*
 * Shows a full-screen title-and-message dialog with two buttons, positioned popups and toasts, and
 * reads screen and status bar sizes, all through one shared instance from getInstance. The dialog
 * methods inflate the layout, keep its views and the PopupWindow in fields, and queue a handler
 * message that makes the window appear. setOkButton and setCancelButton act on the buttons from
 * the latest show call, and dismissPopup closes whichever PopupWindow was created last.
 */
package com.o.a.a.a.c;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.evsator.dianwan.R;

public class AlertDialogHelper {

	private static AlertDialogHelper instance;
	// Shows the prepared full-screen dialog centered on its root view
	private Handler handler = new Handler(new Handler.Callback() {

		// The handler is built with no Looper argument, so it binds to the Looper of the thread
		// that first calls getInstance; that thread must have a Looper, and this runs on it.
		// Returning false leaves the message unhandled, so Handler also runs its own empty
		// handleMessage.
		public boolean handleMessage(Message message) {
			try {
				// Showing is posted through the handler, so it runs after the calling method
				// returns. A failure here is logged and does not reach the caller.
				popupWindow.showAtLocation((View) dialogView.findViewById(R.id.full_main), Gravity.CENTER, 0, 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;
		}
	});
	private Context context;

	private PopupWindow popupWindow = null;
	private View dialogView;
	private TextView titleView, contentView;
	private Button cancelButton, okButton;

	public static final int GRAVITY_CENTER = Gravity.CENTER;
	public static final int GRAVITY_BOTTOM = Gravity.BOTTOM;
	private int gravity = GRAVITY_BOTTOM;

	public static final int MODE_1 = 1;
	public static final int MODE_2 = 2;
	public static final int MODE_3 = 3;
	private Toast toast;

	private AlertDialogHelper() {
	}

	private DisplayMetrics getDisplayMetrics(
			Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);
		return metrics;
	}

	/**
	 * The first call creates the instance; later calls return the same object, so every caller
	 * shares all fields.
	 */
	public static AlertDialogHelper getInstance() {
		if (instance == null)
			instance = new AlertDialogHelper();
		return instance;
	}

	private void applyPopupDefaults() {
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(false);
		// A background drawable lets the popup intercept the back key.
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.update();
	}

	public void showPopup(View view, int width,
			int height, int x, int y,
			View anchorView) {
		// Replaces any previous window in the field without dismissing it, so dismissPopup
		// afterwards closes only this one.
		popupWindow = new PopupWindow(view, width, height);
		applyPopupDefaults();
		// TOP|LEFT gravity makes x and y offsets from the top-left of the anchor's window: x=40,
		// y=100 puts the popup 40px right and 100px down. Unlike the dialog methods, this shows at
		// once.
		popupWindow.showAtLocation(anchorView, Gravity.TOP | Gravity.LEFT, x,
				y);
	}

	public void showAlertDialog(Context context,
			String title, String message) {
		dialogView = LayoutInflater.from(context).inflate(
				R.layout.alert_dialog_view, null);
		titleView = dialogView
				.findViewById(R.id.tv_dialog_title);
		contentView = dialogView
				.findViewById(R.id.tv_dialog_content);
		titleView.setText(title);
		contentView.setText(message);
		// The buttons are only stored here; they get text and listeners from setCancelButton and
		// setOkButton, which must run after this method.
		cancelButton = dialogView
				.findViewById(R.id.btn_dialog_cancel);
		okButton = dialogView
				.findViewById(R.id.btn_dialog_ok);
		// The dialog covers the whole window.
		popupWindow = new PopupWindow(dialogView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		applyPopupDefaults();
		// Showing is queued on the handler's thread, so button setters called right after this on
		// that thread still run before the dialog appears.
		handler.sendEmptyMessage(0);
	}

	public void showMessageDialog(Context context, String title, String message)
	{
		dialogView = LayoutInflater.from(context).inflate(R.layout.alert_dialog_view, null);
		titleView = dialogView.findViewById(R.id.tv_dialog_title);
		contentView = dialogView.findViewById(R.id.tv_dialog_content);
		titleView.setText(title);
		contentView.setText(message);
		cancelButton = dialogView.findViewById(R.id.btn_dialog_cancel);
		okButton = dialogView.findViewById(R.id.btn_dialog_ok);
		popupWindow = new PopupWindow(dialogView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		applyPopupDefaults();
		handler.sendEmptyMessage(0);
	}
	public void dismissPopup() {
		try {
			if (popupWindow != null) {
				// Exceptions are swallowed, so calling this twice or after the window is gone
				// returns quietly.
				popupWindow.dismiss();
			}
		} catch (Exception e) {
		}
	}

	public int getScreenHeight(Activity activity) {
		return getDisplayMetrics(activity).heightPixels;
	}

	public int getScreenWidth(Activity activity) {
		return getDisplayMetrics(activity).widthPixels;
	}

	public int getStatusBarHeight(Activity activity) {
		Rect rect = new Rect();
		activity.getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(rect);
		// The top of the window's visible frame: for a frame spanning y=72 to y=2400 this returns
		// 72.
		return rect.top;
	}

	public void showToast(Context context, String text,
			int duration) {
		Toast.makeText(context, text, duration).show();
	}

    public void setCancelButton(String text, View.OnClickListener onClickListener) {
        // Like setOkButton, this needs a prior show call; until then cancelButton is null and this
        // throws NullPointerException.
        cancelButton.setOnClickListener(onClickListener);
        cancelButton.setText(text);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setOkButton(String text, View.OnClickListener onClickListener) {
        okButton.setOnClickListener(onClickListener);
        okButton.setText(text);
    }

    public void setGravity(int g) {
        gravity = g;
    }

}
