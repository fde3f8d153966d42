/*
 * Carries every setting CommonDialog reads: texts, button labels, click listeners, an optional
 * custom view, cancel flags, the icon style, the keyboard behaviour and two lifecycle callbacks.
 * Values are gathered in the nested Builder and copied field by field into a new CommonDialogParam
 * by its constructor, through the Builder's static accessors. Afterwards the package-private
 * fields are read directly by CommonDialog, and the setters can still change them before a dialog
 * is built. Because the constructor overwrites every field, the Builder's own defaults of null,
 * false and 0 win over the initial values declared here.
 */
package fentario.mchatcore.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * parameters of a common dialog
 **/
public class CommonDialogParam {

    /**
     * Must be non-null, and not a finishing Activity, for showAlert to show anything. An Activity
     * here also enables keyboard tracking.
     */
    Context context;

    String title = null;
    String content = null;
    String buttonOk = null;
    String buttonCancel = null;

    /**
     * A null cancel listener selects the single-button layout; a non-null one adds the cancel
     * button.
     */
    android.content.DialogInterface.OnClickListener onCancelListener = null;
    android.content.DialogInterface.OnClickListener onOkListener = null;

    /**
     * When set, this fills the dialog's content area, and title and content are then not applied.
     */
    View view = null;

    /**
     * These true initializers never survive construction, since the constructor copies the
     * Builder's values, which default to false.
     */
    boolean ableToCancelOutside = true;
    boolean cancelAble = true;
    boolean hasIconTitle = false;
    /**
     * Drawable id. A value of 0 disables the icon style even when hasIconTitle is true.
     */
    int resIconTitle;
    /**
     * Takes effect only when context is an Activity.
     */
    boolean hideSoftKeyboardFirstWhenCancel = false;
    /**
     * Receives the dialog at the end of its constructor, while iCommonDialogManagerListener is
     * notified on every dismissal.
     */
    CommonDialogManager.ICommonDialogCreatedListener iCommonDialogCreatedListener;
    CommonDialogManager.ICommonDialogManagerListener iCommonDialogManagerListener;

    public Context getContext() {
        return context;
    }

    public boolean isHideSoftKeyboardFirstWhenCancel() {
        return hideSoftKeyboardFirstWhenCancel;
    }

    public void setAbleToCancelOutside(boolean ableToCancelOutside) {
        this.ableToCancelOutside = ableToCancelOutside;
    }

    public void setButtonCancel(String buttonCancel) {
        this.buttonCancel = buttonCancel;
    }

    public void setButtonOk(String buttonOk) {
        this.buttonOk = buttonOk;
    }

