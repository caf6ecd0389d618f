/*
 * Masks chat text through one shared instance. Each non-empty word from the live_sensitive_words
 * array is replaced by the same number of asterisks. Null or empty text comes back unchanged.
 */
package app.module.core.helper;

import android.content.Context;
import android.text.TextUtils;

import com.cytaren.jiaoyou.R;

/**
 * 聊天敏感词过滤, 敏感词替换为 *
 */
public class ChatTextFilter {
    private static final ChatTextFilter instance = new ChatTextFilter();

    public static ChatTextFilter getInstance() {
        return instance;
    }

    public String filterText(Context context, String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        for (String word : context.getResources().getStringArray(R.array.live_sensitive_words)) {
            if (!TextUtils.isEmpty(word)) {
                // Builds a run of asterisks as long as the word, so a 3-character word becomes
                // "***". Words are applied in array order, and matching is exact and
                // case-sensitive.
                text = text.replace(word, new String(new char[word.length()]).replace('\0', '*'));
            }
        }
        return text;
    }
}
