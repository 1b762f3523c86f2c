/*
 * Process-wide publish and subscribe bus over one RxJava PublishSubject. post wraps the tag and
 * content in an Event, and each register call builds a filtered stream over that subject. A second
 * subject carries unregistered tags, and a registration stream completes when its own tag passes
 * through it. A subscriber gets only the events posted while it is attached; nothing is stored or
 * replayed.
 */
package ttl.android.utility;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * App-wide event bus. Events are posted under a tag (a string or a class); register(tag, type)
 * gives the events of that tag whose content has the given type, until unRegister(tag).
 */
public class RxBus {

    private static volatile RxBus instance;

    /**
     * Both subjects are serialized, so post and unRegister may be called from several threads at
     * once.
     */
    private final Subject<Object> bus = PublishSubject.create().toSerialized();
    private final Subject<Object> unregistered = PublishSubject.create().toSerialized();

    private RxBus() {
    }

    public static RxBus getInstance() {
        // Double-checked locking: the volatile field lets the unlocked read see a fully built
        // instance.
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    public void post(Object tag, Object content) {
        bus.onNext(new Event(tag, content));
    }

    public <T> Observable<T> register(final Object tag, Class<T> type) {
        return bus.ofType(Event.class)
                .filter(new Predicate<Event>() {
                    @Override
                    public boolean test(Event event) {
                        // Tags match by equals, so two equal strings match, while class tags match
                        // by identity.
                        return tag.equals(event.tag);
                    }
                })
                .map(new Function<Event, Object>() {
                    @Override
                    public Object apply(Event event) {
                        return event.content;
                    }
                })
                .ofType(type)
                .takeUntil(unregistered.filter(new Predicate<Object>() {
                    @Override
                    public boolean test(Object unregisteredTag) {
                        return tag.equals(unregisteredTag);
                    }
                }));
    }

    /** Ends every registration made under the tag. */
    public void unRegister(Object tag) {
        unregistered.onNext(tag);
    }

    public boolean hasSubscribers() {
        // Counts the observers of every tag together, not of one tag.
        return bus.hasObservers();
    }

    private static final class Event {
        final Object tag;
        final Object content;

        Event(Object tag, Object content) {
            this.tag = tag;
            this.content = content;
        }
    }
}
