// Stand-in for QuizVM of the BaiJiaYun live SDK: the room's quizzes; no messages of theirs are read here.
package com.baijiahulian.livecore.viewmodels;

public interface QuizVM {
    void destroy();
}
