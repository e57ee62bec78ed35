/*
 * Turns a JSON string into a typed SetupCommand in two passes. parseType first reads a type name
 * from the JSON and maps it to a SetupCommandType constant. parse then looks up the class
 * registered for that constant and has Gson read the whole string into that class. The lookup
 * table is filled once in the static block and only read afterwards.
 */
package app.ble.gatt;

import com.assaabloy.mobilekeys.endpointApi.dto.AkeCommand;
import com.assaabloy.mobilekeys.endpointApi.dto.Personalize;
import com.assaabloy.mobilekeys.endpointApi.dto.PollForMoreData;
import com.assaabloy.mobilekeys.endpointApi.dto.RunCdmSession;
import com.assaabloy.mobilekeys.endpointApi.dto.SetupCommand;
import com.assaabloy.mobilekeys.endpointApi.dto.SetupCommandType;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;

public class SetupCommandFactory {

    private static final Map<SetupCommandType, Class<? extends SetupCommand>> COMMANDS_BY_TYPE;
    private static final String TYPE_KEY = StringDecoder.decodeB("", (char)(CharCodesAlpha.CharCodesEpsilon() ^ 0xba093ed3), (char)(CharCodesGamma.charCodeGamma() ^ 0x4cdef9a4));

    /**
     * Private so the class is used only through its static methods.
     */
    private SetupCommandFactory() {
    }

    public static SetupCommand parse(String setupCommandString) {
        SetupCommandType type = parseType(setupCommandString);
        Class<? extends SetupCommand> setupCommandClass = COMMANDS_BY_TYPE.get(type);
        // A type that exists in the enum but has no registered class ends here, with the type
        // appended to the message.
        if(setupCommandClass == null) {
            throw new IllegalArgumentException(StringDecoder.decodeC("", (char)(CharCodesGamma.charCodeGamma() ^ 0x4cdef93b), (char)(CharCodesAlpha.CharCodesEpsilon() ^ 0xba093e25), (char)(CharCodesAlpha.CharCodesEpsilon() ^ 0xba093eb9)) + type);
        } else {
            Gson gson = new Gson();
            return gson.fromJson(setupCommandString, setupCommandClass);
        }
    }

    private static SetupCommandType parseType(String setupCommandString) {
        // A missing type field makes get return null and getAsString fail, and valueOf throws
        // IllegalArgumentException for a name that matches no constant.
        String typeName = (new JsonParser()).parse(setupCommandString).getAsJsonObject().get(StringDecoder.decodeC("", (char)(CharCodesGamma.charCodeGamma() ^ 0x4cdef963), (char)(CharCodesAlpha.CharCodesEpsilon() ^ 0xba093e65), (char)(CharCodesDelta.charCodeDelta() ^ 0xaa995512))).getAsString();
        return SetupCommandType.valueOf(typeName);
    }

    // Each setup command type and the class its JSON is read into.
    static {
        COMMANDS_BY_TYPE = new HashMap<>();
        COMMANDS_BY_TYPE.put(SetupCommandType.PERSONALIZE, Personalize.class);
        COMMANDS_BY_TYPE.put(SetupCommandType.CDM, RunCdmSession.class);
        COMMANDS_BY_TYPE.put(SetupCommandType.POLL, PollForMoreData.class);
        COMMANDS_BY_TYPE.put(SetupCommandType.AKE, AkeCommand.class);
    }
}
