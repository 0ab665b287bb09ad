/*
 * Builds and shows the app's dialogs and popups from static helpers. These cover prompts with up
 * to three buttons, editable and password prompts, web help pages, an animated amount dialog, and
 * share, update and loading dialogs. Most builders follow one order: create a Dialog or reuse the
 * caller's, call show(), inflate a layout with the application context in MyApplication.mContext,
 * and clear the window background. They then fill or hide views depending on whether each text
 * argument is empty, wire the listeners, and attach the layout with setContentView last. Button
 * listeners usually dismiss first and then call one method of a callback interface declared here,
 * skipping the call when the callback is null. Shorter overloads pass null for the dialog or
 * sub-message to fuller ones, and builders that return the Dialog let callers dismiss it later or
 * pass it back in for reuse.
 */
package com.seltalix.android.common.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.text.Editable;
import android.text.Selection;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.seltalix.android.R;
import com.seltalix.android.appservice.MyApplication;
import com.seltalix.android.common.widget.PasswordInputView;
import com.seltalix.android.common.widget.ProgressWebView;
import com.seltalix.android.common.widget.XCRoundImageView;
import com.seltalix.android.common.widget.listener.SelectListener;
import com.seltalix.android.entity.NewVersion;
import com.seltalix.android.ui.fragment.OptAnimationLoader;
import com.seltalix.android.ui.im.emotion.util.DisplayUtils;
import com.socks.library.KLog;

/**
 * Callers reach everything through static methods; the nested interfaces are the callback types
 * those methods accept, and the interpolator is used by the spring scale helper near the end.
 */
public class DialogUtil {

    private static int timegap = -1;
    public static int state = 1;
    Dialog dialog;

