package v;

import java.util.List;

/**
 * Stand-in for a renamed class of a media player library (not served here): the player type,
 * with d_2, its listener, and the values that the listener is handed.
 */
public interface a1_2 {
	interface d_2 {
		void q(q0_2 value);
		void X(x0_2 error);
		void Z(a1_2 source, c_2 events);
		void b(boolean flag);
		void J(int value);
		void F(boolean flag, int value);
		void D(int value);
		void B(int value);
		void b0(boolean flag);
		void H(boolean flag);
		void S(t_2 value);
		void i(z0_2 value);
		void C(boolean flag, int value);
		void P(o1_2 value, int reason);
		void m0(boolean flag);
		void i0(float value);
		void Q(z1_2 value);
		void N(x0_2 error);
		void L(e0_2 value, int reason);
		void x(e2_2 value);
		void l0(int value, boolean flag);
		void E(b_2 commands);
		void W(int width, int height);
		void c0();
		void t(List list);
		void u(x.d_2 value);
		void k0(e_2 oldPosition, e_2 newPosition, int reason);
		void g0(p0_2 value);
	}

	class b_2 {
	}

	class c_2 {
	}

	class e_2 {
	}
}
