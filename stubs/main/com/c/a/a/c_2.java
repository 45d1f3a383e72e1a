// Stand-in for the rate-app dialog library's "feedback submitted" listener: a(rating, feedback).
package com.c.a.a;

public interface c_2 {
    void a(float rating, String feedback);
}