    /**
     * Opens the verification layout centred at 80% of the screen width. No reference is returned,
     * so nothing outside can dismiss it from code; closing depends on the base_dialog style and
     * the layout itself.
     */
    public static void GestrueDialog(Activity context, String yupes) {
        // Display width in pixels; for a 1080-pixel display the dialog width below becomes
        // (int)(1080 * 0.80) = 864.
        int screenWidth = context.getWindowManager().getDefaultDisplay().getWidth(); //获取屏幕宽
        final Dialog dialog = new Dialog(context, R.style.base_dialog);
        // show() runs before setLayout, setGravity and setContentView, so size, position and
        // content are applied to a window that is already on screen.
        dialog.show();
        dialog.getWindow().setLayout((int) (screenWidth * .80),
                WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setContentView(R.layout.verfity_dialog);
        TextView content_verit = (TextView) dialog.findViewById(R.id.vertify_dialg_content);
        // yupes must be non-null, because equals is called on it directly and nothing here catches
        // the NullPointerException.
        if (yupes.equals("语音")) {
        } else {

        }
    }


    /**
     * Same 80%-wide centred verification dialog, but the body text is one of two fixed messages,
     * chosen by comparing yupes with a single literal.
     */
    public static void GestrueDialogs(Activity context, String yupes) {
        int screenWidth = context.getWindowManager().getDefaultDisplay().getWidth(); //获取屏幕宽
        final Dialog dialog = new Dialog(context, R.style.base_dialog);
        dialog.show();
        dialog.getWindow().setLayout((int) (screenWidth * .80),
                WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setContentView(R.layout.verfity_dialog);
        TextView content_verit = (TextView) dialog.findViewById(R.id.vertify_dialg_content);
        // Exact, case-sensitive match: any other value, including an empty string, takes the else
        // text, and a null yupes throws before any text is set.
        if (yupes.equals("语音")) {
            content_verit.setText("亲,如果60秒内未收到语音验证码\n请使用短信验证");
        } else {
            content_verit.setText("亲,如果60秒内未收到短信验证码\n请点击从新获取");
        }
    }

    /**
     * Shows the verification layout at the style's default size, with yupes as the only text.
     * Unlike the two methods above it accepts any Context and sets no width.
     */
    public static void ToastDialog(Context context, String yupes) {
        final Dialog dialog = new Dialog(context, R.style.base_dialog);
        dialog.show();
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setContentView(R.layout.verfity_dialog);
        TextView content_verit = (TextView) dialog.findViewById(R.id.vertify_dialg_content);
        TextView dialog_title = (TextView) dialog.findViewById(R.id.dialog_title);
        // GONE rather than INVISIBLE, so the hidden title takes no space and the body text moves
        // up into its place.
        dialog_title.setVisibility(View.GONE);
        content_verit.setText(yupes);
    }

    /*
     * 问题说明弹窗
     */
    public static void questionDialog(Activity context, String url) {
        // Inflates the help layout, points its web view at url and shows it in a dialog covering
        // 90% of the screen each way. For a 1080 x 1920 display that is (int)(1080 * 0.9) = 972 by
        // (int)(1920 * 0.9) = 1728 pixels.
        View view = View.inflate(context, R.layout.question_layout, null);
        int screenHeight = context.getWindowManager().getDefaultDisplay().getHeight(); //获取屏幕高
        int screenWidth = context.getWindowManager().getDefaultDisplay().getWidth(); //获取屏幕宽
        final TextView colse = view.findViewById(R.id.textBtn_question_close);
        final TextView title = view.findViewById(R.id.text_question_title);

        ProgressWebView webView = view.findViewById(R.id.webview);
        // The page starts loading while the dialog is still being built, so the content may
        // already be arriving by the time show() runs.
        webView.loadUrl(url);

        // Every time the page reports a title, the header text view is overwritten with it, so the
        // header follows navigation inside the web view.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String getTitle) {
                title.setText(getTitle);
                super.onReceivedTitle(view, getTitle);
            }
        });
        final Dialog dialog = new Dialog(context, R.style.dialog_2);
        dialog.setContentView(view);
        // setLayout comes after setContentView and before show, so the 90% size is already in
        // place when the window first appears.
        dialog.getWindow().setLayout((int) (screenWidth * .90),
                (int) (screenHeight * .90));
        // The close text view is the only dismiss path wired in code; back-key behaviour stays at
        // the Dialog and dialog_2 style defaults.
        colse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Nothing is returned, so the caller has no handle on this dialog once it is shown.
        dialog.show();
    }

    /*
     * 图标问题说明弹窗
     */
    public static void tuQuestionDialog(Activity context, String url) {
        // Same 90% by 90% web dialog with a different layout. The page title is not shown
        // anywhere, and the view with id back is what closes the dialog.
        View view = View.inflate(context, R.layout.tubiao_quersion_layout, null);
        int screenHeight = context.getWindowManager().getDefaultDisplay().getHeight(); //获取屏幕高
        int screenWidth = context.getWindowManager().getDefaultDisplay().getWidth(); //获取屏幕宽
        final TextView title = view.findViewById(R.id.back);
        ProgressWebView webView = view.findViewById(R.id.webview_l);
        webView.loadUrl(url);
        // Only forwards the title to the default handler, so no view in this layout changes when
        // the page title arrives.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String getTitle) {
                super.onReceivedTitle(view, getTitle);
            }
        });
        final Dialog dialog = new Dialog(context, R.style.dialog_2);
        dialog.setContentView(view);
        dialog.getWindow().setLayout((int) (screenWidth * .90),
                (int) (screenHeight * .90));
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * @param title    标题
     * @param content  内容
     * @param posText  确定文字
     * @param negText  取消文字
     * @param listener 点击监听
     */
    public static void showDialog(Activity context, String title, String content, String posText, String negText, final SelectListener listener) {
        // Builds a standard AlertDialog with the Holo light theme. An empty or null title or
        // positive label falls back to a fixed literal, and an empty or null message becomes an
        // empty string.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle(TextUtils.isEmpty(title) ? "提示" : title);
        builder.setMessage(TextUtils.isEmpty(content) ? "" : content);
        // AlertDialog closes itself after any button click, so the listener only reacts to it. A
        // null listener turns the button into a plain close.
        builder.setPositiveButton(TextUtils.isEmpty(posText) ? "确定" : posText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int arg1) {
                if (listener != null) {
                    listener.confirm();
                }
            }
        });
        // A negative button is added only when negText has text; otherwise the dialog has a single
        // button, and SelectListener.cancel cannot be reached from it.
        if (!TextUtils.isEmpty(negText)) {
            builder.setNegativeButton(negText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int arg1) {
                    if (listener != null) {
                        listener.cancel();
                    }
                }
            });
        }
        // A new AlertDialog is created on each call and no reference is kept, so the caller cannot
        // dismiss it from outside.
        builder.create().show();
    }

    /**
     * Convenience overload that slides the popup with the AnimBottom animation style.
     */
    public static void showPopupWindow(Activity context, int viewId, final OnEventListener listener) {
        showPopupWindow(context, viewId, listener, R.style.AnimBottom);
    }

    /**
     * Shows a full-screen PopupWindow at the bottom centre of the activity's decor view. The
     * listener receives the inflated view and the popup before it appears, which is where the
     * caller wires its controls and calls dismiss on the popup.
     */
    public static void showPopupWindow(Activity context, int viewId, final OnEventListener listener, int anim) {
        // A null activity returns quietly without inflating or showing anything.
        if (context == null) {
            return;
        }
        try {
            // When the activity is embedded in a parent activity, the popup attaches to the
            // parent's window, so it covers the whole screen rather than only the child's area.
            Activity activity = context.getParent() != null ? context.getParent() : context;
            // Inflation uses the application context in MyApplication.mContext, which must already
            // be set when this runs.
            View contentView = LayoutInflater.from(MyApplication.mContext).inflate(viewId, null);
            PopupWindow popupWindow = new PopupWindow(activity);
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // A non-null background, together with outside-touchable and focusable, lets a touch
            // outside the content or the back key dismiss the popup.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setContentView(contentView);
            // anim is a style resource holding the window enter and exit animations, such as the
            // AnimBottom passed by the shorter overload.
            popupWindow.setAnimationStyle(anim);
            if (listener != null) {
                // Runs before showAtLocation, so any text or listeners the caller sets on the view
                // are already in place on the first frame.
                listener.eventListener(contentView, popupWindow);
            }
            // Width and height are MATCH_PARENT, so with offsets 0, 0 the popup fills the window
            // anchored at the bottom centre.
            popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } catch (Exception e) {

        }
    }

    /**
     * Shows a plain Dialog whose content is the inflated viewId layout on a transparent
     * background. The listener receives that view and the Dialog before setContentView, so it can
     * bind views and keep the dialog for a later dismiss.
     */
    public static void showAlertDialog(Activity context, int viewId, final OnEventListener listener) {
        Dialog dialog = new Dialog(context);
        // show() comes first, so the window is already visible when the transparent background is
        // set and the content view is attached at the end.
        dialog.show();
        View contentView = LayoutInflater.from(MyApplication.mContext).inflate(viewId, null);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (listener != null) {
            listener.eventListener(contentView, dialog);
        }
        // Outside touches do not close it; the back key still can, because the cancelable flag is
        // left at its default.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(contentView);
    }

    /**
     * Callback for the two builders above: v is the freshly inflated layout, and t is the
     * container showing it, a PopupWindow from showPopupWindow or a Dialog from showAlertDialog.
     * Both builders use the raw type, so t is not checked against the type parameter.
     */
    public interface OnEventListener<T> {
        public void eventListener(View v, T t);
    }


    /**
     * Delegates to the eight-argument overload with no sub-message, and that overload builds a
     * fresh Dialog by passing null onward.
     */
    public static void showPromptDialog(Context context, String title, String msg, String lt, String ct, String rt, OnMenuClick listener) {

        showPromptDialog(context, title, msg, lt, ct, rt, listener, null);
    }

    /**
     * Same prompt, but isDimssAble reaches setCancelable at the end of the ten-argument overload:
     * false means the back key cannot close it either.
     */
    public static void showCancelAblePromptDialog(Context context, String title, String msg, String lt, String ct, String rt, OnMenuClick listener, final boolean isDimssAble) {
        showPromptDialog(null, context, title, msg, lt, ct, rt, listener, null, isDimssAble);
    }

    /**
     * Fills common_prompt_dialog with a title, a bold message, a plain sub-message and up to three
     * buttons; each button dismisses and then calls its OnMenuClick method. It returns nothing, so
     * a caller that wants to close it from code must pass its own tdDialog. Unlike the
     * nine-argument overload, it neither truncates msg nor resizes for a special title.
     */
    public static void showPromptDialog(Dialog tdDialog, Context context, String title, String msg, String lt, String ct, String rt, OnMenuClick listener, String subMsg, final boolean isDimssAble) {
        try {
            // An empty or null msg is replaced by a fixed default text, so the main content line
            // is always shown by this method.
            if (TextUtils.isEmpty(msg)) {
                msg = "系统提示";
            }
            // Reusing the caller's dialog keeps their handle valid; a null tdDialog gets a new
            // Dialog built on context.
            if (tdDialog == null) {
                tdDialog = new Dialog(context);
            }
            // Looks up a view named titleDivider by its package-qualified resource name. If the
            // name resolves and such a view exists, it is made transparent; when nothing matches,
            // the null check skips the step.
            int titleDividerId = tdDialog.getContext().getResources().getIdentifier("o2o:id/titleDivider", null, null);
            View titleDivider = tdDialog.findViewById(titleDividerId);
            if (titleDivider != null) {
                titleDivider.setBackgroundColor(Color.TRANSPARENT);
            }

            // The dialog is shown before its content is inflated; the setContentView at the end of
            // the try swaps the layout into the visible window.
            tdDialog.show();
            View contentView = LayoutInflater.from(MyApplication.mContext).inflate(R.layout.common_prompt_dialog, null);
            // A transparent window background leaves only the layout's own drawing visible, so no
            // default dialog frame appears around it.
            tdDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_common_prompt_title);
            TextView tvContent = (TextView) contentView.findViewById(R.id.tv_common_prompt_content);
            TextView tvContent2 = (TextView) contentView.findViewById(R.id.tv_common_prompt_content2);

            // Title, message and sub-message all follow one rule: empty or null hides the view
            // with GONE so it takes no space; otherwise the text is set and the view is shown.
            if (TextUtils.isEmpty(title)) {
                tvTitle.setVisibility(View.GONE);
            } else {
                tvTitle.setText(title);
                tvTitle.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(msg)) {
                tvContent.setVisibility(View.GONE);
            } else {
                tvContent.setText(msg);
                tvContent.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(subMsg)) {
                tvContent2.setVisibility(View.GONE);
            } else {
                tvContent2.setVisibility(View.VISIBLE);
                tvContent2.setText(subMsg);
            }

            TextView leftBtn = (TextView) contentView.findViewById(R.id.tv_common_prompt_left);
            TextView centerBtn = (TextView) contentView.findViewById(R.id.tv_common_prompt_center);
            TextView rightBtn = (TextView) contentView.findViewById(R.id.tv_common_prompt_right);
            View cvLeft = contentView.findViewById(R.id.view_one);
            View cvRight = contentView.findViewById(R.id.view_two);

            // Each button appears only when its label is non-empty. For example, lt = "A", ct =
            // null and rt = "B" show only the left and right buttons.
            if (!TextUtils.isEmpty(lt)) {
                leftBtn.setVisibility(View.VISIBLE);
                leftBtn.setText(lt);
            } else {
                leftBtn.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(ct)) {
                centerBtn.setVisibility(View.VISIBLE);
                centerBtn.setText(ct);
            } else {
                centerBtn.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(rt)) {
                rightBtn.setVisibility(View.VISIBLE);
                rightBtn.setText(rt);
            } else {
                rightBtn.setVisibility(View.GONE);
            }

            // Chooses the dividers between buttons. All three labels show both dividers; left and
            // right only show the left divider; center and right only show the right divider;
            // every other mix, such as left with center or a single button, hides both.
            if (!TextUtils.isEmpty(lt) && !TextUtils.isEmpty(ct) && !TextUtils.isEmpty(rt)) {
                cvLeft.setVisibility(View.VISIBLE);
                cvRight.setVisibility(View.VISIBLE);
            } else if (!TextUtils.isEmpty(lt) && TextUtils.isEmpty(ct) && !TextUtils.isEmpty(rt)) {
                cvLeft.setVisibility(View.VISIBLE);
                cvRight.setVisibility(View.GONE);
            } else if (TextUtils.isEmpty(lt) && !TextUtils.isEmpty(ct) && !TextUtils.isEmpty(rt)) {
                cvLeft.setVisibility(View.GONE);
                cvRight.setVisibility(View.VISIBLE);
            } else if (TextUtils.isEmpty(lt) && !TextUtils.isEmpty(ct) && !TextUtils.isEmpty(rt)) {
                cvLeft.setVisibility(View.VISIBLE);
                cvRight.setVisibility(View.GONE);
            } else {
                cvLeft.setVisibility(View.GONE);
                cvRight.setVisibility(View.GONE);
            }

            // tdDialog is reassigned above, so it cannot be captured by the anonymous listeners;
            // this final alias is what they use.
            final Dialog dialog = tdDialog;
            // Each button dismisses first and then notifies, so the callback runs after the dialog
            // is already closing. A null listener makes every button a plain close.
            leftBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onLeftMenuClick();
                    }
                }
            });
            centerBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onCenterMenuClick();
                    }
                }
            });
            rightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onRightMenuClick();
                    }
                }
            });

            // Outside touches never close the dialog. With isDimssAble false the back key is
            // ignored too, and only the buttons can close it.
            tdDialog.setCanceledOnTouchOutside(false);
            tdDialog.setContentView(contentView);
            tdDialog.setCancelable(isDimssAble);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Thin wrapper that opens the editable prompt with no sub-message, forwarding the activity,
     * texts and listener unchanged.
     */
    public static void showEdPromptDialog(Activity activity, String title, String msg, String lt, String ct, String rt, OnEditMenuClick listener) {
        showPromptEditDialog(activity, title, msg, lt, ct, rt, listener, null);
    }

    /**
     * @param tdDialog    接受外部传过来的dialog标识，如果你不清楚，就不用传，系统会默认一个;如果需要关闭的话,直接
     *                    dialog.dismiss()即可
     * @param context     activity对象
     * @param title       标题，为空时不显示
     * @param msg         提示内容，不传默认是“系统提示”，超过100字时截断
     * @param lt          左边按钮，为空时不显示
     * @param ct          中间按钮，为空时不显示
     * @param rt          右边按钮，为空时不显示
     * @param listener    每个按钮接口监听
     * @param subMsg      提示内容,这个是不需要粗体时传进来的
     */
    public static Dialog showPromptDialog(Dialog tdDialog, Context context, String title, String msg, String lt, String ct, String rt, OnMenuClick listener, String subMsg) {
        // Main prompt builder behind the returning overloads. It truncates long messages, widens
        // the panel for one exact title, left-aligns multi-line text and returns the Dialog. After
        // a caught exception the partly built dialog is still returned, or null if creating the
        // Dialog itself failed.
        Dialog dialog = null;
        try {
            if (TextUtils.isEmpty(msg)) {
                msg = "系统提示";
            }
            // A message longer than 100 characters keeps its first 100 and gains three dots, so a
            // 150-character msg becomes 103 characters. The cut counts UTF-16 chars, so it can
            // fall between the two halves of a surrogate pair.
            if (msg.length() > 100) {
                msg = msg.substring(0, 100) + "...";
            }

            // dialog starts as null, so a failure inside new Dialog leaves null as the return
            // value.
            if (tdDialog == null) {
                dialog = new Dialog(context);
            } else {
                dialog = tdDialog;
            }
            // Same optional titleDivider cleanup as the other builders; it is skipped when no such
            // view is found.
            int titleDividerId = dialog.getContext().getResources().getIdentifier("o2o:id/titleDivider", null, null);
            View titleDivider = dialog.findViewById(titleDividerId);
            if (titleDivider != null) {
                titleDivider.setBackgroundColor(Color.TRANSPARENT);
            }

            // Shown before the layout is inflated; the content arrives with setContentView at the
            // end.
            dialog.show();
            View contentView = LayoutInflater.from(MyApplication.mContext).inflate(R.layout.common_prompt_dialog, null);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_common_prompt_title);
            TextView tvContent = (TextView) contentView.findViewById(R.id.tv_common_prompt_content);
            LinearLayout parent_layout = (LinearLayout) contentView.findViewById(R.id.parent_layout);
            TextView tvContent2 = (TextView) contentView.findViewById(R.id.tv_common_prompt_content2);

            if (TextUtils.isEmpty(title)) {
                tvTitle.setVisibility(View.GONE);
            } else {
                tvTitle.setText(title);
                tvTitle.setVisibility(View.VISIBLE);
                // Only an exact title match changes the width: the panel becomes the first value
                // from ScreenUtils.getScreenDispaly(context) times 2 / 3, in integer math, so 1080
                // gives 720. The cast requires parent_layout to sit inside a LinearLayout.
                if (title.equals("温馨提示")) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) parent_layout.getLayoutParams();
                    params.width = ScreenUtils.getScreenDispaly(context)[0] * 2 / 3;
                    parent_layout.setLayoutParams(params);
                }
            }

            if (TextUtils.isEmpty(msg)) {
                tvContent.setVisibility(View.GONE);
            } else {
                // Text containing a line break is left-aligned and drawn at 13 sp instead of the
                // layout's default alignment and size.
                if (msg.contains("\n")){
                    tvContent.setGravity(Gravity.LEFT);
                    tvContent.setTextSize(13);
                }
                tvContent.setText(msg);
                tvContent.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(subMsg)) {
                tvContent2.setVisibility(View.GONE);
            } else {
                tvContent2.setVisibility(View.VISIBLE);
                tvContent2.setText(subMsg);
            }

            TextView leftBtn = (TextView) contentView.findViewById(R.id.tv_common_prompt_left);
            TextView centerBtn = (TextView) contentView.findViewById(R.id.tv_common_prompt_center);
            TextView rightBtn = (TextView) contentView.findViewById(R.id.tv_common_prompt_right);
            View cvLeft = contentView.findViewById(R.id.view_one);
            View cvRight = contentView.findViewById(R.id.view_two);

            if (!TextUtils.isEmpty(lt)) {
                leftBtn.setVisibility(View.VISIBLE);
                leftBtn.setText(lt);
            } else {
                leftBtn.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(ct)) {
                centerBtn.setVisibility(View.VISIBLE);
                centerBtn.setText(ct);
            } else {
                centerBtn.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(rt)) {
                rightBtn.setVisibility(View.VISIBLE);
                rightBtn.setText(rt);
            } else {
                rightBtn.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(lt) && !TextUtils.isEmpty(ct) && !TextUtils.isEmpty(rt)) {
                cvLeft.setVisibility(View.VISIBLE);
                cvRight.setVisibility(View.VISIBLE);
            } else if (!TextUtils.isEmpty(lt) && TextUtils.isEmpty(ct) && !TextUtils.isEmpty(rt)) {
                cvLeft.setVisibility(View.VISIBLE);
                cvRight.setVisibility(View.GONE);
            } else if (TextUtils.isEmpty(lt) && !TextUtils.isEmpty(ct) && !TextUtils.isEmpty(rt)) {
                cvLeft.setVisibility(View.GONE);
                cvRight.setVisibility(View.VISIBLE);
            } else if (TextUtils.isEmpty(lt) && !TextUtils.isEmpty(ct) && !TextUtils.isEmpty(rt)) {
                cvLeft.setVisibility(View.VISIBLE);
                cvRight.setVisibility(View.GONE);
            } else {
                cvLeft.setVisibility(View.GONE);
                cvRight.setVisibility(View.GONE);
            }

            // dialog is assigned more than once above, so this final alias is what the button
            // listeners capture.
            final Dialog dialogs = dialog;
            leftBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogs.dismiss();
                    if (listener != null) {
                        listener.onLeftMenuClick();
                    }
                }
            });
            centerBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogs.dismiss();
                    if (listener != null) {
                        listener.onCenterMenuClick();
                    }
                }
            });
            rightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogs.dismiss();
                    if (listener != null) {
                        listener.onRightMenuClick();
                    }
                }
            });
            // There is no setCancelable call, so the back key can still cancel the dialog even
            // though outside touches cannot.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(contentView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * 激活引导
     */
    public static Dialog showActiveDialog(Context context, OnMenuClick listener) {
        // Shows the dialog_active layout as a blocking dialog: neither the back key nor an outside
        // touch closes it. The image button is the only way out; it dismisses and calls
        // onCenterMenuClick.
        Dialog dialog = new Dialog(context);
        try {
            // Same optional titleDivider cleanup as the prompt builders, done before show().
            int titleDividerId = dialog.getContext().getResources().getIdentifier("o2o:id/titleDivider", null, null);
            View titleDivider = dialog.findViewById(titleDividerId);
            if (titleDivider != null) {
                titleDivider.setBackgroundColor(Color.TRANSPARENT);
            }
            dialog.show();
            View contentView = LayoutInflater.from(MyApplication.mContext).inflate(R.layout.dialog_active, null);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            ImageView btnView = (ImageView) contentView.findViewById(R.id.img_button);

            btnView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onCenterMenuClick();
                    }
                }
            });


            // Together these block every dismissal except the image button, so the caller has to
            // keep the returned dialog to close it any other way.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.setContentView(contentView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }


    /**
     * 提现
     */
    public static Dialog showGetCashDialog(Context context, String is_shiming, String cash, OnMenuClick listener) {
        // Shows the dialog_get_cash card with cash followed by a fixed unit suffix; the artwork
        // and close icon depend on is_shiming. Back and outside touches are blocked. The image
        // button dismisses and calls onCenterMenuClick, while the close icon, when visible, only
        // dismisses.
        Dialog dialog = new Dialog(context);
        try {
            int titleDividerId = dialog.getContext().getResources().getIdentifier("o2o:id/titleDivider", null, null);
            View titleDivider = dialog.findViewById(titleDividerId);
            if (titleDivider != null) {
                titleDivider.setBackgroundColor(Color.TRANSPARENT);
            }
            dialog.show();
            View contentView = LayoutInflater.from(MyApplication.mContext).inflate(R.layout.dialog_get_cash, null);
            RelativeLayout rel_view = (RelativeLayout) contentView.findViewById(R.id.rel_view);

            TextView txt_cash = (TextView) contentView.findViewById(R.id.txt_cash);
            ImageView img_close = (ImageView) contentView.findViewById(R.id.img_close);
            ImageView btnView = (ImageView) contentView.findViewById(R.id.img_button);

            txt_cash.setText(cash + "元");
            // Codes "1" and "2" each pick their own background and button art and show the close
            // icon. "4" and any other value share one setup with the close icon hidden, leaving
            // the button as the only way out. A null is_shiming throws inside the try, so the
            // already shown dialog never receives this content.
            if (is_shiming.equals("1")) {
                rel_view.setBackgroundResource(R.drawable.home_cash_dialog);
                btnView.setBackgroundResource(R.drawable.bt_dialog_zhuce);
                img_close.setVisibility(View.VISIBLE);
            } else if (is_shiming.equals("2")) {
                rel_view.setBackgroundResource(R.drawable.shiming_cash_dialog);
                btnView.setBackgroundResource(R.drawable.cash_dialog_ok);
                img_close.setVisibility(View.VISIBLE);
            } else if (is_shiming.equals("4")) {
                rel_view.setBackgroundResource(R.drawable.home_cash_dialog);
                btnView.setBackgroundResource(R.drawable.shiming_dialog_ok);
                img_close.setVisibility(View.GONE);
            } else {
                rel_view.setBackgroundResource(R.drawable.home_cash_dialog);
                btnView.setBackgroundResource(R.drawable.shiming_dialog_ok);
                img_close.setVisibility(View.GONE);
            }
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rel_view.getLayoutParams();
            // The card spans the width from DisplayUtils.getScreenWidthPixels and keeps a height
            // of 1.06 times that, so 1080 pixels wide gives (int)(1080 * 1.06) = 1144 high.
            // context must be an Activity for this cast, and rel_view's parent must be a
            // LinearLayout.
            layoutParams.width = DisplayUtils.getScreenWidthPixels((Activity) context);
            layoutParams.height = (int) (layoutParams.width * 1.06);
            rel_view.setLayoutParams(layoutParams);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The button dismisses before notifying, so the callback sees the dialog already
            // closing.
            btnView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onCenterMenuClick();
                    }
                }
            });
            // The close icon only dismisses and sends no callback, so the caller cannot tell that
            // the user closed the card this way.
            img_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // With both flags blocked, only the button or the visible close icon can end the
            // dialog.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.setContentView(contentView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }


    /**
     * @param tdDialog    接受外部传过来的dialog标识，如果你不清楚，就不用传，系统会默认一个;如果需要关闭的话,直接
     *                    dialog.dismiss()即可
     * @param context     activity对象
     * @param title       标题，为空时不显示
     * @param msg         提示内容，不传默认是“系统提示”
     * @param lt          左边按钮，为空时不显示
     * @param ct          中间按钮，为空时不显示
     * @param rt          右边按钮，为空时不显示
     * @param listener    每个按钮接口监听
     * @param subMsg      提示内容,这个是不需要粗体时传进来的
     */
    public static Dialog showPromptColseDialog(Dialog tdDialog, Context context, String title, String msg, String lt, String ct, String rt, OnMenuClick listener, String subMsg) {
        // Returning prompt on the common_prompt_colse_dialog layout, which adds a close view. It
        // shares the default message, exact-title widening, newline and divider rules but does not
        // truncate msg. The close view and the center button both report onCenterMenuClick, so a
        // listener cannot tell them apart.
        Dialog dialog = null;

        try {
            if (TextUtils.isEmpty(msg)) {
                msg = "系统提示";
            }

            if (tdDialog == null) {
                dialog = new Dialog(context);
            } else {
                dialog = tdDialog;
            }
            int titleDividerId = dialog.getContext().getResources().getIdentifier("o2o:id/titleDivider", null, null);
            View titleDivider = dialog.findViewById(titleDividerId);
            if (titleDivider != null) {
                titleDivider.setBackgroundColor(Color.TRANSPARENT);
            }

            dialog.show();
            // The layout must contain the colse view as well as every id used by the plain prompt
            // layout, or the lookups below fail.
            View contentView = LayoutInflater.from(MyApplication.mContext).inflate(R.layout.common_prompt_colse_dialog, null);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_common_prompt_title);
            TextView tvContent = (TextView) contentView.findViewById(R.id.tv_common_prompt_content);
            LinearLayout parent_layout = (LinearLayout) contentView.findViewById(R.id.parent_layout);
            TextView tvContent2 = (TextView) contentView.findViewById(R.id.tv_common_prompt_content2);

            if (TextUtils.isEmpty(title)) {
                tvTitle.setVisibility(View.GONE);
            } else {
                tvTitle.setText(title);
                tvTitle.setVisibility(View.VISIBLE);
                if (title.equals("温馨提示")) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) parent_layout.getLayoutParams();
                    params.width = ScreenUtils.getScreenDispaly(context)[0] * 2 / 3;
                    parent_layout.setLayoutParams(params);
                }
            }

            if (TextUtils.isEmpty(msg)) {
                tvContent.setVisibility(View.GONE);
            } else {
                if (msg.contains("\n")){
                    tvContent.setGravity(Gravity.LEFT);
                    tvContent.setTextSize(13);
                }
                tvContent.setText(msg);
                tvContent.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(subMsg)) {
                tvContent2.setVisibility(View.GONE);
            } else {
                tvContent2.setVisibility(View.VISIBLE);
                tvContent2.setText(subMsg);
            }

            TextView leftBtn = (TextView) contentView.findViewById(R.id.tv_common_prompt_left);
            TextView centerBtn = (TextView) contentView.findViewById(R.id.tv_common_prompt_center);
            TextView rightBtn = (TextView) contentView.findViewById(R.id.tv_common_prompt_right);
            TextView tv_common_prompt_colse = (TextView) contentView.findViewById(R.id.colse);
            View cvLeft = contentView.findViewById(R.id.view_one);
            View cvRight = contentView.findViewById(R.id.view_two);

            if (!TextUtils.isEmpty(lt)) {
                leftBtn.setVisibility(View.VISIBLE);
                leftBtn.setText(lt);
            } else {
                leftBtn.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(ct)) {
                centerBtn.setVisibility(View.VISIBLE);
                centerBtn.setText(ct);
            } else {
                centerBtn.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(rt)) {
                rightBtn.setVisibility(View.VISIBLE);
                rightBtn.setText(rt);
            } else {
                rightBtn.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(lt) && !TextUtils.isEmpty(ct) && !TextUtils.isEmpty(rt)) {
                cvLeft.setVisibility(View.VISIBLE);
                cvRight.setVisibility(View.VISIBLE);
            } else if (!TextUtils.isEmpty(lt) && TextUtils.isEmpty(ct) && !TextUtils.isEmpty(rt)) {
                cvLeft.setVisibility(View.VISIBLE);

                cvRight.setVisibility(View.GONE);
            } else if (TextUtils.isEmpty(lt) && !TextUtils.isEmpty(ct) && !TextUtils.isEmpty(rt)) {
                cvLeft.setVisibility(View.GONE);
                cvRight.setVisibility(View.VISIBLE);
            } else if (TextUtils.isEmpty(lt) && !TextUtils.isEmpty(ct) && !TextUtils.isEmpty(rt)) {
                cvLeft.setVisibility(View.VISIBLE);
                cvRight.setVisibility(View.GONE);
            } else {
                cvLeft.setVisibility(View.GONE);
                cvRight.setVisibility(View.GONE);
            }

            // dialog is assigned more than once above, so the listeners capture this final alias
            // instead.
            final Dialog dialogs = dialog;
            leftBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogs.dismiss();
                    if (listener != null) {
                        listener.onLeftMenuClick();
                    }

                }
            });
            centerBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogs.dismiss();
                    if (listener != null) {
                        listener.onCenterMenuClick();
                    }

                }
            });

            // The close view dismisses and reports the same callback as the center button; the log
            // line is the only difference between them.
            tv_common_prompt_colse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KLog.d("---------不在提示");
                    dialogs.dismiss();
                    if (listener != null) {
                        listener.onCenterMenuClick();
                    }
                }
            });
            // The right button also logs before dismissing and then calls onRightMenuClick.
            rightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KLog.d("---------不在提示");
                    dialogs.dismiss();
                    if (listener != null) {
                        listener.onRightMenuClick();
                    }
                }
            });


            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(contentView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }


    /**
     * @param tdDialog    接受外部传过来的dialog标识，如果你不清楚，就不用传，系统会默认一个;如果需要关闭的话,直接
     *                    dialog.dismiss()即可
     * @param context     activity对象
     * @param title       标题，为空时不显示
     * @param msg         提示内容，为空时不显示
     * @param lt          左边按钮，为空时不显示
     * @param ct          中间按钮，为空时不显示
     * @param rt          右边按钮，为空时不显示
     * @param listener    每个按钮接口监听
     * @param subMsg      提示内容,这个是不需要粗体时传进来的
     */
    public static void showPromptDialogSpanned(Dialog tdDialog, Context context, String title, Spanned msg, String lt, String ct, String rt, OnMenuClick listener, String subMsg) {
        // Prompt builder for styled text: msg is a Spanned, so spans such as colours or bold
        // ranges survive into the content view. An empty or null msg hides the content line
        // instead of falling back to a default, and nothing is returned.
        try {
            if (tdDialog == null) {
                tdDialog = new Dialog(context);
            }
            int titleDividerId = tdDialog.getContext().getResources().getIdentifier("o2o:id/titleDivider", null, null);
            View titleDivider = tdDialog.findViewById(titleDividerId);
            if (titleDivider != null) {
                titleDivider.setBackgroundColor(Color.TRANSPARENT);
            }
            tdDialog.show();
            View contentView = LayoutInflater.from(MyApplication.mContext).inflate(R.layout.common_prompt_dialog, null);
            tdDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_common_prompt_title);
            TextView tvContent = (TextView) contentView.findViewById(R.id.tv_common_prompt_content);
            LinearLayout parent_layout = (LinearLayout) contentView.findViewById(R.id.parent_layout);
            TextView tvContent2 = (TextView) contentView.findViewById(R.id.tv_common_prompt_content2);

            if (TextUtils.isEmpty(title)) {
                tvTitle.setVisibility(View.GONE);
            } else {
                tvTitle.setText(title);
                tvTitle.setVisibility(View.VISIBLE);
                if (title.equals("温馨提示")) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) parent_layout.getLayoutParams();
                    params.width = ScreenUtils.getScreenDispaly(context)[0] * 2 / 3;
                    parent_layout.setLayoutParams(params);
                }
            }

            // TextUtils.isEmpty accepts any CharSequence, so the Spanned is checked without
            // converting it first.
            if (TextUtils.isEmpty(msg)) {
                tvContent.setVisibility(View.GONE);
            } else {
                // The line-break test runs on the plain string form, while setText below receives
                // the Spanned itself so its styling is kept.
                if (msg.toString().contains("\n")){
                    tvContent.setGravity(Gravity.LEFT);
                    tvContent.setTextSize(13);
                }
                tvContent.setText(msg);
                tvContent.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(subMsg)) {
                tvContent2.setVisibility(View.GONE);
            } else {
                tvContent2.setVisibility(View.VISIBLE);
                tvContent2.setText(subMsg);
            }

            TextView leftBtn = (TextView) contentView.findViewById(R.id.tv_common_prompt_left);
            TextView centerBtn = (TextView) contentView.findViewById(R.id.tv_common_prompt_center);
            TextView rightBtn = (TextView) contentView.findViewById(R.id.tv_common_prompt_right);
            View cvLeft = contentView.findViewById(R.id.view_one);
            View cvRight = contentView.findViewById(R.id.view_two);

            if (!TextUtils.isEmpty(lt)) {
                leftBtn.setVisibility(View.VISIBLE);
                leftBtn.setText(lt);
            } else {
                leftBtn.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(ct)) {
                centerBtn.setVisibility(View.VISIBLE);
                centerBtn.setText(ct);
            } else {
                centerBtn.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(rt)) {
                rightBtn.setVisibility(View.VISIBLE);
                rightBtn.setText(rt);
            } else {
                rightBtn.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(lt) && !TextUtils.isEmpty(ct) && !TextUtils.isEmpty(rt)) {
                cvLeft.setVisibility(View.VISIBLE);
                cvRight.setVisibility(View.VISIBLE);
            } else if (!TextUtils.isEmpty(lt) && TextUtils.isEmpty(ct) && !TextUtils.isEmpty(rt)) {
                cvLeft.setVisibility(View.VISIBLE);
                cvRight.setVisibility(View.GONE);
            } else if (TextUtils.isEmpty(lt) && !TextUtils.isEmpty(ct) && !TextUtils.isEmpty(rt)) {
                cvLeft.setVisibility(View.GONE);
                cvRight.setVisibility(View.VISIBLE);
            } else if (TextUtils.isEmpty(lt) && !TextUtils.isEmpty(ct) && !TextUtils.isEmpty(rt)) {
                cvLeft.setVisibility(View.VISIBLE);
                cvRight.setVisibility(View.GONE);
            } else {
                cvLeft.setVisibility(View.GONE);
                cvRight.setVisibility(View.GONE);
            }
            // tdDialog is reassigned at the top, so this final alias is what the listeners
            // capture.
            final Dialog dialog = tdDialog;
            leftBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onLeftMenuClick();
                    }
                }
            });
            centerBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onCenterMenuClick();
                    }
                }
            });
            rightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onRightMenuClick();
                    }
                }
            });
            // No setCancelable call, so the back key keeps the Dialog default while outside
            // touches are blocked.
            tdDialog.setCanceledOnTouchOutside(false);
            tdDialog.setContentView(contentView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享
     */
    public static void showShareDiaglog(Context context, String nickImage, String nickName, String brandName, String brandlogo, CommonClick commonClick, boolean isDimssAble) {
        // Shows a share confirmation card with an avatar and name, a brand logo and name, and a
        // message box. Confirm dismisses and passes the box's text to onEnsureClick; cancel only
        // dismisses. isDimssAble decides whether the back key may close it.
        try {
            Dialog dialog = new Dialog(context);
            int titleDividerId = dialog.getContext().getResources().getIdentifier("o2o:id/titleDivider", null, null);
            View titleDivider = dialog.findViewById(titleDividerId);
            if (titleDivider != null) {
                titleDivider.setBackgroundColor(Color.TRANSPARENT);
            }

            dialog.show();
            // Null names and image addresses are turned into empty strings before they reach Glide
            // and the text views.
            if (nickName == null){
                nickName = "";
            }
            if (brandName == null){
                brandName = "";
            }
            if (nickImage == null){
                nickImage = "";
            }
            if (brandlogo == null){
                brandlogo = "";
            }
            View contentView = LayoutInflater.from(MyApplication.mContext).inflate(R.layout.share_layout, null);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            TextView share_cancel = (TextView) contentView.findViewById(R.id.share_cancel);
            TextView share_ensure = (TextView) contentView.findViewById(R.id.share_ensure);
            XCRoundImageView share_img = (XCRoundImageView) contentView.findViewById(R.id.share_img);
            TextView share_name = (TextView) contentView.findViewById(R.id.share_name);
            ImageView share_shop_img = (ImageView) contentView.findViewById(R.id.share_shop_img);
            TextView share_shop_name = (TextView) contentView.findViewById(R.id.share_shop_name);
            EditText edt_msg = (EditText) contentView.findViewById(R.id.edt_msg);
            // Glide loads both pictures asynchronously, so they may appear after the dialog is
            // already visible.
            Glide.with(dialog.getContext()).load(nickImage).into(share_img);
            Glide.with(dialog.getContext()).load(brandlogo).into(share_shop_img);
            share_name.setText(nickName);
            share_shop_name.setText(brandName);
            share_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                }
            });
            share_ensure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (commonClick != null){
                        // The text is read at click time, so whatever the box holds then, possibly
                        // an empty string, is passed on.
                        commonClick.onEnsureClick(edt_msg.getText().toString());
                    }
                }
            });
            // Outside touches are always blocked, and setCancelable(isDimssAble) then controls the
            // back key; false leaves the two buttons as the only way out.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(contentView);
            dialog.setCancelable(isDimssAble);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callback pair for the share dialog; onEnsureClick receives the message box's text at the
     * moment confirm is pressed.
     */
    public interface CommonClick {
        void onCancelClick();

        void onEnsureClick(String msg);
    }

    /**
     * Returning overload that builds a new Dialog by passing null for tdDialog to the
     * nine-argument builder.
     */
    public static Dialog showPromptDialog(Context context, String title, String msg, String lt, String ct, String rt, OnMenuClick listener, String subMsg) {
        return showPromptDialog(null, context, title, msg, lt, ct, rt, listener, subMsg);
    }

    /**
     * One method per prompt button; each builder calls the matching method right after dismissing.
     * Other controls also route here: the close view in showPromptColseDialog and the image
     * buttons of showActiveDialog and showGetCashDialog all use onCenterMenuClick.
     */
    public interface OnMenuClick {
        void onLeftMenuClick();

        void onCenterMenuClick();

        void onRightMenuClick();
    }

    /**
     * Callbacks for the editable and password prompts. onLeftEditMenuClick carries the field text,
     * which is always empty for the password prompt. onCancel fires when the dialog is cancelled,
     * for example by the back key, and not when a button dismisses it.
     */
    public interface OnEditMenuClick {
        void onLeftEditMenuClick(String msg);

        void onCenterEditMenuClick();

        void onRightEditMenuClick();

        void onCancel();
    }

    /**
     * Callbacks for showHongbaoDiaglog: onGo when the ling control is pressed, with the dialog
     * left open, and onCancelClick after colse_hong dismisses it.
     */
    public interface hongClick {
        public void onGo();

        public void onCancelClick();
    }

    /**
     * Shows an animated dialog near the top of the screen, plays a raw sound and shows ber as an
     * amount. Pressing ling swaps the amount for a fixed success text, reveals colse_hong and
     * calls onGo. Only colse_hong dismisses the dialog, and it then calls onCancelClick.
     */
    public static void showHongbaoDiaglog(Dialog tdDialog, Context context, String ber, hongClick onMenuClick) {
        try {
            int titleDividerId;
            View titleDivider;
            if (tdDialog == null) {
                tdDialog = new Dialog(context);
            }
            titleDividerId = tdDialog.getContext().getResources().getIdentifier("o2o:id/titleDivider", null, null);
            titleDivider = tdDialog.findViewById(titleDividerId);
            if (titleDivider != null) {
                titleDivider.setBackgroundColor(Color.TRANSPARENT);
            }
            // Gravity TOP is written into the window attributes before show(), so the dialog opens
            // against the top edge instead of the centre.
            Window window = tdDialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.TOP;
            window.setAttributes(params);
            tdDialog.show();
            View contentView = LayoutInflater.from(MyApplication.mContext).inflate(R.layout.common_prompt_hongbao_dialog, null);
            // The transparent background is set after show(), as in the prompt builders, so only
            // the layout's own images are drawn.
            tdDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            ImageView qianbao_beijng = (ImageView) contentView.findViewById(R.id.qianbao_beijng);
            ImageView hongbao_img = (ImageView) contentView.findViewById(R.id.hongbao);
            ImageView hongbao_bg_two = (ImageView) contentView.findViewById(R.id.hongbao_bg_two);
            // OptAnimationLoader must return an AnimationSet for both resources; any other
            // Animation type makes the cast throw, and the exception is printed by the catch
            // below.
            AnimationSet set = (AnimationSet) OptAnimationLoader.loadAnimation(context, R.anim.modal_in);
            AnimationSet setImgs = (AnimationSet) OptAnimationLoader.loadAnimation(context, R.anim.modal_in_one);

            TextView qiangli = (TextView) contentView.findViewById(R.id.qiangli);
            TextView colse_hong = (TextView) contentView.findViewById(R.id.colse_hong);
            TextView ling = (TextView) contentView.findViewById(R.id.ling);
            TextView hong_conent = (TextView) contentView.findViewById(R.id.hong_conent);

            ScaleAnimation scaleAnimation = new ScaleAnimation(0f, 1f, 0f,
                    1f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(500);
            // Three animations start together: the modal_in set on hongbao_img, the spring scale
            // on qianbao_beijng and the modal_in_one set on hongbao_bg_two.
            hongbao_img.startAnimation(set);
            onScaleAnimationBySpringWayOne(qianbao_beijng);
            hongbao_bg_two.startAnimation(setImgs);
            // An empty or null ber hides the amount line; otherwise the line shows ber followed by
            // a fixed unit suffix.
            if (TextUtils.isEmpty(ber)) {
                qiangli.setVisibility(View.GONE);
            } else {
                qiangli.setText(ber + "元");
                qiangli.setVisibility(View.VISIBLE);
            }

            ling.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ling hides itself with GONE, so it cannot be pressed again, and the amount
                    // line is reused for the success text.
                    ling.setVisibility(View.GONE);
                    qiangli.setText("领取成功");
                    colse_hong.setVisibility(View.VISIBLE);
                    if (onMenuClick != null) {
                        onMenuClick.onGo();
                    }

                }
            });
            final Dialog dialogs2 = tdDialog;
            colse_hong.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogs2.dismiss();
                    if (onMenuClick != null) {
                        onMenuClick.onCancelClick();
                    }
                }
            });
            // create prepares the player synchronously, so start can follow at once.
            // MediaPlayer.create returns null when it cannot open the resource; that throws inside
            // the try, before the content view is attached.
            MediaPlayer mp1 = MediaPlayer.create(context, R.raw.red_nuisc);
            mp1.start();
            // Outside touches are blocked, but the back key can still cancel because setCancelable
            // is not called.
            tdDialog.setCanceledOnTouchOutside(false);
            tdDialog.setContentView(contentView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 首次登录弹窗
     *
     * @param tdDialog 外部传入的dialog，为空时新建
     * @param context  上下文
     * @param msg      描述文字
     */
    public static Dialog firstLoginDialog(Dialog tdDialog, Context context, String msg) {
        // Shows dialog_first_login_bu with msg as its description; pressing img_open plays the raw
        // sound and dismisses. show() is skipped for a dialog already on screen, so a caller can
        // pass the same dialog back in to replace its content.
        try {
            if (tdDialog == null) {
                tdDialog = new Dialog(context);
            }
            int titleDividerId = tdDialog.getContext().getResources().getIdentifier("o2o:id/titleDivider", null, null);
            View titleDivider = tdDialog.findViewById(titleDividerId);
            if (titleDivider != null) {
                titleDivider.setBackgroundColor(Color.TRANSPARENT);
            }
            // Calling show() on a dialog that is already showing is avoided; the setContentView
            // below still swaps in the new layout.
            if (!tdDialog.isShowing()) {
                tdDialog.show();
            }
            View contentView = LayoutInflater.from(MyApplication.mContext).inflate(R.layout.dialog_first_login_bu, null);
            tdDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            ImageView img_open = (ImageView) contentView.findViewById(R.id.img_open);
            TextView texts = (TextView) contentView.findViewById(R.id.txt_des);
            texts.setText(msg);
            final Dialog dialog = tdDialog;
            img_open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new player is created on every press, right before the dismiss, so the
                    // sound keeps playing as the dialog closes.
                    MediaPlayer mp1 = MediaPlayer.create(context, R.raw.red_nuisc);
                    mp1.start();
                    dialog.dismiss();
                }
            });
            // Outside touches are blocked and the back key stays at the Dialog default, so
            // img_open is not the only way to close it.
            tdDialog.setCanceledOnTouchOutside(false);
            tdDialog.setContentView(contentView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tdDialog;
    }


    /**
     * 电商法设置:
     * dialog:外部传入的dialog，为空时新建
     * context：使用者上下文
     * callBack:回调
     */
    public static Dialog newECommerceLawDialog(Dialog dialog, Context context, newECommerceLawDialogCallBack callBack) {
        // Shows the dialog_e_commerce_law dialog, which neither the back key nor an outside touch
        // can close. None of its three controls dismiss it; they only call doclose, dook or
        // doUserNegotiate, so the callback must close the returned dialog itself. callBack must be
        // non-null, since the click handlers call it without a check.
        try {
            if (dialog == null) {
                dialog = new Dialog(context);
            }
            int titleDividerId = dialog.getContext().getResources().getIdentifier("o2o:id/titleDivider", null, null);
            View titleDivider = dialog.findViewById(titleDividerId);
            if (titleDivider != null) {
                titleDivider.setBackgroundColor(Color.TRANSPARENT);
            }
            // A dialog already on screen is not shown again, so a caller can reuse one and get the
            // content replaced.
            if (!dialog.isShowing()) {
                dialog.show();
            }
            View contentView = LayoutInflater.from(MyApplication.mContext).inflate(R.layout.dialog_e_commerce_law, null);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            TextView txt_close = (TextView) contentView.findViewById(R.id.txt_close);
            TextView txt_ok = (TextView) contentView.findViewById(R.id.txt_ok);
            TextView txt_user_negotiate = (TextView) contentView.findViewById(R.id.txt_user_negotiate);

            txt_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callBack.doclose();
                }
            });

            txt_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callBack.dook();
                }
            });

            txt_user_negotiate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callBack.doUserNegotiate();
                }
            });

            // Both cancellation routes are blocked, leaving the callback's own dismiss as the only
            // way out.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(contentView);
            dialog.setCancelable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * Damped-sine easing, f(t) = 2^(-10t) * sin((t - factor/4) * 2π / factor) + 1, which starts at
     * 0, overshoots past 1 and settles toward 1. factor is the oscillation period measured in
     * animation fraction; smaller values bounce more often within the same duration.
     */
    public static class SpringScaleInterpolator implements Interpolator {
        private float factor;

        public SpringScaleInterpolator(float factor) {
            this.factor = factor;
        }

        @Override
        public float getInterpolation(float input) {
            // Worked numbers for factor 0.4: t = 0 gives 1 * sin(-π/2) + 1 = 0; t = 0.1 gives
            // sin(0) + 1 = 1; t = 0.2 gives 0.25 * sin(π/2) + 1 = 1.25, a 25% overshoot. At t = 1
            // the result is 1 + 1/1024, so the animation ends just past its target.
            return (float) (Math.pow(2, -10 * input) * Math.sin((input - factor / 4) * (2 * Math.PI) / factor) + 1);
        }
    }

    /**
     * Scales v from 40% to full size on both axes over 1.5 seconds using the spring interpolator.
     * At 300 ms the fraction is 0.2, which interpolates to 1.25, so the scale is 0.4 + 0.6 * 1.25
     * = 1.15 and the view briefly grows past full size.
     */
    private static void onScaleAnimationBySpringWayOne(View v) {
        // 通过ObjectAnimator.ofFloat()创建一个动画将v的scaleX和scaleY首先设置为0.4，
        // 然后正常。
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(v, "scaleX", 0.4f, 1f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(v, "scaleY", 0.4f, 1f);

        AnimatorSet set = new AnimatorSet();
        // 设置动画执行时间
        set.setDuration(1500);
        // 调用setInterpolator()设置Interpolator。
        set.setInterpolator(new SpringScaleInterpolator(0.4f));
        // playTogether runs the X and Y animators in step, so the view keeps its proportions while
        // it grows.
        set.playTogether(animatorX, animatorY);
        set.start();
    }

    /**
     * 公共弹层,假按钮,适用于部分页面(布部页面)
     *
     * @param context (上下文)
     * @param title   标题
     * @param msg     提示信息
     * @param lt      左边按钮文字
     * @param ct      中间按钮文字
     * @param rt      右边按钮文字
     */
    public static void showPromptDialogBU(Context context, String title, String msg, String lt, String ct, String rt, OnMenuClick listener, String subMsg) {
        // Delegates with a null dialog so the nine-argument variant builds a new one.
        showPromptDialogBU(null, context, title, msg, lt, ct, rt, listener, subMsg);
    }

    /**
     * 公共弹层,假按钮,适用于部分页面(布部页面)
     *
     * @param tdDialog (外部弹层)
     * @param context  (上下文)
     * @param title    标题
     * @param msg      提示信息
     * @param lt       左边按钮文字
     * @param ct       中间按钮文字
     * @param rt       右边按钮文字
     */
    public static void showPromptDialogBU(Dialog tdDialog, Context context, String title, String msg, String lt, String ct, String rt, OnMenuClick listener, String subMsg) {
        // Same flow as the ten-argument prompt, with the fixed default message, exact-title
        // widening and line-break left-alignment, but built from common_prompt_dialog_bu, whose
        // ids must match the ones looked up here. It returns nothing and calls no setCancelable,
        // so the back key keeps the Dialog default.
        try {
            if (TextUtils.isEmpty(msg)) {
                msg = "系统提示";
            }
            if (tdDialog == null) {
                tdDialog = new Dialog(context);
            }
            int titleDividerId = tdDialog.getContext().getResources().getIdentifier("o2o:id/titleDivider", null, null);
            View titleDivider = tdDialog.findViewById(titleDividerId);
            if (titleDivider != null) {
                titleDivider.setBackgroundColor(Color.TRANSPARENT);
            }

            // Shown before the layout is inflated, as in the other prompt builders; the content is
            // attached at the end of the try.
            tdDialog.show();
            View contentView = LayoutInflater.from(MyApplication.mContext).inflate(R.layout.common_prompt_dialog_bu, null);
            tdDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_common_prompt_title);
            TextView tvContent = (TextView) contentView.findViewById(R.id.tv_common_prompt_content);
            LinearLayout parent_layout = (LinearLayout) contentView.findViewById(R.id.parent_layout);

            TextView tvContent2 = (TextView) contentView.findViewById(R.id.tv_common_prompt_content2);

            if (TextUtils.isEmpty(title)) {
                tvTitle.setVisibility(View.GONE);
            } else {
                tvTitle.setText(title);
                tvTitle.setVisibility(View.VISIBLE);
                if (title.equals("温馨提示")) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) parent_layout.getLayoutParams();
                    params.width = ScreenUtils.getScreenDispaly(context)[0] * 2 / 3;
                    parent_layout.setLayoutParams(params);
                }
            }

            if (TextUtils.isEmpty(msg)) {
                tvContent.setVisibility(View.GONE);
            } else {
                if (msg.contains("\n")){
                    tvContent.setGravity(Gravity.LEFT);
                    tvContent.setTextSize(13);
                }
                tvContent.setText(msg);
                tvContent.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(subMsg)) {
                tvContent2.setVisibility(View.GONE);
            } else {
                tvContent2.setVisibility(View.VISIBLE);
                tvContent2.setText(subMsg);
            }

            TextView leftBtn = (TextView) contentView.findViewById(R.id.tv_common_prompt_left);
            TextView centerBtn = (TextView) contentView.findViewById(R.id.tv_common_prompt_center);
            TextView rightBtn = (TextView) contentView.findViewById(R.id.tv_common_prompt_right);
            View cvLeft = contentView.findViewById(R.id.view_one);
            View cvRight = contentView.findViewById(R.id.view_two);

            if (!TextUtils.isEmpty(lt)) {
                leftBtn.setVisibility(View.VISIBLE);
                leftBtn.setText(lt);
            } else {
                leftBtn.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(ct)) {
                centerBtn.setVisibility(View.VISIBLE);
                centerBtn.setText(ct);
            } else {
                centerBtn.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(rt)) {
                rightBtn.setVisibility(View.VISIBLE);
                rightBtn.setText(rt);
            } else {
                rightBtn.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(lt) && !TextUtils.isEmpty(ct) && !TextUtils.isEmpty(rt)) {
                cvLeft.setVisibility(View.VISIBLE);
                cvRight.setVisibility(View.VISIBLE);
            } else if (!TextUtils.isEmpty(lt) && TextUtils.isEmpty(ct) && !TextUtils.isEmpty(rt)) {
                cvLeft.setVisibility(View.VISIBLE);
                cvRight.setVisibility(View.GONE);
            } else if (TextUtils.isEmpty(lt) && !TextUtils.isEmpty(ct) && !TextUtils.isEmpty(rt)) {
                cvLeft.setVisibility(View.GONE);
                cvRight.setVisibility(View.VISIBLE);
            } else if (TextUtils.isEmpty(lt) && !TextUtils.isEmpty(ct) && !TextUtils.isEmpty(rt)) {
                cvLeft.setVisibility(View.VISIBLE);
                cvRight.setVisibility(View.GONE);
            } else {
                cvLeft.setVisibility(View.GONE);
                cvRight.setVisibility(View.GONE);
            }
            // tdDialog is reassigned above, so the listeners capture this final alias.
            final Dialog dialog = tdDialog;
            leftBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onLeftMenuClick();
                    }
                }
            });
            centerBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onCenterMenuClick();
                    }
                }
            });
            rightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onRightMenuClick();
                    }
                }
            });

            tdDialog.setCanceledOnTouchOutside(false);
            tdDialog.setContentView(contentView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 公共弹层,假按钮,适用于部分页面(布部页面)
     *
     * @param context (上下文)
     * @param title   标题
     * @param msg     提示信息
     * @param lt      左边按钮文字
     * @param ct      中间按钮文字
     * @param rt      右边按钮文字
     */
    public static void showPromptDialogs(Context context, String title, String msg, String lt, String ct, String rt, OnMenuClick listener, String subMsg) {
        // Always builds a fresh Dialog and fills common_prompt_dialog with the usual title,
        // message, sub-message and three-button rules. It skips the divider cleanup, width change
        // and line-break handling and calls setCancelable(false), so neither the back key nor an
        // outside touch closes it; only a button does.
        try {
            if (TextUtils.isEmpty(msg)) {
                msg = "系统提示";
            }
            Dialog tdDialog = new Dialog(context);

            // No handle is returned, so the buttons are the only way to close this dialog.
            tdDialog.show();
            View contentView = LayoutInflater.from(MyApplication.mContext).inflate(R.layout.common_prompt_dialog, null);
            tdDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_common_prompt_title);
            TextView tvContent = (TextView) contentView.findViewById(R.id.tv_common_prompt_content);
            TextView tvContent2 = (TextView) contentView.findViewById(R.id.tv_common_prompt_content2);

            if (TextUtils.isEmpty(title)) {
                tvTitle.setVisibility(View.GONE);
            } else {
                tvTitle.setText(title);
                tvTitle.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(msg)) {
                tvContent.setVisibility(View.GONE);
            } else {
                tvContent.setText(msg);
                tvContent.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(subMsg)) {
                tvContent2.setVisibility(View.GONE);
            } else {
                tvContent2.setVisibility(View.VISIBLE);
                tvContent2.setText(subMsg);
            }

            TextView leftBtn = (TextView) contentView.findViewById(R.id.tv_common_prompt_left);
            TextView centerBtn = (TextView) contentView.findViewById(R.id.tv_common_prompt_center);
            TextView rightBtn = (TextView) contentView.findViewById(R.id.tv_common_prompt_right);
            View cvLeft = contentView.findViewById(R.id.view_one);
            View cvRight = contentView.findViewById(R.id.view_two);

            if (!TextUtils.isEmpty(lt)) {
                leftBtn.setVisibility(View.VISIBLE);
                leftBtn.setText(lt);
            } else {
                leftBtn.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(ct)) {
                centerBtn.setVisibility(View.VISIBLE);
                centerBtn.setText(ct);
            } else {
                centerBtn.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(rt)) {
                rightBtn.setVisibility(View.VISIBLE);
                rightBtn.setText(rt);
            } else {
                rightBtn.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(lt) && !TextUtils.isEmpty(ct) && !TextUtils.isEmpty(rt)) {
                cvLeft.setVisibility(View.VISIBLE);
                cvRight.setVisibility(View.VISIBLE);
            } else if (!TextUtils.isEmpty(lt) && TextUtils.isEmpty(ct) && !TextUtils.isEmpty(rt)) {
                cvLeft.setVisibility(View.VISIBLE);
                cvRight.setVisibility(View.GONE);
            } else if (TextUtils.isEmpty(lt) && !TextUtils.isEmpty(ct) && !TextUtils.isEmpty(rt)) {
                cvLeft.setVisibility(View.GONE);
                cvRight.setVisibility(View.VISIBLE);
            } else if (TextUtils.isEmpty(lt) && !TextUtils.isEmpty(ct) && !TextUtils.isEmpty(rt)) {
                cvLeft.setVisibility(View.VISIBLE);
                cvRight.setVisibility(View.GONE);
            } else {
                cvLeft.setVisibility(View.GONE);
                cvRight.setVisibility(View.GONE);
            }

            final Dialog dialog = tdDialog;
            leftBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onLeftMenuClick();
                    }
                }
            });
            centerBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onCenterMenuClick();
                    }
                }
            });
            rightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onRightMenuClick();
                    }
                }
            });

            tdDialog.setContentView(contentView);
            tdDialog.setCancelable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows common_prompt_edit_dialog with msg prefilled in an editable field. All three buttons
     * dismiss first; the left one then passes the edited text to onLeftEditMenuClick, and the
     * other two call their no-argument methods. listener must be non-null for cancellation, since
     * the cancel handler calls onCancel without a check.
     */
    public static void showPromptEditDialog(final Activity activity, String title, String msg, String lt, String ct, String rt, OnEditMenuClick listener, String subMsg) {
        try {
            if (TextUtils.isEmpty(msg)) {
                // An empty or null msg becomes an empty string, so the field starts blank instead
                // of showing a default text.
                msg = "";
            }
            Dialog tdDialog = new Dialog(activity);

            tdDialog.show();
            View contentView = LayoutInflater.from(MyApplication.mContext).inflate(R.layout.common_prompt_edit_dialog, null);
            tdDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_common_prompt_title);
            final EditText tvContent = (EditText) contentView.findViewById(R.id.tv_common_prompt_content);
            // Fires on cancel() paths such as the back key. The buttons call dismiss(), which does
            // not trigger it, so onCancel and the button callbacks do not both fire for one close.
            tdDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    listener.onCancel();
                }
            });


            TextView tvContent2 = (TextView) contentView.findViewById(R.id.tv_common_prompt_content2);

            if (TextUtils.isEmpty(title)) {
                tvTitle.setVisibility(View.GONE);
            } else {
                tvTitle.setText(title);
                tvTitle.setVisibility(View.VISIBLE);
            }

            tvContent.setText(msg);
            // Moving the selection to the end of the Editable puts the cursor after the prefilled
            // text; for msg "abc" the cursor sits at index 3.
            Editable etable = tvContent.getText();
            Selection.setSelection(etable, etable.length());

            if (TextUtils.isEmpty(subMsg)) {
                tvContent2.setVisibility(View.GONE);
            } else {
                tvContent2.setVisibility(View.VISIBLE);
                tvContent2.setText(subMsg);
            }

            TextView leftBtn = (TextView) contentView.findViewById(R.id.tv_common_prompt_left);
            TextView centerBtn = (TextView) contentView.findViewById(R.id.tv_common_prompt_center);
            TextView rightBtn = (TextView) contentView.findViewById(R.id.tv_common_prompt_right);
            View cvLeft = contentView.findViewById(R.id.view_one);
            View cvRight = contentView.findViewById(R.id.view_two);

            if (!TextUtils.isEmpty(lt)) {
                leftBtn.setVisibility(View.VISIBLE);
                leftBtn.setText(lt);
            } else {
                leftBtn.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(ct)) {
                centerBtn.setVisibility(View.VISIBLE);
                centerBtn.setText(ct);
            } else {
                centerBtn.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(rt)) {
                rightBtn.setVisibility(View.VISIBLE);
                rightBtn.setText(rt);
            } else {
                rightBtn.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(lt) && !TextUtils.isEmpty(ct) && !TextUtils.isEmpty(rt)) {
                cvLeft.setVisibility(View.VISIBLE);
                cvRight.setVisibility(View.VISIBLE);
            } else if (!TextUtils.isEmpty(lt) && TextUtils.isEmpty(ct) && !TextUtils.isEmpty(rt)) {
                cvLeft.setVisibility(View.VISIBLE);
                cvRight.setVisibility(View.GONE);
            } else if (TextUtils.isEmpty(lt) && !TextUtils.isEmpty(ct) && !TextUtils.isEmpty(rt)) {
                cvLeft.setVisibility(View.GONE);
                cvRight.setVisibility(View.VISIBLE);
            } else if (TextUtils.isEmpty(lt) && !TextUtils.isEmpty(ct) && !TextUtils.isEmpty(rt)) {
                cvLeft.setVisibility(View.VISIBLE);
                cvRight.setVisibility(View.GONE);
            } else {
                cvLeft.setVisibility(View.GONE);
                cvRight.setVisibility(View.GONE);
            }

            final Dialog dialog = tdDialog;
            leftBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        // The field is read after dismiss() but still holds the user's last edit,
                        // which is what gets passed on.
                        listener.onLeftEditMenuClick(tvContent.getText().toString());
                    }
                }
            });
            centerBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onCenterEditMenuClick();
                    }
                }
            });
            rightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onRightEditMenuClick();
                    }
                }
            });

            tdDialog.setCanceledOnTouchOutside(false);
            // Outside touches are blocked; the back key still cancels and so reaches onCancel.
            tdDialog.setContentView(contentView);
        } catch (
                Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Editable prompt on the edit_sb_dialogs layout with a left and a right button. The left
     * button dismisses and passes the field's current text; the right one dismisses and calls
     * onRightEditMenuClick. A cancel such as the back key calls onCancel, which needs a non-null
     * listener.
     */
    public static void showPromptEditDialogSb(Activity activity, String title, String msg, OnEditMenuClick listener, String subMsg) {
        try {
            Dialog tdDialog = new Dialog(activity);

            tdDialog.show();
            View contentView = LayoutInflater.from(MyApplication.mContext).inflate(R.layout.edit_sb_dialogs, null);
            tdDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_common_prompt_title);
            final EditText tvContent = (EditText) contentView.findViewById(R.id.tv_common_prompt_content);
            tdDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    listener.onCancel();
                }
            });

            TextView tvContent2 = (TextView) contentView.findViewById(R.id.tv_common_prompt_content2);

            // Only the cursor is placed: it moves to the end of whatever text the field starts
            // with in the layout.
            Editable etable = tvContent.getText();
            Selection.setSelection(etable, etable.length());
            TextView leftBtn = (TextView) contentView.findViewById(R.id.tv_common_prompt_left);
            TextView rightBtn = (TextView) contentView.findViewById(R.id.tv_common_prompt_right);
            View cvLeft = contentView.findViewById(R.id.view_one);
            View cvRight = contentView.findViewById(R.id.view_two);


            final Dialog dialog = tdDialog;
            leftBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onLeftEditMenuClick(tvContent.getText().toString());
                    }
                }
            });
            rightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onRightEditMenuClick();
                    }
                }
            });

            // Outside touches are blocked, so the buttons or the back key must close this dialog.
            tdDialog.setCanceledOnTouchOutside(false);
            tdDialog.setContentView(contentView);
        } catch (
                Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows maker_passwordinput_layout with the given title and button labels. The left button
     * dismisses and passes an empty string to onLeftEditMenuClick; the right one dismisses and
     * calls onRightEditMenuClick. A cancel such as the back key calls onCancel on listener without
     * a null check.
     */
    public static void showPromptEditPasswordDialog(final Activity activity, String title, String msg, String lt, String rt, OnEditMenuClick listener) {
        try {
            if (TextUtils.isEmpty(msg)) {
                msg = "";
            }
            Dialog tdDialog = new Dialog(activity);

            tdDialog.show();
            View contentView = LayoutInflater.from(MyApplication.mContext).inflate(R.layout.maker_passwordinput_layout, null);
            tdDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_common_prompt_title);
            tvTitle.setText(title);

            tdDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    listener.onCancel();
                }
            });

            TextView leftBtn = (TextView) contentView.findViewById(R.id.tv_common_prompt_left);
            TextView rightBtn = (TextView) contentView.findViewById(R.id.tv_common_prompt_right);
            leftBtn.setText(lt);
            final Dialog dialog = tdDialog;
            leftBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onLeftEditMenuClick("");
                    }
                }
            });
            rightBtn.setText(rt);
            rightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onRightEditMenuClick();
                    }
                }
            });

            // Outside touches are blocked, so the back key is the only way to close it apart from
            // the two buttons.
            tdDialog.setCanceledOnTouchOutside(false);
            tdDialog.setContentView(contentView);
        } catch (
                Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Activity overload that builds a new dialog; the result is null if setup fails.
     */
    public static Dialog showPromptDialogIcon(Activity activity, String title, String msg, String lt, String ct, String rt, OnMenuClick listener, String subMsg, int iconRes) {
        return showPromptDialogIcon(null, activity, title, msg, lt, ct, rt, listener, subMsg, iconRes);
    }

    /**
     * Prompt builder with an optional spinning icon. iconRes is only compared with -1: -1 hides
     * tv_common_prompt_icon, and any other value shows the layout's own icon and starts rotating
     * it. It returns the dialog, or null when setup throws, and leaves the back key at the Dialog
     * default.
     */
    public static Dialog showPromptDialogIcon(Dialog tdDialog, Context context, String title, String msg, String lt, String ct, String rt, OnMenuClick listener, String subMsg, int iconRes) {
        try {
            if (TextUtils.isEmpty(msg)) {
                msg = "系统提示";
            }
            if (tdDialog == null) {
                tdDialog = new Dialog(context);
            }

            tdDialog.show();
            View contentView = LayoutInflater.from(MyApplication.mContext).inflate(R.layout.common_prompt_dialog, null);
            tdDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_common_prompt_title);
            TextView tvContent = (TextView) contentView.findViewById(R.id.tv_common_prompt_content);
            ImageView tvIcon = (ImageView) contentView.findViewById(R.id.tv_common_prompt_icon);
            TextView tvContent2 = (TextView) contentView.findViewById(R.id.tv_common_prompt_content2);

            if (TextUtils.isEmpty(title)) {
                tvTitle.setVisibility(View.GONE);
            } else {
                tvTitle.setText(title);
                tvTitle.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(msg)) {
                tvContent.setVisibility(View.GONE);
            } else {
                tvContent.setText(msg);
                tvContent.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(subMsg)) {
                tvContent2.setVisibility(View.GONE);
            } else {
                tvContent2.setVisibility(View.VISIBLE);
                tvContent2.setText(subMsg);
            }

            TextView leftBtn = (TextView) contentView.findViewById(R.id.tv_common_prompt_left);
            TextView centerBtn = (TextView) contentView.findViewById(R.id.tv_common_prompt_center);
            TextView rightBtn = (TextView) contentView.findViewById(R.id.tv_common_prompt_right);
            View cvLeft = contentView.findViewById(R.id.view_one);
            View cvRight = contentView.findViewById(R.id.view_two);

            if (!TextUtils.isEmpty(lt)) {
                leftBtn.setVisibility(View.VISIBLE);
                leftBtn.setText(lt);
            } else {
                leftBtn.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(ct)) {
                centerBtn.setVisibility(View.VISIBLE);
                centerBtn.setText(ct);
            } else {
                centerBtn.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(rt)) {
                rightBtn.setVisibility(View.VISIBLE);
                rightBtn.setText(rt);
            } else {
                rightBtn.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(lt) && !TextUtils.isEmpty(ct) && !TextUtils.isEmpty(rt)) {
                cvLeft.setVisibility(View.VISIBLE);
                cvRight.setVisibility(View.VISIBLE);
            } else if (!TextUtils.isEmpty(lt) && TextUtils.isEmpty(ct) && !TextUtils.isEmpty(rt)) {
                cvLeft.setVisibility(View.VISIBLE);
                cvRight.setVisibility(View.GONE);
            } else if (TextUtils.isEmpty(lt) && !TextUtils.isEmpty(ct) && !TextUtils.isEmpty(rt)) {
                cvLeft.setVisibility(View.GONE);
                cvRight.setVisibility(View.VISIBLE);
            } else if (TextUtils.isEmpty(lt) && !TextUtils.isEmpty(ct) && !TextUtils.isEmpty(rt)) {
                cvLeft.setVisibility(View.VISIBLE);
                cvRight.setVisibility(View.GONE);
            } else {
                cvLeft.setVisibility(View.GONE);
                cvRight.setVisibility(View.GONE);
            }

            if (iconRes != -1) {
                tvIcon.setVisibility(View.VISIBLE);
                // A full turn about the view's centre, 0 to 359 degrees in one second at constant
                // speed, about 0.36 degrees per millisecond.
                RotateAnimation ra = new RotateAnimation(0, 359,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                        0.5f);//设定转动的角度
                ra.setDuration(1000);//设定一个循环的时间
                ra.setInterpolator(new LinearInterpolator());
                // INFINITE repeats the rotation without end, one turn per second, until the view is
                // detached.
                ra.setRepeatCount(Animation.INFINITE);
                tvIcon.startAnimation(ra);
            } else {
                tvIcon.setVisibility(View.GONE);
            }


            // Here outside touches are blocked before the listeners are wired; the order makes no
            // difference, because the content is attached last.
            tdDialog.setCanceledOnTouchOutside(false);
            final Dialog dialog = tdDialog;
            leftBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onLeftMenuClick();
                    }
                }
            });
            centerBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onCenterMenuClick();
                    }
                }
            });
            rightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onRightMenuClick();
                    }
                }
            });
            tdDialog.setContentView(contentView);
        } catch (
                Exception e) {
            e.printStackTrace();
            // A null return lets callers tell a failed setup apart from a working dialog; a dialog
            // already shown before the failure is not dismissed.
            return null;
        }
        return tdDialog;
    }


    /**
     * Shows growingtree_toast_layout with a title, message, two buttons and a check box. There is
     * no try/catch, so any lookup or cast failure reaches the caller. The buttons call the
     * listener first and dismiss afterwards, and toggling the check box only reports its state
     * without closing.
     */
    public static void showGTDialog(final Activity activity, String lt, String rt, String title, String msg, String ct, OnDiffMenuClick listener) {
        Dialog tdDialog = new Dialog(activity);

        tdDialog.show();
        View contentView = LayoutInflater.from(MyApplication.mContext).inflate(R.layout.growingtree_toast_layout, null);
        tdDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView tvTitle = (TextView) contentView.findViewById(R.id.title);
        TextView tvContent = (TextView) contentView.findViewById(R.id.content);
        Button leftBtn = (Button) contentView.findViewById(R.id.yes);
        Button rightBtn = (Button) contentView.findViewById(R.id.no);
        CheckBox cvRight = (CheckBox) contentView.findViewById(R.id.other);

        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }
        if (TextUtils.isEmpty(msg)) {
            // An empty message uses INVISIBLE, not GONE, so the content area keeps its space and
            // the dialog height does not change.
            tvContent.setVisibility(View.INVISIBLE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(msg);
        }

        if (TextUtils.isEmpty(lt)) {
            leftBtn.setVisibility(View.GONE);
        } else {
            leftBtn.setVisibility(View.VISIBLE);
            leftBtn.setText(lt);
        }

        if (TextUtils.isEmpty(rt)) {
            rightBtn.setVisibility(View.GONE);
        } else {
            rightBtn.setVisibility(View.VISIBLE);
            rightBtn.setText(rt);
        }
        if (TextUtils.isEmpty(ct)) {
            // An empty ct hides the check box with INVISIBLE, keeping its slot in the layout;
            // otherwise ct becomes its label.
            cvRight.setVisibility(View.INVISIBLE);
        } else {
            cvRight.setVisibility(View.VISIBLE);
            cvRight.setText(ct);
        }

        final Dialog dialog = tdDialog;

        // The callback runs before dismiss(), so the listener acts while the dialog is still
        // showing.
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLeftMenuClick();
                }
                dialog.dismiss();
            }
        });
        // Fires on every toggle, including a later uncheck, with the new checked state.
        cvRight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (listener != null) {
                    listener.onCheckMenuClick(b);
                }
            }
        });
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRightMenuClick();
                }
                dialog.dismiss();
            }
        });

        // Outside touches are blocked, but the back key can still cancel, which calls no listener
        // method.
        tdDialog.setCanceledOnTouchOutside(false);
        tdDialog.setContentView(contentView);
    }

    /**
     * Callbacks for showGTDialog; onCheckMenuClick receives the check box state each time it
     * changes.
     */
    public interface OnDiffMenuClick {
        void onLeftMenuClick();

        void onCheckMenuClick(boolean check);

        void onRightMenuClick();
    }

    /**
     * Offers an update choice. commit dismisses and calls myClick.onclikme, while ignore stores a
     * reminder time in the canUpdateInfo preferences and closes. myClick must be non-null, because
     * it is called without a check.
     */
    public static void showChooseUpdateDialog(MyClick myClick, final Context context, NewVersion mNewVersion) {

        final Dialog dialog = new Dialog(context);

        View contentView = LayoutInflater.from(MyApplication.mContext).inflate(R.layout.update_dialog, null);
        // Here the content is attached before show(), the reverse of the prompt builders.
        dialog.setContentView(contentView);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final RadioButton rb1 = (RadioButton) contentView.findViewById(R.id.radioButton1);
        final RadioButton rb2 = (RadioButton) contentView.findViewById(R.id.radioButton2);

        TextView commit = (TextView) contentView.findViewById(R.id.commit);
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                myClick.onclikme();
            }
        });

        TextView ignore = (TextView) contentView.findViewById(R.id.ignore);

        ignore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long currentTime = System.currentTimeMillis();
                // 未选择任何一项时提醒时间记为0
                long warnTime = 0;

                // The first radio button delays the reminder by 30 000 ms (30 seconds) and the
                // second by 86 400 000 ms (24 hours). For example, at time T with the second one
                // checked, T + 86400000 is stored.
                if (rb1.isChecked() == true) {
                    warnTime = currentTime + 30000;
                } else if (rb2.isChecked() == true) {
                    warnTime = currentTime + 86400000;
                }

                SharedPreferences sp = context.getSharedPreferences("canUpdateInfo", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = sp.edit();
                // Both keys are written on every ignore: the computed timestamp and the fixed
                // value 32000. commit() writes synchronously on the calling thread before the
                // dialog closes.
                edit.putLong("timewarn", warnTime);
                edit.putInt("canupdateVersion", 32000);
                edit.commit();
                dialog.dismiss();
            }
        });

        // show() comes last, after both listeners are attached.
        dialog.show();

    }

    /**
     * Single callback for the update dialog's commit action, called right after the dismiss.
     */
    public interface MyClick {
        public void onclikme();
    }

    /**
     * Shows base_passwordinput_layout with a password field and returns the dialog. The left
     * control cancels; the right one requires exactly six characters and hands them to
     * back.callback, leaving the dialog open so the callback side decides when to close it. With
     * no callback, a valid entry just cancels the dialog.
     */
    public static Dialog showPasswordinputDialgo(Dialog tdDialog, final Context context, String title, String type, final AbstractCallback back) {
        if (tdDialog == null) {
            tdDialog = new Dialog(context);
        }
        tdDialog.show();
        View contentView = LayoutInflater.from(MyApplication.mContext).inflate(R.layout.base_passwordinput_layout, null);
        tdDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView tvTitle = (TextView) contentView.findViewById(R.id.passwordinput_title);
        TextView tvrighttext = (TextView) contentView.findViewById(R.id.passwordinput_right_txt);

        final PasswordInputView textpwd = (PasswordInputView) contentView.findViewById(R.id.again_paypswd_pet);

        tvTitle.setText(title);
        tvrighttext.setText(type);
        final Dialog tdDialogs = tdDialog;
        View.OnClickListener ocl = new View.OnClickListener() {
            public void onClick(View arg0) {
                // One listener serves both controls and branches on the clicked view's id.
                switch (arg0.getId()) {
                    case R.id.passwordinput_left:
                        // cancel() rather than dismiss(), so any OnCancelListener a caller set on
                        // a reused dialog also runs.
                        tdDialogs.cancel();
                        break;
                    case R.id.passwordinput_right:
                        String pwd = textpwd.getText().toString();
                        // Only the length is checked: "12345" shows a toast and leaves the dialog
                        // open, while any six characters pass.
                        if (pwd.length() == 6) {
                            if (back != null) {
                                back.callback(pwd);
                            } else {
                                tdDialogs.cancel();
                            }
                        } else {
                            // The early return keeps the dialog on screen so the user can correct
                            // the entry.
                            ToastUtils.TextToast(context, "请输入六位数字", Toast.LENGTH_LONG);
                            return;
                        }

                        break;
                }
            }

        };
        contentView.findViewById(R.id.passwordinput_left).setOnClickListener(ocl);
        contentView.findViewById(R.id.passwordinput_right).setOnClickListener(ocl);
        // Outside touches are blocked; the back key still cancels because setCancelable is left
        // alone.
        tdDialog.setCanceledOnTouchOutside(false);
        tdDialog.setContentView(contentView);
        return tdDialog;
    }

    /**
     * Callbacks for newECommerceLawDialog's close, confirm and agreement controls. No dismiss runs
     * before them, so each implementation decides whether to close the dialog.
     */
    public interface newECommerceLawDialogCallBack {
        public void doclose();

        public void dook();

        public void doUserNegotiate();
    }

    /**
     * Shows a loading_circle_view dialog with value as its caption, creating one with the
     * CustomProgressDialog style when tdDialog is null. Passing the returned dialog back in
     * replaces its content view and caption and calls show() again, so one dialog can serve
     * several loads.
     */
    public static Dialog showTextLoadingDialog(Dialog tdDialog, Context context, String value) {
        if (tdDialog == null) {
            tdDialog = new Dialog(context, R.style.CustomProgressDialog);
        }

        // Inflated from the caller's context, unlike the builders that use the application
        // context. attachToRoot is false because setContentView adds the view to the window.
        View v = LayoutInflater.from(context).inflate(R.layout.loading_circle_view, null, false);
        tdDialog.setContentView(v);

        TextView tvText = (TextView) v.findViewById(R.id.loading_text);
        tvText.setText(value);
        // Content is attached before show(), and no cancelable flag is set, so the style and
        // Dialog defaults decide what the back key does.
        tdDialog.show();

        return tdDialog;
    }
}
