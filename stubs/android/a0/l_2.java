package a0;

import android.content.Context;

/** Stand-in for a renamed class of a media player library (not served here): a data source factory for a context and user agent. It opens nothing. */
public class l_2 implements f_2.a_2 {
	public l_2(Context context, String userAgent) {
	}
}
