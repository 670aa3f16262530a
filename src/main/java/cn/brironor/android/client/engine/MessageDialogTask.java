/*
 * Shows a one-button AlertDialog with no title on the activity from GActivity.getInstance(), so it
 * must run on the UI thread, as EngineUtil.showMessageDialog arranges. The button has no listener,
 * so pressing it only closes the dialog; back and outside touches close it too, because it is
 * cancelable.
 */
package cn.brironor.android.client.engine;

import android.app.AlertDialog;

/**
 * 弹出信息对话框任务，结果无则不回调动作。
 */
final class MessageDialogTask implements Runnable
{
    
    private final String title = null;
    
    private final String message;
    
    private final String buttonText;
    
    MessageDialogTask(String message, String buttonText)
    {
        this.message = message;
        this.buttonText = buttonText;
    }
    
    @Override
    public final void run()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(GActivity.getInstance());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.setPositiveButton(buttonText, null);
        builder.show();
    }
    
}
