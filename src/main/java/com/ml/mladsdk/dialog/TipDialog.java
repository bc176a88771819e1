/*
 * Builds its content from dialog_tip in the constructor and wires both buttons to one optional
 * listener. The listener is read at click time, so it may be set or replaced after construction.
 * Neither button dismisses the dialog; the listener has to call dismiss when it wants the dialog
 * closed.
 */
package com.ml.mladsdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ml.mladsdk.R;

/**
 * A message dialog with a title, a text, a cancel and a submit button; the listener answers both
 * buttons.
 */
public class TipDialog extends Dialog {
    private TextView tv_title;
    private TextView tv_desc;
    /**
     * Kept as a field, unlike the submit button, because setCancelVis hides it.
     */
    private Button btn_cancel;
    private OnSubmitListener listener;

    public TipDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_tip);
        tv_title = findViewById(R.id.tv_title);
        tv_desc = findViewById(R.id.tv_desc);
        btn_cancel = findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap on either button does nothing.
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSubmit();
                }
            }
        });
    }

    public void setTitleVis(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden title or cancel button takes no space in the
        // layout.
        tv_title.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setCancelVis(boolean visible) {
        btn_cancel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTv_desc(String desc) {
        tv_desc.setText(desc);
    }

    public void setOnSubmitListener(OnSubmitListener listener) {
        this.listener = listener;
    }

    public interface OnSubmitListener {
        void onSubmit();

        void onCancel();
    }
}
