package g4;

import org.greenrobot.eventbus.EventBus;

/**
 * Stand-in for the renamed event bus class: hands each call on to the real EventBus.
 */
public class c_2 {
	private static final c_2 instance = new c_2();

	public static c_2 c() {
		return instance;
	}

	public void o(Object subscriber) {
		EventBus.getDefault().register(subscriber);
	}

	public void q(Object subscriber) {
		EventBus.getDefault().unregister(subscriber);
	}
}
