/*
 * Maps WebView browser-chrome events to native behaviour: a new-window request gets a fresh
 * WebView, and closing a window finishes the hosting Activity. JavaScript alert and confirm become
 * modal dialogs, and database quota requests are granted. Each dialog resolves its JsResult both
 * from its buttons and on dismissal, so the page's script is not left waiting once the dialog
 * closes.
 */
package com.ebay.kr.base.ui.web;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

import com.ebay.kr.common.SafeAlertDialogBuilder;

/**
 * 기본적으로 사용되는 WebChromeClient 입니다.
 * WebClient의 여러 이벤트에 따른 처리도 포함합니다.
 */
public class AppWebChromeClient extends WebChromeClient {
	@Override
	public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message message) {
		WebView newView = new WebView(view.getContext());
		// The opener's message carries the transport slot for the new window; the WebView must be
		// set on it before sendToTarget delivers it.
		final WebView.WebViewTransport transport = (WebView.WebViewTransport) message.obj;
		transport.setWebView(newView);
		message.sendToTarget();

		return super.onCreateWindow(view, isDialog, isUserGesture, message);
	}

	@Override
	public void onCloseWindow(WebView window) {
		super.onCloseWindow(window);

		// The window's context must be an Activity, or the cast throws; finishing it closes the
		// screen that hosted the window.
		window.stopLoading();
		((Activity) window.getContext()).finish();
	}

	@Override
	public boolean onJsAlert(final WebView view, String url, String message, final JsResult result) {
		// With a disabled view or a null message, no dialog is shown and the alert is confirmed at
		// once so the script continues.
		if (view != null && view.isEnabled() && message != null) {
			SafeAlertDialogBuilder alertDialog = new SafeAlertDialogBuilder(view.getContext());
			alertDialog.setMessage(message);
			alertDialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							result.confirm();
						}
					});

			AlertDialog dialog = alertDialog.create();
			dialog.setCanceledOnTouchOutside(false);
			// Closing without the button, for example with the back key, still confirms the
			// result.
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialogInterface) {
							result.confirm();
						}
					});
			dialog.show();
		} else {
			result.confirm();
		}

		// True tells WebView the app has taken over the alert.
		return true;
	}

	@Override
	public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
		SafeAlertDialogBuilder alertDialog = new SafeAlertDialogBuilder(view.getContext());
		alertDialog.setMessage(message);
		alertDialog.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						result.confirm();
					}
				});
		alertDialog.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						result.cancel();
					}
				});
		AlertDialog dialog = alertDialog.create();
		dialog.setCanceledOnTouchOutside(false);
		// Closing the dialog without pressing a button reports cancel to the script's confirm
		// call.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialogInterface) {
						result.cancel();
					}
				});
		dialog.show();

		return true;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
		// Grants twice the requested size: an estimated 5 MB yields a 10 MB quota.
		quotaUpdater.updateQuota(estimatedSize * 2);
	}
}
