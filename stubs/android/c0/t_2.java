package c0;

import android.content.Context;

/** Stand-in for a renamed class of a media player library (not served here): the default renderers factory; it renders nothing. */
public class t_2 implements z2_2 {
	public t_2(Context context) {
	}
}
