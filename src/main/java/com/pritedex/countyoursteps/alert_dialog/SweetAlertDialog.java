package com.pritedex.countyoursteps.alert_dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pritedex.countyoursteps.R;

/**
 * A small dialog with a title that is either waiting (a spinning progress bar, no button) or done
 * (a check mark and a confirm button). The setters return the dialog so calls can be chained; they
 * may be called before or after show().
 */
public class SweetAlertDialog extends Dialog {
    public static final int SUCCESS_TYPE = 2;
    public static final int PROGRESS_TYPE = 5;

    public int alertType;
    public String titleText;
    public String confirmText;
    public OnSweetClickListener confirmClickListener;

    public ProgressBar progressBar;
    public TextView successMark;
    public TextView titleTextView;
    public Button confirmButton;

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }

    public SweetAlertDialog(Context context, int alertType) {
        super(context);
        this.alertType = alertType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.sweet_alert_dialog);
        progressBar = findViewById(R.id.progress_bar);
        successMark = findViewById(R.id.success_mark);
        titleTextView = findViewById(R.id.title_text);
        confirmButton = findViewById(R.id.confirm_button);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmClickListener.onClick(SweetAlertDialog.this);
            }
        });
        setTitleText(titleText);
        setConfirmText(confirmText);
        changeAlertType(alertType);
    }

    public SweetAlertDialog setTitleText(String text) {
        titleText = text;
        if (titleTextView != null) {
            titleTextView.setText(text);
        }
        return this;
    }

    public SweetAlertDialog setConfirmText(String text) {
        confirmText = text;
        if (confirmButton != null) {
            confirmButton.setText(text);
        }
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        confirmClickListener = listener;
        return this;
    }

    /**
     * PROGRESS_TYPE shows only the progress bar; SUCCESS_TYPE the check mark and the confirm
     * button. Any other type shows the title alone.
     */
    public void changeAlertType(int alertType) {
        this.alertType = alertType;
        if (progressBar == null) {
            return;
        }
        progressBar.setVisibility(alertType == PROGRESS_TYPE ? View.VISIBLE : View.GONE);
        successMark.setVisibility(alertType == SUCCESS_TYPE ? View.VISIBLE : View.GONE);
        confirmButton.setVisibility(alertType == SUCCESS_TYPE ? View.VISIBLE : View.GONE);
    }
}
