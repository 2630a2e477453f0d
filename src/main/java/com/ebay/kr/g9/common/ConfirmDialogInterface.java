/*
 * Callback pair for a confirm dialog's yes and no answers.
 */
package com.ebay.kr.g9.common;

public interface ConfirmDialogInterface {
	void confirmDialogYesClicked (Object data);
	void confirmDialogNoClicked (Object data);
}
