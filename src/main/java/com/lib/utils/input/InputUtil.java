package com.lib.utils.input;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 描述：输入框工具
 */
public class InputUtil {

    /**
     * 过滤表情符号：输入中的 emoji(代理对字符以及常见的符号区段)被去掉，其余字符保留
     */
    public static final InputFilter emojiFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder sb = null;
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if (isEmojiChar(c)) {
                    if (sb == null) {
                        sb = new StringBuilder(source.subSequence(start, i));
                    }
                } else if (sb != null) {
                    sb.append(c);
                }
            }
            // null keeps the source as typed; only text that held emoji is replaced.
            return sb == null ? null : sb.toString();
        }
    };

    /**
     * Surrogate halves (emoji outside the BMP), variation selectors, the zero-width joiner and
     * keycap mark, and the BMP blocks that hold emoji (arrows, technical symbols, geometric shapes,
     * miscellaneous symbols, dingbats) count as emoji. CJK text and punctuation are kept.
     */
    private static boolean isEmojiChar(char c) {
        return Character.isSurrogate(c)
                || (c >= 0x2190 && c <= 0x21FF)
                || (c >= 0x2300 && c <= 0x23FF)
                || (c >= 0x25A0 && c <= 0x27BF)
                || (c >= 0x2900 && c <= 0x297F)
                || (c >= 0x2B00 && c <= 0x2BFF)
                || c == 0x3030 || c == 0x303D || c == 0x3297 || c == 0x3299
                || (c >= 0xFE00 && c <= 0xFE0F)
                || c == 0x200D
                || c == 0x20E3;
    }
}
