/*
 * A MobileKeysException that also keeps the StatusWord it was created with and exposes it through
 * getStatus. Constructors either take the error code from a wrapped MobileKeysException or use
 * INTERNAL_ERROR.
 */
package app.ble.gatt;

import com.assaabloy.mobilekeys.api.MobileKeysApiErrorCode;
import com.assaabloy.mobilekeys.api.MobileKeysException;
import com.assaabloy.seos.access.apdu.StatusWord;

public final class StatusWordException extends MobileKeysException {

	private final StatusWord status;

	public StatusWordException(String message, MobileKeysException mobileKeysException, StatusWord statusWord) {
		// The error code is read from the wrapped exception, so passing null throws
		// NullPointerException before the super call.
		super(message, mobileKeysException.getErrorCode(), mobileKeysException, statusWord);
		status = statusWord;
	}

	public StatusWord getStatus() {
		return status;
	}

	public StatusWordException(String message, Throwable throwable, StatusWord statusWord) {
		super(message, MobileKeysApiErrorCode.INTERNAL_ERROR, throwable, statusWord);
		status = statusWord;
	}

	public StatusWordException(String message, StatusWord statusWord) {
		// The cast picks the Throwable constructor, and so INTERNAL_ERROR, since a bare null would
		// match both three-argument constructors.
		this(message, (Throwable) null, statusWord);
	}
}
