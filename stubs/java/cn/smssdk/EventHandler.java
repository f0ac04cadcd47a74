// Stand-in for the SMS verification SDK's event handler (cn.smssdk, an outside sign-in service).
package cn.smssdk;

public abstract class EventHandler {

	/** event 2: code sent, 3: code checked; result -1: complete, 0: error (data is then a Throwable). */
	public void afterEvent(int event, int result, Object data) {
	}
}
