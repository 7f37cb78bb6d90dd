// Stand-in for the HeyTap push SDK's result callback interface (shrunk name c.c), which no registry serves.
package com.heytap.mcssdk.c;

import com.heytap.mcssdk.d.i;

import java.util.List;

/**
 * The results of the push manager's calls, each with a response code (0 is success).
 */
public interface c {
    /** register: the register id */
    void a(int code, String registerID);

    /** unregister */
    void a(int code);

    /** push status */
    void a(int code, int status);

    void a(int code, List<i> list);

    void b(int code, int status);

    void b(int code, String content);

    void b(int code, List<i> list);

    void c(int code, List<i> list);

    void d(int code, List<i> list);

    void e(int code, List<i> list);

    void f(int code, List<i> list);

    void g(int code, List<i> list);

    void h(int code, List<i> list);

    void i(int code, List<i> list);
}
