/*
 * Builds every dialog from the same dialog_helper layout: inflate makes a fresh view, setText
 * reveals a text view only when given non-empty text, setButton also wires a click, and addItem
 * appends a row to dialog_items. show wraps the view in a CustomDialog with a gravity and hands it
 * to showDialog, which installs a dismiss listener that removes the dialog from DialogQueue.
 * showDialog then shows the dialog unless its owner activity is finishing. Each button action
 * first dismisses the dialog and then calls the listener. The click lambdas reach their dialog
 * through a one-element holder array that is filled after show returns.
 */
package com.chaos.customer.utils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chaos.customer.R;
import com.chaos.customer.account.UserPrefs;
import com.chaos.customer.module.home.bean.CouponBean;
import com.chaos.customer.module.home.bean.RedPacketBean;
import com.chaos.customer.module.home.event.FinishHintEvent;
import com.chaos.customer.utils.dialog.CustomDialog;
import com.chaos.customer.utils.dialog.DialogQueue;
import com.chaos.customer.utils.image.ImageLoader;
import com.chaos.customer.web.bean.ShareBean;
import com.chaos.customer.widget.IntroduceHintView;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Builds the app's dialogs on CustomDialog and shows them. A dialog leaves DialogQueue when it is
 * dismissed.
 */
public class DialogHelper {

    /**
     * Message with a confirm button and an extra button ("" hides the extra button).
     */
    public static void showTitledDialog(Context context, String message, String extraText, String confirmText, final ConfirmCancelListener listener) {
        View view = inflate(context);
        setText(view, R.id.dialog_message, message);
        // The lambdas below are created before show makes the dialog, so they read it through this
        // array, which is filled before any click can be handled.
        final CustomDialog[] holder = new CustomDialog[1];
        // Both buttons dismiss before calling the listener; with a null listener, a click only
        // closes the dialog.
        setButton(view, R.id.dialog_extra, extraText, () -> {
            dismiss(holder[0]);
            if (listener != null) listener.onExtraClick();
        });
        setButton(view, R.id.dialog_confirm, confirmText, () -> {
            dismiss(holder[0]);
            if (listener != null) listener.onConfirmClick();
        });
        // Built last, so every text and click handler is in place before the dialog appears.
        holder[0] = show(context, view, Gravity.CENTER);
    }

    /**
     * Message with an optional title ("" = none) and one confirm button.
     */
    public static CustomDialog showMessageDialog(Context context, String message, String title, String confirmText, final ConfirmCancelListener listener) {
        View view = inflate(context);
        setText(view, R.id.dialog_title, title);
        setText(view, R.id.dialog_message, message);
        final CustomDialog[] holder = new CustomDialog[1];
        setButton(view, R.id.dialog_confirm, confirmText, () -> {
            dismiss(holder[0]);
            if (listener != null) listener.onConfirmClick();
        });
        holder[0] = show(context, view, Gravity.CENTER);
        // Returned so callers can adjust the dialog afterwards, as showSimpleDialog does with
        // setCancelable(false).
        return holder[0];
    }

    /**
     * Like the other showMessageDialog; closing the dialog without the button reports onCancel.
     */
    public static CustomDialog showMessageDialog(Context context, String message, String title, String confirmText, final DialogCallback callback) {
        View view = inflate(context);
        setText(view, R.id.dialog_title, title);
        setText(view, R.id.dialog_message, message);
        final CustomDialog[] holder = new CustomDialog[1];
        setButton(view, R.id.dialog_confirm, confirmText, () -> {
            dismiss(holder[0]);
            if (callback != null) callback.onConfirm();
        });
        holder[0] = show(context, view, Gravity.CENTER);
        // The cancel listener fires for back-press or an outside touch, not for the dismiss the
        // confirm button calls, so a button press reports only onConfirm.
        holder[0].dialog.setOnCancelListener(dialog -> {
            if (callback != null) callback.onCancel();
        });
        return holder[0];
    }

