// Stand-in for the obfuscated RxAndroid 2 io.reactivex.android.schedulers.AndroidSchedulers:
// a() = mainThread().
package d.a.a.b;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class a_2 {
    private a_2() {
    }

    public static Scheduler a() {
        return AndroidSchedulers.mainThread();
    }
}
