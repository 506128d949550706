package c0;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import k0.e0_2;
import v.a1_2;

/**
 * Stand-in for a renamed class of a media player library (not served here): the player, built by
 * a_2. It keeps its listeners and whether it was released, and plays nothing.
 */
public class b3_2 {
	public final List<a1_2.d_2> listeners = new ArrayList<>();
	public boolean playWhenReady;
	public boolean released;

	public void E(boolean playWhenReady) {
		this.playWhenReady = playWhenReady;
	}

	public void C() {
		released = true;
		listeners.clear();
	}

	public void y(a1_2.d_2 listener) {
		listeners.add(listener);
	}

	public static class a_2 {
		public a_2(Context context) {
		}

		public a_2 c(e0_2 loadControl) {
			return this;
		}

		public a_2 b(w1_2 analyticsCollector) {
			return this;
		}

		public b3_2 a() {
			return new b3_2();
		}
	}
}
