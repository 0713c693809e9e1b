/*
 * A CommonDialog that passes its title, message and both listeners straight through; its two
 * listener interfaces extend CommonDialog's and add no methods.
 */
package com.dalnetix.xyrmembers.checkupdate;

import android.content.Context;

import com.dalnetix.xyrmembers.view.CommonDialog;

public class MsgDialog extends CommonDialog {

    public MsgDialog(Context context, String title, String content, SubmitListener submitListener, CanclListener canclListener) {
        super(context, title, content, submitListener, canclListener);
    }

    public interface SubmitListener extends CommonDialog.SubmitListener {
    }

    public interface CanclListener extends CommonDialog.CanclListener {
    }
}
