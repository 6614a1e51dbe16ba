/*
 * Packs dialog settings such as title, messages, tag, cancelable flag and the custom flag and its
 * labels into a fragment argument Bundle through static put helpers. In onCreate the values are
 * read back into protected fields, and the cancelable flag is applied to the fragment. Subclasses
 * then read those fields when they build their view or dialog. The host activity must be a
 * BaseActivity; onAttach throws otherwise and keeps the cast reference in the activity field.
 */
package com.drarilix.androidlib.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drarilix.androidlib.base.BaseActivity;
import com.drarilix.androidlib.base.BaseFragment;

public class BaseDialogFragment extends DialogFragment {
    /**
     * These keys are shared by the put helpers and readArguments, so a key string changed in one
     * place changes what the other side finds.
     */
    private static final String TITLE_KEY = "dialog_title"; //标题
    private static final String TOP_MESSAGE_KEY = "dialog_top_message"; //顶部message
    private static final String MESSAGE_KEY = "dialog_message"; //message
    private static final String MESSAGE_TWO_KEY = "dialog_message_two";
    private static final String TAG_KEY = "dialog_tag";  //标签
    private static final String CANCELABLE_KEY = "dialog_cancelable";  //是否允许取消
    private static final String CUSTOM_KEY = "dialog_custom"; //是否自定义
    private static final String CUSTOM_LEFT_KEY = "dialog_custom_left"; //左边自定义
    private static final String CUSTOM_RIGHT_KEY = "dialog_custom_right";
    private static final String CUSTOM_CENTER_KEY = "dialog_custom_center";

    protected BaseActivity activity;
    /**
     * Filled from the arguments in onCreate; each is null when its key was never put, for example
     * title for a dialog made by ProgressDialogFragment.newInstance.
     */
    protected String title, topMessage, message, messageTwo, tag, customCenter, customLeft, customRight;
    /**
     * Starts false and stays false when the arguments lack the key, because a missing boolean
     * reads as false.
     */
    protected boolean cancelable = false;
    protected boolean shown;
    /**
     * Subclasses test this flag in onCreateView and onCreateDialog to choose their custom-layout
     * path instead of the built-in dialog.
     */
    protected boolean custom = false;

    /**
     * A null Bundle is ignored, so callers may pass the result of getArguments() without checking
     * it.
     */
    protected static void putTag(Bundle args, String tag) {
        if (args != null) {
            args.putString(TAG_KEY, tag);
        }
    }

    /**
     * Sets the flag that switches subclasses to their custom layout.
     */
    @NonNull
    protected static void putCustom(Bundle args, boolean isCustom) {
        args.putBoolean(CUSTOM_KEY, isCustom);
    }

    @NonNull
    protected static void putTitle(Bundle args, String title) {
        if (args != null) {
            args.putString(TITLE_KEY, title);
        }
    }

    @NonNull
    protected static void putCancelable(Bundle args, boolean cancelable) {
        if (args != null) {
            args.putBoolean(CANCELABLE_KEY, cancelable);
        }
    }

    @NonNull
    protected static void putTopMessage(Bundle args, String topMessage) {
        if (args != null) {
            args.putString(TOP_MESSAGE_KEY, topMessage);
        }
    }

    @NonNull
    protected static void putMessageTwo(Bundle args, String messageTwo) {
        if (args != null) {
            args.putString(MESSAGE_TWO_KEY, messageTwo);
        }
    }

    @NonNull
    protected static void putMessage(Bundle args, String message) {
        if (args != null) {
            args.putString(MESSAGE_KEY, message);
        }
    }

    @NonNull
    protected static void putCustomCenter(Bundle args, String customCenter) {
        if (args != null) {
            args.putString(CUSTOM_CENTER_KEY, customCenter);
        }
    }

    @NonNull
    protected static void putCustomLeft(Bundle args, String customLeft) {
        if (args != null) {
            args.putString(CUSTOM_LEFT_KEY, customLeft);
        }
    }

    @NonNull
    protected static void putCustomRight(Bundle args, String customRight) {
        if (args != null) {
            args.putString(CUSTOM_RIGHT_KEY, customRight);
        }
    }

    /**
     * Has no methods; a subclass can accept this type and keep only the listener subtype it knows,
     * as ConfirmDialogFragment.setListener does.
     */
    public interface DialogCallback {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setCancelable, which uses the cancelable field that readArguments sets.
        // Fragment arguments survive recreation, so a restored dialog gets the same settings.
        this.readArguments(getArguments());
        setCancelable(this.cancelable);
    }

    /**
     * Copies every known key into its field. Example: newInstance("Loading", true) in
     * ProgressDialogFragment gives message "Loading", cancelable true, custom false and all other
     * strings null.
     */
    private void readArguments(@Nullable Bundle arguments) {
        if (getArguments() != null) {
            this.title = arguments.getString(TITLE_KEY);
            this.topMessage = arguments.getString(TOP_MESSAGE_KEY);
            this.message = arguments.getString(MESSAGE_KEY);
            this.messageTwo = arguments.getString(MESSAGE_TWO_KEY);
            this.custom = arguments.getBoolean(CUSTOM_KEY);
            this.tag = arguments.getString(TAG_KEY);
            this.cancelable = arguments.getBoolean(CANCELABLE_KEY);
            this.customLeft = arguments.getString(CUSTOM_LEFT_KEY);
            this.customRight = arguments.getString(CUSTOM_RIGHT_KEY);
            this.customCenter = arguments.getString(CUSTOM_CENTER_KEY);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A dialog hosted by any other activity type fails here with IllegalArgumentException as
        // soon as it is attached.
        if (this.getActivity() instanceof BaseActivity) {
            this.activity = (BaseActivity) this.getActivity();
        } else {
            throw new IllegalArgumentException("Your Activity must be the instance of BaseActivity!");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Returns the framework's plain Dialog; subclasses override this and fall back to it only
        // when custom is set.
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.getParentFragment() instanceof BaseFragment || this.activity == null) {

        } else {
        }
    }
}
