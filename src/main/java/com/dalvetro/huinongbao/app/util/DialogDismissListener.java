/*
 * Dialog button handler that closes the dialog, then calls ActivityStack's endExternalAction
 * followed by beginExternalAction.
 */
package com.dalvetro.huinongbao.app.util;

import android.content.Context;
import android.content.DialogInterface;

import com.dalvetro.huinongbao.app.ActivityStack;

final class DialogDismissListener
  implements DialogInterface.OnClickListener
{
  private final Context context;

  DialogDismissListener(Context paramContext)
  {
    this.context = paramContext;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();

    // These two calls run in this order after the dismiss; what they change is held in
    // ActivityStack.
    ActivityStack.endExternalAction();
    ActivityStack.beginExternalAction();
  }
}