    /**
     * Title, subtitle and two choices: the first reports onTitleClick, the second onContentClick.
     */
    public static void showFourFieldDialog(Context context, String title, String subtitle, String first, String second, final DualChoiceListener listener) {
        View view = inflate(context);
        setText(view, R.id.dialog_title, title);
        setText(view, R.id.dialog_message, subtitle);
        final CustomDialog[] holder = new CustomDialog[1];
        // Rows are appended in call order, so first sits above second.
        addItem(view, first, () -> {
            dismiss(holder[0]);
            if (listener != null) listener.onTitleClick();
        });
        addItem(view, second, () -> {
            dismiss(holder[0]);
            if (listener != null) listener.onContentClick();
        });
        holder[0] = show(context, view, Gravity.CENTER);
    }

    public static void showTwoButtonDialog(Context context, String first, String second, final DualChoiceListener listener) {
        // An empty title and subtitle leave those views as the layout defines them, leaving just
        // the two choice rows.
        showFourFieldDialog(context, "", "", first, second, listener);
    }

    /**
     * A text and a phone number; tapping the number reports onContentClick.
     */
    public static void showClickableDialog(Context context, String text, String phone, final DualChoiceListener listener) {
        View view = inflate(context);
        final CustomDialog[] holder = new CustomDialog[1];
        // The text row is tappable too and reports onTitleClick.
        addItem(view, text, () -> {
            dismiss(holder[0]);
            if (listener != null) listener.onTitleClick();
        });
        addItem(view, phone, () -> {
            dismiss(holder[0]);
            if (listener != null) listener.onContentClick();
        });
        holder[0] = show(context, view, Gravity.CENTER);
    }

    /**
     * Lets the user pick Facebook or Messenger and shares the bean there.
     */
    public static void showShareDialog(final Activity activity, final FacebookShare share, final ShareBean shareBean, boolean isChannel, final FacebookShare.ShareListener listener) {
        View view = inflate(activity);
        final CustomDialog[] holder = new CustomDialog[1];
        // Each platform row dismisses the sheet, then passes the same activity, bean and listener
        // to share with its platform.
        addItem(view, "Facebook", () -> {
            dismiss(holder[0]);
            share.share(activity, FacebookShare.SharePlatform.FACEBOOK, shareBean, listener);
        });
        addItem(view, "Messenger", () -> {
            dismiss(holder[0]);
            share.share(activity, FacebookShare.SharePlatform.MESSAGE, shareBean, listener);
        });
        // Only this button reports onCancel; closing the sheet by back-press or an outside touch
        // tells the listener nothing.
        setButton(view, R.id.dialog_extra, activity.getString(android.R.string.cancel), () -> {
            dismiss(holder[0]);
            if (listener != null) listener.onCancel();
        });
        holder[0] = show(activity, view, Gravity.BOTTOM);
    }

    public static void showAnimatedDialog(Context context, String title, String message, final OptionActionListener listener) {
        View view = inflate(context);
        setText(view, R.id.dialog_title, title);
        setText(view, R.id.dialog_message, message);
        final CustomDialog[] holder = new CustomDialog[1];
        setButton(view, R.id.dialog_confirm, context.getString(android.R.string.ok), () -> {
            dismiss(holder[0]);
            if (listener != null) listener.onConfirm();
        });
        holder[0] = show(context, view, Gravity.CENTER);
        // Back-press or an outside touch reports onCancel, while the OK button reports only
        // onConfirm.
        holder[0].dialog.setOnCancelListener(dialog -> {
            if (listener != null) listener.onCancel();
        });
    }

