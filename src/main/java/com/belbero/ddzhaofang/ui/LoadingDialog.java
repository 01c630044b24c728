/*
 * Keeps one loading dialog in a static field, so show and dismiss from any screen act on the same
 * instance; show builds its view in code, a small spinner beside the text.
 */
package com.belbero.ddzhaofang.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载对话框：一个小进度圈加一行文字，同一时间只显示一个。用户取消（返回键）时回调
 * LoadingListener.onCancel。
 */
public class LoadingDialog {

	private static Dialog dialog;

	/**
	 * Replaces the dialog that is showing, if any. listener may be null.
	 */
	public static void show(Context context, String text, final LoadingListener listener) {
		dismiss();
		final Dialog loading = new Dialog(context);
		loading.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Padding is 16 dp in pixels, e.g. 32 px at density 2.
		int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		layout.setPadding(padding, padding, padding, padding);
		layout.addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
		TextView textView = new TextView(context);
		textView.setText(text);
		textView.setPadding(padding, 0, 0, 0);
		layout.addView(textView);
		loading.setContentView(layout);

		loading.setCancelable(true);
		// Only the back key cancels; a touch outside the dialog does nothing.
		loading.setCanceledOnTouchOutside(false);
		loading.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface d) {
				// Clears the static field only if it still points at this dialog, so a late cancel
				// cannot drop a newer one.
				if (dialog == loading) {
					dialog = null;
				}
				if (listener != null) {
					listener.onCancel();
				}
			}
		});
		dialog = loading;
		loading.show();
	}

	/** 关闭正在显示的对话框，没有则什么也不做 */
	public static void dismiss() {
		if (dialog != null) {
			// Dialog.dismiss does not fire the cancel listener, so dismissing here never calls
			// LoadingListener.onCancel.
			dialog.dismiss();
			dialog = null;
		}
	}
}