    public void setCancelAble(boolean cancelAble) {
        this.cancelAble = cancelAble;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setHasIconTitle(boolean hasIconTitle) {
        this.hasIconTitle = hasIconTitle;
    }

    public void setHideSoftKeyboardFirstWhenCancel(boolean hideSoftKeyboardFirstWhenCancel) {
        this.hideSoftKeyboardFirstWhenCancel = hideSoftKeyboardFirstWhenCancel;
    }

    public void setOnCancelListener(DialogInterface.OnClickListener onCancelListener) {
        this.onCancelListener = onCancelListener;
    }

    public void setOnOkListener(DialogInterface.OnClickListener onOkListener) {
        this.onOkListener = onOkListener;
    }

    public void setResIconTitle(int resIconTitle) {
        this.resIconTitle = resIconTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setView(View view) {
        this.view = view;
    }

    /**
     * Copies each Builder field once. Later calls on the Builder do not change this instance, and
     * the same Builder can build further params.
     */
    public CommonDialogParam(CommonDialogParam.Builder builder) {
        setContext(Builder.getContext2(builder));
        setTitle(Builder.getTitle(builder));
        setContent(Builder.getContent(builder));
        setButtonOk(Builder.getButtonOk(builder));
        setButtonCancel(Builder.getButtonCancel(builder));
        setOnCancelListener(Builder.getOnCancelListener(builder));
        setOnOkListener(Builder.getOnOkListener(builder));
        setView(Builder.getView(builder));
        setAbleToCancelOutside(Builder.getAbleToCancelOutside(builder));
        setCancelAble(Builder.getCancelAble(builder));
        setHideSoftKeyboardFirstWhenCancel(Builder.getHideSoftKeyboardFirstWhenCancel(builder));
        setHasIconTitle(Builder.getIconTitle(builder));
        setResIconTitle(Builder.getResIconTitle(builder));
        setiCommonDialogCreatedListener(Builder.getICommonDialogCreatedListener(builder));
        setiCommonDialogManagerListener(Builder.getICommonDialogManagerListener(builder));
    }

    /**
     * Fluent setters return the same Builder so calls chain. Nothing is checked until showAlert
     * looks at the context.
     */
    public static final class Builder {
        private Context context;
        private String title;
        private String content;
        private String buttonOk;
        private String buttonCancel;
        private DialogInterface.OnClickListener onCancelListener;
        private DialogInterface.OnClickListener onOkListener;
        private View view;
        private boolean ableToCancelOutside;
        private boolean cancelAble;
        private boolean iconTitle;
        private int resIconTitle;
        private boolean hideSoftKeyboardFirstWhenCancel;
        private CommonDialogManager.ICommonDialogCreatedListener iCommonDialogCreatedListener;
        private CommonDialogManager.ICommonDialogManagerListener iCommonDialogManagerListener;

        /**
         * Each call returns a new param from the Builder's current values.
         */
        public CommonDialogParam build() {
            return new CommonDialogParam(this);
        }

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        public Builder buttonOk(String buttonOk) {
            this.buttonOk = buttonOk;
            return this;
        }

        public Builder buttonCancel(String buttonCancel) {
            this.buttonCancel = buttonCancel;
            return this;
        }

        public Builder onCancelListener(DialogInterface.OnClickListener onCancelListener) {
            this.onCancelListener = onCancelListener;
            return this;
        }

        public Builder onOkListener(DialogInterface.OnClickListener onOkListener) {
            this.onOkListener = onOkListener;
            return this;
        }

        public Builder view(View view) {
            this.view = view;
            return this;
        }

        public Builder ableToCancelOutside(boolean ableToCancelOutside) {
            this.ableToCancelOutside = ableToCancelOutside;
            return this;
        }

        public Builder cancelAble(boolean cancelAble) {
            this.cancelAble = cancelAble;
            return this;
        }

        /**
         * Stored in the field iconTitle and read back through getIconTitle.
         */
        public Builder hasIconTitle(boolean iconTitle) {
            this.iconTitle = iconTitle;
            return this;
        }

        public Builder resIconTitle(int resIconTitle) {
            this.resIconTitle = resIconTitle;
            return this;
        }

        public Builder hideSoftKeyboardFirstWhenCancel(boolean hideSoftKeyboardFirstWhenCancel) {
            this.hideSoftKeyboardFirstWhenCancel = hideSoftKeyboardFirstWhenCancel;
            return this;
        }

        public Builder onCreatedListener(CommonDialogManager.ICommonDialogCreatedListener iCommonDialogCreatedListener) {
            this.iCommonDialogCreatedListener = iCommonDialogCreatedListener;
            return this;
        }

        public Builder iCommonDialogManagerListener(CommonDialogManager.ICommonDialogManagerListener iCommonDialogManagerListener) {
            this.iCommonDialogManagerListener = iCommonDialogManagerListener;
            return this;
        }

        /**
         * The constructor reads through these static accessors, one per Builder field. Adding a
         * field to Builder therefore also needs an accessor here and a copy line in the
         * constructor.
         */
        static Context getContext2(Builder builder) {
            return builder.context;
        }

        static String getTitle(Builder builder) {
            return builder.title;
        }

        static String getContent(Builder builder) {
            return builder.content;
        }

        static String getButtonOk(Builder builder) {
            return builder.buttonOk;
        }

        static String getButtonCancel(Builder builder) {
            return builder.buttonCancel;
        }

        static DialogInterface.OnClickListener getOnCancelListener(Builder builder) {
            return builder.onCancelListener;
        }

        static DialogInterface.OnClickListener getOnOkListener(Builder builder) {
            return builder.onOkListener;
        }

        static View getView(Builder builder) {
            return builder.view;
        }

        static boolean getAbleToCancelOutside(Builder builder) {
            return builder.ableToCancelOutside;
        }

        static boolean getCancelAble(Builder builder) {
            return builder.cancelAble;
        }

        static boolean getIconTitle(Builder builder) {
            return builder.iconTitle;
        }

        static int getResIconTitle(Builder builder) {
            return builder.resIconTitle;
        }

        static boolean getHideSoftKeyboardFirstWhenCancel(Builder builder) {
            return builder.hideSoftKeyboardFirstWhenCancel;
        }

        static CommonDialogManager.ICommonDialogCreatedListener getICommonDialogCreatedListener(Builder builder) {
            return builder.iCommonDialogCreatedListener;
        }

        static CommonDialogManager.ICommonDialogManagerListener getICommonDialogManagerListener(Builder builder) {
            return builder.iCommonDialogManagerListener;
        }
    }

    /**
     * CommonDialog reads this listener through the getter below, while it reads the manager
     * listener straight from its field.
     */
    public void setiCommonDialogCreatedListener(CommonDialogManager.ICommonDialogCreatedListener iCommonDialogCreatedListener) {
        this.iCommonDialogCreatedListener = iCommonDialogCreatedListener;
    }

    public CommonDialogManager.ICommonDialogCreatedListener getiCommonDialogCreatedListener() {
        return iCommonDialogCreatedListener;
    }

    public void setiCommonDialogManagerListener(CommonDialogManager.ICommonDialogManagerListener iCommonDialogManagerListener) {
        this.iCommonDialogManagerListener = iCommonDialogManagerListener;
    }
}
