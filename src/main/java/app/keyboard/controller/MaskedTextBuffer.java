/*
 * Keeps a StringBuffer that runs in parallel with the secure text field's editable. insertText
 * stores transform(textKey, text) in the buffer at the caret and writes either the plain text or
 * asterisks into the field. deleteBackward removes one position from both, and clear empties both.
 * Buffer indices are taken from the field's selection, so the two stay aligned only while edits go
 * through these methods. lastSelectionStart is static, so every instance shares it, and
 * deleteBackward writes it on each call.
 */
package app.keyboard.controller;

import android.text.Editable;

import com.ixdato.safekeyboard.NKeyBoardTextField;

import input.autoclear.ClearTextScheduler;
import input.mask.PasswordMasker;

/**
 * 受保护的文本缓冲区，用于在加密键盘输入中存储实际输入内容并进行掩码处理。
 */
public final class MaskedTextBuffer {
    public final KeyBoardHelper owner;
    public final StringBuffer buffer;
    public final NKeyBoardTextField textField;
    /**
     * Holds the selection start seen by the most recent deleteBackward call on any instance.
     */
    public static volatile int lastSelectionStart;

    /**
     * 构造函数
     * @param owner 所属键盘控制器
     * @param field 安全编辑框
     */
    public MaskedTextBuffer(KeyBoardHelper owner, NKeyBoardTextField field) {
        this.buffer = new StringBuffer();
        this.owner = owner;
        this.textField = field;
    }

    /**
     * 在指定位置插入文本
     * @param text 要插入的文本
     */
    public final void insertText(String text) {
        Editable s;
        int mHcPosition, mMaxlength;
        mMaxlength = owner.options.maxInputLength;
        s = textField.getEditableText();
        mHcPosition = textField.getSelectionEnd();
        int selectionStart = textField.getSelectionStart();
        // Input is ignored while a range of text is selected. Insertion happens only at a
        // collapsed caret.
        if (mHcPosition != selectionStart) {
            return;
        }
        String currentString1 = textField.getText().toString();
        int currentTextLength = textField.getSelectionStart();
        int currentEditTextLength = owner.textField.getText().length();
        // The limit is checked against the displayed edit text, not the buffer; once it equals
        // maxLength, further input is ignored. A maxLength of 0 sets no limit.
        if (mMaxlength > 0 && currentEditTextLength == mMaxlength) {
            return;
        } else if ((mHcPosition > this.buffer.length())) {
            textField.setSelection(textField.length());
            mHcPosition = textField.getSelectionEnd();
            if ((mHcPosition > this.buffer.length())) {
                this.buffer.setLength(0);
                s.clear();
                return;
            }
        }
        // 缓冲区保存经 transform 处理后的内容，编辑框只显示明文或掩码
        if (owner.config.getDefaultconfig().getIsEncryption() == 1) {
            buffer.insert(mHcPosition,KeyBoardHelper.transform(KeyBoardHelper.textKey,text.toString()));
        } else {
            buffer.insert(mHcPosition,KeyBoardHelper.transform(KeyBoardHelper.textKey,text.toString()));
        }
        // With showPlaintext set, the field shows the typed text as it is.
        if (owner.options.showPlaintext) {
            s.insert(mHcPosition, text);
        } else {
            PasswordMasker autoMaskEditable = textField.getAutoMaskEditable();
            // While the masker is running, the plain text is inserted and the masker is told its
            // position and content.
            if (autoMaskEditable.running){
                s.insert(mHcPosition, text);
                autoMaskEditable.onTextChanged(mHcPosition,text);
            } else {
                // Otherwise the field shows one '*' per character, so inserting "12" displays
                // "**".
                if (text.length() > 1){
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < text.length(); i++){
                        sb.append('*');
                    }
                    sb.trimToSize();
                    s.insert(mHcPosition, sb.toString());

                }else {
                    s.insert(mHcPosition, String.valueOf('*'));
                }
            }
        }
        // If an auto-clear is pending, scheduleClear is called again after each insertion.
        if (textField.getAutoClearMemoryEditable().scheduled){
            textField.getAutoClearMemoryEditable().scheduleClear();
        } else {
            ClearTextScheduler autoClearMemoryEditable = textField.getAutoClearMemoryEditable();
            if (autoClearMemoryEditable.scheduled) {
                autoClearMemoryEditable.scheduled = false;
                autoClearMemoryEditable.fieldRef.get().removeCallbacks(autoClearMemoryEditable.clearTask);
            }
        }
    }

    /**
     * 清空缓冲区内容
     */
    public final void clear() {
        // Empties the buffer and the field's editable together so that they stay aligned.
        buffer.setLength(0);
        textField.getEditableText().delete(0, textField.getEditableText().length());
    }

    @Override
    public final String toString() {
        return buffer.toString();
    }

    /**
     * 删除前一个字符
     * @return 是否删除成功
     */
    public final boolean deleteBackward() {
        lastSelectionStart = textField.getSelectionStart();
        Editable editable = textField.getEditableText();
        // An empty or missing editable means there is nothing to delete, so the method returns
        // false.
        if (editable == null || editable.length() <= 0) {
            return false;
        }
        int start = lastSelectionStart;
        // Removes the character before the caret from both the buffer and the field. At caret 0 or
        // with an empty buffer nothing is removed. Only the selection start is used, so a selected
        // range loses just one character before its start.
        if(start > 0 && buffer.length() > 0) {
            buffer.delete(start - 1, start);
            editable.delete(start - 1, start);
            // Pending masking work is cancelled after a deletion.
            textField.getAutoMaskEditable().cancelAll();
            return true;
        }
        return false;
    }
}
