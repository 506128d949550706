package l0;

import android.content.Context;

/** Stand-in for a renamed class of a media player library (not served here): the default track selector, built by b_2; it selects nothing. */
public class g_2 extends d_2 {
	public static class b_2 {
		public b_2(Context context) {
		}

		public g_2 a() {
			return new g_2();
		}
	}
}
