/*
 * Shows a title, a message and two buttons from the dialog_common layout. The constructor only
 * stores its arguments; onCreate, which runs when the dialog is first shown, builds the window and
 * puts them into the views. The window drops the system title and gets a transparent background,
 * so the layout supplies the whole look.
 */
package com.dalnetix.xyrmembers.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dalnetix.xyrmembers.R;

/**
 * A title, a message and the buttons 取消 / 确定; each button only calls its listener, which decides
 * whether to dismiss. An empty title is hidden.
 */
public class CommonDialog extends Dialog {
    private String title;
    private String content;
    private SubmitListener submitListener;
    private CanclListener canclListener;

    /**
     * The stored values are read only in onCreate.
     */
    public CommonDialog(Context context, String title, String content, SubmitListener submitListener, CanclListener canclListener) {
        super(context);
        this.title = title;
        this.content = content;
        this.submitListener = submitListener;
        this.canclListener = canclListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_common);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView tvTitle = findViewById(R.id.tv_dialogTitle);
        tvTitle.setText(title);
        if (TextUtils.isEmpty(title)) {
            // GONE takes no space, so the message moves up in place of the title.
            tvTitle.setVisibility(View.GONE);
        }
        ((TextView) findViewById(R.id.tv_dialogContent)).setText(content);
        findViewById(R.id.btn_dialogCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Neither listener is checked for null, so both must be given to the constructor.
                canclListener.onClick();
            }
        });
        findViewById(R.id.btn_dialogSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitListener.onClick();
            }
        });
    }

    public interface SubmitListener {
        void onClick();
    }

    public interface CanclListener {
        void onClick();
    }
}
