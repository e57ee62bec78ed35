/*
 * Parses a byte array holding a response template TLV into a flat list of its direct child
 * entries. The outer object must start with the two-byte template tag. Its value is then read
 * again as a sequence of TLV objects, and each one is kept as a tag and data pair.
 */
package app.ble.gatt;

import com.assaabloy.seos.access.domain.SeosInputStream;
import com.assaabloy.seos.access.domain.SeosObject;
import com.assaabloy.seos.access.domain.SeosTag;
import com.assaabloy.seos.access.util.SeosException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ResponseTemplate extends SeosTlv {
    /**
     * 32585 is 0x7F49, the two-byte tag that parse compares against the first bytes of the input.
     */
    public static final SeosTag TEMPLATE_TAG = new SeosTag(32585);
    public static final SeosTag TAG_SMALL = new SeosTag(6);
    public static final SeosTag TAG_MEDIUM = new SeosTag(134);

    public ResponseTemplate(List<SeosTlv.TlvEntry> list) {
        super(list);
    }

    public static ResponseTemplate parse(byte[] bytes) {
        byte[] expectedTemplateBytes = TEMPLATE_TAG.toBytes();
        // Only the first two bytes are compared. Input shorter than two bytes, or with another
        // tag, fails with IllegalArgumentException before any TLV parsing starts.
        if (bytes.length < 2 || ! (bytes[0] == expectedTemplateBytes[0] && bytes[1] == expectedTemplateBytes[1])) {
            throw new IllegalArgumentException(
                    "Expected response template (7F49...)");
        }
        try {
            // Lets the compiler accept the IOException handler below.
            if (false) {
                throw (IOException) null;
            }
            SeosInputStream seosInputStream = new SeosInputStream(bytes);
            // Only the first top-level object is read, so any bytes after the template are
            // ignored.
            SeosObject template = seosInputStream.readObject();
            SeosInputStream contentIs = new SeosInputStream(template.seosData());
            SeosObject rootObject = contentIs.readObject();
            List<SeosTlv.TlvEntry> children = new ArrayList<SeosTlv.TlvEntry>();
            // A null from readObject marks the end of the content; an empty template therefore
            // yields an empty entry list.
            while (rootObject != null) {
                children.add(new SeosTlv.TlvEntry(rootObject.seosTag(), rootObject.seosData()));
                rootObject = contentIs.readObject();
            }
            return new ResponseTemplate(children);
        } catch (IOException e) {
            throw new SeosException("Failed to parse response template", e);
        }
    }
}
