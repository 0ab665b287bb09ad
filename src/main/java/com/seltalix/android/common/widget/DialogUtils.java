/*
 * Shows an AlertDialog holding one pre-filled EditText and two buttons, and passes each outcome to
 * the listener. The negative button calls onLeftEditMenuClick, the positive button hands over the
 * trimmed text, and cancelling calls onCancel.
 */
package com.seltalix.android.common.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

/** Dialog asking for a referrer code (pre-filled with text): left button skips, right button hands on the text typed. */
public class DialogUtils {
    public interface OnEditMenuClick {
        void onLeftEditMenuClick();

        void onRightEditMenuClick(String text);

        void onCancel();
    }

    /**
     * listener is used without a null check, so it must not be null; left and right are the button
     * labels.
     */
    public static void showPromptEditDialogSb(Context context, String left, String right, final OnEditMenuClick listener, String text) {
        final EditText edit = new EditText(context);
        edit.setId(android.R.id.edit);
        edit.setHint("请输入推荐人");
        edit.setText(text);
        new AlertDialog.Builder(context).setView(edit)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Runs when the dialog is cancelled, for example by the back key; a button
                        // press dismisses the dialog without calling this.
                        listener.onCancel();
                    }
                })
                .setNegativeButton(left, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onLeftEditMenuClick();
                    }
                })
                .setPositiveButton(right, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Surrounding spaces are trimmed, so a field holding only spaces gives an
                        // empty string.
                        listener.onRightEditMenuClick(edit.getText().toString().trim());
                    }
                }).show();
    }
}