    /**
     * Title and a confirm button; showCancel adds a close button that reports onCancel.
     */
    public static void showOptionalDialog(Context context, String title, String confirmText, boolean showCancel, final OptionActionListener listener) {
        View view = inflate(context);
        setText(view, R.id.dialog_title, title);
        final CustomDialog[] holder = new CustomDialog[1];
        setButton(view, R.id.dialog_confirm, confirmText, () -> {
            dismiss(holder[0]);
            if (listener != null) listener.onConfirm();
        });
        // Without showCancel, the extra view keeps its layout state and gets no click handler.
        if (showCancel) {
            setButton(view, R.id.dialog_extra, context.getString(android.R.string.cancel), () -> {
                dismiss(holder[0]);
                if (listener != null) listener.onCancel();
            });
        }
        holder[0] = show(context, view, Gravity.CENTER);
    }

    public static void showRedPacketHtmlDialog(Context context, RedPacketBean bean, final SingleActionListener listener) {
        View view = inflate(context);
        // A null bean gives an empty title; otherwise getAmt and getCy are joined by one space,
        // such as "5" and "USD" into "5 USD".
        setText(view, R.id.dialog_title, bean == null ? "" : bean.getAmt() + " " + bean.getCy());
        final CustomDialog[] holder = new CustomDialog[1];
        // OK only dismisses; the dismiss listener below then reports onConfirm.
        setButton(view, R.id.dialog_confirm, context.getString(android.R.string.ok), () -> dismiss(holder[0]));
        holder[0] = show(context, view, Gravity.CENTER);
        // Any close counts as confirmed, so a queued red packet is not blocked.
        holder[0].dialog.setOnDismissListener(dialog -> {
            // This listener replaces the one showDialog installed, so the queue removal has to be
            // repeated here.
            DialogQueue.instance.queue.remove(holder[0]);
            if (listener != null) listener.onConfirm();
        });
    }

    public static void showStyledRedPacketDialog(Activity activity, RedPacketBean bean, SingleActionListener listener) {
        // Passes straight through to the HTML variant, with the activity used as the context.
        showRedPacketHtmlDialog(activity, bean, listener);
    }

    public static void showConfirmDialog(Context context, String title, String content, final ConfirmCancelListener listener) {
        View view = inflate(context);
        setText(view, R.id.dialog_title, title);
        setText(view, R.id.dialog_message, content);
        final CustomDialog[] holder = new CustomDialog[1];
        setButton(view, R.id.dialog_extra, context.getString(android.R.string.cancel), () -> {
            dismiss(holder[0]);
            if (listener != null) listener.onExtraClick();
        });
        setButton(view, R.id.dialog_confirm, context.getString(android.R.string.ok), () -> {
            dismiss(holder[0]);
            if (listener != null) listener.onConfirmClick();
        });
        holder[0] = show(context, view, Gravity.CENTER);
    }

    /**
     * Message with confirm and extra (cancel) buttons.
     */
    public static void showTextDialog(Context context, String message, ConfirmCancelListener listener) {
        // Cancel becomes the extra button, which reports onExtraClick, and OK becomes the confirm
        // button.
        showTitledDialog(context, message, context.getString(android.R.string.cancel), context.getString(android.R.string.ok), listener);
    }

    /**
     * Message with a confirm button only; it can't be closed any other way.
     */
    public static void showSimpleDialog(Context context, String message, ConfirmCancelListener listener) {
        CustomDialog customDialog = showMessageDialog(context, message, "", context.getString(android.R.string.ok), listener);
        customDialog.dialog.setCancelable(false);
    }

    /**
     * Picks the app language (1 = zh, 2 = en, 3 = km), saves it and reports onConfirmClick.
     */
    public static void showLanguageDialog(Context context, final ConfirmCancelListener listener) {
        View view = inflate(context);
        final CustomDialog[] holder = new CustomDialog[1];
        String[] names = {"中文", "English", "ខ្មែរ"};
        for (int i = 0; i < names.length; i++) {
            // Copied into a final local on each pass, so every lambda keeps its own number; index
            // 0 saves 1.
            final int language = i + 1;
            addItem(view, names[i], () -> {
                dismiss(holder[0]);
                // The choice is saved before the listener runs, so onConfirmClick can already read
                // the new language.
                UserPrefs.saveUserLanguage(language);
                if (listener != null) listener.onConfirmClick();
            });
        }
        holder[0] = show(context, view, Gravity.CENTER);
    }

