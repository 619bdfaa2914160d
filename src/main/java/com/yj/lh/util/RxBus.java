package com.yj.lh.util;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * App-wide event bus. getInstance() and getDefault() return the same bus. An event posted reaches
 * the subscribers of its class that are subscribed at that moment; nothing is replayed.
 */
public class RxBus {
    private static final RxBus INSTANCE = new RxBus();

    // Serialized, so posts from several threads reach subscribers one at a time.
    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

    private RxBus() {
    }

    public static RxBus getInstance() {
        return INSTANCE;
    }

    public static RxBus getDefault() {
        return INSTANCE;
    }

    public void post(Object event) {
        // With no subscribers the event is dropped. Subscribers receive it on the posting thread
        // unless they use observeOn.
        bus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        // ofType also delivers subclasses of eventType.
        return bus.ofType(eventType);
    }
}
