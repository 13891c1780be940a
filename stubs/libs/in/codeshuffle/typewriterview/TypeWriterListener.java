// Stand-in for TypeWriterView (in.codeshuffle.typewriterview): told as the text is typed out.
package in.codeshuffle.typewriterview;

public interface TypeWriterListener {
    void onTypingStart(String animatedText);

    void onTypingEnd(String animatedText);

    void onCharacterTyped(String animatedText, int length);

    void onTypingRemoved(String animatedText);
}
