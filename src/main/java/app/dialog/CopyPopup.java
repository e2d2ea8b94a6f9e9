/*
 * Popup for copying one message: bind writes a heading with the sender's nickname and wires the
 * copy control, and a tap on that control puts the text on the system clipboard and closes the
 * popup.
 */
package app.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.ui.binding.PopupCopyTextBinding;

/**
 * 复制到剪切板对话框
 */
public class CopyPopup extends PopupWindow {

    public Context context;
    public PopupCopyTextBinding binding;
    public TextView contentText;
    public TextView copyButton;
    public ClipboardManager clipboard;
    public ClipData clipData;

    public CopyPopup(Context context) {
        this.context = context;
        setOutsideTouchable(true);
        binding = PopupCopyTextBinding.inflate(LayoutInflater.from(this.context));
        setContentView(binding.getRoot());
        contentText = binding.nicknameText;
        copyButton = binding.contentText;
        clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /**
     * Each call replaces the click listener, so the copied text is always the content from the
     * latest bind.
     */
    public void bind(String nickName, String content) {
        contentText.setText("操作" + nickName + "的消息");
        copyButton.setOnClickListener(v -> copyToClipboard(content, v));
    }

    private void copyToClipboard(String content, View v) {
        // Stored as a plain-text clip with a fixed label; it replaces whatever the clipboard held.
        clipData = ClipData.newPlainText("复制消息", content);
        clipboard.setPrimaryClip(clipData);
        dismiss();
    }

}