    /**
     * A short hint that closes itself after two seconds.
     */
    public static void showHintDialog(Context context, String message, boolean cancelled) {
        View view = inflate(context);
        setText(view, R.id.dialog_message, message);
        final CustomDialog customDialog = show(context, view, Gravity.CENTER);
        // Posted on the view, so it runs on the UI thread two seconds later; dismiss skips a
        // dialog that is no longer showing.
        view.postDelayed(() -> dismiss(customDialog), 2000);
    }

    public static void showInfoDialog(Context context, String title, String content) {
        View view = inflate(context);
        setText(view, R.id.dialog_title, title);
        setText(view, R.id.dialog_message, content);
        final CustomDialog[] holder = new CustomDialog[1];
        // OK only dismisses; there is no listener to tell.
        setButton(view, R.id.dialog_confirm, context.getString(android.R.string.ok), () -> dismiss(holder[0]));
        holder[0] = show(context, view, Gravity.CENTER);
    }

    public static void showBottomMessage(Context context, String message) {
        View view = inflate(context);
        setText(view, R.id.dialog_message, message);
        final CustomDialog[] holder = new CustomDialog[1];
        setButton(view, R.id.dialog_confirm, context.getString(android.R.string.ok), () -> dismiss(holder[0]));
        holder[0] = show(context, view, Gravity.BOTTOM);
    }

    public static void showScrollableDialog(Context context, String text) {
        // The empty title gives a dialog with only the text and OK.
        showInfoDialog(context, "", text);
    }

    /**
     * The business time and the pay tags of a merchant.
     */
    public static void showTagDialog(Context context, Bundle bundle) {
        View view = inflate(context);
        // The keys are "time" and "patTags", and the list key must match the caller's spelling
        // exactly.
        setText(view, R.id.dialog_title, bundle.getString("time"));
        List<String> payTags = bundle.getStringArrayList("patTags");
        // A missing list just shows no tag rows.
        if (payTags != null) {
            for (String tag : payTags) {
                // A null action leaves the row without a click listener, so tags are only
                // displayed.
                addItem(view, tag, null);
            }
        }
        final CustomDialog[] holder = new CustomDialog[1];
        setButton(view, R.id.dialog_confirm, context.getString(android.R.string.ok), () -> dismiss(holder[0]));
        holder[0] = show(context, view, Gravity.CENTER);
    }

