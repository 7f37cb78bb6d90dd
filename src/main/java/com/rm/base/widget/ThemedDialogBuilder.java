/*
 * Wraps an AlertDialog.Builder behind a fluent API and recolors the dialog's title, message and
 * buttons after it appears. The builder setters forward to the wrapped builder, and the color
 * setters only store values that applyTextColors reads. show() builds a fresh dialog each time,
 * shows it, then applies the colors through reflection into the dialog's internal controller.
 * cancel() and dismiss() discard both the dialog and the builder, so after either of them every
 * builder setter and show() does nothing.
 */
package com.rm.base.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import com.rm.base.R;

import java.lang.reflect.Field;

public class ThemedDialogBuilder {
    private AlertDialog.Builder builder;
    private AlertDialog dialog;

    private int titleColor;
    private int messageColor;
    private int positiveColor;
    private int negativeColor;
    private int neutralColor;

    /**
     * Defaults come from color resources; negative and neutral share the same resource until
     * overridden.
     */
    private ThemedDialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
        titleColor = context.getResources().getColor(R.color.color_dialog_title);
        messageColor = context.getResources().getColor(R.color.color_dialog_message);
        positiveColor = context.getResources().getColor(R.color.color_dialog_positive_button);
        negativeColor = context.getResources().getColor(R.color.color_dialog_button);
        neutralColor = context.getResources().getColor(R.color.color_dialog_button);
    }

    public static ThemedDialogBuilder create(Context context) {
        return new ThemedDialogBuilder(context);
    }

    @Nullable
    public AlertDialog.Builder getBuilder() {
        return builder;
    }

    /**
     * Creates and caches a dialog on first call; show() cancels that cached dialog and builds a
     * new one, so a dialog taken from here is not the one show() displays. Returns null after
     * cancel() or dismiss().
     */
    @Nullable
    public AlertDialog getDialog() {
        if (dialog == null && builder != null)
            dialog = builder.create();
        return dialog;
    }

    public ThemedDialogBuilder setTitle(@StringRes int titleId) {
        if (builder == null) return this;
        builder.setTitle(titleId);
        return this;
    }

    /**
     * A null or empty title is ignored, so an earlier title stays.
     */
    public ThemedDialogBuilder setTitle(@Nullable CharSequence title) {
        if (TextUtils.isEmpty(title)) return this;
        if (builder == null) return this;
        builder.setTitle(title);
        return this;
    }

    public ThemedDialogBuilder setMessage(@StringRes int messageId) {
        if (builder == null) return this;
        builder.setMessage(messageId);
        return this;
    }

    public ThemedDialogBuilder setMessage(@Nullable CharSequence message) {
        // Unlike the title, an empty or null message is still applied, as the empty string,
        // replacing any earlier message.
        if (TextUtils.isEmpty(message)) message = "";
        if (builder == null) return this;
        builder.setMessage(message);
        return this;
    }

    public ThemedDialogBuilder setPositiveButton(@StringRes int textId, final DialogInterface.OnClickListener listener) {
        if (builder == null) return this;
        builder.setPositiveButton(textId, listener);
        return this;
    }

    public ThemedDialogBuilder setPositiveButton(@Nullable CharSequence text, final DialogInterface.OnClickListener listener) {
        // Empty text skips the call, so that button is not added to the builder; the same rule
        // holds for the negative and neutral text overloads.
        if (TextUtils.isEmpty(text)) return this;
        if (builder == null) return this;
        builder.setPositiveButton(text, listener);
        return this;
    }

    public ThemedDialogBuilder setNegativeButton(@StringRes int textId, final DialogInterface.OnClickListener listener) {
        if (builder == null) return this;
        builder.setNegativeButton(textId, listener);
        return this;
    }

    public ThemedDialogBuilder setNegativeButton(@Nullable CharSequence text, final DialogInterface.OnClickListener listener) {
        if (TextUtils.isEmpty(text)) return this;
        if (builder == null) return this;
        builder.setNegativeButton(text, listener);
        return this;
    }

    public ThemedDialogBuilder setNeutralButton(@StringRes int textId, final DialogInterface.OnClickListener listener) {
        if (builder == null) return this;
        builder.setNeutralButton(textId, listener);
        return this;
    }

    public ThemedDialogBuilder setNeutralButton(@Nullable CharSequence text, final DialogInterface.OnClickListener listener) {
        if (TextUtils.isEmpty(text)) return this;
        if (builder == null) return this;
        builder.setNeutralButton(text, listener);
        return this;
    }

    public ThemedDialogBuilder setCancelable(boolean cancelable) {
        if (builder == null) return this;
        builder.setCancelable(cancelable);
        return this;
    }

    public ThemedDialogBuilder setOnCancelListener(final DialogInterface.OnCancelListener onCancelListener) {
        if (builder == null) return this;
        builder.setOnCancelListener(onCancelListener);
        return this;
    }

    public ThemedDialogBuilder setOnDismissListener(final DialogInterface.OnDismissListener onDismissListener) {
        if (builder == null) return this;
        builder.setOnDismissListener(onDismissListener);
        return this;
    }

    public ThemedDialogBuilder setOnKeyListener(final DialogInterface.OnKeyListener onKeyListener) {
        if (builder == null) return this;
        builder.setOnKeyListener(onKeyListener);
        return this;
    }

    /**
     * Color setters take effect only on the next show(), where applyTextColors reads them.
     */
    public ThemedDialogBuilder setTitleColor(int titleColor) {
        this.titleColor = titleColor;
        return this;
    }

    public ThemedDialogBuilder setMessageColor(int messageColor) {
        this.messageColor = messageColor;
        return this;
    }

    public ThemedDialogBuilder setPositiveColor(int positiveColor) {
        this.positiveColor = positiveColor;
        return this;
    }

    public ThemedDialogBuilder setNegativeColor(int negativeColor) {
        this.negativeColor = negativeColor;
        return this;
    }

    public ThemedDialogBuilder setNeutralColor(int neutralColor) {
        this.neutralColor = neutralColor;
        return this;
    }

    public boolean isShowing() {
        if (dialog == null) return false;
        return dialog.isShowing();
    }

    /**
     * Any dialog already held is cancelled first, so repeated calls never stack dialogs.
     */
    public ThemedDialogBuilder show() {
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
        if (builder != null) {
            dialog = builder.create();
            // These override whatever setCancelable passed to the builder: the shown dialog cannot
            // be cancelled by back press or outside touch.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            // Colors are applied after show() because AlertDialog creates its title, message and
            // button views when it is first shown; before that, getButton returns null.
            applyTextColors(dialog);
        }
        return this;
    }

    /**
     * Also drops the builder, making this instance unusable; does nothing when no dialog exists,
     * leaving the builder intact.
     */
    public void cancel() {
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
            builder = null;
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
            builder = null;
        }
    }

    /**
     * Only a missing field or a denied access is caught, leaving the default colors; other
     * exceptions, such as a null button from getButton, propagate to show().
     */
    private void applyTextColors(AlertDialog dialog) {
        if (dialog == null) return;
        // 通过反射获取Dialog中mTitleView、mMessageView
        try {
            // mAlert is AlertDialog's private controller; its mTitleView and mMessageView fields
            // hold the text views, which have no public getters.
            Field alertField = AlertDialog.class.getDeclaredField("mAlert");
            alertField.setAccessible(true);
            Object alertController = alertField.get(dialog);

            Field titleField = alertController.getClass().getDeclaredField("mTitleView");
            titleField.setAccessible(true);
            final TextView titleView = (TextView) titleField.get(alertController);
            if (titleView != null) {
                titleView.setTextColor(titleColor);
                titleView.setAllCaps(false);
            }

            Field messageField = alertController.getClass().getDeclaredField("mMessageView");
            messageField.setAccessible(true);
            final TextView messageView = (TextView) messageField.get(alertController);
            if (messageView != null) {
                messageView.setTextColor(messageColor);
                messageView.setAllCaps(false);
            }

            // Buttons are fetched through the public getButton API, so no reflection is needed for
            // them.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(positiveColor);
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(negativeColor);
            dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(neutralColor);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }
}
