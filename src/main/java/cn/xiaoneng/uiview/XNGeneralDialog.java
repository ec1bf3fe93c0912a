/*
 * Shows a fixed message with two buttons, built from the xn_dialog_general layout. The constructor
 * keeps the texts, and onCreate applies them when the dialog is first shown. Both buttons share
 * one click handler, which closes the dialog and then calls the listener. Because confirm and back
 * both receive the message text, one listener can serve several dialogs and tell them apart by
 * their message.
 */
package cn.xiaoneng.uiview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.xiaoneng.xnchatui.R;

/**
 * A message with a confirm and a cancel button. Either button closes the dialog and then tells the
 * listener, if any, which one was pressed (confirm or back), passing the message.
 */
public class XNGeneralDialog extends Dialog implements View.OnClickListener {

    public interface OnCustomDialogListener {
        void back(String name);

        void confirm(String name);
    }

    /**
     * The texts are stored rather than applied at once, because the views exist only after
     * setContentView in onCreate.
     */
    private final String message;
    private final String confirmText;
    private final String cancelText;
    private final OnCustomDialogListener listener;

    /**
     * Builds a new dialog on each call: a dialog belongs to the window of the context it was made
     * with.
     */
    public static XNGeneralDialog getInstance(Context context, int theme, String message, String confirm,
            String cancel, OnCustomDialogListener listener) {
        return new XNGeneralDialog(context, theme, message, confirm, cancel, listener);
    }

    private XNGeneralDialog(Context context, int theme, String message, String confirm, String cancel,
            OnCustomDialogListener listener) {
        super(context, theme);
        this.message = message;
        this.confirmText = confirm;
        this.cancelText = cancel;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xn_dialog_general);
        ((TextView) findViewById(R.id.xn_dialog_message)).setText(message);
        Button confirm = (Button) findViewById(R.id.xn_dialog_confirm);
        Button cancel = (Button) findViewById(R.id.xn_dialog_cancel);
        confirm.setText(confirmText);
        cancel.setText(cancelText);
        confirm.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The dialog closes even when no listener is set.
        dismiss();
        if (listener == null) {
            return;
        }
        if (v.getId() == R.id.xn_dialog_confirm) {
            listener.confirm(message);
        } else {
            listener.back(message);
        }
    }
}
