// Stand-in for the RongCloud IM library's customer-service visitor info (io.rong.*, an outside IM library).
package io.rong.imlib.model;

/** How the user is introduced to customer service. */
public class CSCustomServiceInfo {
	private final String nickName;

	private CSCustomServiceInfo(String nickName) {
		this.nickName = nickName;
	}

	public static class Builder {
		/**
		 * Only nickName is kept; the library's builder sets many more visitor fields.
		 */
		private String nickName;

		public Builder nickName(String nickName) {
			this.nickName = nickName;
			return this;
		}

		public CSCustomServiceInfo build() {
			return new CSCustomServiceInfo(nickName);
		}
	}
}