    /**
     * Date picker over a date shown as dd/MM/yyyy; reports the picked date in the same form.
     */
    public static void showDateDialog(Context context, String date, final DatePickListener listener) {
        // One format both parses the incoming date and formats the picked one, so the output
        // matches the input form.
        final SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        final Calendar calendar = Calendar.getInstance();
        // An empty or unparseable date leaves the calendar at the current time, so the picker
        // opens on today.
        try {
            if (!TextUtils.isEmpty(date)) {
                calendar.setTime(format.parse(date));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        DatePickerDialog dialog = new DatePickerDialog(context, (picker, year, month, day) -> {
            // The picker's month is zero-based, as Calendar.set expects; month 2 means March and
            // formats as "03".
            calendar.set(year, month, day);
            if (listener != null) listener.onDateSelected(format.format(calendar.getTime()));
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // A plain DatePickerDialog, shown directly, so it bypasses showDialog and DialogQueue.
        dialog.show();
    }

    /**
     * Three choices: the first, the title (second) and the third.
     */
    public static void showThreeButtonDialog(Context context, String first, String title, String third, final TripleChoiceListener listener) {
        View view = inflate(context);
        final CustomDialog[] holder = new CustomDialog[1];
        addItem(view, first, () -> {
            dismiss(holder[0]);
            if (listener != null) listener.onFirstClick();
        });
        // The middle row reports onSecondClick.
        addItem(view, title, () -> {
            dismiss(holder[0]);
            if (listener != null) listener.onSecondClick();
        });
        addItem(view, third, () -> {
            dismiss(holder[0]);
            if (listener != null) listener.onThirdClick();
        });
        holder[0] = show(context, view, Gravity.CENTER);
    }

    public static void showPhoneListDialog(Context context, List<String> phones, final ItemPickListener listener) {
        View view = inflate(context);
        final CustomDialog[] holder = new CustomDialog[1];
        if (phones != null) {
            // final lets each lambda capture its own phone; onItemPicked receives the tapped
            // string unchanged.
            for (final String phone : phones) {
                addItem(view, phone, () -> {
                    dismiss(holder[0]);
                    if (listener != null) listener.onItemPicked(phone);
                });
            }
        }
        holder[0] = show(context, view, Gravity.CENTER);
    }

    /**
     * The received coupons; closing reports onCancel.
     */
    public static void showCouponDialog(Context context, List<CouponBean> coupons, final CouponActionListener listener) {
        View view = inflate(context);
        if (coupons != null) {
            for (CouponBean coupon : coupons) {
                // Rows show only the coupon titles and have no click actions.
                addItem(view, coupon.getCouponTitle(), null);
            }
        }
        final CustomDialog[] holder = new CustomDialog[1];
        setButton(view, R.id.dialog_confirm, context.getString(android.R.string.ok), () -> dismiss(holder[0]));
        holder[0] = show(context, view, Gravity.CENTER);
        // This replaces showDialog's dismiss listener, so it removes the dialog from the queue
        // itself; any close, by button or otherwise, reports onCancel.
        holder[0].dialog.setOnDismissListener(dialog -> {
            DialogQueue.instance.queue.remove(holder[0]);
            if (listener != null) listener.onCancel();
        });
    }

    /**
     * Shows the given view in a dialog of the given style and gravity.
     */
    public static Dialog showViewDialog(Activity activity, View view, boolean cancelable, boolean outsideCancel, int styleRes, int gravity) {
        // Unlike show, this takes the style and both cancel flags from the caller, yet still goes
        // through showDialog for the queue removal.
        CustomDialog customDialog = new CustomDialog.Builder(activity, view).setTheme(styleRes).setGravity(gravity).build();
        customDialog.dialog.setCancelable(cancelable);
        customDialog.dialog.setCanceledOnTouchOutside(outsideCancel);
        showDialog(customDialog);
        // Returns the platform Dialog, not the CustomDialog wrapper.
        return customDialog.dialog;
    }

    /**
     * The guide hint over a home function; tag keeps one hint per function in the queue.
     */
    public static void showIntroduceHint(Context context, String text, String icon, boolean aboard, int align, View anchor, int tag) {
        final IntroduceHintView hintView = new IntroduceHintView(context);
        hintView.getHintTv().setText(text);
        hintView.setAnchorViewAboard(aboard);
        hintView.setRectangle_position_mode(align);
        ImageLoader.INSTANCE.loadImage(hintView.getAnchorView(), icon);
        hintView.bindAnchor(anchor);
        // A negative priority marks a hint: HintDialogActivity stays open while one is queued.
        final CustomDialog customDialog = new CustomDialog.Builder(context, hintView).setGravity(Gravity.FILL).setTag(tag).setPriority(tag).build();
        // A tap anywhere on the hint view closes it.
        hintView.setOnClickListener(v -> dismiss(customDialog));
        showDialog(customDialog);
        // Once a hint has left the queue, HintDialogActivity is told to close if it was the last.
        customDialog.dialog.setOnDismissListener(dialog -> {
            // This replaces the listener set inside showDialog, so the removal is repeated before
            // the event is posted.
            DialogQueue.instance.queue.remove(customDialog);
            EventBus.getDefault().post(new FinishHintEvent());
        });
    }

    /**
     * Marks a label selected when it is in the list.
     */
    static void access$2900(List list, Context context, TextView textView, int position, String label) {
        // The view is selected exactly when label is in list; a null list leaves it unselected.
        textView.setSelected(list != null && list.contains(label));
    }

    private static View inflate(Context context) {
        // A new view on each call, so no two dialogs share views.
        return LayoutInflater.from(context).inflate(R.layout.dialog_helper, null);
    }

    private static void setText(View view, int id, String text) {
        TextView textView = view.findViewById(id);
        // Null or empty text leaves the view as it is, so optional fields stay as the layout
        // defines them.
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        }
    }

    private static void setButton(View view, int id, String text, final Runnable action) {
        setText(view, id, text);
        // The click handler is attached whatever the text is.
        view.findViewById(id).setOnClickListener(v -> action.run());
    }

    private static void addItem(View view, String text, final Runnable action) {
        // Rows go into the dialog_items container in call order.
        LinearLayout items = view.findViewById(R.id.dialog_items);
        TextView item = new TextView(view.getContext());
        item.setText(text);
        item.setTextSize(16);
        item.setGravity(Gravity.CENTER);
        // 12 dp of padding on every side, which is 24 px at density 2.0.
        int padding = DensityUtils.dpToPx(view.getContext(), 12);
        item.setPadding(padding, padding, padding, padding);
        if (action != null) {
            item.setOnClickListener(v -> action.run());
        }
        items.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private static CustomDialog show(Context context, View view, int gravity) {
        // Built with the default theme; only the gravity is chosen here.
        CustomDialog customDialog = new CustomDialog.Builder(context, view).setGravity(gravity).build();
        showDialog(customDialog);
        return customDialog;
    }

    /**
     * DialogQueue only queues a built dialog, so it is shown here and leaves the queue once closed.
     */
    private static void showDialog(final CustomDialog customDialog) {
        // Set before show, so the dialog leaves the queue however it closes; callers that set
        // their own dismiss listener afterwards replace this one and must repeat the removal.
        customDialog.dialog.setOnDismissListener(dialog -> DialogQueue.instance.queue.remove(customDialog));
        // A dialog tied to a finishing activity is not shown, since its window is going away; one
        // with no owner activity is shown anyway.
        Activity owner = customDialog.dialog.getOwnerActivity();
        if (owner == null || !owner.isFinishing()) {
            customDialog.dialog.show();
        }
    }

    private static void dismiss(CustomDialog customDialog) {
        // Null and an already closed dialog are both skipped, so a second call does nothing.
        if (customDialog != null && customDialog.dialog.isShowing()) {
            customDialog.dialog.dismiss();
        }
    }

    /**
     * The listener bases are classes with empty methods, so callers override only the callbacks
     * they need; DualChoiceListener is an interface, so its users must implement both methods.
     */
    public static class ConfirmCancelListener {
        public void onConfirmClick() {
        }

        public void onExtraClick() {
        }
    }

    public static class DialogCallback {
        public void onConfirm() {
        }

        public void onCancel() {
        }
    }

    public static class SingleActionListener {
        public void onConfirm() {
        }
    }

    public static class OptionActionListener {
        public void onConfirm() {
        }

        public void onCancel() {
        }
    }

    public interface DualChoiceListener {
        void onTitleClick();

        void onContentClick();
    }

    public static class TripleChoiceListener {
        public void onFirstClick() {
        }

        public void onSecondClick() {
        }

        public void onThirdClick() {
        }
    }

    public static class DatePickListener {
        public void onDateSelected(String date) {
        }
    }

    public static class ItemPickListener {
        public void onItemPicked(String item) {
        }
    }

    public static class CouponActionListener {
        public void onCancel() {
        }
    }
}
