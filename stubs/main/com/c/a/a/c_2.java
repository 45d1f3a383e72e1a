// Stand-in for the obfuscated rate-app dialog library's "feedback submitted" listener.
package com.c.a.a;

public interface c_2 {
    void a(float rating, String feedback);
}
