package k0;

import android.content.Context;

/** Stand-in for a renamed class of a media player library (not served here): the default load control; it loads nothing. */
public class m_2 implements e0_2 {
	public m_2(Context context) {
	}
}
