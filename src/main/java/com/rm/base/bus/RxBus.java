/*
 * Routes app-wide events through one serialized PublishRelay owned by a lazily created singleton,
 * so every post and every subscriber share a single stream. post(name, ...) wraps a named event in
 * a StringEvent, and observeString picks it out by name and payload class; post(T) sends any other
 * object as it is, and observe picks it out by type. The subscribe helpers build on these, deliver
 * on the Android main thread and return a Disposable that the caller later passes to unsubscribe.
 * The relay keeps no events, so a subscriber only sees what is posted after it subscribes.
 */
package com.rm.base.bus;

import android.text.TextUtils;

import com.jakewharton.rxrelay2.PublishRelay;
import com.jakewharton.rxrelay2.Relay;
import com.rm.base.util.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

/**
 * Events are either StringEvent (a name plus a payload) or any other object. Each kind has its
 * own post and observe methods, so a subscriber only sees events of the kind it asked for.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class RxBus {

    private static final String TAG = "RxBus2";
    // volatile is needed for the double-checked locking in getInstance, so that another thread
    // never sees a partly built instance.
    private static volatile RxBus INSTANCE;

    private Relay<Object> relay;

    private RxBus() {
        // toSerialized lets post be called from several threads at once; a PublishRelay replays
        // nothing to late subscribers.
        relay = PublishRelay.create().toSerialized();
    }

    public static RxBus getInstance() {
        if (INSTANCE == null) {
            synchronized (RxBus.class) {
                // Checked a second time inside the lock because another thread may have created
                // the instance while this one waited.
                if (INSTANCE == null) {
                    INSTANCE = new RxBus();
                }
            }
        }

        return INSTANCE;
    }

    public void post(String name) {
        if (null == name) {
            return;
        }

        // The payload is an empty string, so only String observers of this name receive it;
        // observers asking for another class skip it.
        post(name, "");
    }

    public void post(String name, Object message) {
        if (null == name) {
            return;
        }

        StringEvent event = new StringEvent(name, message);
        relay.accept(event);
    }

    public Observable<String> observeString(String name) {
        return observeString(name, String.class);
    }

    public <T> Observable<T> observeString(final String name, final Class<T> clazz) {
        return relay.filter(new Predicate<Object>() {
            @Override
            public boolean test(Object o) throws Exception {
                // Runs for every item on the relay, typed objects included, once per observeString
                // subscription, so each post is logged once per subscriber.
                Logger.log(TAG, "register,filter:" + o);
                if (null == o) {
                    return false;
                }

                // Plain objects sent with post(T) are not StringEvents and never reach a named
                // observer.
                if (!StringEvent.class.isInstance(o)) {
                    return false;
                }

                StringEvent event = (StringEvent) o;
                // Class.isInstance(null) is false, so post(name, null) reaches no observeString
                // subscriber of any class.
                if (!clazz.isInstance(event.payload)) {
                    return false;
                }

                // An empty name is never delivered, even though post accepts "" as a name and
                // observeString("") could be called.
                if (TextUtils.isEmpty(event.name)) {
                    return false;
                }

                // Case-sensitive exact match: "Login" does not match "login".
                return event.name.equals(name);
            }
        }).map(new Function<Object, T>() {
            @Override
            public T apply(Object o) throws Exception {
                Logger.log(TAG, "register,map:" + o);
                StringEvent event = (StringEvent) o;
                if (!clazz.isInstance(event.payload)) {
                    return null;
                }

                return (T) event.payload;
            }
        });
    }

    /**
     * 返回当前订阅对象，记得用完后调用 unsubscribe()
     * <p>
     * exception 非空
     */
    public Disposable subscribeString(String name, Consumer<String> next, Consumer<Throwable> exception) {
        return subscribe(name, String.class, next, exception);
    }

    /**
     * 返回当前订阅对象，记得用完后调用 unsubscribe()
     * <p>
     * exception 非空
     */
    public <T> Disposable subscribe(String name, Class<T> clazz, Consumer<T> next, Consumer<Throwable> exception) {
        // Errors in the stream go to exception, which must not be null or RxJava reports the error
        // elsewhere.
        return observeString(name, clazz)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(next ,exception);
    }

    // The object itself is the event; observe(clazz) receives it when it is an instance of clazz.
    public <T> void post(T event) {
        // A null event is dropped here and never reaches the relay.
        if (null == event) {
            return;
        }

        // Sent as is; a StringEvent passed here behaves exactly like one built by post(name,
        // message).
        relay.accept(event);
    }

    public <T> Observable<T> observe(Class<T> clazz) {
        // ofType also matches subclasses, so observe(Object.class) receives every event,
        // StringEvents included.
        return relay.ofType(clazz);
    }

    /**
     * 返回当前订阅对象，记得用完后调用 unsubscribe()
     * <p>
     * exception 非空
     */
    public <T> Disposable subscribe(Class<T> clz, Consumer<T> next, Consumer<Throwable> exception) {
        return observe(clz)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(next ,exception);
    }

    /**
     * 用完别忘了及时 unsubscribe()
     */
    public void unsubscribe(Disposable... subscriptions) {
        // A null or empty argument list is a no-op.
        if (null == subscriptions || subscriptions.length == 0) {
            return;
        }

        for (Disposable subscription : subscriptions) {
            // Null entries and Disposables that are already disposed are skipped, so calling this
            // twice is harmless.
            if (null != subscription && !subscription.isDisposed()) {
                subscription.dispose();
            }
        }
    }

    /**
     * Returns true if this relay has any observers.
     */
    public boolean hasObservers() {
        // Counts every subscription on the shared relay, named and typed alike.
        return relay.hasObservers();
    }
}
