package app.ble.gatt;

import com.assaabloy.mobilekeys.api.MobileKeysApiErrorCode;
import com.assaabloy.mobilekeys.api.MobileKeysException;
import com.assaabloy.seos.access.apdu.StatusWord;

public final class MigrationStatusException extends MobileKeysException {

	private final StatusWord status;

	public MigrationStatusException(String string, MobileKeysException mobileKeysException, StatusWord statusWord) {
		super(string, mobileKeysException.getErrorCode(), (Throwable)mobileKeysException, statusWord);
		status = statusWord;
	}

	public StatusWord getStatus() {
		return status;
	}

	public MigrationStatusException(String string, Throwable throwable, StatusWord statusWord) {
		super(string, MobileKeysApiErrorCode.INTERNAL_ERROR, throwable, statusWord);
		status = statusWord;
	}

	public MigrationStatusException(String string, StatusWord statusWord) {
		this(string, (Throwable) null, statusWord);
	}
}
