// Stand-in for the obfuscated RxJava 2 io.reactivex.Observer (called members only).
package d.a;

public interface d_2 {
    /** onSubscribe */
    void a(d.a.b.b disposable);

    /** onNext */
    void a_(Object value);

    /** onError */
    void a(Throwable e);

    /** onComplete */
    void b_();
}
