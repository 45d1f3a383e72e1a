// Stand-in for the obfuscated RxJava 2 io.reactivex.Observable (called members only): hands on to
// io.reactivex.rxjava2:rxjava. a(item) = just, a(scheduler) = subscribeOn, b(scheduler) = observeOn,
// a(observer) = subscribe.
package d.a;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;

public final class b_2<T> {
    private final Observable<T> source;

    private b_2(Observable<T> source) {
        this.source = source;
    }

    public static <T> b_2<T> a(T item) {
        return new b_2<>(Observable.just(item));
    }

    public b_2<T> a(Scheduler scheduler) {
        return new b_2<>(source.subscribeOn(scheduler));
    }

    public b_2<T> b(Scheduler scheduler) {
        return new b_2<>(source.observeOn(scheduler));
    }

    public void a(final d_2 observer) {
        source.subscribe(new Observer<T>() {
            @Override
            public void onSubscribe(final Disposable disposable) {
                observer.a(new d.a.b.b() {
                    @Override
                    public void a() {
                        disposable.dispose();
                    }

                    @Override
                    public boolean b() {
                        return disposable.isDisposed();
                    }
                });
            }

            @Override
            public void onNext(T value) {
                observer.a_(value);
            }

            @Override
            public void onError(Throwable e) {
                observer.a(e);
            }

            @Override
            public void onComplete() {
                observer.b_();
            }
        });
    }
}
