/*
 * Runs the negative button's ClickAction by calling handleMessage on its target with the action's
 * what and args. A null action does nothing, so the press only closes the dialog as AlertDialog
 * buttons do.
 */
package cn.brironor.android.client.engine;

import android.content.DialogInterface;

/**
 * 确认对话框Negative响应动作，它名义上包含确认响应任务。
 */
final class ConfirmNegativeListener implements DialogInterface.OnClickListener
{
    
    final ConfirmDialogTask dialogTask;
    
    private final ClickAction action;
    
    ConfirmNegativeListener(ConfirmDialogTask task, ClickAction action)
    {
        this.dialogTask = task;
        this.action = action;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        if (action != null)
        {
            action.getTarget().handleMessage(action.getWhat(), action.getArgs());
        }
    }
    
}
