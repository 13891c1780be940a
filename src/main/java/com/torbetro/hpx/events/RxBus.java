/*
 * Tag-keyed event bus over RxJava 1 subjects: each register call adds a fresh PublishSubject under
 * its tag and returns it, post pushes a value to every subject under that tag, and unregister
 * drops one subject and then the tag once its list is empty. The single instance is created
 * lazily, and a subscriber sees only posts made after it subscribes.
 */
package com.torbetro.hpx.events;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

public class RxBus {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile RxBus instance;
    private ConcurrentHashMap<Object, List<Subject>> subjectMapper = new ConcurrentHashMap<>();

    private RxBus() { }

    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    /**
     * 获取一个Observable
     * @param tag    register tag
     */
    public <T> Observable<T> register(@NonNull Object tag, @NonNull Class<T> clazz) {
        List<Subject> subjectList = subjectMapper.get(tag);
        if (null == subjectList) {
            subjectList = new ArrayList<>();
            subjectMapper.put(tag, subjectList);
        }
        Subject<T, T> subject;
        // Each call makes a new subject, so registering the same tag twice gives two streams and
        // one post reaches both.
        subjectList.add(subject = PublishSubject.create());
        return subject;
    }

    public <T> void unregister(@NonNull Object tag, @NonNull Observable observable) {
        List<Subject> subjects = subjectMapper.get(tag);
        if (null != subjects) {
            subjects.remove(observable);
            if (subjects.isEmpty()) {
                subjectMapper.remove(tag);
            }
        }
    }

    public <T> void post(@NonNull Object tag, @NonNull Object content) {
        List<Subject> subjectList = subjectMapper.get(tag);
        if (!(null == subjectList || subjectList.isEmpty())) {
            for (Subject s : subjectList) {
                s.onNext(content);
            }
        }
    }

    public void clear() {
        if (subjectMapper.isEmpty()) {
            return;
        }
        subjectMapper.clear();
    }
}
