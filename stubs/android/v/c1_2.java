package v;

import java.util.List;

/**
 * Stand-in for a renamed class of a media player library (not served here): the default bodies of
 * the listener a1_2.d_2, one static method a callback, each taking the listener first. The
 * listener ignores every callback by default, so each does nothing.
 */
public final class c1_2 {
	public static void l(a1_2.d_2 listener, q0_2 value) {}
	public static void q(a1_2.d_2 listener, x0_2 error) {}
	public static void f(a1_2.d_2 listener, a1_2 source, a1_2.c_2 events) {}
	public static void w(a1_2.d_2 listener, boolean flag) {}
	public static void t(a1_2.d_2 listener, int value) {}
	public static void m(a1_2.d_2 listener, boolean flag, int value) {}
	public static void o(a1_2.d_2 listener, int value) {}
	public static void p(a1_2.d_2 listener, int value) {}
	public static void g(a1_2.d_2 listener, boolean flag) {}
	public static void i(a1_2.d_2 listener, boolean flag) {}
	public static void d(a1_2.d_2 listener, t_2 value) {}
	public static void n(a1_2.d_2 listener, z0_2 value) {}
	public static void s(a1_2.d_2 listener, boolean flag, int value) {}
	public static void y(a1_2.d_2 listener, o1_2 value, int reason) {}
	public static void h(a1_2.d_2 listener, boolean flag) {}
	public static void B(a1_2.d_2 listener, float value) {}
	public static void z(a1_2.d_2 listener, z1_2 value) {}
	public static void r(a1_2.d_2 listener, x0_2 error) {}
	public static void j(a1_2.d_2 listener, e0_2 value, int reason) {}
	public static void A(a1_2.d_2 listener, e2_2 value) {}
	public static void e(a1_2.d_2 listener, int value, boolean flag) {}
	public static void a(a1_2.d_2 listener, a1_2.b_2 commands) {}
	public static void x(a1_2.d_2 listener, int width, int height) {}
	public static void v(a1_2.d_2 listener) {}
	public static void b(a1_2.d_2 listener, List list) {}
	public static void c(a1_2.d_2 listener, x.d_2 value) {}
	public static void u(a1_2.d_2 listener, a1_2.e_2 oldPosition, a1_2.e_2 newPosition, int reason) {}
	public static void k(a1_2.d_2 listener, p0_2 value) {}
}
