/*
 * Builds and shows a two-button AlertDialog on the activity from GActivity.getInstance(), so it
 * must run on the UI thread; EngineUtil.showConfirmDialog posts it through runOnUiThread. Each
 * button gets its own listener holding this task and one ClickAction. Pressing a button forwards
 * that action's what and args to its target's handleMessage.
 */
package cn.brironor.android.client.engine;

import android.app.AlertDialog;

/**
 * 弹出确认对话框任务，拥有对话框正反响应的动作。
 */
final class ConfirmDialogTask implements Runnable
{
    
    private final String title;
    
    private final String message;
    
    private final String negativeText;
    
    private final String positiveText;
    
    private final ClickAction negativeAction;
    
    private final ClickAction positiveAction;
    
    ConfirmDialogTask(String title, String message, String negativeText,
            String positiveText, ClickAction negativeAction, ClickAction positiveAction)
    {
        this.title = title;
        this.message = message;
        this.negativeText = negativeText;
        this.positiveText = positiveText;
        this.negativeAction = negativeAction;
        this.positiveAction = positiveAction;
    }
    
    @Override
    public final void run()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(GActivity.getInstance());
        builder.setTitle(title);
        // Each '|' becomes a line break, so "Quit?|Progress is kept" shows on two lines; message
        // must not be null because replace is called on it.
        builder.setMessage(message.replace('|', '\n'));
        builder.setCancelable(true);
        builder.setNegativeButton(negativeText, new ConfirmNegativeListener(this, negativeAction));
        builder.setPositiveButton(positiveText, new ConfirmPositiveListener(this, positiveAction));
        // This later call is the one in effect, so the back key and outside touches do not close
        // the dialog and the user must press one of the two buttons.
        builder.setCancelable(false);
        builder.show();
    }
    
}
