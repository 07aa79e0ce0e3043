/*
 * Dialog button handler that closes the dialog and hands the stored report text to an email app.
 * It builds a SEND intent of type message/rfc822 with two fixed recipients and a fixed subject,
 * then shows a chooser. Afterwards it makes the same ActivityStack end and begin calls as the
 * plain dismiss listener.
 */
package com.dalvetro.huinongbao.app.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.dalvetro.huinongbao.app.ActivityStack;

final class ErrorReportListener
  implements DialogInterface.OnClickListener
{
  private final String reportContent;
  private final Context context;

  ErrorReportListener(String paramString, Context paramContext)
  {
    this.reportContent = paramString;
    this.context = paramContext;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();

    Intent localIntent = new Intent("android.intent.action.SEND");
    // The rfc822 type limits the chooser to apps that handle email.
    localIntent.setType("message/rfc822");
    localIntent.putExtra("android.intent.extra.EMAIL", new String[] { "bug-reports@mail.example", "support@mail.example" });
    localIntent.putExtra("android.intent.extra.SUBJECT", "店家亲-会员Android客户端 - 错误报告");

    // The text given to the constructor becomes the email body.
    localIntent.putExtra("android.intent.extra.TEXT", this.reportContent);

    this.context.startActivity(Intent.createChooser(localIntent, "发送错误报告"));

    ActivityStack.endExternalAction();
    ActivityStack.beginExternalAction();
  }
}
