/*
 * Turns a failed secure-element command result into an exception. Callers pass each result along
 * with a label for the command, and any result whose status is not FAILED passes through
 * untouched.
 */
package app.ble.gatt;

import com.assaabloy.mobilekeys.api.secureelement.SecureElementException;
import com.assaabloy.seos.access.commands.CommandResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CommandStatusChecker {
    private static final Logger LOG = LoggerFactory.getLogger(CommandStatusChecker.class);

    private CommandStatusChecker() {
    }

    public static void checkStatus(CommandResult result, String commandName) {
        if (result.status() == CommandResult.Status.FAILED) {
            String errorMsg = commandName + StringDecoder.decodeWithThreeKeys("",
                    (char) (QuaternaryKeySource.getKey() ^ 0xaa995582),
                    (char) (QuaternaryKeySource.getKey() ^ 0xaa995526),
                    (char) (TertiaryKeySource.getKey() ^ 0xba093ebe)) + result.statusWord();

            // The status word goes both into the message text and into a separate exception field,
            // so handlers can read it without parsing the message.
            throw new SecureElementException(errorMsg, result.statusWord());
        }
    }
}
