// Stand-in for the obfuscated RxJava 2 io.reactivex.schedulers.Schedulers: a() = io().
package d.a.g;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public final class a_2 {
    private a_2() {
    }

    public static Scheduler a() {
        return Schedulers.io();
    }
}
