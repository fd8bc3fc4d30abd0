/*
 * Builds the dialog entirely in code, with no layout resource: a 280 dp wide white column holding
 * the text, a one-pixel rule and two equal-weight 48 dp buttons, on a transparent window. Each
 * button dismisses the dialog before calling back, so with a null callback it only closes.
 */
package customview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import feature.Callback;

/**
 * Stand-in for the dialog library's ConfirmDialog: the content text over 取消 / 确定 buttons;
 * a button closes the dialog and calls back 0 (cancel) or 1 (confirm).
 */
public class ConfirmDialog extends Dialog {
    private final TextView content;

    public ConfirmDialog(Context context, final Callback callback) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        content = new TextView(context);
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        content.setTextColor(Color.DKGRAY);
        content.setGravity(Gravity.CENTER);
        int pad = dp(context, 24);
        content.setPadding(pad, pad, pad, pad);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        View line = new View(context);
        line.setBackgroundColor(Color.LTGRAY);
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.addView(button(context, "取消", Color.GRAY, 0, callback),
                new LinearLayout.LayoutParams(0, dp(context, 48), 1));
        buttons.addView(button(context, "确定", Color.rgb(0x1E, 0x88, 0xE5), 1, callback),
                new LinearLayout.LayoutParams(0, dp(context, 48), 1));
        root.addView(buttons);

        setContentView(root, new ViewGroup.LayoutParams(dp(context, 280), ViewGroup.LayoutParams.WRAP_CONTENT));
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public void setContent(String text) {
        content.setText(text);
    }

    private TextView button(Context context, String text, int color, final int answer, final Callback callback) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callback != null) {
                    callback.callback(answer);
                }
            }
        });
        return button;
    }

    private static int dp(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
