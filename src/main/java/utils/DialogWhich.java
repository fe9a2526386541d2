package utils;

/**
 * Which way a dialog was answered: its positive or negative button, or cancelled.
 */
public enum DialogWhich {
	DIALOG_POSITIVE,
	DIALOG_NEGATIVE,
	DIALOG_CANCEL
}
