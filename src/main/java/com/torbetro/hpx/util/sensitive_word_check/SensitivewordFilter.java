/*
 * Builds a character trie from the word list as nested HashMaps, where each node marks under the
 * END key whether a word ends there. Text is scanned by trying a match from each position. Both
 * public methods share checkSensitiveWord, which walks the trie from one start index and returns
 * the matched length. Only the constructor writes to the trie.
 */
package com.torbetro.hpx.util.sensitive_word_check;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 敏感词过滤（DFA）。matchType 为 1 时取最短匹配，为 2 时取最长匹配
 */
public class SensitivewordFilter {

    public static final int MIN_MATCH_TYPE = 1;
    public static final int MAX_MATCH_TYPE = 2;
    /**
     * A String key, so it never collides with the Character keys that lead to child nodes in the
     * same map.
     */
    private static final String END = "isEnd";

    private final Map<Object, Object> wordMap = new HashMap<>();

    /**
     * The list itself must be non-null, while null or empty entries are skipped. A duplicate
     * retraces the same path, and a word that is a prefix of another keeps its end flag whichever
     * is added first.
     */
    public SensitivewordFilter(List<String> words) {
        for (String word : words) {
            if (word == null || word.isEmpty()) continue;
            Map<Object, Object> current = wordMap;
            for (int i = 0; i < word.length(); i++) {
                Character c = word.charAt(i);
                @SuppressWarnings("unchecked")
                Map<Object, Object> next = (Map<Object, Object>) current.get(c);
                if (next == null) {
                    next = new HashMap<>();
                    // New nodes start as not ending a word, and only the last character of each
                    // word is set true after the loop.
                    next.put(END, false);
                    current.put(c, next);
                }
                current = next;
            }
            current.put(END, true);
        }
    }

    public boolean isContaintSensitiveWord(String text, int matchType) {
        if (text == null) return false;
        for (int i = 0; i < text.length(); i++) {
            // matchType cannot change this result: shortest and longest match are both positive
            // exactly when some word starts at i.
            if (checkSensitiveWord(text, i, matchType) > 0) return true;
        }
        return false;
    }

    public Set<String> getSensitiveWord(String text, int matchType) {
        Set<String> words = new HashSet<>();
        if (text == null) return words;
        for (int i = 0; i < text.length(); i++) {
            int length = checkSensitiveWord(text, i, matchType);
            if (length > 0) {
                words.add(text.substring(i, i + length));
                // Skips past the match, so words inside it aren't reported again. With words ab
                // and abc in xabcd, minimum mode adds ab and resumes at c, and maximum mode adds
                // abc and resumes at d.
                i += length - 1;
            }
        }
        return words;
    }

    /**
     * 从 begin 开始匹配到的敏感词长度，没有返回 0
     */
    @SuppressWarnings("unchecked")
    private int checkSensitiveWord(String text, int begin, int matchType) {
        Map<Object, Object> current = wordMap;
        int matched = 0;
        // Any matchType other than MIN acts as maximum: the walk continues past end flags, and
        // matched keeps the longest end seen before the path breaks. With words ab and abc, text
        // abx returns 2.
        for (int i = begin; i < text.length(); i++) {
            current = (Map<Object, Object>) current.get(text.charAt(i));
            if (current == null) break;
            if (Boolean.TRUE.equals(current.get(END))) {
                matched = i - begin + 1;
                if (matchType == MIN_MATCH_TYPE) break;
            }
        }
        return matched;
    }
}
