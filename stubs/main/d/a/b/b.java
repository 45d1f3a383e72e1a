// Stand-in for the obfuscated RxJava 2 io.reactivex.disposables.Disposable (called members only).
package d.a.b;

public interface b {
    /** dispose */
    void a();

    /** isDisposed */
    boolean b();
}
