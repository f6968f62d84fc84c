/*
 * Holds shared static UI state and shows short toast messages. Every field is static, so the
 * constructor and ShowToast both overwrite the single shared mContext with the context passed most
 * recently.
 */
package application.master.gpstool.com;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.widget.Button;
import android.widget.TextView;

public class LittlePrincessClass {
	public static boolean is_online;
    public static Typeface font_type;
    private static Dialog conform_dialog;
    private static TextView conform_dialog_txt_header, conform_dialog_txt_message;
    private static Button conform_dialog_btn_yes, conform_dialog_btn_no;
    private static String conform_dialog_header, conform_dialog_message;

    /**
     * A single shared reference that holds whichever context was set last.
     */
    private static Context mContext;

    public LittlePrincessClass(Context context){
        mContext = context;
    }

    /**
     * Records the given context in the shared mContext and shows msg as a toast.
     */
    public static void ShowToast(Context context,String msg) {
        try {
            mContext = context;
            android.widget.Toast.makeText(context, msg, android.widget.Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
